/*
 * Lets a caller show or hide a title-bar control and set its default tap action.
 */
package com.jh.ui.interfaces;

/**
 * 标题栏上的一个控件
 */
public interface IWidget {
    void setVisible(int visibility);

    /** type 0: 点击时按返回键处理 */
    void setOnDefaultClickListener(int type);
}
