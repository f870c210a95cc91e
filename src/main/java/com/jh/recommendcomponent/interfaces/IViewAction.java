/*
 * Spans both sides of the pair: the show methods act on the view, while getData, the two data
 * bindings and getHomeAppid belong to its data helper.
 */
package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.ViewDisPlayDTO;

/**
 * What the views and their data helpers say to each other.
 */
public interface IViewAction {
    void showWebFailed();

    void showNoDataView(String msg);

    void showView(boolean autoLoadMore, boolean dataSuccess, String error);

    void getData(Object actionType);

    IDataBind getDataBind();

    ViewDisPlayDTO getItemDataBind(int position);

    String getHomeAppid();
}
