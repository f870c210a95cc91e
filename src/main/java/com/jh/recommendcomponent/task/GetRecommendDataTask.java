/*
 * Loads recommendation data on a foreground task: doTask checks the network and the user id inside
 * the request's arg, posts the whole request DTO as JSON to the recommend endpoint, and parses the
 * reply into ResultRecommendDataDto. success passes that result to the callback and fail forwards
 * the error text.
 */
package com.jh.recommendcomponent.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.dto.RequestRecommendDataDto;
import com.jh.recommendcomponent.dto.ResultRecommendDataDto;
import com.jh.recommendcomponent.interfaces.IRecommendDataCallBack;
import com.jh.recommendcomponent.utils.RecommendHttpUtils;
import com.jh.util.GsonUtil;

public class GetRecommendDataTask extends ForeGroundTask {

    private ResultRecommendDataDto resultDto;
    private IRecommendDataCallBack callBack;
    private RequestRecommendDataDto dto;
    private String result;

    public GetRecommendDataTask(RequestRecommendDataDto dto, IRecommendDataCallBack callBack) {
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
            // The user id is read from the inner arg object, so a request built without setArg
            // fails here and surfaces as the message-less JHException from the catch-all.
            if (TextUtils.isEmpty(dto.getArg().getUserId())) {
                throw new JHException(
                        "Network_requests_userId_is_empty");
            }
            // Unlike the promo task, the DTO is sent as is, with no Param wrapper.
            result = webClient.request(RecommendHttpUtils.getRecommendData(), GsonUtil.format(dto));
            resultDto = GsonUtil.parseMessage(result, ResultRecommendDataDto.class);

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
        // When parsing produced null, success notifies neither callback method, so the caller
        // hears nothing.
        if (null != callBack && null != resultDto) {
            callBack.success(resultDto);
        }
    }

    @Override
    public void fail(String err) {
        super.fail(err);
        if (null != callBack) {
            callBack.fail(err);
        }
    }

}
