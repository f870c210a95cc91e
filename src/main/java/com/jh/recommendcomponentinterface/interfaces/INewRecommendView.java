/*
 * Both forms return a plain Object, so callers cast to a View; the five-argument form also takes a
 * shopId.
 */
package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * A goods strip for a view id (RecommendcomponentConstants.Recommend or RelateView), as Object.
 */
public interface INewRecommendView {
    Object getRecommendForHTJYView(Context context, String id, String homeShopId, IViewCallBack callBack);

    Object getRecommendForHTJYView(Context context, String id, String homeShopId, IViewCallBack callBack,
                                   String shopId);
}
