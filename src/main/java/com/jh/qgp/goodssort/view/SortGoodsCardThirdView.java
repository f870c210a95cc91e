/*
 * Shows a two-pane category browser: the left list holds first-level categories, and the right
 * list shows the chosen category's second-level list, with an optional advertise header and
 * brand-wall footer. The constructor inflates the layout and wires the left click listener. It
 * then builds the left adapter and simulates a click on the start position, so the right pane is
 * filled at once. Every later tap runs the same path into clickListItem. That method reuses one
 * header, one footer and one right adapter across clicks, toggling them and the no-data view.
 */
package com.jh.qgp.goodssort.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.qgp.goodssort.adapter.GoodsSortLeftAdapter;
import com.jh.qgp.goodssort.adapter.GoodsSortRightAdapter;
import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.goodssort.dto.SecondCategory;
import com.jh.qgp.utils.DataUtils;
import com.pelmedor.commonlib.qgpgoodssortcomponent.R;

import java.util.List;

public class SortGoodsCardThirdView extends LinearLayout{
	private ListView mLeftListView;
	private ListView mRightListView;
	private List<CategorySDTO> mGoodsSortInfo;
	private Context mContext;
	private String mHomeShopId;
	private SortGoodsCardFootView footerView ;
	private SortGoodsCardHeadView headerView;
	private GoodsSortLeftAdapter leftListViewAdapter;
	private GoodsSortRightAdapter rightListViewAdapter;
	private View qgp_nonetdata ;    //暂无数据
	
	/**
	 * Recomputed on every clickListItem call from the clicked category's advertise data.
	 */
	boolean hasActiviteData = true;   //是否有活动数据，控制头布局
	/**
	 * Recomputed on every clickListItem call from the clicked category's brand wall list.
	 */
	boolean hasBrandData = true;  //是否有品牌数据，控制尾布局
	/**
	 * Set once the header has been removed from the right list; the header object is kept, and
	 * this flag tells the next category with advertise data to attach it again.
	 */
	private boolean isRemoveHeadView = false;
	/**
	 * A value of -1 means no start position was given, so initData selects item 0.
	 */
	private int initFirstLevelSortPosition;

	public SortGoodsCardThirdView(Context context,
			List<CategorySDTO> goodsSort, String shopId, int initFirstLevelSortPosition) {
		super(context);
		this.mGoodsSortInfo = goodsSort;
		this.mContext = context;
		this.mHomeShopId = shopId;
		this.initFirstLevelSortPosition = initFirstLevelSortPosition;
		// Order matters: initData uses mLeftListView and relies on the click listener that
		// initView installs.
		initView();
		initData();

	}

	private void initData() {
		leftListViewAdapter = new GoodsSortLeftAdapter(mContext,mGoodsSortInfo);
		mLeftListView.setAdapter(leftListViewAdapter);
		int position = 0;
		// For example, -1 gives position 0 and 3 gives position 3.
		if(initFirstLevelSortPosition != -1){
			position = initFirstLevelSortPosition ;
		}
		// Ends without selecting anything, so the right pane stays unfilled, when the adapter
		// returns null for that position.
		if(leftListViewAdapter.getItem(position) == null){
			return;
		}
		if(leftListViewAdapter.getItem(position) instanceof CategorySDTO){
			// Goes through the listener set in initView, which marks the row selected and fills
			// the right pane; the listener does not use the view argument passed here.
			mLeftListView.performItemClick(
					mLeftListView.getChildAt(position), position, mLeftListView.getItemIdAtPosition(position));
			mLeftListView.setSelection(position);
		}
	
	}

	private void initView() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.qgp_view_cardsort_third, this,true);
		mLeftListView = (ListView) contentView.findViewById(R.id.qgp_sort_left_list);
		mRightListView =(ListView) contentView.findViewById(R.id.qgp_sort_right_list);
		qgp_nonetdata = contentView.findViewById(R.id.qgp_nonetdata);
		
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the selected index and redraws the left rows so the highlight moves to
				// the tapped row.
				leftListViewAdapter.setposition(position);////控制选中
				leftListViewAdapter.notifyDataSetChanged();
				if(leftListViewAdapter.getItem(position) instanceof CategorySDTO){
					CategorySDTO sdto= (CategorySDTO) leftListViewAdapter.getItem(position);
					clickListItem(sdto);
				}
				
			}

		});		
	}
	
	private void clickListItem(CategorySDTO sdto){
		
		if (sdto == null) {
			return;
		}
		if(sdto.getCategoryAdvertise() != null){
			hasActiviteData = true;
		}else{
			hasActiviteData = false;
		}
		if(!DataUtils.isListEmpty(sdto.getBrandWallDto())){
			hasBrandData = true;
		}else{
			hasBrandData = false;
		}
		
		// The header is created and attached only once, with the first advertise data seen. Later
		// categories refresh it in place, re-attaching it first if an earlier category removed it.
		if(hasActiviteData){
			if(headerView == null){
				headerView= new SortGoodsCardHeadView(mContext, sdto.getCategoryAdvertise(),mHomeShopId);
				mRightListView.addHeaderView(headerView);
			}else{
				if(isRemoveHeadView){
					mRightListView.addHeaderView(headerView);
					isRemoveHeadView = false;
				}
				headerView.notifyDataChanged(sdto.getCategoryAdvertise());
			}
		} else {
			// Detaches the header but keeps the object for reuse, recording the removal in
			// isRemoveHeadView.
			if(headerView != null){
				mRightListView.removeHeaderView(headerView);
				isRemoveHeadView = true;
			}
		}
		
		// Unlike the header, the footer is never detached once added; a category without brands
		// only hides it with GONE.
		if(hasBrandData){
			if(footerView == null){
				footerView = new SortGoodsCardFootView(mContext, sdto.getBrandWallDto(), mHomeShopId);
				mRightListView.addFooterView(footerView);
			}else{
				footerView.setVisibility(View.VISIBLE);
				footerView.notifyDataChanged(sdto.getBrandWallDto());
			}
		} else{
			if(footerView != null){
				footerView.setVisibility(View.GONE);
			}
		}
		
		// The no-data view appears only when the category has no advertise data, no brands and no
		// second-level categories; any one of the three hides it.
		if (hasBrandData || hasActiviteData || !DataUtils.isListEmpty(sdto.getSecondCategory()) ) {
			mRightListView.setEmptyView(null);
			qgp_nonetdata.setVisibility(View.GONE);
		}else{
			mRightListView.setEmptyView(qgp_nonetdata);
			qgp_nonetdata.setVisibility(View.VISIBLE);
		}
		
		List<SecondCategory> secondCategoryList = sdto.getSecondCategory();
		// The right adapter is built once; later clicks hand it the new second-level list through
		// notifyDataChanged instead of replacing it.
		if(rightListViewAdapter == null){
			rightListViewAdapter = new GoodsSortRightAdapter(mContext, secondCategoryList, mHomeShopId);
			mRightListView.setAdapter(rightListViewAdapter);
		}else{
			rightListViewAdapter.notifyDataChanged(secondCategoryList);
		}
		
	}
}
