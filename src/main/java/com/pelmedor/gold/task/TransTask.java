/*
 * Submits a coin conversion and shows its result. The constructor sets the app id on the
 * RotateTransDto, doTask calls GoldService.SubmitRotateTransApply, and success or fail opens
 * ResultActivity with TRANS_SUCCESS or TRANS_FAILED. Unlike ApplyTask, it takes an Activity and
 * saves nothing locally.
 */
package com.pelmedor.gold.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.ResultActivity;
import com.pelmedor.gold.dto.RotateTransApplyResDto;
import com.pelmedor.gold.dto.RotateTransDto;
import com.pelmedor.gold.service.GoldService;

public class TransTask extends BaseTask{

	private RotateTransDto transDto;
	private RotateTransApplyResDto applyResDto;
	private GoldService goldService = new GoldService();
	private Activity con;
	/**
	 * Codes map to change_arrays entries with an offset of one: code -1 shows entry 0 and code 2
	 * shows entry 3.
	 */
	private String message[] = AppSystem.getInstance().getContext().getResources()
			.getStringArray(R.array.change_arrays);
	
	public TransTask(RotateTransDto transDto, Activity con){
		this.transDto = transDto;
		this.con = con;
		String appId = AppSystem.getInstance().getAppId();
		if (!TextUtils.isEmpty(appId)) {
			transDto.setAppId(appId);
		}
	}

	@Override
	public void doTask() throws JHException {
		try {
			applyResDto = goldService.SubmitRotateTransApply(transDto);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure becomes a JHException, so fail shows the TRANS_FAILED screen.
			throw new JHException();
		}
	}

	@Override
	public void fail(String message) {
		startNewActivity(ResultActivity.TRANS_FAILED);
	}

	@Override
	public void success() {
		int code = applyResDto.getCode();
		if (code != 0) {
			BaseToastV.getInstance(con).showToastShort(message[code+1]);
		}
		// Only code 0 counts as success; any other code shows its toast first and then the failure
		// screen.
		startNewActivity(code == 0?ResultActivity.TRANS_SUCCESS:ResultActivity.TRANS_FAILED);
	}
	
	private void startNewActivity(int ret) {
		// The outcome is passed to ResultActivity as an int extra named result.
		Intent intent = new Intent(con , ResultActivity.class);
		intent.putExtra("result", ret);
		con.startActivity(intent);
	}

}
