/*
 * Shows ways to earn gold as image tiles built from GoldTupleDTO tuples: M_Item1 is a code,
 * M_Item2 a name, M_Item3 an image address and M_Item4 a link. The list is sorted by
 * GoldEarnItemsSort and, when it has any entry, gets one empty placeholder DTO appended. getView
 * treats the last position as that placeholder and draws a fixed "more" image with no click. Real
 * tiles load their image through ImageLoader and show a "new" dot when
 * NewEarnGoldMethodMessageManager reports the code as new. Clicks forward link, name and code to
 * the callback given to setCallBack.
 */
package com.pelmedor.gold.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.controller.IClickEarnItemCallBack;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.util.GoldEarnItemsSort;

import java.util.List;

public class GoldEarnMethodsAdapter extends BaseAdapter {
	/**
	 * The caller's list is held and changed in place: the constructor sorts it and appends to it,
	 * and notifyAdapter clears and refills it.
	 */
	private List<GoldTupleDTO> data;
	private Context context;
	/**
	 * Tile size comes from the error drawable's intrinsic size, so every logo and its caption area
	 * match the fallback image.
	 */
	private int width;
	private int height;
	private Drawable error;
	/**
	 * May stay null, in which case tile clicks do nothing.
	 */
	private IClickEarnItemCallBack callBack;
	
	
	public IClickEarnItemCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(IClickEarnItemCallBack callBack) {
		this.callBack = callBack;
	}

	public GoldEarnMethodsAdapter(List<GoldTupleDTO> data, Context context) {
		this.data = data;
		this.context = context;
		error = context.getResources().getDrawable(R.drawable.glod_load_error);
		height = error.getIntrinsicHeight();
		width = error.getIntrinsicWidth();
		// Sorting must come before addDefaultItem so the placeholder stays at the last position,
		// which getView relies on.
		GoldEarnItemsSort.reSortData(this.data);
		addDefaultItem();
	}

	/**
	 * 更新adapter数据
	 * @param dataList
	 */
	public void notifyAdapter(List<GoldTupleDTO> dataList){
		// Refills in the same order as the constructor: replace contents, sort, append the
		// placeholder, then redraw.
		data.clear();
		data.addAll(dataList);
		GoldEarnItemsSort.reSortData(data);
		addDefaultItem();
		notifyDataSetChanged();
	}
	
	/**
	 * 特殊需求要在有数据的情况下增加"敬请期待"
	 */
	private void addDefaultItem(){
		//首先要在有数据的情况下
		//增加一个特殊的item
		GoldTupleDTO dto =new GoldTupleDTO();
		
		// An empty list stays empty, so getCount returns 0 and no placeholder tile appears.
		if(data!=null&&data.size()>0){
			data.add(dto);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new Holder is built on every call but is replaced by the tag's holder when a view is
		// recycled.
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.earn_method_item, null);
			ImageView view = (ImageView) convertView
					.findViewById(R.id.earn_method_item_iv);
			TextView textView = (TextView) convertView
					.findViewById(R.id.earn_method_item_tv);
			LinearLayout earn_method_item_ll = (LinearLayout) convertView
					.findViewById(R.id.earn_method_item_ll);
			ImageView earn_method_item_new_iv = (ImageView) convertView.findViewById(R.id.earn_method_item_new_iv);
			
			holder.setEarn_method_item_iv(view);
			holder.setEarn_method_item_tv(textView);
			holder.setEarn_method_item_ll(earn_method_item_ll);
			holder.setEarn_method_item_new_iv(earn_method_item_new_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		//手动标志最后一个item
		if(position==data.size()-1){
			// The placeholder hides the caption area and shows the fixed "more" image as the
			// background.
			holder.getEarn_method_item_ll().setVisibility(View.GONE);
			holder.getEarn_method_item_iv().setBackgroundResource(R.drawable.expect_more_app);
			// A reused tile must not keep the logo and the click of the item it showed before.
			holder.getEarn_method_item_iv().setImageDrawable(null);
			holder.getEarn_method_item_iv().setOnClickListener(null);
			// The "new" dot is hidden so a recycled tile does not carry it onto the placeholder.
			holder.getEarn_method_item_new_iv().setVisibility(View.GONE);
		}else{
			holder.getEarn_method_item_ll().setVisibility(View.VISIBLE);
			// The caption area is set to the tile width so the text lines up under the image.
			ViewGroup.LayoutParams params = holder.getEarn_method_item_ll().getLayoutParams();
			params.width = width;
			holder.getEarn_method_item_ll().setLayoutParams(params);
			GoldTupleDTO dto = data.get(position);
			String code = dto.getM_Item1();
			String imageUrl = dto.getM_Item3();
			String hrefUrl = dto.getM_Item4();
			String webName = dto.getM_Item2();
			ImageView imageView = holder.getEarn_method_item_iv();
			TextView textView = holder.getEarn_method_item_tv();
			ImageView earn_method_item_new_iv = holder.getEarn_method_item_new_iv();
			NewEarnGoldMethodMessageManager manager = NewEarnGoldMethodMessageManager.getManager(context);
			// The "new" dot is keyed by M_Item1 (code), which is also passed to the click
			// callback.
			boolean isNew = manager.showNewEarnSpotOnItem(code);
			if(isNew){
				earn_method_item_new_iv.setVisibility(View.VISIBLE);
			}else{
				earn_method_item_new_iv.setVisibility(View.GONE);
			}
			textView.setText(webName);
			ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
			params1.width = width;
			params1.height = height;
			imageView.setLayoutParams(params1);
			// Clears the placeholder background a recycled view may still have, so only the loaded
			// image or the error drawable shows.
			imageView.setBackgroundResource(0);
			ImageLoader.load(context, imageView, imageUrl,
					R.drawable.glod_load_error);
			// A new listener on each bind captures this item's link, name and code, replacing the
			// recycled view's earlier listener.
			imageView.setOnClickListener(new logoOnclickListener(hrefUrl, webName, code));
		}
		return convertView;
	}
	
	/**
	 * Cached in each tile's tag so recycled tiles skip findViewById.
	 */
	class Holder {
		ImageView earn_method_item_iv;
		LinearLayout earn_method_item_ll;
		TextView earn_method_item_tv;
		ImageView earn_method_item_new_iv;

		public ImageView getEarn_method_item_new_iv() {
			return earn_method_item_new_iv;
		}

		public void setEarn_method_item_new_iv(ImageView earn_method_item_new_iv) {
			this.earn_method_item_new_iv = earn_method_item_new_iv;
		}

		public LinearLayout getEarn_method_item_ll() {
			return earn_method_item_ll;
		}

		public void setEarn_method_item_ll(LinearLayout earn_method_item_ll) {
			this.earn_method_item_ll = earn_method_item_ll;
		}

		public TextView getEarn_method_item_tv() {
			return earn_method_item_tv;
		}

		public void setEarn_method_item_tv(TextView earn_method_item_tv) {
			this.earn_method_item_tv = earn_method_item_tv;
		}

		public ImageView getEarn_method_item_iv() {
			return earn_method_item_iv;
		}

		public void setEarn_method_item_iv(ImageView earn_method_item_iv) {
			this.earn_method_item_iv = earn_method_item_iv;
		}
	}

	/**
	 * Handles clicks on real tiles only; the placeholder gets no listener.
	 */
	class logoOnclickListener implements View.OnClickListener {
		private String hrefUrl;
		private String webName;
		private String code;
		
		
		public logoOnclickListener(String hrefUrl, String webName, String code) {
			this.hrefUrl = hrefUrl;
			this.webName = webName;
			this.code = code;
		}

		@Override
		public void onClick(View v) {
			if(callBack!=null){
				callBack.doClickTask(hrefUrl, webName, code);
			}
		}
	}
}
