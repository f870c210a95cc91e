/*
 * Resolves the icon and title once, in the constructor, and keeps them for the subclass to place.
 */
package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A row of the "about / settings" list: an icon and a title that subclasses lay out in
 * initView(), which they call themselves. The layout tag gives them as android:src and
 * android:text.
 */
public abstract class CommonView extends RelativeLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private int drawIds;
    private String titles;

    /**
     * Built this way no attributes are read, so drawIds stays 0 and titles stays null.
     */
    public CommonView(Context context) {
        super(context);
    }

    public CommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // 0 when the tag gives no resource for src.
            drawIds = attrs.getAttributeResourceValue(ANDROID, "src", 0);
            int textRes = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            // A resource id is tried first: text="@string/x" gives that string, while plain
            // text="About" gives the literal. With no text at all, titles stays null.
            titles = textRes != 0 ? context.getString(textRes) : attrs.getAttributeValue(ANDROID, "text");
        }
    }

    public abstract void initView();

    public Context getContexts() {
        return getContext();
    }

    public int getDrawIds() {
        return drawIds;
    }

    public String getTitles() {
        return titles;
    }
}
