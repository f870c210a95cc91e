/*
 * Lets a host list hand JSON data to a part, refresh it, get its footer view and release it.
 */
package com.jh.view;

import android.view.View;

/**
 * A part a host list shows in its rows: refreshList(1) on pull-down, refreshList(2) on pull-up.
 */
public interface IListView {
    void changeData(String jsonStr);

    void refreshList(int what);

    void unregister();

    View getFooterView();

    void setItemClick();

    void setListView(String colName);
}
