/*
 * Reads one result code from the Intent, works out whether it is a cash or a transfer outcome and
 * whether it succeeded, and picks the title, icon and result text from those two flags. An
 * optional message is shown under them. nextStep uses the same code to choose between returning to
 * the gold account and just closing.
 */
package com.pelmedor.gold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;

/**
 *   黄金：提现、转账的结果
 */
public class ResultActivity extends BaseCollectActivity {

	public static final int CASH_SUCCESS = 1;
	public static final int CASH_FAILED = 2;
	public static final int TRANS_SUCCESS = 3;
	public static final int TRANS_FAILED = 4;

	/**
	 * Kept as a field because nextStep reads it after onCreate.
	 */
	private int result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_result);

		// A missing extra counts as a failed cash request; an unknown value such as 5 is neither
		// cash nor success, so it shows as a failed transfer.
		result = getIntent().getIntExtra("result", CASH_FAILED);
		boolean isCash = result == CASH_SUCCESS || result == CASH_FAILED;
		boolean isSuccess = result == CASH_SUCCESS || result == TRANS_SUCCESS;

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(isCash ? R.string.golds_cash : R.string.trans_glod);
		((ImageView) findViewById(R.id.iv_result)).setImageResource(
				isSuccess ? R.drawable.result_success : R.drawable.result_failed);
		TextView tv_result = (TextView) findViewById(R.id.tv_result);
		if (isCash) {
			tv_result.setText(isSuccess ? R.string.cash_apply_success : R.string.cash_apply_failed);
		} else {
			tv_result.setText(isSuccess ? R.string.trans_success : R.string.trans_failed);
		}
		String message = getIntent().getStringExtra("message");
		TextView tv_message = (TextView) findViewById(R.id.tv_message);
		// An empty or missing message leaves the view at its layout visibility.
		if (!TextUtils.isEmpty(message)) {
			tv_message.setText(message);
			tv_message.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 成功后回到金币账户并刷新（GoldMainActivity.onNewIntent）；失败时回到上一步重新填写
	 */
	public void nextStep(View v) {
		if (result == CASH_SUCCESS || result == TRANS_SUCCESS) {
			Intent intent = new Intent(this, GoldMainActivity.class);
			// CLEAR_TOP with SINGLE_TOP closes the screens above an existing GoldMainActivity and
			// reuses it instead of creating a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}

	public void onBack(View v) {
		finish();
	}
}
