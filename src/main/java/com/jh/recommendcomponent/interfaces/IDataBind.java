/*
 * Exposes list data by count and position; positions run from 0 to getDataCount() minus 1.
 */
package com.jh.recommendcomponent.interfaces;

public interface IDataBind {
    int getDataCount();

    Object getItem(int position);
}
