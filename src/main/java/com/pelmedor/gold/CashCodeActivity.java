/*
 * Overrides submitApply to put the password on the WithdrawDTO from the "applyDto" extra and send
 * it with ApplyTask.
 */
package com.pelmedor.gold;

import android.content.Intent;

import com.pelmedor.gold.dto.WithdrawDTO;
import com.pelmedor.gold.task.ApplyTask;

public class CashCodeActivity extends BaseCodeActivity {
    @Override
    public void submitApply(String password) {
        Intent intent = getIntent();
        WithdrawDTO applyDto = (WithdrawDTO) intent.getSerializableExtra("applyDto");
        applyDto.setPassword(password);

        excuteTask(new ApplyTask(applyDto, this));
    }
}
