/*
 * Hands out RecyclerViewH views built through ViewFactory and starts their first load. The
 * four-argument call caches one view per instance: the first call builds it and runs INIT_LOAD,
 * and later calls return that same view after a DOWN_LOAD. The five-argument call builds a new
 * view on every call.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * 
 * 获取H类型的推荐商品view
 * 
 *
 */
public class NewRecommendView implements INewRecommendView {

	/**
	 * Set by the first four-argument call; later calls ignore their arguments and reuse it.
	 */
	RecyclerViewH myRecommendView = null;
	/**
	 * Used only by the cached path; the five-argument call makes a factory of its own.
	 */
	private ViewFactory viewFactory ;

	public NewRecommendView() {
		viewFactory = new ViewFactory();
	}
	@Override
	public Object getRecommendForHTJYView(Context context,
										  String id, String homeShopId, IViewCallBack callBack) {
		if(myRecommendView == null){
			//通过viewFactory创建RecyclerViewH
			myRecommendView = viewFactory.getRecyclerViewH(context, id, homeShopId,callBack);
			// The view gets the factory that built its helper.
			myRecommendView.setViewFactory(viewFactory);
			//调用RecyclerViewH的getData;
			myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
		}else if(myRecommendView != null){
			// Later calls fetch with DOWN_LOAD on the existing view instead of rebuilding it.
			myRecommendView.getData(ActionTypeEnum.DOWN_LOAD);
		}
		return myRecommendView;
	}

	/**
	 * Never cached. Each call builds a fresh view with its own ViewFactory.
	 */
	@Override
	public Object getRecommendForHTJYView(Context context, String id, String homeShopId,
                                          IViewCallBack callBack , String shopId) {
		RecyclerViewH recommendView = null;
		// A factory of its own: a factory registers only the helper it made last.
		ViewFactory viewFactory = new ViewFactory();
        // shopId goes into the model, while homeShopId goes to the view.
        recommendView = viewFactory.getRecyclerViewH(context, id, homeShopId,callBack,shopId);
        recommendView.setViewFactory(viewFactory);
		recommendView.getData(ActionTypeEnum.INIT_LOAD);

		return recommendView;
	}

}
