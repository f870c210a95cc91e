/*
 * Builds a RecyclerViewH and, for the recommend or related id, a matching controller, model and
 * data-change helper, then links the view and helper to each other. The helper from the latest
 * build is kept in a field, so register and unRegister on the shared event controller act only on
 * that helper, and each new build replaces it. An id matching neither constant gives a view with
 * no helper, and register and unRegister then do nothing.
 */
package com.jh.recommendcomponent.factory;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.impl.RecommendDataChangeUtils;
import com.jh.recommendcomponent.impl.RelatedDataChangeUtils;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * @ClassName: ViewFactory
 * @PackageName: com.jh.recommendcomponent.factory
 */
public class ViewFactory {

    /**
     * Helper from the latest build; it is null when the last id matched neither constant.
     */
    private IChageUtilsInit iChageUtilsInit;
    private IViewInit iViewInit;


    /**
     * The model is left empty here, so its home shop id is never set; homeShopId reaches only the
     * view.
     */
    public  RecyclerViewH getRecyclerViewH(Context context , String id , String homeShopId , IViewCallBack callBack) {
        // Reset first, so a helper from an earlier build is not attached to a view whose id
        // matches neither constant.
        iChageUtilsInit = null;
        if(RecommendcomponentConstants.Recommend.equals(id)){
            RecommendDataController controller = new RecommendDataController(context);
            RecommendDataModel model = new RecommendDataModel();
            controller.setmIBaseModel(model);
            iChageUtilsInit = new RecommendDataChangeUtils(context,controller,model);
        }else if(RecommendcomponentConstants.RelateView.equals(id)){
            RelatedDataController controller = new RelatedDataController(context);
            RelatedDataModel model = new RelatedDataModel();
            controller.setmIBaseModel(model);
            iChageUtilsInit = new RelatedDataChangeUtils(context,controller,model);
        }
        iViewInit = new RecyclerViewH(context,id, homeShopId,callBack);
        // Two-way link: the view forwards data actions to the helper, and setViews casts the view
        // to IViewAction so the helper can call back with results.
        if (iChageUtilsInit != null) {
            iViewInit.setChageUtils( iChageUtilsInit);
            iChageUtilsInit.setViews(iViewInit);
        }
        // The cast holds because iViewInit was just assigned a new RecyclerViewH.
        return (RecyclerViewH) iViewInit;
    }

    /**
     * Same as the four-argument build, except that shopId is stored as the model's home shop id,
     * which the helper's getHomeAppid returns; homeShopId still goes only to the view.
     */
    public  RecyclerViewH getRecyclerViewH(Context context , String id , String homeShopId , IViewCallBack callBack , String shopId) {
        iChageUtilsInit = null;
        if(RecommendcomponentConstants.Recommend.equals(id)){
            RecommendDataController controller = new RecommendDataController(context);
            RecommendDataModel model = new RecommendDataModel();
            model.setHomeShopId(shopId);
            controller.setmIBaseModel(model);
            iChageUtilsInit = new RecommendDataChangeUtils(context,controller,model);
        }else if(RecommendcomponentConstants.RelateView.equals(id)){
            RelatedDataController controller = new RelatedDataController(context);
            RelatedDataModel model = new RelatedDataModel();
            model.setHomeShopId(shopId);
            controller.setmIBaseModel(model);
            iChageUtilsInit = new RelatedDataChangeUtils(context,controller,model);
        }
        iViewInit = new RecyclerViewH(context,id, homeShopId,callBack);
        if (iChageUtilsInit != null) {
            iViewInit.setChageUtils( iChageUtilsInit);
            iChageUtilsInit.setViews(iViewInit);
        }
        return (RecyclerViewH) iViewInit;
    }

    /**
     * The builders never register the helper, so callers pair register and unRegister themselves,
     * and both act only on the helper from the latest build.
     */
    public void unRegister(){
        if(iChageUtilsInit != null){
            EventControler.getDefault().unregister(iChageUtilsInit);
        }

    }

    public void register(){
        if(iChageUtilsInit != null){
            EventControler.getDefault().register(iChageUtilsInit);
        }

    }
}
