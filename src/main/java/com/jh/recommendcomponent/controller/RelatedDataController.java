/*
 * Loads related content page by page: the page index comes from the model for the requested action
 * type, and the task runs on the global JHTaskExecutor with the model's home shop id. On success,
 * a nonempty page is merged into the model according to the action type, the whole accumulated
 * list is cached in RCDb, and a message is chosen to mark whether more data remains. Success and
 * failure both post one reused RelatedViewRefreshEvent that carries the action type and the model.
 */
package com.jh.recommendcomponent.controller;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.dto.RelatedDataResultDTO;
import com.jh.recommendcomponent.event.RelatedViewRefreshEvent;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IGetDataAction;
import com.jh.recommendcomponent.interfaces.IRelatedDataCalBack;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.task.GetRelatedDataTask;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

public class RelatedDataController extends BaseDataController<RelatedDataModel> implements
        IGetDataAction {
    private Context mContext;
    /**
     * Reused for every post; each post sets all of its fields again except the message when data
     * is null.
     */
    private RelatedViewRefreshEvent viewRefreshEvent;

    public RelatedDataController(Context context) {
        super(context);
        mContext = context;
        viewRefreshEvent = new RelatedViewRefreshEvent();
    }

    @Override
    public void getInitInfo() {
        getRelatedData(mModel.getPageIndex(ActionTypeEnum.INIT_LOAD), ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void getInfoUp() {
        getRelatedData(mModel.getPageIndex(ActionTypeEnum.UP_LOAD), ActionTypeEnum.UP_LOAD);
    }

    @Override
    public void getInfoDown() {
        getRelatedData(mModel.getPageIndex(ActionTypeEnum.DOWN_LOAD), ActionTypeEnum.DOWN_LOAD);
    }

    /**
     * 获取相关数据
     */
    private void getRelatedData(int pageIndex, final ActionTypeEnum actionTypeEnum) {
        GetRelatedDataTask getRelatedDataTask = new GetRelatedDataTask(mContext, pageIndex, new IRelatedDataCalBack() {

            @Override
            public void success(RelatedDataResultDTO data) {
                if (data != null) {
                    List<RelatedDataContent> JContent = data.getJcontent();
                    if (JContent != null && JContent.size() > 0) {
                        mModel.setRelatedDataContents(actionTypeEnum, JContent);

                        // A full page of 20 or more whose accumulated total still differs from the
                        // server count gives AUTO_DATA; for example, 20 new items making 40 of 57
                        // give AUTO_DATA, while 40 of 40 or a page of 15 gives DATA.
                        if (JContent.size() >= 20
                                && mModel.getRelatedDataContents().size() != data.getHeader()
                                        .getStats().getCount()) {
                            viewRefreshEvent.setErrorMsg(ViewRefreshEvent.AUTO_DATA);
                        } else {
                            viewRefreshEvent.setErrorMsg(ViewRefreshEvent.DATA);
                        }
                        // The whole accumulated list is cached, not only this page.
                        RCDb.getInstance().insertRelatedData(mModel.getRelatedDataContents());
                    } else {
                        // An empty or null page leaves the model unchanged.
                        viewRefreshEvent.setErrorMsg(ViewRefreshEvent.NO_DATA);
                    }

                }
                viewRefreshEvent.setSuccess(true);
                viewRefreshEvent.setActionTypeEnum(actionTypeEnum);
                viewRefreshEvent.setTag(mModel);
                EventControler.getDefault().post(viewRefreshEvent);
            }

            @Override
            public void fail(String msg) {
                // pageIndex is static, so this change is shared by every RelatedDataModel. Only a
                // pull-up moved it on.
                if (ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)) {
                    RelatedDataModel.pageIndex--;
                }
                // The message is passed on unchanged and may be null or empty.
                viewRefreshEvent.setErrorMsg(msg);
                viewRefreshEvent.setSuccess(false);
                viewRefreshEvent.setActionTypeEnum(actionTypeEnum);
                viewRefreshEvent.setTag(mModel);
                EventControler.getDefault().post(viewRefreshEvent);
            }
        });
        // Set before queueing, so the task carries the model's home shop id.
        getRelatedDataTask.setHomeShopAppId(mModel.getHomeShopId());
        JHTaskExecutor.getInstance().addTask(getRelatedDataTask);
    }
}
