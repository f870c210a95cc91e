/*
 * Shows the recharge layout with its title, and sets the result to cancelled at creation so the
 * caller gets RESULT_CANCELED however the screen closes.
 */
package com.pelmedor.gold;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;

/**
 *   黄金：充值。没有接入支付，不会有付款成功的结果（resultCode 1），金币账户也就不刷新
 */
public class RechargeActivityNew extends BaseCollectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_new);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.recharge_title);
		setResult(RESULT_CANCELED);
	}

	public void onBack(View v) {
		finish();
	}
}
