/*
 * Each row shows a second category's name above a LinearLayout of its third-level categories,
 * rebuilt on every bind. Tapping a third-level category looks up IGoodsShowInterface in the goods
 * component through ImplerControl. It then opens that shop's goods list for the tapped category
 * id. The shop id is fixed at construction, while the list can be swapped through
 * notifyDataChanged.
 */
package com.jh.qgp.goodssort.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.goodssort.dto.SecondCategory;
import com.jh.qgp.goodssort.dto.ThirdCategory;
import com.pelmedor.commonlib.qgpgoodssortcomponent.R;

import java.util.List;

/**
 * Second categories, each with its third-level categories; a tap on a third-level one opens
 * the shop's goods of that category through the goods component.
 */
public class GoodsSortRightAdapter extends BaseAdapter {
    private Context mContext;
    private List<SecondCategory> mList;
    /**
     * Sent with every goods-list request this adapter opens.
     */
    private String mShopId;

    public GoodsSortRightAdapter(Context context, List<SecondCategory> list, String shopId) {
        this.mContext = context;
        this.mList = list;
        this.mShopId = shopId;
    }

    /**
     * Replaces the list reference and redraws; a null list shows no rows.
     */
    public void notifyDataChanged(List<SecondCategory> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_item_goodssort_right, parent, false);
        }
        SecondCategory secondCategory = mList.get(position);
        ((TextView) convertView.findViewById(R.id.qgp_sort_second_name)).setText(secondCategory.getName());
        LinearLayout thirdLayout = convertView.findViewById(R.id.qgp_sort_third_list);
        // A recycled row still holds the previous category's third-level views; without clearing
        // them, new ones would pile up below the old.
        thirdLayout.removeAllViews();
        // A category without a third-level list shows its name only.
        if (secondCategory.getThirdCategory() != null) {
            for (final ThirdCategory thirdCategory : secondCategory.getThirdCategory()) {
                // Inflated against thirdLayout for its layout params but not attached, because
                // addView below attaches it.
                TextView third = (TextView) LayoutInflater.from(mContext).inflate(R.layout.qgp_item_goodssort_third, thirdLayout, false);
                third.setText(thirdCategory.getName());
                // thirdCategory is final per loop pass, so each listener opens its own category.
                third.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up at tap time; when no implementation is found, the tap does
                        // nothing.
                        IGoodsShowInterface goodsShow = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                        if (goodsShow != null) {
                            // The context is cast to Activity, so the adapter must be built with
                            // an Activity.
                            goodsShow.gotoShopGoodsListActivityOld((Activity) mContext, new ShopGoodsListTransInfo(mShopId, thirdCategory.getId(), null));
                        }
                    }
                });
                thirdLayout.addView(third);
            }
        }
        return convertView;
    }
}
