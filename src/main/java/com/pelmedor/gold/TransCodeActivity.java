/*
 * Puts the entered password, unchanged, into the RotateTransDto from the launching intent's
 * "applyDto" extra, then runs a TransTask with it; without that extra, setPassword throws.
 */
package com.pelmedor.gold;

import android.content.Intent;

import com.pelmedor.gold.dto.RotateTransDto;
import com.pelmedor.gold.task.TransTask;

public class TransCodeActivity extends BaseCodeActivity {
    @Override
    public void submitApply(String password) {
        Intent intent = getIntent();
        RotateTransDto applyDto = (RotateTransDto) intent.getSerializableExtra("applyDto");
        applyDto.setPassword(password);

        excuteTask(new TransTask(applyDto, this));
    }
}
