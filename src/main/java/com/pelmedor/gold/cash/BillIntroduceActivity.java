/*
 * Static screen that inflates the bill-introduction layout and sets its title; onBack takes a View
 * so a layout can wire it through android:onClick.
 */
package com.pelmedor.gold.cash;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;

/**
 * 发票说明
 */
public class BillIntroduceActivity extends BaseCollectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bill_introduce);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.bill_introduce);
	}

	public void onBack(View view) {
		finish();
	}
}
