/*
 * Builds ReCommendViewForHTJY views of recommended items. Each view gets its own
 * RecommendDataController, RecommendDataModel and RecommendDataChangeUtils, linked to the view in
 * both directions before an INIT_LOAD fetch. The four-argument call caches one view per instance
 * and returns it on later calls without fetching again. The five- and seven-argument calls build a
 * new view each time and store shopId as the model's home shop id, and the seven-argument call
 * also passes a column count and item spacing to the view.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.ReCommendViewForHTJY;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * 
 * 获取H类型的推荐商品view
 * 
 *
 */
public class ReCommendViewForHTJYImpl implements IRecommendForHTJYView {

	/**
	 * Set once by the four-argument call and never cleared, so that call always returns the first
	 * view built.
	 */
	private ReCommendViewForHTJY myRecommendView = null;
	/**
	 * Helper of the cached view only; the other two calls keep their helpers in local variables.
	 */
	private IChageUtilsInit mChageUtilsInit;
	@Override
	public Object getRecommendForHTJYView(Context context,
										  String id, String homeShopId, IViewCallBack callBack) {
		// Unlike NewRecommendView, a repeat call runs no DOWN_LOAD and simply returns the cached
		// view.
		if(myRecommendView == null){
			RecommendDataController controller = new RecommendDataController(context);
			RecommendDataModel model = new RecommendDataModel();
			controller.setmIBaseModel(model);
			//实现业务逻辑
			mChageUtilsInit = new RecommendDataChangeUtils(context,controller,model);
			//构造函数初始化
			myRecommendView = new ReCommendViewForHTJY(context, id,homeShopId, callBack);
			//具体的view
			myRecommendView.setChageUtils( mChageUtilsInit);
			// setViews casts the view to IViewAction, so ReCommendViewForHTJY must implement that
			// interface or this line throws ClassCastException.
			mChageUtilsInit.setViews(myRecommendView);
			//具体数据获取
			myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
		}
		return myRecommendView;
	}


	@Override
	public Object getRecommendForHTJYView(Context context, String id, String homeShopId,
											IViewCallBack callBack , String shopId) {
		// The result is not cached, so each call starts a separate INIT_LOAD on a separate model.
		ReCommendViewForHTJY recommendView = null;
		RecommendDataController controller = new RecommendDataController(context);
		RecommendDataModel model = new RecommendDataModel();
		// 设置ShopId
		model.setHomeShopId(shopId);
		controller.setmIBaseModel(model);
		RecommendDataChangeUtils changeUtils = new RecommendDataChangeUtils(context,controller,model);
		// homeShopId is given to the view while shopId sits in the model, so the two values can
		// differ.
		recommendView = new ReCommendViewForHTJY(context, id,homeShopId ,callBack);
		recommendView.setChageUtils( changeUtils);
		changeUtils.setViews(recommendView);
		recommendView.getData(ActionTypeEnum.INIT_LOAD);
		return recommendView;
	}

	@Override
	public Object getRecommendForHTJYView(Context context, String id, String homeShopId,
                                          IViewCallBack callBack, String shopId, int columnCount, int itemSpace) {
		ReCommendViewForHTJY recommendView = null;
		RecommendDataController controller = new RecommendDataController(context);
		RecommendDataModel model = new RecommendDataModel();
		// 设置ShopId
		model.setHomeShopId(shopId);
		controller.setmIBaseModel(model);
		RecommendDataChangeUtils changeUtils = new RecommendDataChangeUtils(context,controller,model);
		// The wiring matches the five-argument call; columnCount and itemSpace reach only the view
		// constructor.
		recommendView = new ReCommendViewForHTJY(context, id,homeShopId ,callBack, columnCount, itemSpace);
		recommendView.setChageUtils( changeUtils);
		changeUtils.setViews(recommendView);
		recommendView.getData(ActionTypeEnum.INIT_LOAD);
		return recommendView;
	}

}
