/*
 * Sits between a recommend view and its controller. getData calls from the view become controller
 * fetches, and ViewRefreshEvent results whose tag equals this helper's model become view updates.
 * On success the model's list becomes the list the data binder reads. On a NO_DATA success or a
 * failure, the helper falls back to the list stored in RCDb, and if that list is empty it shows a
 * network-failure view or a no-data view. Display data for each row comes from parsing the entry's
 * JSON into a CommodityDTO.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.CommodityDTO;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于修改列表数据和处理数据业务逻辑
 *
 */
public class RecommendDataChangeUtils implements IChageUtilsInit, IViewAction {

	/**
	 * The linked view; it is null until setViews runs, and the three show methods do nothing while
	 * it is null.
	 */
	private IViewAction iViewAction;
    private RecommendDataController mController;
    private RecommendDataModel mModel;
    private Context mContext;
    /**
     * The list that the binder and getItemDataBind read; it starts empty and is swapped whole,
     * never appended, when a load succeeds or the cache is used.
     */
    private List<RecommendViewDTO> recommendViewDTOs = new ArrayList<>();
    private List<RecommendViewDTO> recommendViewDTOsCache;
    public RecommendDataChangeUtils(Context context, RecommendDataController controller,
                                    RecommendDataModel model) {
        this.mController = controller;
        this.mModel = model;
        this.mContext = context;
    }
	@Override
	public void setViews(Object views) {
		// Throws ClassCastException if the object does not implement IViewAction.
		iViewAction = (IViewAction)views;
	}

	@Override
	public void showWebFailed() {
		if(iViewAction != null){
			iViewAction.showWebFailed();
		}
	}

	@Override
	public void showNoDataView(String msg) {
		if(iViewAction != null){
			iViewAction.showNoDataView(msg);
		}
	}
	@Override
	public void showView(boolean autoLoadMore, boolean dataSuccess, String error) {
		if(iViewAction != null){
			iViewAction.showView(autoLoadMore, dataSuccess,error);
		}
	}

	// 获取数据
	@Override
	public void getData(Object type) {
		// A non-ActionTypeEnum argument throws here, and an enum value other than the three
		// handled ones does nothing.
		ActionTypeEnum actionTypeEnum = (ActionTypeEnum)type;
		if(ActionTypeEnum.INIT_LOAD.equals(actionTypeEnum)){
			mController.getInitInfo();
		}else if(ActionTypeEnum.DOWN_LOAD.equals(actionTypeEnum)){
			mController.getInfoDown();
		}else if(ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)){
			mController.getInfoUp();
		}
	}

	//数据绑定
	@Override
	public IDataBind getDataBind() {
		// Each call returns a new binder, but the binder reads the field at call time, so it sees
		// lists swapped in later.
		return new IDataBind() {
			@Override
			public int getDataCount() {
                if(recommendViewDTOs != null ){

                    return recommendViewDTOs.size();
                }else{

                    return 0;
                }
			}

			@Override
			public Object getItem(int position) {
                if(recommendViewDTOs != null ){
                    // A position past the end returns null instead of throwing: with size 3,
                    // position 3 gives null; a negative position still reaches get and throws.
                    if (position > recommendViewDTOs.size() - 1){
                        return null;
                    }else {
                        return recommendViewDTOs.get(position);
                    }
                }else{
                    return null;
                }
			}
		};
	}

	private void getDataFromLocal( String errorMsg){
        // The cache is reread from RCDb on every fallback rather than reused from the field.
        recommendViewDTOsCache = RCDb.getInstance().getRecommendViewDTOs();

        // A non-empty cached list replaces the model's list and is shown as a success with
        // load-more off.
        if(recommendViewDTOsCache != null && recommendViewDTOsCache.size() > 0){
            mModel.setRecommendViewDTOs(recommendViewDTOsCache);
            showViewLoadSuccess();
            showView(false,true,null);
        }else{
            // The error text is compared with one fixed message to choose the network-failure
            // view; any other message, or an empty one, gives the no-data text from resources.
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.equals("\u65e0\u7f51\u7edc")) {
                showWebFailed();
            } else {
                String msg = mContext.getResources().getString(
                        R.string.no_data_text);
                showNoDataView(msg);
            }
        }
    }
    /**
     * Receives ViewRefreshEvent once this object is registered with the event controller; an event
     * whose tag does not equal this helper's model is dropped, so several views can run side by
     * side.
     */
    public void onEventMainThread(ViewRefreshEvent event) {
        if (event.getTag() == null
                || !(event.getTag().equals(mModel))) {
            return;
        }
        if (event.isSuccess()) {
            // A success flagged NO_DATA is handled like a failure, so the local cache is tried.
            if(event.getErrorMsg() != null && event.getErrorMsg().equals(ViewRefreshEvent.NO_DATA)){
                getDataFromLocal(event.getErrorMsg());//从本地获取数据。
            }else{
                showViewLoadSuccess();
                showView(false, true,null);
            }
        } else {
            showViewLoadFailed(event.getErrorMsg());
        }
    }

    private void showViewLoadFailed(String msg) {
        // For the fixed network message the failure view is shown first. The cache is still tried
        // afterward, so cached data is then shown through showView, or, if the cache is empty, the
        // same message check runs again.
        if (!TextUtils.isEmpty(msg) && msg.equals("\u65e0\u7f51\u7edc")) {
            showWebFailed();
        }
        getDataFromLocal(msg);
    }

    private void showViewLoadSuccess() {
	    // Points the binder's list at whatever list the model currently holds.
	    recommendViewDTOs = mModel.getRecommendViewDTOs();
    }
    @Override
    public ViewDisPlayDTO getItemDataBind(int position) {
        ViewDisPlayDTO viewDisPlayDTO = new ViewDisPlayDTO();
	    // There is no range check here, so a position outside recommendViewDTOs throws; if parsing
	    // yields null, an empty ViewDisPlayDTO is returned.
	    CommodityDTO commodityDTO = GsonUtil.parseMessage(recommendViewDTOs.get(position).getBizJsonStr(), CommodityDTO.class);
        if (commodityDTO != null) {
            viewDisPlayDTO.setImageUrl(commodityDTO.getComdtyPic());
            viewDisPlayDTO.setName(commodityDTO.getComdtyName());
            viewDisPlayDTO.setPrice(commodityDTO.getPrice());
            viewDisPlayDTO.setItemId(commodityDTO.getComdtyId());
            viewDisPlayDTO.setAppId(commodityDTO.getAppId());
            viewDisPlayDTO.setMarketPrice(commodityDTO.getMarketPrice());
        }
        return viewDisPlayDTO;
    }

    @Override
    public String getHomeAppid() {
        // Through ViewFactory's four-argument build this model's home shop id is never set.
        return mModel.getHomeShopId();
    }
}
