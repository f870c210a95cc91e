/*
 * Builds the bar in code rather than from a layout: three white, centred TextViews with 12dp side
 * padding inside a RelativeLayout with a fixed background colour. All three send their clicks to
 * the bar's onClick, which tells them apart by identity and passes them to one listener. The title
 * uses 18sp text. The right view starts out GONE, and nothing in this class changes its text or
 * visibility.
 */
package com.jh.jhstyle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The app's title bar: a back button on the left, the title in the middle and an optional button
 * on the right (hidden until it gets a text).
 */
public class JHTitleBar extends RelativeLayout implements View.OnClickListener {

    public interface OnViewClickListener {
        void onRightClick();

        void onLeftClick();

        void onCenterClick();
    }

    private final TextView left;
    private final TextView center;
    private final TextView right;
    private OnViewClickListener listener;

    public JHTitleBar(Context context) {
        this(context, null);
    }

    public JHTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels for the screen density; at density 2.0 this gives 24, and the
        // cast drops any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setBackgroundColor(Color.parseColor("#E8453C"));
        left = newText(context, "返回", pad);
        center = newText(context, "", pad);
        center.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        right = newText(context, "", pad);
        // GONE takes up no space.
        right.setVisibility(GONE);
        // Each child gets a new LayoutParams, because reusing one object would add every rule to
        // all three views.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the side views, so a long title can run
        // under the back label.
        lp.addRule(CENTER_IN_PARENT);
        addView(center, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
    }

    /**
     * Every child gets the bar as its click listener, which is how onClick receives their clicks.
     */
    private TextView newText(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        tv.setOnClickListener(this);
        return tv;
    }

    public void setTitleText(String title) {
        center.setText(title);
    }

    /**
     * Passing null makes every click do nothing.
     */
    public void setOnViewClick(OnViewClickListener listener) {
        this.listener = listener;
    }

    /** The app has one skin, whose colours the bar already has. */
    public void refrushSkinView(Context context) {
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Compared by identity. Center is the else branch, so any other view passed here counts as
        // a center click.
        if (v == left) {
            listener.onLeftClick();
        } else if (v == right) {
            listener.onRightClick();
        } else {
            listener.onCenterClick();
        }
    }
}
