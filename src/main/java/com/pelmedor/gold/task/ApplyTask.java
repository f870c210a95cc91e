/*
 * Submits a cash withdrawal and sends the user to ResultActivity. The constructor sets the app id
 * on the WithdrawDTO, doTask sends it through GoldService.submitTransApply, and success or fail
 * decides which result code ResultActivity receives. Any failure during submission becomes a
 * JHException, which leads to fail and the CASH_FAILED screen.
 */
package com.pelmedor.gold.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.ResultActivity;
import com.pelmedor.gold.dto.ReturnInfoDTO;
import com.pelmedor.gold.dto.WithdrawDTO;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.SPUtil;

public class ApplyTask extends BaseTask{
	
	private WithdrawDTO applyDto;
	private ReturnInfoDTO returnInfo;
	private GoldService goldService = new GoldService();
	private Context con;
	/**
	 * Server codes map to toast texts with an offset of one: code -1 shows entry 0 and code 1
	 * shows entry 2.
	 */
	private String message[] = AppSystem.getInstance().getContext().getResources()
			.getStringArray(R.array.sample_names);
	
	public ApplyTask(WithdrawDTO applyDto , Context con){
		this.applyDto = applyDto;
		this.con = con;
		String appId = AppSystem.getInstance().getAppId();
		// appId is only overwritten when the app has a non-empty id; otherwise the DTO keeps the
		// value it already has.
		if (!TextUtils.isEmpty(appId)) {
			applyDto.setAppId(appId);
		}
	}

	@Override
	public void doTask() throws JHException {
		try {
			returnInfo = goldService.submitTransApply(applyDto);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void fail(String message) {
		startNewActivity(ResultActivity.CASH_FAILED);
	}

	@Override
	public void success() {
		int code = returnInfo.getCode();
		if (code != 0) {
			BaseToastV.getInstance(con).showToastShort(message[code + 1]);
		}
		// The account number is saved even when the server returns a non-zero code.
		SPUtil.getInstance(con).setAcountNumber(applyDto.getAcntNumber());
		startNewActivity(code == 0 ? ResultActivity.CASH_SUCCESS : ResultActivity.CASH_FAILED);
	}
	
	private void startNewActivity(int ret) {
		// The outcome is passed to ResultActivity as an int extra named result.
		Intent intent = new Intent(con , ResultActivity.class);
		intent.putExtra("result", ret);
		con.startActivity(intent);
	}

}
