/*
 * Lists the user's withdrawal accounts and lets them pick one to continue to the cash screen, or
 * delete one. Accounts arrive as an AccountsListInfoDTO in the "bankinfo" extra and are filtered
 * into bankInfos. The adapter shares that list, and every refresh goes through notifyListView,
 * which moves the account saved in SPUtil to the top and checks it. A list footer holds the add
 * and delete buttons. The delete button flips isCheck between selection and delete mode, and in
 * delete mode a tapped row is confirmed in a dialog and then removed through CashTaskManager.
 * Accounts added in BundBankAccountActivity come back through onActivityResult.
 */
package com.pelmedor.gold.cash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.CommonDialogBuilder;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.SPUtil;
import com.pelmedor.gold.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AcountSelectActivityNew extends BaseCollectActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {

	private AcountAdapterNew acntAdapter;
	private ListView lv_acount;
	private RelativeLayout rl_reload;
	private LinearLayout hasAcntAddBt;
	private LinearLayout deleteAcntBt;
	private LinearLayout noAcntAddBt;
	private View footerView;
	private TextView tv_delete;
	private TextView tv_add;
	/**
	 * Index in bankInfos of the checked account. notifyListView resets it to 0 because the default
	 * account is moved to the front.
	 */
	private int bankIndex = 0;
	private int alipayIndex = 0;
	private AccountsListInfoDTO data;
	private List<AccountDTO> bankInfos = new ArrayList<AccountDTO>();
	/**
	 * True in selection mode and false in delete mode. Passed straight to the adapter's
	 * showDeleteButton.
	 */
	private boolean isCheck = true;
	/**
	 * Row picked for deletion, read again when the confirmation runs and when the delete callback
	 * returns.
	 */
	private int deleteIndex;
	/**
	 * Built on first use and reused for later deletions.
	 */
	private AlertDialog alert;
	private GoldService goldService = new GoldService();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_number_new);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.select_acnt);
		lv_acount = (ListView) findViewById(R.id.lv_acount);
		rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);
		
		rl_reload.setOnClickListener(this);
		lv_acount.setOnItemClickListener(this);
		// This must run before the adapter is built. bankInfos stays empty when the intent has no
		// "bankinfo" extra.
		initData();
		acntAdapter = new AcountAdapterNew(this, bankInfos);
		// The footer must be inflated before notifyListView, which reads tv_delete, tv_add and
		// both add buttons from it.
		footerView = inflateEditView();
		lv_acount.addFooterView(footerView);
		lv_acount.setAdapter(acntAdapter);
		lv_acount.setOnTouchListener(this);
		notifyListView(bankInfos);
	}
	
	private void initData() {
		Intent intent = getIntent();
		if(intent != null) {
			data = (AccountsListInfoDTO) intent.getSerializableExtra("bankinfo");
		}
		if(data != null) {
			bankInfos = rearrangeAccounts(data.getData());
		}
	}

	/**
	 * Builds a new list keeping, in order, only accounts whose M_Item4 is 0 or 3. For M_Item4
	 * values [0, 1, 3], the first and third are kept. A null input gives an empty list.
	 */
	private List<AccountDTO> rearrangeAccounts(List<AccountDTO> data) {
		List<AccountDTO> acnts = new ArrayList<AccountDTO>();
		if(data==null){
			return acnts;
		}
		for(int i = 0; i < data.size(); i++){
			AccountDTO acnt = data.get(i);
			if(acnt.getM_Item4() == 0 || acnt.getM_Item4() == 3){
				acnts.add(acnt);
			}
		}
		return acnts;
	}

	/**
	 * Marks exactly one account as checked when the list isn't empty. Either the one whose M_Item1
	 * equals the saved number, moved to index 0, or else the first one.
	 */
	private void matchDefaultAcnt(List<AccountDTO> data, String acntNum) {
		boolean hasThis = false;
		for(int i = 0; i < data.size(); i++) {
			AccountDTO acnt = data.get(i);
			if(acnt.getM_Item1().equals(acntNum)) {
				acnt.setChecked(1);
				// Removing the match at i and reinserting it at 0 shifts earlier items up by one.
				// With [A, B, C] and B matching, the list becomes [B, A, C], and the loop goes on
				// to C without skipping any unvisited item.
				data.remove(acnt);
				data.add(0, acnt);
				hasThis = true;
			} else {
				acnt.setChecked(0);
			}
		}
		
		if(!hasThis && data.size() > 0) {
			data.get(0).setChecked(1);
			bankIndex = 0;
		}
	}
	
	/**
	 * Saving the chosen number makes matchDefaultAcnt put this account first next time. The
	 * AccountDTO is passed to CashActivityNew under the "applyDto" key.
	 */
	public void nextStep(View view){
		if(bankInfos.size() == 0){
			showToast(R.string.please_add_bank_acnt);
			return;
		}
		AccountDTO accountDto = bankInfos.get(bankIndex);
		SPUtil.getInstance(this).setAcountNumber(accountDto.getM_Item1());
		Intent intent = new Intent(this, CashActivityNew.class);
		intent.putExtra("applyDto", accountDto);
		startActivity(intent);
	}
	
	public void onBack(View view){
		finish();
	}

	@Override
	public void onClick(View v) {
		// Both add buttons open the binding screen with "fromselect" set. A new account returns
		// through onActivityResult.
		if(hasAcntAddBt == v || noAcntAddBt == v) {
			Intent intent = new Intent(AcountSelectActivityNew.this, BundBankAccountActivity.class);
			intent.putExtra("fromselect", true);
			startActivityForResult(intent, 0);
		} else if(deleteAcntBt == v) {
			// Entering delete mode shows the delete icons, relabels the button as cancel, and
			// disables the add button and grays its text until delete mode is left.
			isCheck = !isCheck;
			acntAdapter.showDeleteButton(isCheck);
			tv_delete.setText(isCheck ? getString(R.string.delete_account) : getString(R.string.cancel_delete));
			Resources res = getResources();
			tv_add.setTextColor(isCheck ? res.getColor(R.color.blue) : res.getColor(R.color.gray));
			hasAcntAddBt.setEnabled(isCheck);
		} else if(rl_reload == v) {
			showReLoadView(false);// 隐藏重新加载界面
			ViewUtil.showProgressView(this, R.string.loading);
		} 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent returns here before super.onActivityResult is called.
		if(data == null) {
			return;
		} else if(resultCode == 403) {
			AccountDTO accountDto = (AccountDTO) data.getSerializableExtra("addaccount");
			SPUtil.getInstance(this).setAcountNumber(accountDto.getM_Item1());
			bankInfos.add(0, accountDto);
			notifyListView(bankInfos);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Switches between the reload panel and the list's parent container, so only one of them is
	 * visible.
	 */
	private void showReLoadView(boolean show) {
		if(show) {
			rl_reload.setVisibility(View.VISIBLE);
			((View) lv_acount.getParent()).setVisibility(View.GONE);
		} else {
			rl_reload.setVisibility(View.GONE);
			((View) lv_acount.getParent()).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer is added to the ListView, so taps on it also arrive here and are ignored.
		if(view.equals(footerView)){
			return;
		}
		// Row positions equal bankInfos indices because the list has no header and the footer
		// comes after all rows.
		if(isCheck) {
			bankInfos.get(bankIndex).setChecked(0);
			bankInfos.get(position).setChecked(1);
			bankIndex = position;
			acntAdapter.notifyDataSetChanged();
		} else {
			// In delete mode a tap doesn't change the selection. It records the row and asks for
			// confirmation.
			deleteIndex = position;
			if(alert == null) {
				alert = initAlert();
			}
			alert.show();
		}
	}
	
	/**
	 * The dialog can't be dismissed by back or outside touch. "No" just closes it, and "yes" runs
	 * okListener.
	 */
	private AlertDialog initAlert() {
		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setMessage(R.string.are_you_sure_delete)
				.setCancelable(false)
				.setPositiveButton(R.string.str_yes, okListener)
				.setNegativeButton(R.string.str_no, null);
		return builder.create();
	}
	private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			excuteDeleteTask();
		}
	};

	/**
	 * Called for every data change. It re-matches the default account first, so the checked row
	 * and bankIndex stay consistent after adds and deletes.
	 */
	public void notifyListView(List<AccountDTO> data) {
		alipayIndex = 0;
		bankIndex = 0;
		String acntNum = SPUtil.getInstance(this).getAcountNum();
		matchDefaultAcnt(data, acntNum);
		boolean hasData = data.size() != 0;
		// With no accounts left, selection mode and the footer's labels and colors are restored,
		// because delete mode has nothing to act on.
		if(!hasData) {
			isCheck = true;
			tv_delete.setText(getString(R.string.delete_account));
			hasAcntAddBt.setEnabled(true);
			tv_add.setTextColor(getResources().getColor(R.color.blue));
		}
		
		View ll_add_num = (View) hasAcntAddBt.getParent();
		View ll_add_num_single = (View) noAcntAddBt.getParent();
		
		// With accounts, the row holding the add and delete buttons is shown. Without, only the
		// single add button's container is shown.
		ll_add_num.setVisibility(hasData ? View.VISIBLE :  View.GONE);
		ll_add_num_single.setVisibility(hasData ? View.GONE : View.VISIBLE);
		acntAdapter.notifyData(data);
	}

	/**
	 * Caches the footer's buttons and labels in fields and registers this activity as their click
	 * listener.
	 */
	private View inflateEditView() {
		View footerView = View.inflate(this, R.layout.acount_edit_acnt_view, null);

		hasAcntAddBt = (LinearLayout) footerView.findViewById(R.id.ll_add_number);
		deleteAcntBt = (LinearLayout) footerView.findViewById(R.id.ll_delete_number);
		noAcntAddBt = (LinearLayout) footerView.findViewById(R.id.ll_add_num_single);
		tv_delete = (TextView) footerView.findViewById(R.id.tv_delete);
		tv_add = (TextView) footerView.findViewById(R.id.tv_add);
		
		deleteAcntBt.setOnClickListener(this);
		hasAcntAddBt.setOnClickListener(this);
		noAcntAddBt.setOnClickListener(this);
		
		return footerView;
	}
	
	/**
	 * Sends the M_Item1 of the account at deleteIndex to CashTaskManager's delete task, with a
	 * progress view shown until the callback runs.
	 */
	protected void excuteDeleteTask() {
		ViewUtil.showProgressView(AcountSelectActivityNew.this, R.string.deleting);
		CashTaskManager.getInstance(AcountSelectActivityNew.this).execDeleteAccountTask(
				CashTaskManager.getInstance(AcountSelectActivityNew.this).new DeleteAccountTask(
						bankInfos.get(deleteIndex).getM_Item1(),
						new CashTaskManager.IDeleteAccountCallBack() {

							@Override
							public void dotaskAfterAccount(int code) {
								// Code 0 removes the same index and refreshes the list. Code -1
								// shows a failure toast, and any other code only dismisses the
								// progress view.
								ViewUtil.dimissProgressView(AcountSelectActivityNew.this);
								switch (code) {
									case 0: {
										bankInfos.remove(deleteIndex);
										notifyListView(bankInfos);
									}
										break;
									case -1:
										showToast(R.string.delete_fails);
										break;
								}
							}

						}));
	}

	/**
	 * Returning false leaves every touch to the ListView, so scrolling and item clicks still work.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
		
	}
}
