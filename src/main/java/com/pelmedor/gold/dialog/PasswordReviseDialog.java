/*
 * An activity styled as a top-anchored dialog that changes the user's transaction password. Show
 * stores a vertical offset in a static field and then starts the activity. onCreate binds the
 * views, positions the window and form, and runs CodeCheckTask, which hides the form until the
 * server says whether a password exists; with none it hands off to BaseSettingCodeActivity.
 * Submitting validates the three fields locally, then getNetData sends MD5 hashes of the old and
 * new passwords on a background task and acts on the returned code. The form is hidden while a
 * request runs and shown again when it ends.
 */
package com.pelmedor.gold.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jh.app.util.BaseTask;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.BaseSettingCodeActivity;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.util.NewTextWatcher;
import com.pelmedor.gold.util.ViewUtil;

/**
 * 设置交易密码
 */
public class PasswordReviseDialog extends BaseCollectActivity  implements
		View.OnClickListener {
	private Context context;
	private LinearLayout passwordlayout;
	private Button Account_security_but_return;
	private EditText et_password_old, et_password_new, et_password_sure;
	private Button sure;
	private IGoldRequestServer requestServer;
	private ChangePasswordDto dto;
	/**
	 * Static so Show can set it before the activity instance exists. It outlives the instance, so
	 * a launch that skips Show reuses the last value written.
	 */
	private static int topoffset;
	/**
	 * Each watcher caps its field at 16 characters by cutting off the final character once the
	 * length exceeds 16, then moving the cursor to the end; typing a 17th character leaves the
	 * first 16.
	 */
	private NewTextWatcher oldCodeWacther = new NewTextWatcher(
			new NewTextWatcher.onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence s) {
					if (s.length() > 16) {
						showToast(R.string.pw_mustbe_16);
						et_password_old.setText(s.subSequence(0,
								s.length() - 1));
						et_password_old.setSelection(et_password_old.length());
					}
				}
			});
	/**
	 * Same 16-character cap as oldCodeWacther, applied to the new-password field.
	 */
	private NewTextWatcher codeWacther = new NewTextWatcher(
			new NewTextWatcher.onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence s) {
					if (s.length() > 16) {
						showToast(R.string.pw_mustbe_16);
						et_password_new.setText(s.subSequence(0,
								s.length() - 1));
						et_password_new.setSelection(et_password_new.length());
					}
				}
			});
	/**
	 * Same 16-character cap, applied to the confirmation field.
	 */
	private NewTextWatcher reCodeWacther = new NewTextWatcher(
			new NewTextWatcher.onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence s) {
					if (s.length() > 16) {
						showToast(R.string.pw_mustbe_16);
						et_password_sure.setText(s.subSequence(0,
								s.length() - 1));
						et_password_sure.setSelection(et_password_sure.length());
					}
				}
			});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordreviselayout);
		Window w = getWindow();
		// Anchors the window at the top. The offset is written to the window's y here and is also
		// applied by setTopoffset as a top margin on the form.
		w.setGravity(Gravity.TOP);
		WindowManager.LayoutParams params = w.getAttributes();
		params.y = topoffset;

		// init must run before setTopoffset and checkpassisempty, because both use passwordlayout,
		// which init looks up.
		init();
		// The service and context are set before any task starts, since both tasks and their
		// callbacks read them.
		requestServer = new GoldService();
		context = this;
		// With an offset of zero or less, the form keeps the margins its layout gives it.
		if (topoffset > 0) {
			setTopoffset();
		}
		checkpassisempty();
	}

	/**
	 * 判断是否有交易密码，没有则打开设置密码界面
	 */
	void checkpassisempty() {
		// The form stays hidden until CodeCheckTask's success shows it or its failure closes the
		// screen.
		passwordlayout.setVisibility(View.GONE);
		ViewUtil.showProgressView(this, R.string.loading);
		excuteTask(new CodeCheckTask());
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		et_password_old = (EditText) this.findViewById(R.id.et_password_old);
		et_password_new = (EditText) this.findViewById(R.id.et_password_new);
		et_password_sure = (EditText) this.findViewById(R.id.et_password_sure);
		sure = (Button) this.findViewById(R.id.sure);
		passwordlayout = (LinearLayout) this.findViewById(R.id.passwordlayout);
		Account_security_but_return = (Button) this
				.findViewById(R.id.Account_security_but_return);
		sure.setOnClickListener(this);
		Account_security_but_return.setOnClickListener(this);
		et_password_old.addTextChangedListener(oldCodeWacther);
		et_password_new.addTextChangedListener(codeWacther);
		et_password_sure.addTextChangedListener(reCodeWacther);
	}

	/**
	 * 设置新密码
	 * 
	 * @param oldpass
	 * @param newpass
	 */
	void getNetData(final String oldpass, final String newpass) {
		passwordlayout.setVisibility(View.GONE);
		ViewUtil.showProgressView(this, R.string.loading);
		excuteTask(new BaseTask() {

			@Override
			public void doTask() throws JHException {
				// The request carries the current user id and both passwords, which are sent only
				// as MD5 hashes.
				ChangePasswordRspDto rpdto = new ChangePasswordRspDto();
				rpdto.setUserId(ContextDTO.getCurrentUserIdWithEx());
				try {
					rpdto.setNewPwd(Md5Util.toMD5(newpass));
					rpdto.setOldPwd(Md5Util.toMD5(oldpass));
					// The reply is kept in the dto field so success can read it later. Any
					// exception from hashing or from the call is rethrown as a JHException.
					dto = requestServer.ChangePassword(rpdto);
				} catch (Exception e) {
					e.printStackTrace();
					throw new JHException();
				}
			}

			@Override
			public void fail(String reason) {
				ViewUtil.dimissProgressView(context);
				showToast(context.getString(R.string.change_pass_fail));
				passwordlayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void success() {
				ViewUtil.dimissProgressView(context);
				passwordlayout.setVisibility(View.VISIBLE);
				// Code 0 shows a success toast and closes the screen, -2 reports a wrong old
				// password, and any other code shows the generic failure. A null reply only
				// restores the form.
				if (dto != null) {
					if (dto.getCode() == 0) {
						showToast(context.getString(R.string.change_pass_success));
						finish();
					} else if (dto.getCode() == -2) {
						showToast(context.getString(R.string.old_pass_incorrect));
						passwordlayout.setVisibility(View.VISIBLE);
					} else {
						showToast(context.getString(R.string.change_pass_fail));
						passwordlayout.setVisibility(View.VISIBLE);
					}
					
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The return button closes the screen; the submit check below is a separate if, not an
		// else.
		if (Account_security_but_return == v) {
			finish();
		}
		if (sure == v) {
			// Inputs are trimmed first, so surrounding spaces never count toward the six-character
			// minimum; "  abc12 " becomes "abc12", length 5, and is rejected.
			String login_pass_cur = et_password_old.getText().toString().trim();// 当前使用的密码
			String login_pass_new = et_password_new.getText().toString().trim();// 修改后的新密码
			String login_pass_news = et_password_sure.getText().toString().trim();// 确认新密码
			// Checks run in a fixed order: empty, then under six characters for each field in
			// turn, then whether new and confirmation match. The first failure shows its toast and
			// stops; the 16-character upper bound is left to the watchers.
			if (TextUtils.isEmpty(login_pass_cur)) {
				showToast(context.getString(R.string.input_current_pass));
				return;
			}
			if (login_pass_cur.length() < 6) {
				showToast(context.getString(R.string.input_6_16_current_pass));
				return;
			}
			if (TextUtils.isEmpty(login_pass_new)) {
				showToast(context.getString(R.string.input_6_16_new_pass));
				return;
			}
			if (login_pass_new.length() < 6) {
				showToast(context.getString(R.string.passlenth_less_6));
				return;
			}
			if (TextUtils.isEmpty(login_pass_news)) {
				showToast(context.getString(R.string.input_new_pass_again));
				return;
			}
			if (login_pass_news.length() < 6) {
				showToast(context.getString(R.string.passlenth_less_6));
				return;
			}
			if (!login_pass_new.equals(login_pass_news)) {
				showToast(context.getString(R.string.input_not_as_befor));
				return;
			}
			// Only the trimmed current and new passwords are sent; the confirmation serves just
			// for the match check.
			getNetData(login_pass_cur, login_pass_new);
		}
	}

	public void setTopoffset() {
		// Replaces the form's layout params with new ones: full width, wrapped height and the
		// stored offset as top margin. Any margins or rules the layout XML gave the form are
		// dropped.
		if (passwordlayout != null) {
			RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			parames.topMargin = topoffset;
			passwordlayout.setLayoutParams(parames);
		}
	}

	/**
	 * The offset is written to the static field before startActivity, so onCreate of the new
	 * instance reads this value.
	 */
	public static void Show(Context context, int topoffset) {
		PasswordReviseDialog.topoffset = topoffset;
		context.startActivity(new Intent(context, PasswordReviseDialog.class));
	}

	/**
	 * Asks the server whether the current user already has a transaction password and keeps the
	 * answer in isHas for success to read.
	 */
	private class CodeCheckTask extends BaseTask {
		private boolean isHas;

		@Override
		public void doTask() throws JHException {
			try {
				isHas = requestServer.isHasTransCode(ContextDTO
						.getCurrentUserId());
			} catch (Exception e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}

		@Override
		public void fail(String reason) {
			// If the question cannot be asked, the screen closes after a network error toast
			// instead of showing the form.
			ViewUtil.dimissProgressView(context);
			showToast(R.string.network_request_error);
			finish();
		}

		@Override
		public void success() {
			ViewUtil.dimissProgressView(context);
			// With no password yet, the user is sent to the setup screen and this one finishes.
			if (!isHas) {
				startNewActivity(BaseSettingCodeActivity.class);
				finish();
			}
			passwordlayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 创建完成后的调转
	 */
	private void startNewActivity(Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Marks the launch with the PasswordReviseDialogMAKE extra set to true.
		intent.putExtra(BaseSettingCodeActivity.PasswordReviseDialogMAKE, true);
		context.startActivity(intent);
	}
}
