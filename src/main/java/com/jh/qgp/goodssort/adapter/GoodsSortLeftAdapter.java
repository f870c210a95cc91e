/*
 * Shows first-level categories as one TextView per row. Only the row equal to the stored position
 * is drawn activated, so position -1 highlights nothing.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.pelmedor.commonlib.qgpgoodssortcomponent.R;

import java.util.List;

/**
 * First-level categories; the selected one (setposition) is highlighted.
 */
public class GoodsSortLeftAdapter extends BaseAdapter {
    private Context mContext;
    private List<CategorySDTO> mList;
    /**
     * -1 means no selection; setposition only stores the value, so the list redraws only after the
     * caller calls notifyDataSetChanged.
     */
    private int position = -1;

    public GoodsSortLeftAdapter(Context context, List<CategorySDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setposition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * null for a position outside the list.
     */
    @Override
    public Object getItem(int position) {
        // Example: with 3 categories, positions 0 to 2 return items, while -1 and 3 return null
        // instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_item_goodssort_left, parent, false);
        }
        // The recycled or inflated view is cast directly, so the root of qgp_item_goodssort_left
        // must be a TextView.
        TextView name = (TextView) convertView;
        name.setText(mList.get(position).getName());
        // Activation is set on every bind, so a recycled row that showed the old selection loses
        // its highlight.
        name.setActivated(position == this.position);
        return convertView;
    }
}
