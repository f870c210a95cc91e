/*
 * Collects a new withdrawal account, either a bank card (bank name, card number, holder name) or
 * the single-field account type held in et_alipay_acnt, checks it and submits it through
 * GoldService. Text watchers run on every edit: they keep the format flags current, show or hide
 * each clear icon and cap the length. Losing focus gives early warnings. nextStep reads the
 * fields, checks them all again in a fixed order and only then starts AddAcountTask. The caller
 * opens this screen through startAddAcntView with its existing accounts, which checkAcnt uses to
 * reject duplicates, and gets the new WithdrawAccountDTO back through setResult once the server
 * accepts it.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dto.ReturnInfoDTO;
import com.pelmedor.gold.dto.WithdrawAccountDTO;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.AnimationUtil;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NewTextWatcher;
import com.pelmedor.gold.util.NewTextWatcher.onTextChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 *   黄金：添加提现账户
 */
public class AddAcountActivity extends BaseCollectActivity implements
		OnClickListener, OnFocusChangeListener {

	private EditText et_bankacnt, et_bankname, et_username, et_alipay_acnt;

	private GoldService goldService;

	private AnimationUtil animationUtil;

	/**
	 * Format flags kept by the text watchers. They start true, so an untouched field fails only
	 * the emptiness checks in nextStep and never the format check.
	 */
	private boolean isUserName = true, isBankName = true,
			isNum = true;

	/**
	 * Filled from the fields by nextStep (and partly by onFocusChange) and read later by
	 * AddAcountTask.doTask, so they must be set before excuteTask is called.
	 */
	private String bankName, bankAcnt, userName;

	/**
	 * The accounts the caller already has, passed in by startAddAcntView; checkAcnt compares
	 * against their numbers.
	 */
	private List<WithdrawAccountDTO> acntInfos;

	/**
	 * True for bank-card mode and false for the other account type; it comes from the isBank
	 * extra, which defaults to false.
	 */
	private boolean isAddBank;

	private ImageView deleteBname, deleteUname, deleteBnum, deleteAnum;

	private Button bt_next_step;

	private NewTextWatcher userNameWacther = new NewTextWatcher(
			new onTextChangedListener() {

				@Override
				public void onTextChanged(CharSequence charSequence) {
					// Only the format flag is updated here; emptiness is checked in nextStep. Text
					// longer than 15 chars is cut back to 15 and the cursor is moved to the end.
					isUserName = EditUtil.isChAndChar(charSequence + "");
					deleteUname.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(charSequence)) {
						deleteUname.setVisibility(View.GONE);
					} else {
						if (charSequence.length() > 15) {
							showToast(R.string.please_enter_15byte_num);
							et_username.setText(charSequence.subSequence(0, 15));
							et_username.setSelection(et_username.length());
						}
					}
				}
			});

	private NewTextWatcher bankNameWacther = new NewTextWatcher(
			new onTextChangedListener() {

				@Override
				public void onTextChanged(CharSequence charSequence) {
					isBankName = EditUtil.isNumAndCh(charSequence + "");
					deleteBname.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(charSequence)) {
						deleteBname.setVisibility(View.GONE);
					} else {
						if (charSequence.length() > 15) {
							showToast(R.string.please_enter_15byte_num);
							et_bankname.setText(charSequence.subSequence(0, 15));
							et_bankname.setSelection(et_bankname.length());
						}
					}
				}
			});

	private NewTextWatcher bankAcntWacther = new NewTextWatcher(
			new onTextChangedListener() {

				@Override
				public void onTextChanged(CharSequence charSequence) {
					
					// Spaces are removed before the numeric check because this watcher inserts
					// them itself.
					isNum = EditUtil
							.isNumeric((charSequence + "").replace(" ", ""));
					deleteBnum.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(charSequence)) {
						deleteBnum.setVisibility(View.GONE);
					} else {
						// The 23-char cap equals 19 digits plus the four separator spaces.
						if (charSequence.length() > 23) {
							showToast(R.string.please_enter_19byte_acnt);
							et_bankacnt.setText(charSequence.subSequence(0, 23));
							et_bankacnt.setSelection(et_bankacnt.length());
						} else {
							// insert a space after every group of four digits
							int length = charSequence.length();
							// At lengths 5, 10, 15 and 20 the newly typed char would start a new
							// group, so a space goes in before it. Typing the fifth digit of 12345
							// turns the text into 1234 5, with the cursor at 6. If that last char
							// is already a space, as after a backspace to 1234 followed by a
							// space, nothing changes.
							if (length == 5 || length == 10 || length == 15 || length == 20) {
								if (!(charSequence.charAt(length - 1) + "").equals(" ")) {
									et_bankacnt.setText(charSequence.subSequence(0, length - 1)
											+ " " +charSequence.charAt(length - 1));
									et_bankacnt.setSelection(length + 1);
								}
								
							}

						}
					}
				}
			});
	
	private NewTextWatcher alipayAcntWacther = new NewTextWatcher(
			new onTextChangedListener() {
				@Override
				public void onTextChanged(CharSequence charSequence) {
					deleteAnum.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(charSequence)) {
						deleteAnum.setVisibility(View.GONE);
					} else {
						// Capped at 20 chars. This field has no format flag; its format is checked
						// only in nextStep.
						if (charSequence.length() > 20 ) {
							showToast(R.string.please_enter_20byte_acnt);
							et_alipay_acnt
									.setText(charSequence.subSequence(0, 20));
							et_alipay_acnt
									.setSelection(et_alipay_acnt.length());
						}

					}
				}
			});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_acnt);
		goldService = new GoldService();
		isAddBank = getIntent().getBooleanExtra("isBank", false);
		// Unchecked cast of the list that startAddAcntView put in as an ArrayList.
		acntInfos = (List<WithdrawAccountDTO>) getIntent().getSerializableExtra("acnts");

		et_bankname = (EditText) findViewById(R.id.et_bank_name);
		et_bankacnt = (EditText) findViewById(R.id.et_bank_acnt);
		et_username = (EditText) findViewById(R.id.et_user_name);
		et_alipay_acnt = (EditText) findViewById(R.id.et_apliy_acnt);
		
		deleteBname = (ImageView) findViewById(R.id.iv_delete_bname);
		deleteUname = (ImageView) findViewById(R.id.iv_delete_uname);
		deleteBnum = (ImageView) findViewById(R.id.iv_delete_bnum);
		deleteAnum = (ImageView) findViewById(R.id.iv_delete_anum);
		bt_next_step = (Button) findViewById(R.id.bt_next_step);

		animationUtil = new AnimationUtil(this, findViewById(R.id.iv_loading));

		et_bankname.addTextChangedListener(bankNameWacther);
		et_username.addTextChangedListener(userNameWacther);
		et_bankacnt.addTextChangedListener(bankAcntWacther);
		et_alipay_acnt.addTextChangedListener(alipayAcntWacther);

		// Only the three bank fields get focus checks; the other account field is validated only
		// in nextStep.
		et_bankacnt.setOnFocusChangeListener(this);
		et_username.setOnFocusChangeListener(this);
		et_bankname.setOnFocusChangeListener(this);

		deleteBname.setOnClickListener(this);
		deleteUname.setOnClickListener(this);
		deleteBnum.setOnClickListener(this);
		deleteAnum.setOnClickListener(this);

		String title;
		if (isAddBank) {
			title = getString(R.string.add_bank_acnt);
		} else {
			title = getString(R.string.add_apliy_acnt);
			// In the other mode the bank block is hidden through the bank-name field's
			// grandparent, and the account field's parent is shown. This relies on how the views
			// are nested in activity_add_acnt.
			View llbank = (View) et_bankname.getParent().getParent();
			llbank.setVisibility(View.GONE);
			View rlAlipay = (View) et_alipay_acnt.getParent();
			rlAlipay.setVisibility(View.VISIBLE);
		}
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_delete_bname) {
			et_bankname.setText("");
		} else if (id == R.id.iv_delete_uname) {
			et_username.setText("");
		} else if (id == R.id.iv_delete_bnum) {
			et_bankacnt.setText("");

		} else if (id == R.id.iv_delete_anum) {
			et_alipay_acnt.setText("");
		}
	}

	/**
	 * The checks run in order and stop at the first failure: empty fields first (moving focus to
	 * that field), then the format flags, card length and required bank-name substring, then
	 * duplicates. A 16-digit card reads here as 1234 5678 9012 3456, which is 19 chars, so the
	 * length < 19 test counts the inserted spaces.
	 */
	public void nextStep(View view) {
		if (isAddBank) {
			bankName = et_bankname.getText().toString().trim();
			bankAcnt = et_bankacnt.getText().toString().trim();
			userName = et_username.getText().toString().trim();

			if (TextUtils.isEmpty(bankName)) {
				showToast(R.string.bank_be_empty);
				et_bankname.requestFocus();

			} else if (TextUtils.isEmpty(bankAcnt)) {
				showToast(R.string.acnt_be_empty);
				et_bankacnt.requestFocus();
			} else if (TextUtils.isEmpty(userName)) {
				showToast(R.string.name_be_empty);
				et_username.requestFocus();

			} else if (!isUserName || !isBankName || !isNum
					|| bankAcnt.length() < 19
					|| (bankName.indexOf("银行") == -1)) {
				showToast(R.string.please_enter_valid_info);
			} else if (checkAcnt(bankAcnt)) {
				showToast(R.string.acnt_already_exists);

			} else {
				// The inputs are disabled and the spinner started before the task runs, so the
				// form cannot be sent twice. AddAcountTask's fail and success both restore them.
				setViewEnabled(false);
				animationUtil.startAnimation();
				excuteTask(new AddAcountTask());
			}
		} else {
			bankAcnt=et_alipay_acnt.getText().toString().trim();
			if (TextUtils.isEmpty(bankAcnt)) {
				showToast(R.string.acnt_be_empty);

			} else if (!EditUtil.isEmail(bankAcnt)
					&& !EditUtil.isPhoneNum(bankAcnt)) {
				showToast(R.string.please_enter_email_phone);
			} else if (checkAcnt(bankAcnt)) {
				showToast(R.string.acnt_already_exists);

			}
			else {
				setViewEnabled(false);
				animationUtil.startAnimation();
				// In this mode bankName is a fixed resource string and userName is empty, so both
				// account kinds use the same task and DTO.
				bankName=getString(R.string.zhifubao);
				userName="";
				excuteTask(new AddAcountTask());
			}
			
		}

	}

	/**
	 * Sends the shared bankName, bankAcnt and userName to the server and returns the new account
	 * to the caller if the server accepts it.
	 */
	private class AddAcountTask extends BaseTask {

		private Intent data = new Intent();
		private ReturnInfoDTO returnInfo;

		@Override
		public void doTask() throws JHException {
			// The result DTO is built from the shared fields before the request, so it always
			// holds exactly what was submitted.
			data.putExtra("acount", new WithdrawAccountDTO(userName, bankName,
					bankAcnt));
			try {
				returnInfo = goldService.submitAddAcount(
						GoldMainActivity.userId, bankName, bankAcnt, userName);
			} catch (Exception e) {
				e.printStackTrace();
				// Any service error is printed and rethrown as a bare JHException without its
				// cause.
				throw new JHException();
			}
		}

		@Override
		public void fail(String obj) {
			animationUtil.stopAnimation();
			setViewEnabled(true);
			showToast(R.string.add_fails);

		}

		@Override
		public void success() {
			setViewEnabled(true);
			animationUtil.stopAnimation();
			// A code of 1 means the server refused: its message is shown and the form stays open.
			// Any other code hands the new account back with result code 0 and closes the screen.
			if (returnInfo.getCode() == 1) {
				showToast(returnInfo.getMessage());
			} else {
				setResult(0, data);
				finish();
			}

		}
	}

	private void setViewEnabled(boolean enable) {
		bt_next_step.setEnabled(enable);
		et_bankname.setEnabled(enable);
		et_bankacnt.setEnabled(enable);
		et_username.setEnabled(enable);
		et_alipay_acnt.setEnabled(enable);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus loss is checked. These messages are warnings and never block input.
		if (hasFocus) {
			return;
		}
		if (v == et_bankacnt) {
			bankAcnt = et_bankacnt.getText().toString().trim();
			if (!isNum || bankAcnt.length() < 19) {
				showToast(R.string.please_enter_16byte_acnt);
			} else {
				// The return value is ignored; the toast inside checkAcnt serves as the warning.
				checkAcnt(bankAcnt);
			}
		} else if (v == et_bankname) {
			bankName = et_bankname.getText().toString().trim();
			if (!isBankName || bankName.indexOf(getString(R.string.bank)) == -1) {
				showToast(R.string.please_enter_bank);
			}
		} else if (v == et_username) {
			if (!isUserName) {
				showToast(R.string.please_enter_user);
			}
		}
	}

	/**
	 * Compares the number exactly against each stored number and shows a toast on the first match.
	 * With no stored accounts it returns false.
	 */
	private boolean checkAcnt(String bankAcnt) {
		for (WithdrawAccountDTO acnt : acntInfos) {
			if (acnt.getNumber().equals(bankAcnt)) {
				showToast(R.string.acnt_already_exists);
				return true;

			}
		}
		return false;
	}

	public void onBack(View view) {
		finish();
	}

	public static void startAddAcntView(Activity activity,
			List<WithdrawAccountDTO> acnts, boolean isBank) {
		Intent intent = new Intent(activity, AddAcountActivity.class);
		intent.putExtra("isBank", isBank);
		// The list is copied into an ArrayList so it fits into the Intent as a Serializable.
		// Request code 0 lets the caller receive the new account in onActivityResult.
		intent.putExtra("acnts", new ArrayList<WithdrawAccountDTO>(acnts));
		activity.startActivityForResult(intent, 0);
	}
}
