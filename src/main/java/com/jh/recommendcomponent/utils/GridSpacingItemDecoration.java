/*
 * Spreads a spacing value across the columns of a grid list so that neighbouring items share gaps
 * evenly. With includeEdge the outer edges also get spacing, horizontal insets are divided by
 * multiple and every item gets a bottom gap of spacing minus 2; without it only inner gaps are
 * set, plus a top gap for every row after the first.
 */
package com.jh.recommendcomponent.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据spanCount给每个子item生成间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spanCount, spacing, multiple;
	private boolean includeEdge;
	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int multiple) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
		this.multiple = multiple;
	}
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildPosition(view); // item位置
		// Integer arithmetic throughout; multiple must be nonzero or the edge branch divides by
		// zero.
		int column = position % spanCount; // item位于第abs(column)列

		if (includeEdge) {
			// Example: spanCount 2, spacing 20, multiple 1 gives column 0 left 20 and right 10,
			// column 1 left 10 and right 20.
			outRect.left = (spacing - column * spacing / spanCount) / multiple; // spacing - column * ((1f / spanCount) * spacing)
			outRect.right = (column + 1) * spacing / spanCount / multiple; // (column + 1) * ((1f / spanCount) * spacing)
			outRect.bottom = spacing - 2;
		} else {
			// Example: spanCount 2, spacing 20 gives column 0 left 0 and right 10, column 1 left
			// 10 and right 0.
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}
}
