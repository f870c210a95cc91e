/*
 * Collects a bank card or an Alipay account, checks it on the client, then binds it through
 * CashTaskManager. The radio button decides which fields are read, and nextStep builds an
 * AddAccountDTO and starts the task. The callback then either returns the new AccountDTO to the
 * caller or opens CashActivityNew with it.
 */
package com.pelmedor.gold.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.ViewUtil;

/**
 * 绑定现金账户（银行卡或支付宝）。从账户选择页进入时，以403返回新账户（"addaccount"），否则进入提现界面
 */
public class BundBankAccountActivity extends BaseCollectActivity {

	private RadioButton rb_bank;
	private EditText et_bankname, et_bankacnt, et_username, et_alipay_acnt;
	private CheckBox cb_company;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, or Android throws when the title feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bund_bank_account);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.bund_acnt);
		rb_bank = (RadioButton) findViewById(R.id.rb_bank);
		et_bankname = (EditText) findViewById(R.id.et_bank_name);
		et_bankacnt = (EditText) findViewById(R.id.et_bank_acnt);
		et_username = (EditText) findViewById(R.id.et_user_name);
		et_alipay_acnt = (EditText) findViewById(R.id.et_apliy_acnt);
		cb_company = (CheckBox) findViewById(R.id.cb_company);
	}

	// 银行卡、支付宝切换（布局中android:onClick）
	public void switchType(View view) {
		// Both visibilities come from the same checked state, so exactly one of the bank block and
		// the Alipay row is shown.
		int bankVisible = rb_bank.isChecked() ? View.VISIBLE : View.GONE;
		findViewById(R.id.ll_bank_info).setVisibility(bankVisible);
		((View) et_alipay_acnt.getParent()).setVisibility(rb_bank.isChecked() ? View.GONE : View.VISIBLE);
	}

	public void nextStep(View view) {
		String userName = et_username.getText().toString().trim();
		AddAccountDTO dto = new AddAccountDTO();
		if (rb_bank.isChecked()) {
			String bankName = et_bankname.getText().toString().trim();
			// All spaces are removed, so a grouped number such as "6222 0000 1111 2222" becomes 16
			// digits and passes.
			String bankAcnt = et_bankacnt.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(bankName)) {
				showToast(R.string.bank_be_empty);
				return;
			} else if (bankName.indexOf(getString(R.string.bank)) == -1 || !EditUtil.isNumeric(bankAcnt)
					|| bankAcnt.length() < 16) {
				// Reached when the bank name lacks the text of R.string.bank, the number has any
				// non-digit (an empty number included), or fewer than 16 digits remain.
				showToast(R.string.please_enter_valid_info);
				return;
			}
			// Only reached once the bank name and number have passed both checks above.
			dto.setBank(bankName);
			dto.setAcntNumber(bankAcnt);
			// 对公账户需提供发票类型
			dto.setType(cb_company.isChecked() ? 3 : 0);
		} else {
			String alipayAcnt = et_alipay_acnt.getText().toString().trim();
			// Accepts an email address or an 11-digit number that starts with 1; anything else
			// stops here.
			if (!EditUtil.isEmail(alipayAcnt) && !EditUtil.isPhoneNum(alipayAcnt)) {
				showToast(R.string.please_enter_email_phone);
				return;
			}
			dto.setBank(getString(R.string.zhifubao));
			dto.setAcntNumber(alipayAcnt);
			dto.setType(0);
		}
		// The holder name is checked after the account fields, so account errors are reported
		// first; only Chinese characters and letters pass.
		if (TextUtils.isEmpty(userName) || !EditUtil.isChAndChar(userName)) {
			showToast(R.string.please_enter_user);
			return;
		}
		dto.setAcntName(userName);

		ViewUtil.showProgressView(this, R.string.loading);
		// BundBankAccountTask is an inner class of CashTaskManager, so it is created with .new on
		// the instance returned by getInstance.
		CashTaskManager.getInstance(this).execBundAccountTask(
				CashTaskManager.getInstance(this).new BundBankAccountTask(dto,
						new CashTaskManager.IBundAccountCallBack() {

							@Override
							public void doTaskAddAccount(int code, AccountDTO data) {
								// The progress view is dismissed before the code is looked at, so
								// it also closes on failure.
								ViewUtil.dimissProgressView(BundBankAccountActivity.this);
								if (code != 0) {
									showToast(R.string.add_fails);
									return;
								}
								if (getIntent().getBooleanExtra("fromselect", false)) {
									Intent intent = new Intent();
									intent.putExtra("addaccount", data);
									setResult(403, intent);
								} else {
									Intent intent = new Intent(BundBankAccountActivity.this, CashActivityNew.class);
									intent.putExtra("applyDto", data);
									startActivity(intent);
								}
								// finish runs on both success paths, so this screen never stays
								// under CashActivityNew or behind the returned result.
								finish();
							}
						}));
	}

	public void onBack(View view) {
		finish();
	}
}
