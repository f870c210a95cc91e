/*
 * Shows a withdrawal summary built from the ApplyWithdrawDTO and AccountDTO passed in the intent:
 * gold and money amounts, drawer name, phone, and a bank name and card tail taken from the
 * account. nextStep starts a loading animation and runs CodeCheckTask, which asks GoldService
 * whether the user in GoldMainActivity.userId has a transaction code. On success the flow opens
 * submitApplyActivity if the user has one, or setCashPwdActivity if not, passing applyDto on.
 */
package com.pelmedor.gold.cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.AnimationUtil;

import java.text.DecimalFormat;

public class ApplyCashActivityNew extends BaseCollectActivity {
	private TextView tv_money_amont, tv_gold_amont;
	private ApplyWithdrawDTO applyDto;
	private AccountDTO accountDto;
	private TextView tv_contact, tv_telephone;
	private LinearLayout ll_bank_acnt;
	private TextView tv_bank_acnt;
	private TextView tv_bankname;
	private TextView tv_uesrname;
	@SuppressWarnings("unused")
	private TextView tv_alipay_acnt;
	private AnimationUtil animationUtil;
	private GoldService goldService;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_cash_new);
		goldService = new GoldService();
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.applay_cash);
		// Both extras are required, since applyDto and accountDto are used below without null
		// checks.
		applyDto = (ApplyWithdrawDTO) getIntent().getSerializableExtra("applyDto");
		accountDto = (AccountDTO) getIntent().getSerializableExtra("accountDto");
		tv_money_amont = (TextView) findViewById(R.id.tv_money_amont);
		tv_gold_amont = (TextView) findViewById(R.id.tv_gold_amont);
		tv_contact = (TextView) findViewById(R.id.tv_contact_name);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);

		ll_bank_acnt = (LinearLayout) findViewById(R.id.ll_bank_cnt);
		tv_bankname = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_acnt = (TextView) findViewById(R.id.tv_bank_acnt);
		tv_uesrname = (TextView) findViewById(R.id.tv_acnt_username);
		tv_alipay_acnt = (TextView) findViewById(R.id.tv_alipay_acnt);
		animationUtil = new AnimationUtil(this,findViewById(R.id.iv_loading));
		// Money is gold divided by 1000. An exact multiple is shown as a whole number (5000 gives
		// "5"). Otherwise two decimals are shown (1500 gives 1.5, formatted as "1.50").
		if (applyDto.getGold() % 1000 == 0) {
			tv_money_amont.setText(""+applyDto.getGold() / 1000);
		} else {
			tv_money_amont.setText(new DecimalFormat("#.00").format((double) applyDto.getGold() / 1000));
		}
		tv_gold_amont.setText(applyDto.getGold()+"");
		tv_contact.setText(applyDto.getDrawer());
		tv_telephone.setText(applyDto.getPhone());
		
		// M_Item2 must contain "尾号" with text after it, or indexing [1] throws. "XBank尾号2233"
		// gives the name "XBank" and the account "尾号2233".
		tv_bankname.setText(accountDto.getM_Item2().split("尾号")[0]);
		tv_bank_acnt.setText("尾号" + accountDto.getM_Item2().split("尾号")[1]);
		tv_uesrname.setText(applyDto.getDrawer());
	}

	public void nextStep(View view) {
		animationUtil.startAnimation();
		excuteTask(new CodeCheckTask());
	}

	public void onBack(View view) {
		finish();
	}
	
	/**
	 * isHas is set in doTask and read in success to choose the next screen.
	 */
	private class CodeCheckTask extends BaseTask {
		
		private boolean isHas;

		@Override
		public void doTask() throws JHException {
			// Any exception from the service is wrapped in a JHException and rethrown.
			try {
				isHas = goldService.isHasTransCode(GoldMainActivity.userId);
			} catch (Exception e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}

		@Override
		public void fail(String result) {
			// The loading animation is stopped on failure as well as on success, so the spinner
			// doesn't keep running.
			animationUtil.stopAnimation();
			showToast(R.string.network_request_error);
		}

		@Override
		public void success() {
			animationUtil.stopAnimation();
			startNewActivity(isHas ? submitApplyActivity.class : setCashPwdActivity.class);
		}

		/**
		 * Forwards the same applyDto to whichever screen comes next.
		 */
		private void startNewActivity(Class<?> cls) {
			Intent intent = new Intent(ApplyCashActivityNew.this, cls);
			intent.putExtra("applyDto", applyDto);
			startActivity(intent);
		}

	}
}
