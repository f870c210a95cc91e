/*
 * doTask posts an empty body, with the encoded application context as a header, to
 * GetBalanceAndTodayIncome and parses a GoldNumberResDTO. success passes the result to the
 * callback registered through setCallBack, only when both dto and callBack are set.
 */
package com.pelmedor.gold.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.INotifyGoldMainCallBack;
import com.pelmedor.gold.dto.GoldNumberResDTO;

import java.util.HashMap;

/**
 * 获取余额和今日收益
 */
public class RefreshMainGoldNumberTask extends BaseTask {
    private GoldNumberResDTO dto;
    private INotifyGoldMainCallBack callBack;


    public INotifyGoldMainCallBack getCallBack() {
        return callBack;
    }
    public void setCallBack(INotifyGoldMainCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());//获取编码字符串

        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            //设置超时、连接次数
            httpClient.setConnectTimeout(10 * 1000);
            httpClient.setRetryTimes(1);
            httpClient.setHeaders(extraHeaders);

            // No parameters are sent; the context header is the only per-caller data.
            String resultMessage = httpClient.request(InterfaceUrlManager.GetBalanceAndTodayIncome() , "");
            dto = GsonUtil.parseMessage(resultMessage, GoldNumberResDTO.class);
        } catch (UnInitiateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(String message) {
        super.fail(message);
    }

    @Override
    public void success() {
        super.success();

        // If dto is still null, for example after an UnInitiateException was caught in doTask, the
        // callback is skipped.
        if (dto != null && callBack != null) {
            callBack.notifyGoldNumber(dto);
        }
    }
}
