/*
 * Shows a clickable gold entry row built on CommonView: a title and an arrow image inflated into
 * this view. A click checks the login state. A logged-in user triggers the IShowMyGold callback
 * set by setShowGold, and anyone else is sent to the login screen. setResourcesContent copies the
 * title and image resource from CommonView's getters when they are set.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.about.view.CommonView;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.pelmedor.commonlib.goldapp.R;

/**
 *
 * Descrption: 我的金币入口
 *
 */
public class MyGoldEntryView extends CommonView {
    private TextView textview_about_name;
    private ImageView iamgeview_arrow;
    private IShowMyGold showGold;

    public MyGoldEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MyGoldEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyGoldEntryView(Context context) {
        super(context);
        initView();

    }

    @Override
    public void initView() {

        // The row is inflated into this view, then forced to full width with wrap-content height.
        View view = LayoutInflater.from(getContexts()).inflate(R.layout.common_about_layout_child_items, this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        textview_about_name = (TextView) view.findViewById(R.id.textview_about_name);
        iamgeview_arrow = (ImageView) view.findViewById(R.id.iamgeview_jiantou);
        // The view listens to its own clicks, so the whole row reacts to a tap.
        setOnClickListener(onClickListener);
    }

    public void setTextSize(float textSize) {
        this.textview_about_name.setTextSize(textSize);
    }

    public void setResourcesContent() {
        // A resource id of 0 means none was set, so the current image stays.
        if (getDrawIds() != 0) {
            iamgeview_arrow.setImageResource(getDrawIds());
        }

        if (getTitles() != null) {
            textview_about_name.setText(getTitles());
        }
    }

    public void setTextColor(int color) {
        textview_about_name.setTextColor(color);
    }

    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (ILoginService.getIntance().isUserLogin()) {
                // No action is taken when the user is logged in but setShowGold was never called.
                if (showGold != null) {
                    showGold.show();
                }
            } else {
                LoginActivity.startLogin(getContexts());
            }
        }
    };

    public void setShowGold(IShowMyGold showGold) {
        this.showGold = showGold;
    }

    public interface IShowMyGold {
        void show();
    }
}
