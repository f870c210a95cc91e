/*
 * Builds a horizontal title bar of three white TextViews and exposes them by index through
 * IWidget. Index 0 is the title, 1 the back button and 2 the right button, and a default click
 * handler can turn the back button into a system back press.
 */
package com.jh.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ui.interfaces.IWidget;

/**
 * 标题栏: 控件0是标题, 1是左边的返回按钮(默认隐藏), 2是右边的按钮(默认隐藏)
 */
public class JHTopTitle extends LinearLayout {
    private final Widget[] widgets = new Widget[3];

    public JHTopTitle(Context context) {
        this(context, null);
    }

    public JHTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Added in the order back, title, right so the bar reads left to right that way, while the
        // array keeps the indices the class comment gives.
        widgets[1] = addWidget("返回", 0, GONE);
        widgets[0] = addWidget("", 1, VISIBLE);
        widgets[2] = addWidget("", 0, GONE);
        widgets[0].view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        widgets[0].view.setGravity(Gravity.CENTER);
    }

    private Widget addWidget(String text, float weight, int visibility) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 0, 24, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setVisibility(visibility);
        // A weight above 0 gives width 0, so the title fills whatever the wrap-content side
        // buttons leave; the padding is in pixels.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return new Widget(view);
    }

    /**
     * The index must be 0, 1 or 2; anything else throws ArrayIndexOutOfBoundsException.
     */
    public IWidget getWidget(int index) {
        return widgets[index];
    }

    public void setText(int index, String text) {
        widgets[index].view.setText(text);
    }

    private class Widget implements IWidget {
        private final TextView view;

        Widget(TextView view) {
            this.view = view;
        }

        @Override
        public void setVisible(int visibility) {
            view.setVisibility(visibility);
        }

        @Override
        public void setOnDefaultClickListener(int type) {
            // Only type 0 installs a handler; any other type leaves the view's click listener as
            // it was.
            if (type == 0) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a back key down and then up to the activity, the same as pressing
                        // Back; the bar's context must be an Activity or the cast fails.
                        Activity activity = (Activity) getContext();
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                });
            }
        }
    }
}
