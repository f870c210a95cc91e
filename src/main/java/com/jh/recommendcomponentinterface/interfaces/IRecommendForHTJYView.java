/*
 * Three overloads of the same strip factory, each adding parameters: first a shopId, then a column
 * count and item space; callers cast the Object result to a View.
 */
package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * The recommended-goods strip (a View, returned as Object).
 */
public interface IRecommendForHTJYView {
    Object getRecommendForHTJYView(Context context, String id, String homeShopId, IViewCallBack callBack);

    Object getRecommendForHTJYView(Context context, String id, String homeShopId, IViewCallBack callBack,
                                   String shopId);

    Object getRecommendForHTJYView(Context context, String id, String homeShopId, IViewCallBack callBack,
                                   String shopId, int columnCount, int itemSpace);
}
