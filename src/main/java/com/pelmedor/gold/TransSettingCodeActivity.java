/*
 * Same flow as the plain transfer-code screen, except that the password is first replaced by its
 * MD5 value from Md5Util, then stored in the "applyDto" RotateTransDto and sent through TransTask.
 */
package com.pelmedor.gold;

import android.content.Intent;

import com.jh.common.app.util.Md5Util;
import com.pelmedor.gold.dto.RotateTransDto;
import com.pelmedor.gold.task.TransTask;

public class TransSettingCodeActivity extends BaseSettingCodeActivity {
	@Override
	public void submitApply(String password) {
		try {
			password = Md5Util.toMD5(password);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = getIntent();
		RotateTransDto applyDto = (RotateTransDto) intent.getSerializableExtra("applyDto");
		applyDto.setPassword(password);

		excuteTask(new TransTask(applyDto, this));
	}

}
