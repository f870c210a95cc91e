/*
 * Inflates its layout into itself and shows the advertise title. The constructor and later updates
 * go through the same notifyDataChanged.
 */
package com.jh.qgp.goodssort.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.goodssort.dto.CategoryAdvertiseDTO;
import com.pelmedor.commonlib.qgpgoodssortcomponent.R;

/**
 * The category's advertise, shown above its second categories.
 */
public class SortGoodsCardHeadView extends LinearLayout {
    private TextView mTitle;

    public SortGoodsCardHeadView(Context context, CategoryAdvertiseDTO advertise, String shopId) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.qgp_view_cardsort_head, this, true);
        mTitle = findViewById(R.id.qgp_sort_advertise_title);
        notifyDataChanged(advertise);
    }

    public void notifyDataChanged(CategoryAdvertiseDTO advertise) {
        // Replaces whatever title was shown before; nothing else of the advertise is read.
        mTitle.setText(advertise.getTitle());
    }
}
