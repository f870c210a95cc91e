/*
 * After a new password is saved, hashes it with Md5Util, sets it on the WithdrawDTO from the
 * "applyDto" extra and runs ApplyTask. The withdrawal therefore continues in place of the base
 * class's finish step.
 */
package com.pelmedor.gold;

import android.content.Intent;

import com.jh.common.app.util.Md5Util;
import com.pelmedor.gold.dto.WithdrawDTO;
import com.pelmedor.gold.task.ApplyTask;

import java.io.UnsupportedEncodingException;

public class CashSettingCodeActivity extends BaseSettingCodeActivity {
	@Override
	public void submitApply(String password) {
		try {
			password = Md5Util.toMD5(password);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Intent intent = getIntent();
		WithdrawDTO applyDto = (WithdrawDTO)intent.getSerializableExtra("applyDto");
		applyDto.setPassword(password);
		
		excuteTask(new ApplyTask(applyDto, this));
	}

}
