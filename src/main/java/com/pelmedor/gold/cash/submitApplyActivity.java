/*
 * Submits a withdrawal for CashCodeActivity's password screen. The ApplyWithdrawDTO from the
 * intent extra applyDto gets the password as received and goes to CashTaskManager's
 * ApplyWithDrawTask. The callback stores the account id through SPUtil and opens ResultActivity,
 * the same handling as in setCashPwdActivity.
 */
package com.pelmedor.gold.cash;

import android.content.Intent;
import android.text.TextUtils;

import com.pelmedor.gold.CashCodeActivity;
import com.pelmedor.gold.ResultActivity;
import com.pelmedor.gold.util.SPUtil;

/**
 * 提交申请
 *
 */
public class submitApplyActivity extends CashCodeActivity {

    private ApplyWithdrawDTO applyDto = new ApplyWithdrawDTO();


    @Override
    public void submitApply(String password) {
        applyDto = (ApplyWithdrawDTO) getIntent().getSerializableExtra("applyDto");
        // The password is set as received, with no hashing in this class, unlike
        // setCashPwdActivity.
        applyDto.setPassword(password);
        CashTaskManager.getInstance(this).execSubmitApplyTask(
                CashTaskManager.getInstance(this).
                        new ApplyWithDrawTask(applyDto, new CashTaskManager.ISubmitApplyCallBack() {
                    @Override
                    public void doTaskAfterSubmit(int reultCode, String msg) {
                        if (!TextUtils.isEmpty(applyDto.getAcntId())) {
                            SPUtil.getInstance(submitApplyActivity.this)
                                    .setAcountNumber(applyDto.getAcntId());
                        }

                        // Any code other than 0 opens the failed result, including the -1 left
                        // when no reply was parsed.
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

    private void startNewActivity(int reslut, String msg) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("result", reslut);
        intent.putExtra("message", msg);
        startActivity(intent);
    }
}
