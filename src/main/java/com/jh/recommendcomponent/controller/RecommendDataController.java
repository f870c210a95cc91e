/*
 * Fetches recommended items in two chained background tasks, first the promo app id built from the
 * model, then the items for that id. A nonempty result is stored in RCDb, and the result is also
 * placed in the model. Every outcome, success or failure, is reported by posting one reused
 * ViewRefreshEvent on the EventControler bus, carrying a success flag, a message and the model as
 * its tag. All three IGetDataAction entry points run the same chain, so mModel must be set through
 * setmIBaseModel before any of them is called.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.RequestPromoAppIdDto;
import com.jh.recommendcomponent.dto.RequestRecommendDataDto;
import com.jh.recommendcomponent.dto.ResultRecommendDataDto;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IGetDataAction;
import com.jh.recommendcomponent.interfaces.IRecommendDataCallBack;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.task.GetPromoAppIdTask;
import com.jh.recommendcomponent.task.GetRecommendDataTask;
import com.jh.recommendcomponent.task.ICallBack;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

//推荐应用数据控制
public class RecommendDataController extends BaseDataController<RecommendDataModel> implements
        IGetDataAction {

    private Context mContext;
    /**
     * One event instance is reused for every post, so subscribers see only the fields set just
     * before each post.
     */
    private ViewRefreshEvent viewRefreshEvent;

    public RecommendDataController(Context context) {
        super(context);
        mContext = context;
        viewRefreshEvent = new ViewRefreshEvent();
    }


    @Override
    public void getInitInfo() {
        // The three entry points differ only in the action type they pass; each builds its request
        // from mModel.
        getPromoAppid(mModel.getPromoAppidInfo(), ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp() {
        getPromoAppid(mModel.getPromoAppidInfo(), ActionTypeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown() {
        getPromoAppid(mModel.getPromoAppidInfo(), ActionTypeEnum.DOWN_LOAD);
    }


    /**
     * 获取推广应用id
     */
    private void getPromoAppid(RequestPromoAppIdDto requestPromoAppIdDto, final ActionTypeEnum actionTypeEnum) {
        // Two-step chain: the app id request, then the recommend data request for that id. A
        // missing id comes back through fail.
        GetPromoAppIdTask getPromoAppIdTask = new GetPromoAppIdTask(requestPromoAppIdDto, new ICallBack<String>() {

            @Override
            public void success(String data) {
                // 根据应用ID请求相关推荐资讯
                if (data != null) {
                    // The second request is built by the model from the app id the first task
                    // returned.
                    getRecommendData(mModel.getRecommendDataInfo(data, ActionTypeEnum.INIT_LOAD), ActionTypeEnum.INIT_LOAD);
                }
            }

            @Override
            public void fail(String msg) {
                // A null or empty failure message is replaced with a default text.
                viewRefreshEvent.setErrorMsg(TextUtils.isEmpty(msg) ? "获取推荐应用ID失败" : msg);
                viewRefreshEvent.setSuccess(false);
                viewRefreshEvent.setTag(mModel);
                EventControler.getDefault().post(viewRefreshEvent);
            }
        });
        // Queued through the base controller's addTask, so the data request starts only after this
        // task calls back.
        addTask(getPromoAppIdTask);
    }


    /**
     * 获取数据
     */
    private void getRecommendData(RequestRecommendDataDto requestRecommendDataDto, final ActionTypeEnum actionTypeEnum) {
        GetRecommendDataTask getRecommendDataTask = new GetRecommendDataTask(requestRecommendDataDto, new IRecommendDataCallBack() {
            @Override
            public void success(ResultRecommendDataDto data) {
                // A null response still posts success with the unchanged model.
                if (data != null) {
                    List<RecommendViewDTO> recommendViewDTOList = data.getNewsDTOs();
                    if (recommendViewDTOList != null) {
                        if (recommendViewDTOList.size() <= 0) {
                            // An empty list is marked NO_DATA and is not written to the database.
                            viewRefreshEvent.setErrorMsg(ViewRefreshEvent.NO_DATA);
                        }  else {
                            viewRefreshEvent.setErrorMsg(ViewRefreshEvent.DATA);
                            // Cached before the event is posted; an empty answer keeps the cache
                            // that NO_DATA falls back to.
                            RCDb.getInstance().insertData(recommendViewDTOList);
                        }
                    }
                    // The model's list is replaced even when it is empty or null.
                    mModel.setRecommendViewDTOs(recommendViewDTOList);
                }

                // Success is posted whenever the task succeeds, even when data or its list is
                // null.
                viewRefreshEvent.setSuccess(true);
                viewRefreshEvent.setTag(mModel);
                EventControler.getDefault().post(viewRefreshEvent);
            }

            @Override
            public void fail(String msg) {
                // Same message fallback as the id request, with its own default text.
                viewRefreshEvent.setErrorMsg(TextUtils.isEmpty(msg) ? "获取推荐应用数据失败" : msg);
                viewRefreshEvent.setSuccess(false);
                viewRefreshEvent.setTag(mModel);
                EventControler.getDefault().post(viewRefreshEvent);
            }
        });
        addTask(getRecommendDataTask);
    }
}
