/*
 * Lets the user set a transaction password when the account has none, or change it when one
 * exists. onCreate binds the views, wires the listeners and paints the disabled button, then runs
 * CodeCheckTask to ask the server whether a code already exists. The answer sets the visibility of
 * ll_old_psw, which works as a mode flag: buttonCanClickOrNot and next both read it to decide
 * whether the old password is required and which request to send. Each request shows a progress
 * view before excuteTask, and the task's fail or success callback dismisses it and either reports
 * a toast or finishes the screen.
 */
package com.pelmedor.gold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToast;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.themecomponent.uitls.JHThemeUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.dto.ChangePasswordDto;
import com.pelmedor.gold.dto.ChangePasswordRspDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.util.ViewUtil;

/**
 * One screen serves both modes; which one is active is decided only after the server check in
 * onCreate completes.
 */
public class AccountChageBusinessPasswordActivity extends JHBaseSkinActivity implements View.OnClickListener {

     private EditText et_password_old;
     private EditText et_password_new;
     private EditText et_password_new_confim;
     private ImageView iv_password_old;
     private ImageView iv_password_new;
     private ImageView iv_password_new_confim;
     private TextView bindButton;
     private IGoldRequestServer requestServer;
     /**
      * Visibility of this row is the mode: visible means change the existing password, gone means
      * set a first one.
      */
     private LinearLayout ll_old_psw;
     private JHTitleBar jhTopTitle;
     /**
      * Holds the change-password response; written in the task's doTask and read in its success
      * callback, which cannot see doTask's locals.
      */
     private ChangePasswordDto dto;

     public static void startSelf(Activity context) {
    	Intent intent = new Intent(context, AccountChageBusinessPasswordActivity.class);
    	context.startActivity(intent);
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 // Must come before setContentView, because Android rejects window feature requests once
    	 // content has been set.
    	 requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
    	 setContentView(R.layout.activity_chage_or_set_business_password);
    	 // initTitle binds every view field, so it has to run before setListener and applySkin
    	 // touch those fields.
    	 initTitle();
    	 setListener();
         applySkin();
         // Starts the server check that decides the mode; until it answers, the old-password row
         // stays hidden.
         checkpassisempty();
     }

     private void setListener() {
    	 iv_password_old.setOnClickListener(this);
    	 iv_password_new.setOnClickListener(this);
    	 iv_password_new_confim.setOnClickListener(this);
    	 bindButton.setOnClickListener(this);
    	 
         et_password_old.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
             @Override
             public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {}
             @Override
             public void afterTextChanged(Editable editable) {
            	 // Only warns when the text passes 16 characters; this code does not cut the text,
            	 // so longer input still reaches next.
            	 if(editable.length() > 16){
            		 BaseToast.getInstance(AccountChageBusinessPasswordActivity.this,"最大只能输入16字").show();
            	 }
            	 buttonCanClickOrNot();
             }
         });
         et_password_new.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	 
             }
             @Override
             public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
            	
             }
             @Override
             public void afterTextChanged(Editable editable) {
            	 if(editable.length() > 16){
            		 BaseToast.getInstance(AccountChageBusinessPasswordActivity.this,"最大只能输入16字").show();
            	 }
            	 buttonCanClickOrNot();
             }
         });
         et_password_new_confim.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            	 
             }
             @Override
             public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
            	
             }
             @Override
             public void afterTextChanged(Editable editable) {
            	 if(editable.length() > 16){
            		 BaseToast.getInstance(AccountChageBusinessPasswordActivity.this,"最大只能输入16字").show();
            	 }
            	 buttonCanClickOrNot();
             }
         });
     }
     /**
      * Re-evaluated after every edit in any of the three fields, so the button state always tracks
      * the current text.
      */
     public void buttonCanClickOrNot() {
    	 // && binds tighter than ||, so this reads as (old row shown and old empty) or new empty
    	 // or confirm empty. Example: row gone, old empty, both new fields filled gives false, so
    	 // the button is enabled.
    	 if(ll_old_psw.getVisibility() != View.GONE && TextUtils.isEmpty(et_password_old.getText().toString().trim())
    			 || TextUtils.isEmpty(et_password_new.getText().toString().trim())
    			 || TextUtils.isEmpty(et_password_new_confim.getText().toString().trim())){
    		 bindButton.setSelected(false);
    		 bindButton.setEnabled(false);
    	 }else{
    		 bindButton.setSelected(true);
    		 bindButton.setEnabled(true);
    	 }
    	 // Repaints the button, because its colors follow the selected state set just above.
    	 applySkin();
     }
     
     private void initTitle() {
    	 jhTopTitle = (JHTitleBar)this.findViewById(R.id.jh_title_bar);
    	 jhTopTitle.setTitleText("设置密码");
    	 jhTopTitle.setOnViewClick(new JHTitleBar.OnViewClickListener() {
				@Override
				public void onRightClick() {
				}
				@Override
				public void onLeftClick() {
					finish();
				}
				@Override
				public void onCenterClick() {
				}
			});
         requestServer = new GoldService();
         et_password_old = (EditText) findViewById(R.id.et_password_old);
         et_password_new = (EditText) findViewById(R.id.et_password_new);
         et_password_new_confim = (EditText) findViewById(R.id.et_password_new_confim);
         iv_password_old = (ImageView) findViewById(R.id.iv_password_old);
         iv_password_new = (ImageView) findViewById(R.id.iv_password_new);
         iv_password_new_confim = (ImageView) findViewById(R.id.iv_password_new_confim);
         ll_old_psw = (LinearLayout) findViewById(R.id.ll_old_psw);
         bindButton = (TextView) findViewById(R.id.btn_confim);
         // Starts disabled; only buttonCanClickOrNot enables it, once all required fields are
         // non-blank.
         bindButton.setEnabled(false);
		 bindButton.setSelected(false);
     }
     
     
     @Override
     public void applySkin() {
    	 super.applySkin();
    	 if(jhTopTitle != null){
    		 jhTopTitle.refrushSkinView(this);
    	 }
    	 if(bindButton != null){
			// Colors follow isSelected rather than isEnabled; buttonCanClickOrNot always sets both
			// together, so they agree.
			if(bindButton.isSelected()){
				GradientDrawable shape_bind = new GradientDrawable();
				shape_bind.setCornerRadius(dip2px(4));
				shape_bind.setColor(JHThemeUtil.getColor(this, R.color.theme_button_background_normal));
				bindButton.setBackground(shape_bind);
				bindButton.setTextColor(JHThemeUtil.getColor(this, R.color.theme_button_text_normal));
			}else{
				GradientDrawable shape_bind = new GradientDrawable();
				shape_bind.setCornerRadius(dip2px(4));
				shape_bind.setColor(JHThemeUtil.getColor(this, R.color.theme_button_background_unable));
				bindButton.setBackground(shape_bind);
				bindButton.setTextColor(JHThemeUtil.getColor(this, R.color.theme_button_text_unable));
			}
    	 }
     }
     
     /**
      * Rounds dp to whole pixels: at density 2.0, 4dp gives 4*2+0.5=8.5, truncated to 8; the +0.5
      * rounds positive values to the nearest integer.
      */
     public int dip2px(float dpValue) {
 		final float scale = getResources().getDisplayMetrics().density;
 		return (int) (dpValue * scale + 0.5f);
 	}
     
     @Override
     public void onClick(View view) {
         if (view.getId() == R.id.iv_password_old) {
             // The eye icon's selected state is the show-text toggle: selected shows plain text,
             // unselected masks it.
             iv_password_old.setSelected(!iv_password_old.isSelected());

             et_password_old.setTransformationMethod(iv_password_old.isSelected() ? HideReturnsTransformationMethod.getInstance()
                     : PasswordTransformationMethod.getInstance());
             Editable etable = et_password_old.getText();
             int length = etable.toString().length();
             // Moves the cursor back to the end after the display mode changes, so typing
             // continues after the existing text.
             et_password_old.setSelection(length);
        } else if (view.getId() == R.id.iv_password_new) {
             iv_password_new.setSelected(!iv_password_new.isSelected());

             et_password_new.setTransformationMethod(iv_password_new.isSelected() ? HideReturnsTransformationMethod.getInstance()
                     : PasswordTransformationMethod.getInstance());
             Editable etable = et_password_new.getText();
             int length = etable.toString().length();
             et_password_new.setSelection(length);
        } else if (view.getId() == R.id.iv_password_new_confim) {
             iv_password_new_confim.setSelected(!iv_password_new_confim.isSelected());

             et_password_new_confim.setTransformationMethod(iv_password_new_confim.isSelected() ? HideReturnsTransformationMethod.getInstance()
                     : PasswordTransformationMethod.getInstance());
             Editable etable = et_password_new_confim.getText();
             int length = etable.toString().length();
             et_password_new_confim.setSelection(length);
        } else if (view.getId() == R.id.btn_confim) {
        	 // Uses the clicked button's window token to close the soft keyboard before validation
        	 // toasts or the progress view appear.
        	 hideKeyBoard(view);
             next();
        }
     }
     public void hideKeyBoard(View view) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	 }
     
     /**
      * Checks run in order and stop at the first failure, with one toast each. The limit is at
      * least 6 characters after trimming; no upper bound is checked here. Example: a new password
      * of "12345" stops at the length check with passlenth_less_6.
      */
     private void next() {
         String old = et_password_old.getText().toString().trim();
         String newpass = et_password_new.getText().toString().trim();
         String newpass2 = et_password_new_confim.getText().toString().trim();
         // The old password is validated only in change mode; in set mode its field is ignored
         // even if filled.
         if(ll_old_psw.getVisibility() == View.VISIBLE){
        	 if (TextUtils.isEmpty(old)) {
        		 showToast(getString(R.string.input_current_pass));
        		 return;
             }
             if (old.length() < 6) {
            	 showToast(getString(R.string.input_6_16_current_pass));
            	 return;
             }
         }
         

         if (TextUtils.isEmpty(newpass)) {
        	 showToast(getString(R.string.input_6_16_new_pass));
        	 return;
         }
         if (newpass.length() < 6) {
        	 showToast(getString(R.string.passlenth_less_6));
        	 return;
         }
         if (TextUtils.isEmpty(newpass2)) {
        	 showToast(getString(R.string.input_new_pass_again));
        	 return;
         }
         if (newpass2.length() < 6) {
        	 showToast(getString(R.string.passlenth_less_6));
        	 return;
         }
         //判断前后输入的新密码是否一致
         if (!newpass.equals(newpass2)) {
        	 showToast(getString(R.string.input_not_as_befor));
        	 return;
         }
         //请求接口 
         if(ll_old_psw.getVisibility() == View.VISIBLE){
        	 changeBusinessPsw(old,newpass);
         }else{
        	 setBusinessPsw();
         }
     }
     
	/**
	 * Sends the first password for an account that has none. isSuccess carries the server's answer
	 * from doTask to success.
	 */
	private class SetPWTask extends BaseTask {
		private boolean isSuccess;  //设置交易密码是否成功
		@Override
		public void doTask() throws JHException {
			try {
				// Re-reads the new-password field rather than taking the value validated in next,
				// and sends it trimmed but not hashed, with GoldMainActivity.userId as the
				// account.
				isSuccess = requestServer.setTransCode(GoldMainActivity.userId,et_password_new.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				// Rethrown as JHException, the only exception type doTask declares.
				throw new JHException(e);
			}
			
		}
		@Override
		public void fail(String reason) {
			ViewUtil.dimissProgressView(AccountChageBusinessPasswordActivity.this);
			showToast(R.string.setpw_fails);
		}
		@Override
		public void success() {
			ViewUtil.dimissProgressView(AccountChageBusinessPasswordActivity.this);
			// A completed request that returns false still counts as failure: the toast is shown
			// and the screen stays open for another try.
			if(isSuccess){
				showToast(R.string.setpw_succes);
				finish();
			}else{
				showToast(R.string.setpw_fails);
			}
		}
		
	}
    
    
    private void setBusinessPsw(){
    	 ViewUtil.showProgressView(AccountChageBusinessPasswordActivity.this, R.string.loading);
    	 excuteTask(new SetPWTask());
    }
    
    /**
     * Change mode: both passwords are MD5-hashed before sending, unlike the set path, and the user
     * id comes from ContextDTO.getCurrentUserIdWithEx.
     */
    private void changeBusinessPsw(final String oldpass,final String newpass){
   	 	ViewUtil.showProgressView(this, R.string.loading);
   	 	excuteTask(new BaseTask() {
            @Override
            public void doTask() throws JHException {
            	// This local dto is the request object; the response goes to the outer field
            	// through the qualified this below.
            	ChangePasswordRspDto dto = new ChangePasswordRspDto();
                dto.setUserId(ContextDTO.getCurrentUserIdWithEx());
                try {
                	dto.setNewPwd(Md5Util.toMD5(newpass));
                	dto.setOldPwd(Md5Util.toMD5(oldpass));
                	// Stored on the activity so success can read it; the unqualified dto in
                	// success refers to this field.
                	AccountChageBusinessPasswordActivity.this.dto = requestServer.ChangePassword(dto);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new JHException();
                }
            }
	            @Override
	            public void fail(String reason) {
	                ViewUtil.dimissProgressView(AccountChageBusinessPasswordActivity.this);
	                showToast(getString(R.string.change_pass_fail));
	            }
	            @Override
	            public void success() {
	                ViewUtil.dimissProgressView(AccountChageBusinessPasswordActivity.this);
	                // Code 0 means changed, so the screen finishes; -2 means the old password was
	                // rejected; any other code gets the generic failure toast. A null response
	                // only dismisses the progress view and shows nothing.
	                if (dto != null) {
	                    if (dto.getCode() == 0) {
	                        showToast(getString(R.string.change_pass_success));
	                        finish();
	                    } else if (dto.getCode() == -2) {
	                        showToast(getString(R.string.old_pass_incorrect));
	                    } else {
	                    	showToast(getString(R.string.change_pass_fail));
	                    }
	                }
	            }
        });
    }
    
    
    private void checkpassisempty(){
    	// Hidden first so the set mode is the default while the check runs; the progress view
    	// blocks input until the answer arrives.
    	ll_old_psw.setVisibility(View.GONE);
    	ViewUtil.showProgressView(AccountChageBusinessPasswordActivity.this, R.string.loading);
    	excuteTask(new CodeCheckTask());
    }
    private class CodeCheckTask extends BaseTask{
    	
    	/**
    	 * Whether the server reports an existing password for the current user; set in doTask,
    	 * read in success.
    	 */
    	private boolean isHas;

		@Override
		public void doTask() throws JHException {
			try {
				// Uses ContextDTO.getCurrentUserId here, while SetPWTask uses
				// GoldMainActivity.userId.
				isHas = requestServer.isHasTransCode(ContextDTO.getCurrentUserId());
			} catch (Exception e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}

		@Override
		public void fail(String reason) {
			ViewUtil.dimissProgressView(AccountChageBusinessPasswordActivity.this);
			// Without an answer the mode is unknown, so the screen closes instead of guessing
			// which request to send.
			showToast(R.string.network_request_error);
			finish();
		}
		
		
		@Override
		public void success() {
			ViewUtil.dimissProgressView(AccountChageBusinessPasswordActivity.this);
			// No existing password: keep the old row hidden and retitle for set mode. Otherwise
			// show the row and retitle for change mode.
			if(!isHas){
				ll_old_psw.setVisibility(View.GONE);
				jhTopTitle.setTitleText("设置交易密码");
			}else{
				ll_old_psw.setVisibility(View.VISIBLE);
				jhTopTitle.setTitleText("修改交易密码");
			}
		}
    }
}
