/*
 * Fetches the list of ad lotteries and starts the follow-up step for one of them. doTask posts a
 * GetADLotteryReq, wrapped in a GetADLotteryReqDto, to GetCatechismAd and parses the reply into
 * data. success then picks the first entry the stored lottery id does not mark as already seen,
 * builds its answer URL and queues a GetLotteryWithAdDataTask. That task goes to a static executor
 * shared by every instance, and the callback is handed on with it.
 */
package com.pelmedor.gold.lottery.adlottery;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.DeviceUtils;
import com.jh.util.GsonUtil;
import com.jinhe.goldappInterface.interfaces.IGetADLotteryCallback;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.util.SPUtil;

import java.util.HashMap;
import java.util.List;

public class GetADLotteryTask extends BaseTask {

    private List<ADLotteryDTO> data;
    private Activity context;
    /**
     * Static, so every instance queues onto the same executor and its hasTask check sees tasks
     * from earlier instances.
     */
    private static ConcurrenceExcutor excutor;
    private IGetADLotteryCallback callback;

    public GetADLotteryTask(Activity context) {
        super();
        this.context = context;
        // The first task builds the executor; later tasks share it.
        if (excutor == null) {
            excutor = new ConcurrenceExcutor(10);
        }
    }

    public IGetADLotteryCallback getCallback() {
        return callback;
    }

    public void setCallback(IGetADLotteryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        HashMap<String, String> headers = new HashMap<String, String>();
        // Every request carries the encoded application context in the ApplicationContext header.
        headers.put("ApplicationContext", ContextDTO.getEncodedString());
        try {
            JHHttpClient client = ContextDTO.getWebClient();
            // 10-second connect timeout with one retry.
            client.setConnectTimeout(10000);
            client.setRetryTimes(1);
            client.setHeaders(headers);

            GetADLotteryReqDto reqDto = new GetADLotteryReqDto();
            GetADLotteryReq dto = new GetADLotteryReq();
            dto.setAppId(AppSystem.getInstance().getAppId());
            dto.setIsAnnon(!ILoginService.getIntance().isUserLogin());
            dto.setUserId(ILoginService.getIntance().getLoginUserId());
            reqDto.setDto(dto);
            // With no user id the request is never sent, and the task fails with this message
            // instead.
            if (TextUtils.isEmpty(reqDto.getDto().getUserId())) {
                throw new JHException("Network_requests_userId_is_empty");
            }
            String rspStr = client.request(InterfaceUrlManager.GetCatechismAd(), GsonUtil.format(reqDto));
            data = GsonUtil.parseList(rspStr, ADLotteryDTO.class);

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(e);
        }
    }

    @Override
    public void fail(String message) {
        super.fail(message);
    }

    @Override
    public void success() {
        super.success();
        // An empty or null list does nothing. An entry without BizId, including the empty DTO that
        // getNewADLottery returns when every entry is skipped, queues nothing.
        if (data != null && data.size() > 0) {
            ADLotteryDTO adData = getNewADLottery(data);
            if (!TextUtils.isEmpty(adData.getBizId())) {
                adData.setAnswerUrl(getAnswerUrl(adData));
                execGetLotteryWithADDataTask(adData);
            }
        }

    }

    private ADLotteryDTO getNewADLottery(List<ADLotteryDTO> list) {
        String lotteryId = SPUtil.getInstance(context).getLotteryId();
        for (int i = 0; i < list.size(); i++) {
            ADLotteryDTO newLottery = list.get(i);
            String newId = newLottery.getBizId();
            if (TextUtils.isEmpty(lotteryId)) {
                return newLottery;
            } else if (lotteryId.equalsIgnoreCase(ILoginService.getIntance().getLoginUserId() + "_" +newId)) {
                continue;
            }
            return newLottery;
        }
        return new ADLotteryDTO();
    }

    private void execGetLotteryWithADDataTask(ADLotteryDTO adLottery) {
        GetLotteryWithAdDataTask taskImg = new GetLotteryWithAdDataTask(adLottery, context, callback);
        // Tasks are equal when their BizId matches, so a lottery already queued or running is not
        // added twice.
        if (!excutor.hasTask(taskImg))
            excutor.addTask(taskImg);
    }

    private String getAnswerUrl(ADLotteryDTO adData) {
        String userId = ILoginService.getIntance().getLoginUserId();
        String appId = AppSystem.getInstance().getAppId();
        String adid = adData.getADId();
        String sessionId = ContextDTO.getCurrentSessionId();
        StringBuilder advertLink = new StringBuilder();
        advertLink.append(AddressConfig.getInstance().getAddress("Advertisement")).append("catechism/index?");
        advertLink.append("userId=").append(userId);
        advertLink.append("&sessionId=").append(sessionId);
        advertLink.append("&appId=").append(appId);
        advertLink.append("&ADId=").append(adid);
        advertLink.append("&changeOrg=00000000-0000-0000-0000-000000000000");
        advertLink.append("&deviceId=").append(DeviceUtils.getDeviceId());
        return advertLink.toString();
    }

}
