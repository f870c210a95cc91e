/*
 * Builds the request objects for the two recommendation calls and holds the list of recommendation
 * views that results are stored into. The promo request takes its app id from the home shop id
 * when set, else from the running app, and carries the login state and current user id. The
 * recommend request wraps a fixed query (client type 2, count 20, position type 0) for a given
 * shop id in an outer DTO's arg field.
 */
package com.jh.recommendcomponent.model;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.qgp.base.BaseQGPModel;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RequestPromoAppIdDto;
import com.jh.recommendcomponent.dto.RequestRecommendDataDto;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

public class RecommendDataModel extends BaseQGPModel {
    private List<RecommendViewDTO> recommendViewDTOs;

    public List<RecommendViewDTO> getRecommendViewDTOs() {
        return recommendViewDTOs;
    }

    public void setRecommendViewDTOs(List<RecommendViewDTO> recommendViewDTOs) {
        this.recommendViewDTOs = recommendViewDTOs;
    }

    public RequestPromoAppIdDto getPromoAppidInfo() {
        RequestPromoAppIdDto dto = new RequestPromoAppIdDto();
        // A null home shop id falls back to the app's own id, so the request always carries some
        // app id.
        dto.setAppId(getHomeShopId() == null ? AppSystem.getInstance().getAppId() : getHomeShopId());
        dto.setLogin(ILoginService.getIntance().isUserLogin());
        dto.setPromoCode("");
        dto.setUserId(ContextDTO.getCurrentUserId());
        return dto;
    }

    public RequestRecommendDataDto getRecommendDataInfo(String homeShopId, ActionTypeEnum iRefreshMode) {
        RequestRecommendDataDto requestdto = new RequestRecommendDataDto();
        // ReqDto is an inner class, so a throwaway outer instance is created only to construct it;
        // the real outer object is requestdto.
        RequestRecommendDataDto.ReqDto reqDto = (new RequestRecommendDataDto()).new ReqDto();
        reqDto.setAppId(homeShopId);
        reqDto.setClientType(2);
        reqDto.setCount(20);
        // The anonymous flag is simply the negation of the login state, so a signed-in user sends
        // false.
        reqDto.setIsAnonymousUser(!ILoginService.getIntance().isUserLogin());
        reqDto.setUserId(ContextDTO.getCurrentUserId());
        reqDto.setPosType(0);
        reqDto.setPosBizId("00000000-0000-0000-0000-000000000000");
        requestdto.setArg(reqDto);
        return requestdto;
    }
}
