/*
 * Returns Object so the interface needs no view types; the second form also takes the home shop
 * id.
 */
package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

/**
 * The related-goods grid (a View that is also a com.jh.view.IListView), as Object.
 */
public interface INewRelatedView {
    Object getRelatedView(Context context, String id);

    Object getRelatedView(Context context, String id, String homeShopId);
}
