/*
 * Links a related-items view to its controller. getData calls from the view become controller
 * fetches, and RelatedViewRefreshEvent results whose tag equals this helper's model become view
 * updates. A success points the binder at the model's list. A NO_DATA success or a failure falls
 * back to the list stored in RCDb, and if that list is empty the helper shows a no-data view.
 * Display fields are read directly from each RelatedDataContent, with no JSON parsing.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.event.RelatedViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Same role as RecommendDataChangeUtils for related items. It also passes the action type into the
 * model and can turn on the view's load-more through showView.
 */
public class RelatedDataChangeUtils implements IChageUtilsInit, IViewAction {

    private IViewAction iViewAction;
    private RelatedDataController mController;
    private RelatedDataModel mModel;
    private Context mContext;
    /**
     * Read by the binder and by getItemDataBind; it starts empty and is replaced whole.
     */
    private List<RelatedDataContent> relatedDataContents = new ArrayList<>();
    private List<RelatedDataContent> relatedDataContentsCache;

    public RelatedDataChangeUtils(Context context, RelatedDataController controller,
                                  RelatedDataModel model) {
        this.mController = controller;
        this.mModel = model;
        this.mContext = context;
    }

    @Override
    public void setViews(Object views) {
        // The object must implement IViewAction, or this cast throws.
        iViewAction = (IViewAction) views;
    }

    @Override
    public void showWebFailed() {
        if (iViewAction != null) {
            iViewAction.showWebFailed();
        }
    }

    @Override
    public void showNoDataView(String s) {
        if (iViewAction != null) {
            iViewAction.showNoDataView(s);
        }
    }

    @Override
    public void showView(boolean autoLoadMore, boolean dataSuccess, String error) {
        if (iViewAction != null) {
            iViewAction.showView(autoLoadMore, dataSuccess, error);
        }
    }

    @Override
    public void getData(Object type) {
        // Types other than the three handled values do nothing.
        ActionTypeEnum actionTypeEnum = (ActionTypeEnum) type;
        if (ActionTypeEnum.INIT_LOAD.equals(actionTypeEnum)) {
            mController.getInitInfo();
        } else if (ActionTypeEnum.DOWN_LOAD.equals(actionTypeEnum)) {
            mController.getInfoDown();
        } else if (ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)) {
            mController.getInfoUp();
        }
    }

    @Override
    public IDataBind getDataBind() {
        return new IDataBind() {

            @Override
            public int getDataCount() {
                // This count null-checks the list, but getItem below does not and relies on the
                // list being non-null.
                return relatedDataContents == null ? 0
                        : relatedDataContents.size();
            }

            @Override
            public Object getItem(int position) {
                // A position past the end yields null: with size 5, position 5 returns null; a
                // negative position reaches get and throws.
                if (position > relatedDataContents.size() - 1)
                    return null;
                else
                    return relatedDataContents.get(position);
            }
        };
    }

    /**
     * The cache holds the whole list shown last, so it replaces the model's list for any action.
     */
    private void getDataFromLocal(ActionTypeEnum actionType) {
        relatedDataContentsCache = RCDb.getInstance().getRelatedDataContents();
        if (relatedDataContentsCache != null
                && relatedDataContentsCache.size() > 0) {
            mModel.setRelatedDataContents(ActionTypeEnum.INIT_LOAD, relatedDataContentsCache);// 保存到mModel
            showViewLoadSuccess();
            // Cached data is always shown with load-more off, whatever action failed.
            showView(false, true, null);
        } else {
            // Unlike the recommend helper, an empty cache here always gives the no-data view; the
            // network message is checked only in showViewLoadFailed.
            String msg = mContext.getResources().getString(
                    R.string.no_data_text);
            showNoDataView(msg);
        }
    }
    public void onEventMainThread(RelatedViewRefreshEvent event) {
        // An event whose tag does not equal this helper's model belongs to another view and is
        // ignored.
        if (event.getTag()==null || !(event.getTag().equals(mModel))) {
            return;
        }
        if (event.isSuccess()) {
            if(event.getErrorMsg() != null && event.getErrorMsg().equals(RelatedViewRefreshEvent.NO_DATA)){
                // A success flagged NO_DATA falls back to the local cache, as a failure does.
                getDataFromLocal(event.getActionTypeEnum());//从本地获取数据。
            }else{
                showViewLoadSuccess();
                // AUTO_DATA (a full page, with more on the server) turns on the view's load-more.
                // Every other success turns it off.
                if(event.getErrorMsg() != null && event.getErrorMsg().equals(RelatedViewRefreshEvent.AUTO_DATA)){
                    showView(true,true ,null);
                }else{
                    showView(false, true, null);
                }
            }
        } else {
            showViewLoadFailed(event.getActionTypeEnum(), event.getErrorMsg());
        }
    }
    private void showViewLoadFailed(ActionTypeEnum action, String msg) {
        if (!TextUtils.isEmpty(msg)
                && msg.equals("\u65e0\u7f51\u7edc")) {
            showWebFailed();
        }
        getDataFromLocal(action);
    }
    private void showViewLoadSuccess() {
        // With a null model the current list stays as it was.
        if (mModel == null)
            return;
        relatedDataContents = mModel.getRelatedDataContents();
    }

    @Override
    public ViewDisPlayDTO getItemDataBind(int position) {
        ViewDisPlayDTO viewDisPlayDTO = new ViewDisPlayDTO();
        // position is not range-checked here.
        RelatedDataContent relatedDataContent = relatedDataContents.get(position);
        // A null entry returns an empty ViewDisPlayDTO.
        if (relatedDataContent != null) {
            try {
                viewDisPlayDTO.setPrice(relatedDataContent.getPrice());
                viewDisPlayDTO.setImageUrl(relatedDataContent.getIcon());
                viewDisPlayDTO.setItemId(relatedDataContent.getItemid());
                viewDisPlayDTO.setName(relatedDataContent.getName());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return viewDisPlayDTO;
    }

    @Override
    public String getHomeAppid() {
        // Only NewRelatedView's three-argument build sets this value; the cached path does not.
        return mModel.getHomeShopId();
    }
}
