/*
 * Fetches the promo app id on a foreground task: doTask checks the network and user id, posts the
 * request DTO wrapped in a Param as JSON to the promo endpoint, and parses the body into Result.
 * success and fail then report to the callback; success reads the parsed field that doTask set, so
 * it relies on doTask having run first.
 */
package com.jh.recommendcomponent.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.dto.Param;
import com.jh.recommendcomponent.dto.RequestPromoAppIdDto;
import com.jh.recommendcomponent.utils.RecommendHttpUtils;
import com.jh.util.GsonUtil;

public class GetPromoAppIdTask extends ForeGroundTask {

    private ICallBack<String> callBack;
    private RequestPromoAppIdDto dto;
    private Result promoAppid;
    /**
     * Wrapper sent as the request body; doTask puts the DTO into it before each request.
     */
    private Param param = new Param();
    private String result;
    private Result parseMessage;

    public GetPromoAppIdTask(RequestPromoAppIdDto dto, ICallBack<String> callBack) {
        this.dto = dto;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        boolean isNetWork = NetStatus.hasNet(AppSystem.getInstance()
                .getContext());
        if (!isNetWork) {
            throw new JHException("无网络");
        }
        try {

            JHHttpClient webClient = ContextDTO.getWebClient();
            // This throw sits inside the try, so the catch-all below replaces it with a
            // JHException that carries no message.
            if (TextUtils.isEmpty(dto.getUserId())) {
                throw new JHException(
                        "Network_requests_userId_is_empty");
            }
            param.setDto(dto);

            result = webClient.request(RecommendHttpUtils.getPromoAppId(), GsonUtil.format(param));

            // Leaves parseMessage null when parsing yields nothing, which success treats as a
            // failure.
            parseMessage = GsonUtil.parseMessage(result,
                    Result.class);

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException();
        } catch (Exception e) {
            e.printStackTrace();
            throw new JHException();
        }
    }

    @Override
    public void success() {
        super.success();
        // When the body or the promo app id is missing, the load has failed.
        if (null != callBack && null != parseMessage && null != parseMessage.getPromoAppId()) {
            callBack.success(parseMessage.getPromoAppId());
        } else if (null != callBack) {
            callBack.fail(null);
        }
    }

    @Override
    public void fail(String err) {
        super.fail(err);
        if (null != callBack) {
            callBack.fail(err);
        }
    }

    /**
     * Shape of the JSON reply; only the promoAppId field is read.
     */
    public class Result {
        private String promoAppId;

        public String getPromoAppId() {
            return promoAppId;
        }

        public void setPromoAppId(String promoAppId) {
            this.promoAppId = promoAppId;
        }
    }


}
