/*
 * Shows the activity_gold_earn layout with its title set, loads no data, and leaves only through
 * onBack, which calls finish.
 */
package com.pelmedor.gold;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;

@Deprecated
public class EarnGoldActivity extends BaseCollectActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		
		setContentView(R.layout.activity_gold_earn);

		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.earn_gold_title);

	}
	
	public void onBack(View v) {
		finish();
	}
}
