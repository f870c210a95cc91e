/*
 * Lets the user pick a withdrawal account from one of two tabs, bankInfos or alipayInfos, and
 * passes the chosen account on to ApplyCashActivity. InitAcountTask fetches every account for
 * GoldMainActivity.userId and moves numbers that look like an email or phone number into
 * alipayInfos. It puts the account number saved in SPUtil first and opens the tab that matches its
 * format. The footer view holds the add and delete controls, and isCheck switches list taps
 * between selecting an account and confirming its deletion. A horizontal fling on the list also
 * swaps the tabs.
 */
package com.pelmedor.gold;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.adapter.AcountAdapter;
import com.pelmedor.gold.dto.WithdrawAccountDTO;
import com.pelmedor.gold.dto.WithdrawDTO;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.SPUtil;
import com.pelmedor.gold.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
@Deprecated
public class AcountSelectActivity extends BaseCollectActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	
	private TextView tv_delete;
	private TextView tv_bank;
	private TextView tv_alipay;
	
	private List<WithdrawAccountDTO> bankInfos = new ArrayList<WithdrawAccountDTO>();
	private List<WithdrawAccountDTO> alipayInfos = new ArrayList<WithdrawAccountDTO>();
	
	private AcountAdapter acntAdapter;
	private LinearLayout hasAcntAddBt;
	private LinearLayout noAcntAddBt;
	private LinearLayout deleteAcntBt;
	
	private ImageView iv_bank_line;
	private ImageView iv_alipay_line;
	private ListView lv_acount;
	private RelativeLayout rl_reload;
	private View footerView;
	private TextView tv_add;
	
	private AlertDialog alert;
	/**当前是否显示银行卡列表*/
	private boolean isBank = true;
	/**
	 * Position of the row to delete, set by onItemClick and read by DeleteAcountTask after the
	 * dialog is confirmed.
	 */
	private int deleteIndex;
	/**
	 * Selected row in each list; notifyListView resets both to 0, which is the row of the saved or
	 * newly added account.
	 */
	private int bankIndex = 0;
	private int alipayIndex = 0;
	/**
	 * True means a row tap selects an account; false means a row tap asks to delete it.
	 */
	private boolean isCheck = true;
	private GoldService goldService = new GoldService();
	private GestureDetector mGestureDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_number);
		
		((TextView)findViewById(R.id.tv_title)).setText(R.string.select_acnt);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_alipay = (TextView) findViewById(R.id.tv_alipay);
		iv_bank_line = (ImageView) findViewById(R.id.iv_bank_line);
		iv_alipay_line = (ImageView) findViewById(R.id.iv_alipay_line);
		lv_acount = (ListView) findViewById(R.id.lv_acount);
		rl_reload = (RelativeLayout) findViewById(R.id.rl_reload);
		
		tv_bank.setOnClickListener(this);
		tv_alipay.setOnClickListener(this);
		rl_reload.setOnClickListener(this);
		lv_acount.setOnItemClickListener(this);
		mGestureDetector = new GestureDetector(new GestureListener());
		
		acntAdapter = new AcountAdapter(this, bankInfos);
		
		// The footer is added before setAdapter because older ListView versions reject footers
		// added after an adapter is set.
		footerView = inflateEditView();
		lv_acount.addFooterView(footerView);
		lv_acount.setAdapter(acntAdapter);
		
		ViewUtil.showProgressView(this, R.string.loading);
		// The list stays empty until the task's success callback calls switchActView.
		excuteTask(new InitAcountTask());
		
		lv_acount.setOnTouchListener(this);
	}
	
	public void nextStep(View v){
		// Blocks moving on when the visible tab has no account, since get(bankIndex) or
		// get(alipayIndex) below would fail on an empty list.
		if(isBank && bankInfos.size() == 0){
			showToast(R.string.please_add_bank_acnt);
			return;
		}
		if(!isBank && alipayInfos.size() == 0){
			showToast(R.string.please_add_alipay_acnt);
			return;
		}
		if(!isBank && alipayInfos.size() == 0){
			showToast(R.string.please_add_alipay_acnt);
			return;
		}
		//跳转
		WithdrawDTO applyDto = (WithdrawDTO)getIntent().getSerializableExtra("applyDto");
		WithdrawAccountDTO acount = isBank ? bankInfos.get(bankIndex): alipayInfos.get(alipayIndex); 
		applyDto.setAcntName(acount.getName());
		applyDto.setBank(acount.getBank());
		applyDto.setAcntNumber(acount.getNumber());
		Intent intent = new Intent(this, ApplyCashActivity.class);
		intent.putExtra("applyDto", applyDto);
		intent.putExtra("isBank", isBank);
		startActivity(intent);
	}
	public void onBack(View v){
		finish();
	}

	@Override
	public void onClick(View v) {
		if(hasAcntAddBt == v || noAcntAddBt == v){
			AddAcountActivity.startAddAcntView(this, isBank ? bankInfos : alipayInfos, isBank);
		}else if(deleteAcntBt == v){
			// Toggling into delete mode grays out and disables the add button; toggling back
			// restores it.
			isCheck = !isCheck;
			acntAdapter.showDeleteButton(isCheck);
			tv_delete.setText(getString(isCheck ? R.string.delete_account : R.string.cancel_delete));
			Resources res = getResources();
			tv_add.setTextColor(isCheck ? res.getColor(R.color.blue) : res.getColor(R.color.gray));
			hasAcntAddBt.setEnabled(isCheck);
		}else if(tv_bank == v){
			switchActView(true);
		}else if(tv_alipay == v){
			switchActView(false);
		}else if(rl_reload == v){
			// Reload hides the error view and runs the same load as onCreate.
			showReLoadView(false);
			ViewUtil.showProgressView(this, R.string.loading);
			excuteTask(new InitAcountTask());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled AddAcountActivity returns no data, so nothing is added.
		if(data == null){
			return;
		}
		WithdrawAccountDTO dto = (WithdrawAccountDTO)data.getSerializableExtra("acount");
		
		// The new account becomes the saved last-used number, and inserting it at index 0 makes it
		// the row notifyListView selects.
		SPUtil.getInstance(this).setAcountNumber(dto.getNumber());
		if(isBank){
			bankInfos.add(0, dto);
			notifyListView(bankInfos);
		}else{
			alipayInfos.add(0, dto);
			notifyListView(alipayInfos);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void switchActView(boolean isBank){
		// Updates the field before notifyListView so the adapter gets the right tab flag.
		this.isBank = isBank;
		//加载银行
		this.notifyListView(this.isBank ? bankInfos : alipayInfos);

		iv_bank_line.setVisibility(this.isBank ? View.VISIBLE : View.INVISIBLE);
		iv_alipay_line.setVisibility(this.isBank ? View.INVISIBLE : View.VISIBLE);
	}
	
	
	private void showReLoadView(boolean isShow){
		if(isShow){
			rl_reload.setVisibility(View.VISIBLE);
			((View)lv_acount.getParent()).setVisibility(View.GONE);
		}else{
			rl_reload.setVisibility(View.GONE);
			((View)lv_acount.getParent()).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer is also a list row, so taps on it are ignored here; its own buttons handle
		// them.
		if(view.equals(footerView)){
			return;
		}
		if(isCheck){
			acntAdapter.switchSelectedView(view);
			if(isBank){
				bankIndex = position;
			}else{
				alipayIndex = position;
			}
		}else{
			deleteIndex = position;
			// The dialog is built once and reused for later deletions.
			if(alert == null){
				alert = initAlert();
			}
			alert.show();
		}
	}
	
	private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			//删除帐号
			excuteDeleteTask();
		}
	};

	private AlertDialog initAlert() {
		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setMessage(R.string.are_you_sure_delete).setCancelable(false)
		.setPositiveButton(R.string.str_yes, okListener)
		.setNegativeButton(R.string.str_no, null);
		return builder.create();
	}
	
	public void notifyListView(List<WithdrawAccountDTO> infos){
		// Resets both selections to the first row whatever the tab.
		bankIndex = alipayIndex = 0;
		boolean hasList = infos.size() != 0;
		// An empty list leaves delete mode and turns the add button back on, because the footer is
		// about to show only the single add button.
		if(!hasList){
			isCheck = true;
			tv_delete.setText(getString(R.string.delete_account));
			hasAcntAddBt.setEnabled(true);
			tv_add.setTextColor(getResources().getColor(R.color.blue));
		}
		
		View hasView = (View)hasAcntAddBt.getParent();
		View noHasView = (View)noAcntAddBt.getParent();
		
		// Exactly one footer group is visible: the add and delete pair when the list has rows,
		// otherwise the single add button.
		hasView.setVisibility(hasList ? View.VISIBLE : View.GONE);
		noHasView.setVisibility(hasList ? View.GONE : View.VISIBLE);
		
		acntAdapter.notifyData(infos, isBank);
	}
	
	/**
	 * Keeps references to the footer's buttons and labels so onClick and notifyListView can match
	 * and update them.
	 */
	private View inflateEditView(){
		View view = View.inflate(this, R.layout.acount_edit_acnt_view, null);
		hasAcntAddBt = (LinearLayout) view.findViewById(R.id.ll_add_number);
		deleteAcntBt = (LinearLayout) view.findViewById(R.id.ll_delete_number);
		noAcntAddBt = (LinearLayout) view.findViewById(R.id.ll_add_num_single);
		tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		tv_add = (TextView) view.findViewById(R.id.tv_add);
		
		deleteAcntBt.setOnClickListener(this);
		hasAcntAddBt.setOnClickListener(this);
		noAcntAddBt.setOnClickListener(this);
		return view;
	}
	
	/**
	 * 查询所有提现帐号
	 */
	private class InitAcountTask extends BaseTask{
		
		private String actNum;
		
		@Override
		public void doTask() throws JHException {
			// Replaces bankInfos with the fetched list; the email and phone entries are moved out
			// of it below.
			bankInfos = goldService.getAcountList(GoldMainActivity.userId);
			actNum = SPUtil.getInstance(getContext()).getAcountNum();
			//过滤支付宝
			for(int i = bankInfos.size() - 1; i >= 0; i--){
				WithdrawAccountDTO dto = bankInfos.get(i);
				String acnt = dto.getNumber();
				if(EditUtil.isEmail(acnt) || EditUtil.isPhoneNum(acnt)){
					bankInfos.remove(dto);
					alipayInfos.add(dto);
				}
			}
			//将使用过的帐号放在第一个
			matchDefaultAcnt(bankInfos);
			matchDefaultAcnt(alipayInfos);
		}
		
		private void matchDefaultAcnt(List<WithdrawAccountDTO> list){
			for(WithdrawAccountDTO dto : list ){
				String acnt = dto.getNumber();
				// Returns right after moving the match, so the for-each loop never continues over
				// the changed list.
				if(acnt.equals(actNum)){
					list.remove(dto);
					list.add(0, dto);
					return;
				}
			}
		}

		@Override
		public void fail(String err) {
			showReLoadView(true);
			ViewUtil.dimissProgressView(AcountSelectActivity.this);
		}

		@Override
		public void success() {
			ViewUtil.dimissProgressView(AcountSelectActivity.this);
			// With no saved number isBank keeps its value. Otherwise a saved email or phone number
			// opens the alipayInfos tab.
			if(!TextUtils.isEmpty(actNum)){
				isBank = !EditUtil.isEmail(actNum) && !EditUtil.isPhoneNum(actNum);
			}
			switchActView(isBank);
		}
		
	}
	
	protected void excuteDeleteTask(){
		ViewUtil.showProgressView(this, R.string.deleting);
		excuteTask(new DeleteAcountTask());
	}
	
	private class DeleteAcountTask extends BaseTask{

		private boolean isSuccess;
		private List<WithdrawAccountDTO> accounts;
		
		@Override
		public void doTask() throws JHException {
			// Keeps the list that was current when the task ran so success removes from the same
			// list.
			accounts = isBank ? bankInfos : alipayInfos;
			//调用删除信息
			isSuccess = goldService.submitDeleteAcount(GoldMainActivity.userId, accounts.get(deleteIndex).getNumber());
			
		}

		@Override
		public void fail(String err) {
			ViewUtil.dimissProgressView(AcountSelectActivity.this);
			showToast(R.string.delete_fails);
		}

		@Override
		public void success() {
			ViewUtil.dimissProgressView(AcountSelectActivity.this);
			// The row is removed only when the service reports success. A task failure shows a
			// toast and leaves the list unchanged.
			if(isSuccess){
				accounts.remove(deleteIndex);
				notifyListView(accounts);
			}		
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Gives the list's touch events to the detector so GestureListener can see flings.
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * 手势监听器，左右滑动切换银行卡和支付宝列表
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		// 用户按下触摸屏、快速移动后松开即触发这个事件
		// e1：第1个ACTION_DOWN MotionEvent
		// e2：最后一个ACTION_MOVE MotionEvent
		// velocityX：X轴上的移动速度，像素/秒
		// velocityY：Y轴上的移动速度，像素/秒
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1 == null || e2 == null)
				return false;
			// A swipe switches tabs only when it is fast (over 100 px/s), mostly horizontal and
			// longer than 100 px. Example: dx 150, dy 40, velocityX 600 switches; dx 80 does not.
			if (Math.abs(velocityX) > 100
					&& Math.abs(e2.getRawY() - e1.getRawY()) < Math.abs(e2.getRawX()
							- e1.getRawX())
					&& Math.abs(e2.getRawX() - e1.getRawX()) > 100) {
				isBank = !isBank;
				switchActView(isBank);
				return false;
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
	
}
