/*
 * Collects a new password twice and checks both entries. On a match it saves the password through
 * GoldService.setTransCode in a background SetPWTask, while a spinning loading image runs and the
 * inputs are disabled. Text watchers recompute isCode and isReCode on every change; nextStep and
 * the focus listener only read those flags. After a successful save, submitApply(code) is called,
 * which subclasses override; the base version only closes the screen when the
 * PasswordReviseDialogMAKE extra is true.
 */
package com.pelmedor.gold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NewTextWatcher;

public class BaseSettingCodeActivity extends BaseCollectActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private EditText et_enter_code;
	private EditText et_reenter_code;
	private ImageView loading;
	private Button bt_next_step;
	private Animation operatingAnim;
	private GoldService goldService;
	/**
	 * Set by the text watchers from EditUtil.isNumAndChar. Both start true, so a field that was
	 * never typed in does not raise the format toast.
	 */
	protected boolean isCode = true;
	protected boolean isReCode = true;
	
	private ImageView deleteCode;
	private ImageView deleteRecode;
	
	public static final String PASSWORDMAKE = "passset";
	
	/**
	 * Intent extra key read by submitApply. A true boolean under it makes a successful save finish
	 * this activity.
	 */
	public static String PasswordReviseDialogMAKE = "PasswordReviseDialog";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题

		goldService = new GoldService();

		setContentView(R.layout.activity_setting_code_view);

		loading = (ImageView) findViewById(R.id.loading);
		
		deleteCode = (ImageView) findViewById(R.id.iv_delete_code);
		deleteRecode = (ImageView) findViewById(R.id.iv_delete_recode);
		
		et_enter_code = (EditText) findViewById(R.id.et_enter_code);
		et_reenter_code = (EditText) findViewById(R.id.et_reenter_code);
		bt_next_step = (Button) findViewById(R.id.bt_next_step);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.setting_code);

		et_enter_code.addTextChangedListener(codeWacther);
		et_reenter_code.addTextChangedListener(reCodeWacther);

		et_enter_code.setOnFocusChangeListener(this);
		et_reenter_code.setOnFocusChangeListener(this);
		
		deleteCode.setOnClickListener(this);
		deleteRecode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_delete_code) {
			et_enter_code.setText("");
		} else if (id == R.id.iv_delete_recode) {
			et_reenter_code.setText("");
		}
	}
	
	/**
	 * The trimmed first entry is kept from nextStep so that SetPWTask and submitApply later use
	 * the same value.
	 */
	private String code;

	/**
	 * Checks run in order: both fields filled, both format flags true, then both entries equal.
	 * The first failing check shows its toast and stops. Only when all pass are the inputs locked
	 * and the task started, so a second tap cannot start another task.
	 */
	public void nextStep(View v) {
		code = et_enter_code.getText().toString().trim();
		String reCode = et_reenter_code.getText().toString().trim();

		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(reCode)) {
			showToast(R.string.pw_be_empty);
			return;
		}

		if (!isCode || !isReCode) {
			showToast(R.string.pw_mustbe_6to16);
			return;
		}

		if (!code.equals(reCode)) {
			showToast(R.string.recode_error);
			return;
		}

		setViewEnabled(false);
		startAnimation();
		excuteTask(new SetPWTask());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}

		if (v == et_enter_code && !isCode) {
			showToast(R.string.pw_mustbe_6to16);
		} else if (v == et_reenter_code && !isReCode) {
			showToast(R.string.pw_mustbe_6to16);
		}
	}

	/** 加载动画初始化 */
	private void initAnimation() {
		operatingAnim = AnimationUtils.loadAnimation(BaseSettingCodeActivity.this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	private void startAnimation() {
		// The animation is loaded on first use and reused after that.
		if (operatingAnim == null) {
			initAnimation();
		}

		loading.setVisibility(View.VISIBLE);

		loading.startAnimation(operatingAnim);
	}

	private void stopAnimation() {
		if (operatingAnim == null) {
			initAnimation();
		}

		loading.setVisibility(View.GONE);

		loading.clearAnimation();// 停止旋转动画
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * The button and both fields are always switched together. Every task outcome and onStop
	 * re-enable them.
	 */
	private void setViewEnabled(boolean enabled) {
		bt_next_step.setEnabled(enabled);

		et_enter_code.setEnabled(enabled);
		et_reenter_code.setEnabled(enabled);
	}

	private class SetPWTask extends BaseTask {
		private boolean isSuccess;

		@Override
		public void doTask() throws JHException {
			try {
				// The user id is read from the static GoldMainActivity field. Any exception is
				// rethrown as JHException, so BaseTask reports it through fail.
				isSuccess = goldService.setTransCode(GoldMainActivity.userId, code);
			} catch (Exception e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}

		@Override
		public void fail(String error) {
			showToast(R.string.setpw_fails);

			setViewEnabled(true);
			stopAnimation();
		}

		@Override
		public void success() {
			// doTask can finish without an exception while the service still returns false; that
			// case shows the same failure toast as fail().
			if (isSuccess) {
				submitApply(code);
				showToast(R.string.setpw_succes);
			} else {
				showToast(R.string.setpw_fails);
			}

			setViewEnabled(true);
			stopAnimation();
		}
	}

	@Override
	protected void onStop() {
		// Clears the spinner and unlocks the inputs whenever the screen leaves the foreground, so
		// it is not left locked on return.
		stopAnimation();
		setViewEnabled(true);
		super.onStop();
	}
	
	private NewTextWatcher codeWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {
		@Override
		public void onTextChanged(CharSequence s) {
			// The whole text is rechecked on each change, and the delete icon is visible only
			// while the field has text.
			isCode =  EditUtil.isNumAndChar(""+s);
			deleteCode.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				deleteCode.setVisibility(View.GONE);
			} else {
				// Text longer than 16 characters is cut to its first 16 and the caret moves to the
				// end. That setText runs this watcher again with the cut text, which recomputes
				// isCode.
				if (s.length() > 16) {
					showToast(R.string.pw_mustbe_16);
					et_enter_code.setText(s.subSequence(0, 16));
					et_enter_code.setSelection(et_enter_code.length());
				}
			}
		}
	});

	private NewTextWatcher reCodeWacther = new NewTextWatcher(new NewTextWatcher.onTextChangedListener() {
		@Override
		public void onTextChanged(CharSequence s) {
			// Same rules as the first field, applied to the repeated entry.
			isReCode = EditUtil.isNumAndChar(s.toString());
			deleteRecode.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(s)) {
				deleteRecode.setVisibility(View.GONE);
			} else {
				if (s.length() > 16) {
					showToast(R.string.pw_mustbe_16);
					et_reenter_code.setText(s.subSequence(0, 16));
					et_reenter_code.setSelection(et_reenter_code.length());
				}
			}
		}
	});
	
	public void submitApply(String password){
		Intent intent = getIntent();
		// Defaults to false, so without the extra the screen stays open after a successful save.
		boolean fromPasswordReviseDialog = intent.getBooleanExtra(PasswordReviseDialogMAKE, false);
		if (fromPasswordReviseDialog) {
			finish();
		}
	}
}
