/*
 * Shared password-entry screen. A subclass supplies submitApply, which receives the MD5 of the
 * typed code once it passes the local checks. nextStep checks the input, disables it and starts
 * the spinner before calling submitApply. onStop undoes both, so when the user comes back after
 * the subclass moves on, the form is usable again.
 */
package com.pelmedor.gold;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.Md5Util;
import com.jh.common.collect.BaseCollectActivity;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.util.AnimationUtil;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NewTextWatcher;
import com.pelmedor.gold.util.NewTextWatcher.onTextChangedListener;

/**
 *   黄金：基础输入密码
 */
public abstract class BaseCodeActivity extends BaseCollectActivity implements
		OnClickListener {

	private EditText et_enter_code;

	private String code;

	private Button bt_next_step;
	
	private ImageView deleteCode ;

	protected boolean isCode = true;
	
	private AnimationUtil animationUtil;

	private NewTextWatcher codeWacther = new NewTextWatcher(
			new onTextChangedListener() {

				@Override
				public void onTextChanged(CharSequence charSequence) {

					deleteCode.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(charSequence)) {
						deleteCode.setVisibility(View.GONE);
					} else {
						// Entries longer than 16 chars are cut to 16 with the cursor at the end,
						// so nextStep never reads more than 16.
						if (charSequence.length() > 16 ) {
							showToast(R.string.pw_mustbe_16);
							et_enter_code.setText(charSequence.subSequence(0,
									16));
							et_enter_code.setSelection(et_enter_code
									.length());
						}
					}
				}
			});

	/**
	 * Called from nextStep with the hashed code only; the typed text is never passed on.
	 */
	public abstract void submitApply(String code);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enter_code);

		et_enter_code = (EditText) findViewById(R.id.et_enter_code);
		bt_next_step = (Button) findViewById(R.id.bt_next_step);
		deleteCode = (ImageView) findViewById(R.id.iv_delete_code);
		
		String title = getString(R.string.enter_code);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		animationUtil = new AnimationUtil(this, findViewById(R.id.iv_loading));
		deleteCode.setOnClickListener(this);
		
		et_enter_code.addTextChangedListener(codeWacther);
	}

	@Override
	public void onClick(View v) {

		// deleteCode is the only view registered for clicks, so every click clears the field.
		et_enter_code.setText("");
	}


	public void nextStep(View view) {
		code = et_enter_code.getText().toString().trim();

		// Checks for empty input first, then runs the EditUtil.isNumAndChar format check.
		if (TextUtils.isEmpty(code)) {
			showToast(R.string.pw_be_empty);
		} else if(!EditUtil.isNumAndChar(code)){
			showToast(R.string.pw_mustbe_6to16);
		}else{
			animationUtil.startAnimation();
			setViewEnabled(false);
			try {
				// Exceptions from hashing or from the subclass call are printed and not rethrown.
				submitApply(Md5Util.toMD5(code));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	
	private void setViewEnabled(boolean enable) {
		bt_next_step.setEnabled(enable);
		et_enter_code.setEnabled(enable);
	}

	@Override
	protected void onStop() {
		// Because the views are restored here, the disabled state set in nextStep lasts until the
		// screen is no longer visible.
		setViewEnabled(true);
		animationUtil.stopAnimation();
		super.onStop();
	}
	
	public void onBack(View v) {
		finish();
	}

}
