/*
 * Tells the server that the logged-in user has bought for a given lotteryId. doTask checks the id,
 * then posts it together with the current user id to the UpdateWinPlayerBuyed endpoint. The
 * response is not read, and the class adds no success or fail handling of its own.
 */
package com.pelmedor.gold.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知服务器，用户已经购买
 */
public class NotifyUserPayStatusTask extends BaseTask {
    private String lotteryId;

    public NotifyUserPayStatusTask(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    @Override
    public void doTask() throws JHException {
        // An empty or null lotteryId stops the task with a JHException before any request is
        // built.
        if (TextUtils.isEmpty(lotteryId)) {
            throw new JHException("lotteryId is null");
        }
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            //设置超时、连接次数
            httpClient.setConnectTimeout(10 * 1000);
            httpClient.setRetryTimes(1);

            Map<String, String> params = new HashMap<String, String>();
            params.put("lotteryId", lotteryId);
            // The user id is read from ILoginService when the request is sent, not when the task
            // is created.
            params.put("userId", ILoginService.getIntance().getLoginUserId());
            httpClient.request(InterfaceUrlManager.UpdateWinPlayerBuyed() , GsonUtil.toJson(params));
        } catch (UnInitiateException e) {
            e.printStackTrace();
        }
    }

}
