/*
 * Finishes a withdrawal from the password-setting screen. submitApply hashes the entered password,
 * sets it on the ApplyWithdrawDTO passed in the intent extra applyDto, and submits that DTO
 * through CashTaskManager's ApplyWithDrawTask. The callback stores the account id through SPUtil
 * and then opens ResultActivity with a success or failure result.
 */
package com.pelmedor.gold.cash;

import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.util.Md5Util;
import com.pelmedor.gold.CashSettingCodeActivity;
import com.pelmedor.gold.ResultActivity;
import com.pelmedor.gold.util.SPUtil;

import java.io.UnsupportedEncodingException;

/**
 * 提交申请和设置密码
 * 
 *
 */
public class setCashPwdActivity extends CashSettingCodeActivity {
	private ApplyWithdrawDTO applyDto = new ApplyWithdrawDTO();


    @Override
    public void submitApply(String password) {
        try {
            // BaseSettingCodeActivity passes the password as entered, so it is hashed here;
            // submitApplyActivity gets it already hashed by BaseCodeActivity.
            password = Md5Util.toMD5(password);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The intent must carry an ApplyWithdrawDTO under applyDto; it replaces the empty DTO the
        // field started with.
        applyDto = (ApplyWithdrawDTO) getIntent().getSerializableExtra("applyDto");
        applyDto.setPassword(password);
        CashTaskManager.getInstance(this).execSubmitApplyTask(
                CashTaskManager.getInstance(this).
                        new ApplyWithDrawTask(applyDto, new CashTaskManager.ISubmitApplyCallBack() {
                    @Override
                    public void doTaskAfterSubmit(int reultCode, String msg) {
                        // This runs for every result, so the account id is stored through SPUtil
                        // whether or not the withdrawal succeeded, but only when the id is
                        // non-empty.
                        if (!TextUtils.isEmpty(applyDto.getAcntId())) {
                            SPUtil.getInstance(setCashPwdActivity.this)
                                    .setAcountNumber(applyDto.getAcntId());
                        }

                        // Only code 0 counts as success; 1, the -1 left when no reply was parsed,
                        // and any other code all open the failed result.
                        if (0 == reultCode) {
                            startNewActivity(ResultActivity.CASH_SUCCESS, msg);
                        } else if (1 == reultCode) {
                            startNewActivity(ResultActivity.CASH_FAILED, msg);
                        } else {
                            startNewActivity(ResultActivity.CASH_FAILED, msg);
                        }

                    }
                })
        );

    }

	/**
	 * The outcome goes to ResultActivity in the result and message extras.
	 */
	private void startNewActivity(int reslut, String msg) {
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("result", reslut);
		intent.putExtra("message", msg);
		startActivity(intent);
	}


}
