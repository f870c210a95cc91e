/*
 * Shows a read-only summary of the withdrawal request carried in the applyDto extra. On confirm it
 * asks GoldService whether the user already has a transaction code. It then opens either the
 * code-entry screen or the code-setup screen, passing the same WithdrawDTO with a fresh id. The
 * isBank extra chooses between the bank block and the single-account block.
 */
package com.pelmedor.gold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.jh.util.GUID;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dto.WithdrawDTO;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.AnimationUtil;
import com.pelmedor.gold.util.EditUtil;

/**
 *   黄金：申请提现
 */
public class ApplyCashActivity extends BaseCollectActivity {
	
	private TextView tv_money_amont,tv_gold_amont,tv_contact,tv_telephone,tv_bankname,tv_alipay_acnt,tv_bank_acnt,tv_uesrname;
	
	private AnimationUtil animationUtil;
	
	private WithdrawDTO applyDto;
	
	private GoldService goldService;
	
	private LinearLayout ll_bank_acnt;
	
	private RelativeLayout rl_alipay_acnt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_cash);
		goldService = new GoldService();
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.applay_cash);
		
		// This extra is required: every text below reads from it without a null check.
		applyDto = (WithdrawDTO) getIntent().getSerializableExtra("applyDto");
		
		tv_money_amont = (TextView) findViewById(R.id.tv_money_amont);
		tv_gold_amont = (TextView) findViewById(R.id.tv_gold_amont);
		tv_contact = (TextView) findViewById(R.id.tv_contact_name);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		ll_bank_acnt=(LinearLayout) findViewById(R.id.ll_bank_cnt);
		tv_bankname = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_acnt = (TextView) findViewById(R.id.tv_bank_acnt);
		tv_uesrname = (TextView) findViewById(R.id.tv_acnt_username);
		
		rl_alipay_acnt=(RelativeLayout) findViewById(R.id.rl_alipay_acnt);
		tv_alipay_acnt = (TextView) findViewById(R.id.tv_alipay_acnt);
		
		animationUtil = new AnimationUtil(this, findViewById(R.id.iv_loading));
		
		tv_money_amont.setText(applyDto.getMoney()+"");
		tv_gold_amont.setText(applyDto.getGold()+"");
		tv_contact.setText(applyDto.getDrawer());
		
		tv_telephone.setText(applyDto.getPhone());
		
		// Defaults to true, so a missing extra shows the bank layout.
		boolean isBank = getIntent().getBooleanExtra("isBank",true);
		if(isBank){
			tv_bankname.setText(EditUtil.bankFormat(applyDto.getBank()));
			tv_bank_acnt.setText(applyDto.getAcntNumber());
			tv_uesrname.setText(applyDto.getAcntName());
		}else{
			ll_bank_acnt.setVisibility(View.GONE);
			rl_alipay_acnt.setVisibility(View.VISIBLE);
			tv_alipay_acnt.setText(applyDto.getAcntNumber());
		}
	}

	public void onBack(View v) {
		finish();
	}
	
	/**
	 * Starts the spinner and the lookup; both fail and success stop the spinner.
	 */
	public void nextStep(View view){
		animationUtil.startAnimation();
		excuteTask(new CodeCheckTask());
	}
	private class CodeCheckTask extends BaseTask{

		/**
		 * Result of isHasTransCode, set in doTask and read in success.
		 */
		private boolean isHas;

		@Override
		public void doTask() throws JHException {
			try {
				isHas = goldService.isHasTransCode(GoldMainActivity.userId);
			} catch (Exception e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}

		@Override
		public void fail(String message) {
			animationUtil.stopAnimation();
			showToast(R.string.network_request_error);
		}

		@Override
		public void success() {
			animationUtil.stopAnimation();
			// A true result opens CashCodeActivity and a false one opens CashSettingCodeActivity;
			// both receive the same DTO.
			Class<?> cls = isHas ? CashCodeActivity.class : CashSettingCodeActivity.class;
			startNewActivity(cls);
		}

		private void startNewActivity(Class<?> cls) {
			Intent intent = new Intent(ApplyCashActivity.this,cls);
			// A new GUID is assigned on every confirm, so each launch carries a different id on
			// the same DTO object.
			applyDto.setId(GUID.getGUID());
			intent.putExtra("applyDto", applyDto);
			startActivity(intent);
		}

	}

}
