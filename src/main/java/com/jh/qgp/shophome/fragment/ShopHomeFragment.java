/*
 * Builds the shop-home screen. It sets the title from the arguments and, when the cache has the
 * shop's layout, shows that layout and its menu at once. It then queues LoadShopHomeLayoutTask,
 * whose success redraws both lists and whose failure shows a tip only when nothing is on screen.
 * showLayout is the single place that fills the three views, called both here and from the task's
 * callback.
 */
package com.jh.qgp.shophome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.menu.JHMenuItem;
import com.jh.qgp.shophome.cache.LayoutCacheManager;
import com.jh.qgp.shophome.dto.ShopHomeLayoutReqDTO;
import com.jh.qgp.shophome.dto.ShopHomeLayoutResDTO;
import com.jh.qgp.shophome.placer.analytical.layout.model.Container;
import com.jh.qgp.shophome.task.LoadShopHomeLayoutTask;
import com.pelmedor.commonlib.qgpshophomecomponent.R;

import java.util.List;

/**
 * Shop home: shows the shop's cached layout and menu at once, then loads a newer layout with
 * LoadShopHomeLayoutTask. Arguments: qgpshophomeid (the shop; the app's id when absent),
 * qgpshophomename (the title) and no_title_flag (hide the title).
 */
public class ShopHomeFragment extends Fragment {
    private LinearLayout layoutView;
    private LinearLayout menuView;
    private TextView tipView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qgp_fragment_shophome, container, false);
        // A fragment started without arguments gets an empty Bundle, so the title is empty text
        // and stays visible.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView titleView = view.findViewById(R.id.qgp_shophome_title);
        titleView.setText(args.getString("qgpshophomename"));
        titleView.setVisibility(args.getBoolean("no_title_flag") ? View.GONE : View.VISIBLE);
        layoutView = view.findViewById(R.id.qgp_shophome_layout);
        menuView = view.findViewById(R.id.qgp_shophome_menu);
        tipView = view.findViewById(R.id.qgp_shophome_tip);

        // Final because the anonymous task below captures it; a missing qgpshophomeid falls back
        // to the app's own id.
        final String shopId = args.getString("qgpshophomeid") != null
                ? args.getString("qgpshophomeid") : AppSystem.getInstance().getAppId();
        // Drawing the cache before the task starts keeps the screen filled even if the network
        // call fails.
        if (LayoutCacheManager.hasShopIdLayoutXML(shopId)) {
            showLayout(LayoutCacheManager.parseLayoutXml(shopId), LayoutCacheManager.parseMenuXml(shopId));
        }
        JHTaskExecutor.getInstance().addTask(new LoadShopHomeLayoutTask(getActivity(), new IGetDataCallBack<ShopHomeLayoutResDTO>() {
            @Override
            public void getDataSuccess(ShopHomeLayoutResDTO data, String extra) {
                // The answer may arrive after the fragment is removed; isAdded stops showLayout
                // from inflating into a fragment with no activity.
                if (isAdded()) {
                    showLayout(data.getLayoutData(), data.getMenuData());
                }
            }

            @Override
            public void getDataFailed(String msg, String extra) {
                // An empty layout list is taken to mean nothing is shown. A cached layout
                // therefore stays on screen, and the error appears only when neither the cache nor
                // an earlier load drew a container.
                if (isAdded() && layoutView.getChildCount() == 0) {
                    tipView.setText(msg);
                    tipView.setVisibility(View.VISIBLE);
                }
            }
        }) {
            @Override
            public ShopHomeLayoutReqDTO initReqDto() {
                ShopHomeLayoutReqDTO reqDto = new ShopHomeLayoutReqDTO();
                reqDto.setAppId(shopId);
                return reqDto;
            }
        });
        return view;
    }

    private void showLayout(List<Container> containers, List<JHMenuItem> menuItems) {
        // Clears everything first, so the cache draw followed by the network draw replaces rather
        // than stacks: 3 cached containers then 2 fresh ones leave 2 rows.
        layoutView.removeAllViews();
        menuView.removeAllViews();
        tipView.setVisibility(View.GONE);
        for (Container container : containers) {
            // Inflated with the parent for its layout params but not attached; the item layout's
            // root must be a TextView for the cast.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.qgp_item_shophome_container, layoutView, false);
            item.setText(container.getTitle());
            layoutView.addView(item);
        }
        for (JHMenuItem menuItem : menuItems) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.qgp_item_shophome_menu, menuView, false);
            item.setText(menuItem.getName());
            menuView.addView(item);
        }
    }
}
