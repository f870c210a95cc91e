/*
 * Withdrawal form. LoadingNetGoldView fetches the balance and fee rate into NewResult; the user
 * then enters an amount in thousands of gold, a contact name and a phone number. Watchers keep
 * isName and isNum current and update the shown deduction and fee. nextStep validates everything
 * and, if the balance covers amount plus fee, builds a WithdrawDTO and opens AcountSelectActivity
 * with it under "applyDto". The inputs stay disabled until the load ends; a failed load shows the
 * reload panel, and tapping it repeats the request.
 */
package com.pelmedor.gold;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.WithdrawDTO;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NewTextWatcher;
import com.pelmedor.gold.util.SPUtil;
import com.pelmedor.gold.view.LoadingNetGoldView;

@Deprecated
public class CashActivity extends BaseCollectActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private EditText et_enter_gold;
	private EditText et_contact;
	private EditText et_phone;
	private Button bt_next_step;
	private LoadingNetGoldView lnv_cash;
	private NewResult result;
	private TextView tv_cash;
	private RelativeLayout rl_reload;
	private TextView tv_reduce;//本次扣减
	private TextView tv_fees;//手续费
	private TextView tv_remind_info;
	private TextView tv_noremind;
	private ImageView iv_remind_delete;
	private ImageView deleteName;
	private ImageView deletePhone;
	
	/**
	 * Balance and rate come from the last successful load and stay 0 until then.
	 */
	private long balance;
	private double rate;
	private LinearLayout ll_remind;
	private Context con = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		
		setContentView(R.layout.activity_gold_cash);
		
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.golds_cash));
		
		ll_remind = (LinearLayout)findViewById(R.id.ll_remind);
		iv_remind_delete = (ImageView)findViewById(R.id.iv_remind_delete);
		deleteName = (ImageView)findViewById(R.id.iv_delete_name);
		deletePhone = (ImageView)findViewById(R.id.iv_delete_phone);
		
		
		et_enter_gold = (EditText)findViewById(R.id.et_enter_gold);
		et_contact = (EditText)findViewById(R.id.et_contact);
		et_phone = (EditText)findViewById(R.id.et_phone);
		
		tv_reduce = (TextView)findViewById(R.id.tv_reduce);
		tv_fees = (TextView)findViewById(R.id.tv_fees);
		
		tv_noremind = (TextView)findViewById(R.id.tv_noremind);
		lnv_cash = (LoadingNetGoldView)findViewById(R.id.lnv_cash);
		tv_cash = (TextView)findViewById(R.id.tv_cash_num);
		tv_remind_info = (TextView)findViewById(R.id.tv_remind_info);
		
		rl_reload = (RelativeLayout)findViewById(R.id.rl_reload);
		bt_next_step = (Button)findViewById(R.id.bt_next_step);
		
		result = new NewResult();
		
		// Locks the inputs before the request so nothing is entered before the balance and rate
		// arrive; NewResult unlocks them on either outcome.
		setViewEnabled(false);
		lnv_cash.initNetData(result, 2);
		
		tv_noremind.setOnClickListener(this);
		iv_remind_delete.setOnClickListener(this);
		rl_reload.setOnClickListener(this);
		deleteName.setOnClickListener(this);
		deletePhone.setOnClickListener(this);
		
		tv_reduce.setText(EditUtil.textFormat(0L) + getString(R.string.space_ge));
		tv_fees.setText(EditUtil.textFormat(0L) + getString(R.string.space_ge));
		tv_noremind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		et_enter_gold.addTextChangedListener(goldTextWacther);
		et_contact.addTextChangedListener(contactTextWacther);
		et_phone.addTextChangedListener(phoneTextWacther);
		
		et_contact.setOnFocusChangeListener(this);
		et_phone.setOnFocusChangeListener(this);
		et_enter_gold.setOnFocusChangeListener(this);
	}

	/**
	 * Callback for the balance load. Failure hides the loading view's parent and shows the reload
	 * panel.
	 */
	class NewResult implements LoadingNetGoldView.LoadingNetResult {
		@Override
		public void fail() {
			setViewEnabled(true);
			rl_reload.setVisibility(View.VISIBLE);
			((View)lnv_cash.getParent()).setVisibility(View.GONE);
		}

		@Override
		public void success(BalanceAndRate balanceAndRate) {
			// No balance in the answer is shown as a failed load, with the reload panel.
			if (balanceAndRate == null) {
				fail();
				return;
			}
			setViewEnabled(true);
			et_enter_gold.setEnabled(true);
			
			balance = balanceAndRate.getBalance();
			rate = balanceAndRate.getRate();
			
			String remindInfo = getString(R.string.cash_remind_info);
			String percentSign = getString(R.string.percentage);
			// The rate is a fraction shown as a percent: 0.05 is displayed as 5.0 followed by the
			// percent string.
			tv_remind_info.setText(remindInfo + rate*100 + percentSign);
			
			String cashRate = SPUtil.getInstance(con).getCashRate();
			// The notice appears when no rate is stored, or when the stored text differs from the
			// current one (stored "0.05", now 0.03). Tapping tv_noremind stores the current rate,
			// which hides the notice for that rate.
			if (TextUtils.isEmpty(cashRate) || !(""+ rate).equals(cashRate)) {
				ll_remind.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (deleteName == v) {
			et_contact.setText("");
		} else if (deletePhone == v) {
			et_phone.setText("");
		} else if (iv_remind_delete == v) {
			ll_remind.setVisibility(View.GONE);
		} else if (tv_noremind == v) {
			ll_remind.setVisibility(View.GONE);
			SPUtil.getInstance(this).setRemind(true);
			SPUtil.getInstance(this).setCashRate(rate+ "");
		} else if(rl_reload == v){
			rl_reload.setVisibility(View.GONE);
			((View)lnv_cash.getParent()).setVisibility(View.VISIBLE);
			
			// Re-locks the inputs and sends the same request again with the same NewResult.
			setViewEnabled(false);
			lnv_cash.initNetData(result, 2);
		}
	}
	
	/**
	 * Both default to true so untouched fields pass. The contact and phone watchers update them.
	 */
	private boolean isNum = true;
	private boolean isName = true;

	/**
	 * Checks run in order: empty fields (focusing the first empty one), name format, phone format
	 * and length of at least 7, minimum amount, then balance. The first failure shows a toast and
	 * stops.
	 */
	public void nextStep(View v) {
		//判断是否填写正确
		
		String gold = et_enter_gold.getText().toString().trim();
		
		String contact = et_contact.getText().toString().trim();
		
		String phone = et_phone.getText().toString().trim();
		
		if (TextUtils.isEmpty(gold)) {
			showToast(R.string.cash_gold_be_empty);
			et_enter_gold.requestFocus();
			return;
		}
		
		if (TextUtils.isEmpty(contact)) {
			showToast(R.string.contact_be_empty);
			et_contact.requestFocus();
			return;
		}
		
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.tel_be_empty);
			et_phone.requestFocus();
			return;
		}
		
		if (!isName) {
			showToast(R.string.please_enter_valid_name);
			return;
		}
		
		if (!isNum || phone.length() < 7) {
			showToast(R.string.please_enter_valid_num);
			return;
		}
		
		// The input counts thousands of gold, so entering 100 means 100000 gold, the lowest amount
		// allowed.
		if (Long.parseLong(gold) < 100) {
			showToast("最少100000金币起提");
			return;
		}
		
		// Example: an input of 150 at rate 0.02 gives 150000 gold plus a 3000 fee, so 153000 is
		// needed from the balance.
		double cashGold = Long.valueOf(gold)*1000L;
		
		if (cashGold + cashGold*rate > balance) {
			showToast(R.string.your_balance_unenough);
			return;
		}
		
		WithdrawDTO applyDto = new WithdrawDTO();
		// Gold is the full unit count (input × 1000), and money is the number as entered.
		applyDto.setGold(Long.valueOf(gold)*1000);
		applyDto.setMoney(Long.valueOf(gold));
		applyDto.setPhone(phone);
		applyDto.setDrawer(contact);
		
		Intent it = new Intent(this, AcountSelectActivity.class);
		it.putExtra("applyDto", applyDto);
		startActivity(it);
	}

	private void setViewEnabled(boolean enabled) {
		et_enter_gold.setEnabled(enabled);
		et_contact.setEnabled(enabled);
		et_phone.setEnabled(enabled);
		
		bt_next_step.setEnabled(enabled);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		
		if (v == et_contact && !isName) {
			showToast(R.string.please_enter_valid_name);
		} else if (v == et_phone) {
			String phone = et_phone.getText().toString().trim();
			if (!isNum || phone.length() < 7) {
				showToast(R.string.please_enter_valid_num);
			}
		}  else if (et_enter_gold == v) {
			String gold = et_enter_gold.getText().toString().trim();
			if (!TextUtils.isEmpty(gold)) {
				long cashGold = Long.valueOf(gold)*1000L;
				
				// Same balance check as nextStep, but the fee is truncated to a long, matching the
				// fee the watcher shows.
				if ((long)(cashGold*rate) + cashGold > balance) {
					showToast(R.string.your_balance_unenough);
				}
			}
		}
	}

	public void onBack(View v) {
		finish();
	}

	private NewTextWatcher goldTextWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {
		@Override
		public void onTextChanged(CharSequence s) {
			// An empty field resets the amount, deduction and fee summaries to zero.
			if (TextUtils.isEmpty(s)) {
				tv_cash.setText("0");
				tv_reduce.setText(EditUtil.textFormat(0L) + getString(R.string.space_ge));
				tv_fees.setText(EditUtil.textFormat(0L) + getString(R.string.space_ge));
			} else {
				// Example: input "5" gives 5000 gold. At rate 0.01 the fee is 50 and the deduction
				// is 5050.
				long cashGold = Long.valueOf(s.toString())*1000;
				long feeGold = (long)(cashGold*rate);
				tv_cash.setText(EditUtil.goldFormat(s.toString()));
				tv_reduce.setText(EditUtil.textFormat(cashGold + feeGold) + getString(R.string.space_ge));
				tv_fees.setText(EditUtil.textFormat(feeGold) + getString(R.string.space_ge));
			}
		}
	});
	
	private NewTextWatcher contactTextWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {
		@Override
		public void onTextChanged(CharSequence s) {
			// Text longer than 15 characters is cut to 15. That setText reruns this watcher, which
			// rechecks isName on the cut text.
			isName = EditUtil.isChAndChar(""+s);
			
			deleteName.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				deleteName.setVisibility(View.GONE);
			} else {
				if (s.length() > 15) {
					showToast(R.string.please_enter_15byte_num);
					et_contact.setText(s.subSequence(0, 15));
					et_contact.setSelection(et_contact.length());
				}
			}
		}
	});
	
	private NewTextWatcher phoneTextWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {
		@Override
		public void onTextChanged(CharSequence s) {
			deletePhone.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				deletePhone.setVisibility(View.GONE);
			} else {
				// Text longer than 20 characters is cut to 20. Otherwise non-numeric text sets
				// isNum false, shows a toast and drops the final character. Each setText reruns
				// this watcher on the shorter text, which sets isNum again.
				if (s.length() > 20) {
					showToast(R.string.please_enter_20byte_num);
					et_phone.setText(s.subSequence(0, 20));
					et_phone.setSelection(et_phone.length());
				} else {
					isNum = EditUtil.isNumeric(s.toString());
					if (!isNum) {
						showToast(R.string.please_enter_num);
						et_phone.setText(s.subSequence(0, s.length()-1));
						et_phone.setSelection(et_phone.length());
					}
				}
			}
		}
	});
}
