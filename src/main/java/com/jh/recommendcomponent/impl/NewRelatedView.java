/*
 * Builds vertical RecyclerViewV views for related items and wires a RelatedDataController, a
 * RelatedDataModel and a RelatedDataChangeUtils to each view directly, without ViewFactory. The
 * two-argument call caches one view per instance, and later calls only run DOWN_LOAD on it. The
 * three-argument call builds a new view each time and stores homeShopId in the model. In both
 * paths INIT_LOAD runs only after the view and helper are linked.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewV;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;

public class NewRelatedView implements INewRelatedView {


    /**
     * Helper of the cached view; the three-argument path never sets or reads it.
     */
    private IChageUtilsInit iChageUtilsInit;
    RecyclerViewV myRecommendView = null;

    public NewRelatedView() {

    }

    @Override
    public Object getRelatedView(Context context, String id) {
        // Builds on the first call only, so the context and id passed to later calls are ignored.
        if (myRecommendView == null) {
            RelatedDataController controller = new RelatedDataController(context);
            RelatedDataModel model = new RelatedDataModel();
            controller.setmIBaseModel(model);
            //工具类
            iChageUtilsInit = new RelatedDataChangeUtils(context, controller, model);
            myRecommendView = new RecyclerViewV(context, id);
            // The helper is handed to the view twice, through setiChageUtilsInit and
            // setChageUtils, and the uncached path does the same.
            myRecommendView.setiChageUtilsInit(iChageUtilsInit);
            if (iChageUtilsInit != null) {
                myRecommendView.setChageUtils(iChageUtilsInit);
                iChageUtilsInit.setViews(myRecommendView);
            }
            // The load starts after the two-way link, so the helper's callbacks can reach the
            // view.
            myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
        } else if (myRecommendView != null) {
            myRecommendView.getData(ActionTypeEnum.DOWN_LOAD);
        }
        return myRecommendView;
    }

    @Override
    public Object getRelatedView(Context context, String id, String homeShopId) {
        RecyclerViewV recommendView;
        RelatedDataController controller = new RelatedDataController(context);
        RelatedDataModel model = new RelatedDataModel();
        // Unlike the cached path, this sets the model's home shop id, which the helper reports
        // through getHomeAppid.
        model.setHomeShopId(homeShopId);
        controller.setmIBaseModel(model);
        //工具类
        RelatedDataChangeUtils changeUtils = new RelatedDataChangeUtils(context, controller, model);
        recommendView = new RecyclerViewV(context, id);
        recommendView.setiChageUtilsInit(changeUtils);
        recommendView.setChageUtils(changeUtils);
        changeUtils.setViews(recommendView);

        // Each call returns a new view with a new controller, model and helper, so views from
        // separate calls share no state.
        recommendView.getData(ActionTypeEnum.INIT_LOAD);
        return recommendView;
    }

}
