/*
 * Inflates its layout into itself and fills the brand list with one TextView per brand, reusing
 * the third-category item layout.
 */
package com.jh.qgp.goodssort.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.goodssort.dto.BrandWallDTO;
import com.pelmedor.commonlib.qgpgoodssortcomponent.R;

import java.util.List;

/**
 * The category's brand wall, shown below its second categories.
 */
public class SortGoodsCardFootView extends LinearLayout {
    private LinearLayout mBrands;

    public SortGoodsCardFootView(Context context, List<BrandWallDTO> brandWall, String shopId) {
        super(context);
        // Attached to this view, so the layout's children become this LinearLayout's own.
        LayoutInflater.from(context).inflate(R.layout.qgp_view_cardsort_foot, this, true);
        mBrands = findViewById(R.id.qgp_sort_brand_list);
        // The constructor renders through the same method used for later updates, so both give
        // identical rows.
        notifyDataChanged(brandWall);
    }

    public void notifyDataChanged(List<BrandWallDTO> brandWall) {
        // Old rows are removed first, so an update replaces the brands rather than appending to
        // them.
        mBrands.removeAllViews();
        for (BrandWallDTO brand : brandWall) {
            TextView name = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.qgp_item_goodssort_third, mBrands, false);
            name.setText(brand.getBrandName());
            mBrands.addView(name);
        }
    }
}
