/*
 * doTask posts an empty body, with the encoded application context as a header, to the
 * GETNOUSEREARN_NEW endpoint and keeps the parsed GetNoUserEarn. success then stores its data in
 * NewEarnGoldMethodMessageManager for this context before passing the same list to the callback.
 */
package com.pelmedor.gold.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.dto.GetNoUserEarn;

import java.util.HashMap;

/**
 * 获取无用户赚钱数据，并缓存到 NewEarnGoldMethodMessageManager
 */
public class GetNoUserEarnTask extends BaseTask {
    private IGetNoUserEarnCallBack callback;
    private GetNoUserEarn dto;

    private Context context;

    public GetNoUserEarnTask(Context context, IGetNoUserEarnCallBack callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void doTask() throws JHException {
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());//获取编码字符串

        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            //设置超时、连接次数
            httpClient.setConnectTimeout(30 * 1000);
            httpClient.setRetryTimes(1);
            httpClient.setHeaders(extraHeaders);

            // No parameters are sent; the context header is the only per-caller data in the
            // request.
            String resultMessage = httpClient.request(InterfaceUrlManager.GETNOUSEREARN_NEW() , "");
            dto = GsonUtil.parseMessage(resultMessage, GetNoUserEarn.class);
        } catch (UnInitiateException e) {
            e.printStackTrace();
            // The cause is wrapped, so fail(JHException) receives the original exception.
            throw new JHException(e);
        }
    }

    @Override
    public void fail(JHException jhE) {
        super.fail(jhE);
    }

    @Override
    public void success() {
        super.success();

        // The cache is updated only when a callback exists, so a task built with a null callback
        // leaves the manager unchanged.
        if (callback != null && dto != null) {
            NewEarnGoldMethodMessageManager.getManager(context).setNoUserEarns(dto.getData());
            callback.doTaskWithData(dto.getData());
        }

    }

}
