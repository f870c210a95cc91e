/*
 * A two-option tab bar whose left option ("rank") and right option ("earn") behave like radio
 * buttons. It inflates its own layout into itself, and each option can show a text and a tip icon.
 * One shared click listener moves the selected state between the two options and reports the
 * change through OnClickRadioListener. A click on the option already recorded as checked is
 * ignored.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.goldapp.R;

public class TipRadioButtonLayout extends LinearLayout {

    /**
     * Holds the view id of the option last chosen through a click, or -1 before any click has been
     * handled. Only the click listener sets it, and only while a listener is attached.
     */
    private int defaultCheckedId;
    private OnClickRadioListener onClickRadioListener;

    private View.OnClickListener listener;

    private ImageView tip_iv_left;//左边的提示图标
    private TextView tip_tv_left;//左边的文字
    private ImageView tip_iv;//右边的提示
    private TextView tip_tv;//右边的文字
    private Context context;
    private View view;

    private RelativeLayout tip_layout_rank;
    private RelativeLayout tip_layout_earn;

    public TipRadioButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TipRadioButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TipRadioButtonLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * At construction no OnClickRadioListener can be attached yet, so performClick on rank fires
     * no callback and leaves defaultCheckedId at -1. The selected states are therefore set by hand
     * afterwards. So, once a listener is set, the first click on rank still calls
     * onClickLeftEvent, even though rank already looks selected.
     */
    void init() {
        defaultCheckedId = -1;
        view = LayoutInflater.from(context).inflate(R.layout.tip_radio_layout, this, true);
        tip_iv_left = view.findViewById(R.id.tip_iv_left);
        tip_tv_left = view.findViewById(R.id.tip_tv_left);
        tip_iv = view.findViewById(R.id.tip_iv);
        tip_tv = view.findViewById(R.id.tip_tv);
        tip_layout_rank = view.findViewById(R.id.tip_layout_rank);
        tip_layout_earn = view.findViewById(R.id.tip_layout_earn);
        // The left tip icon starts hidden and only shows after setLeftTipVisibility(VISIBLE).
        setLeftTipVisibility(GONE);
        initListener();
        tip_layout_rank.setOnClickListener(listener);
        tip_layout_earn.setOnClickListener(listener);
        tip_layout_rank.performClick();
        tip_layout_rank.setSelected(true);
        tip_layout_earn.setSelected(false);
    }

    private void initListener() {

        // If no OnClickRadioListener is set, a click changes neither the selected states nor
        // defaultCheckedId. Rank maps to onClickLeftEvent and earn maps to onClickRightEvent, and
        // the state is updated before the callback runs.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tip_layout_earn) {
                    if (defaultCheckedId == R.id.tip_layout_earn) {
                        return;
                    } else {
                        if (null != onClickRadioListener) {
                            defaultCheckedId = R.id.tip_layout_earn;
                            tip_layout_earn.setSelected(true);
                            tip_layout_rank.setSelected(false);
                            onClickRadioListener.onClickRightEvent();
                        }
                    }
                } else if (v.getId() == R.id.tip_layout_rank) {
                    if (defaultCheckedId == R.id.tip_layout_rank) {
                        return;
                    } else {
                        if (null != onClickRadioListener) {
                            defaultCheckedId = R.id.tip_layout_rank;
                            tip_layout_rank.setSelected(true);
                            tip_layout_earn.setSelected(false);
                            onClickRadioListener.onClickLeftEvent();
                        }
                    }
                }
            }
        };
    }

    /**
     * TextUtils.isEmpty also treats null as empty, so a null text is shown as "" instead of being
     * passed to setText.
     */
    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        tip_tv.setText(text);
    }

    public void setLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        tip_tv_left.setText(text);
    }

    public void setRightTipVisibility(int visibility) {
        tip_iv.setVisibility(visibility);
    }

    public void setLeftTipVisibility(int visibility) {
        tip_iv_left.setVisibility(visibility);
    }

    public void setOnClickRadioListener(OnClickRadioListener onClickRadioListener) {
        this.onClickRadioListener = onClickRadioListener;
    }

    public OnClickRadioListener getOnClickRadioListener() {
        return this.onClickRadioListener;
    }

    /**
     * The drawable is set as the icon's background, not as its image source.
     */
    public void setLeftTipDrawable(int res) {
        tip_iv_left.setBackgroundResource(res);
    }

    public void setRightTipDrawable(int res) {
        tip_iv.setBackgroundResource(res);
    }

    public interface OnClickRadioListener {
        void onClickLeftEvent();

        void onClickRightEvent();
    }
}
