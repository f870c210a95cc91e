/*
 * Makes one request for the signed-in user's certification status and hands the result to the
 * callback. doTask fetches and parses the status; success then passes on the parsed value, and
 * fail passes -1.
 */
package com.pelmedor.gold.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;

import java.util.HashMap;

/**
 * 查询用户实名认证状态：1 未认证，2 认证中，3 认证失败，4 已通过，5 异常，-1 网络异常
 */
public class WapPersonalCertificationTask extends BaseTask {
    private IPersonalCertificationCallback callback;
    /**
     * Starts at -1, the same value fail reports; doTask overwrites it only after a non-null parse.
     */
    private int checkStatus = -1;

    public interface IPersonalCertificationCallback {
        void personalCertification(int checkStatus);
    }

    public WapPersonalCertificationTask(Context context, IPersonalCertificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
        try {
            JHHttpClient httpClient = ContextDTO.getWebClient();
            // A 30-second connect timeout and one retry are set on the client from
            // ContextDTO.getWebClient(), together with the header map.
            httpClient.setConnectTimeout(30 * 1000);
            httpClient.setRetryTimes(1);
            httpClient.setHeaders(extraHeaders);
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("userId", ContextDTO.getUserId());
            // The body is the JSON object {"userId": ...} built from the map, and the reply is
            // parsed as a single Integer.
            String resultMessage = httpClient.request(InterfaceUrlManager.IsOrNoPersonalCertification(), GsonUtil.toJson(values));
            Integer status = GsonUtil.parseMessage(resultMessage, Integer.class);
            // A missing or unparsable status is thrown as a JHException instead of being stored.
            if (status == null) {
                throw new JHException();
            }
            checkStatus = status;
        } catch (UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(e);
        }
    }

    @Override
    public void fail(String message) {
        super.fail(message);
        // fail ignores checkStatus and always reports -1, whatever doTask stored before failing.
        if (callback != null) {
            callback.personalCertification(-1);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            callback.personalCertification(checkStatus);
        }
    }
}
