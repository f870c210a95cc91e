/*
 * Shows a user's gold account history as an expandable list: each group carries a year-month label
 * with income and outgo totals, and its children are the individual records. getNetData builds or
 * reuses a paging request, then runs a BaseTask through the hosting GoldMainActivity. The task's
 * doTask fetches a page from GoldService when a network is available, or reads the local database
 * when it is not, and appends the result to the shared acountDtos list. Its success or fail
 * callback then updates visibility, the paging offset and the adapter. Between calls the request
 * object is kept as the tag of the pull-to-refresh view, and the context must be a
 * GoldMainActivity because it is cast to one.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.utils.DateUtils;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.util.GUID;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.db.GoldAcountDBHelper;
import com.pelmedor.gold.dto.GoldAcountChildDto;
import com.pelmedor.gold.dto.GoldAcountDto;
import com.pelmedor.gold.dto.GoldAcountReqDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.service.NetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own footer-refresh listener, so pulling up at the end of the list loads the next
 * page.
 */
public class GoldAcountView extends LinearLayout implements PullToRefreshView.OnFooterRefreshListener {
	
	private GoldListExpandableAdapter expandableadapter;
	private View view;
	public GoldAcountView(Context context) {
		this(context,null);
	}
	public GoldAcountView(Context context,AttributeSet attrs) {
		super(context,attrs);
		// The context and service fields must be set before init runs, because init and the
		// adapter inflate layouts and read resources through this context.
		this.context=context;
		dbHelper=GoldAcountDBHelper.getdbHelper(context);
		goldService=new GoldService();
		init();
	}
	
	void init(){
		view=LayoutInflater.from(context).inflate(R.layout.activity_gold_acount, this);
		loadingempty=(LinearLayout) view.findViewById(R.id.loadingchongzhiempty);
		mPullToRefreshView=(PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setNoRefresh(false);
		goldlist=(ExpandableListView) view.findViewById(R.id.goldlist);

		mPullToRefreshView.setOnFooterRefreshListener(this);
		loadingempty.setOnClickListener(clickListener);
		// This list is the only instance the view ever uses; both the adapter and the expand and
		// collapse listeners read it directly, so later loads change it in place instead of
		// replacing it.
		acountDtos=new ArrayList<GoldAcountDto>();
		// Copies expand and collapse state into each group DTO so getGroupView can restore it when
		// the group views are rebuilt.
		goldlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				GoldAcountDto dto = acountDtos.get(groupPosition);
				if (dto!=null) {
					dto.setExpanded(true);
				}
			}
			
		});
		goldlist.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				GoldAcountDto dto = acountDtos.get(groupPosition);
				if (dto!=null) {
					dto.setExpanded(false);
				}
			}
		});
	}
	/**
	 * With isReload true, paging starts again at offset 0 with page size 3 and the list is hidden
	 * until the task finishes. With false, the request saved in the tag is continued. result may
	 * be null.
	 */
	public void getNetData(final boolean isReload,NetResult result){
		
		loadingempty.setVisibility(View.GONE);
		if (NetworkUtils.isNetworkAvailable(context)) {
			isNetEnable=true;	
			if (isReload) {
				dto=new GoldAcountReqDto();
				dto.setCount(3);
				dto.setFrom(0);
				// The owner is the signed-in user id, or a freshly generated GUID when that id is
				// empty.
				if (!TextUtils.isEmpty(GoldMainActivity.userId)) {
					dto.setOwnerId(GoldMainActivity.userId);
				}else{
					dto.setOwnerId(GUID.getGUID());
				}
				dto.setType(1);
				mPullToRefreshView.setVisibility(View.GONE);
			}else{
				// A null tag means no request has been saved yet, so a first-page request is built
				// and isDataNull marks this load as a first load.
				dto=(GoldAcountReqDto) this.mPullToRefreshView.getTag();
				if (dto==null) {
					dto=new GoldAcountReqDto();
					dto.setCount(3);
					dto.setFrom(0);
					if (!TextUtils.isEmpty(GoldMainActivity.userId)) {
						dto.setOwnerId(GoldMainActivity.userId);
					}else{
						dto.setOwnerId(GUID.getGUID());
					}
					dto.setType(1);	
					isDataNull=true;	
				}else{
					isDataNull=false;
				}
			}
			
		}else{
			// Offline, dto keeps its previous value and doTask reads the database instead of the
			// service.
			isNetEnable=false;
		}
		
		
		BaseTask task =new BaseTask() {
			
			@Override
			public void doTask() throws JHException {
				((GoldMainActivity)context).registerTask();
				try {
					if (isNetEnable) {
						 cachedata=goldService.GetGoldAcountList(dto);
						// A first page from the network clears both the database cache and the
						// groups in memory before the new page is appended, so old entries do not
						// mix with fresh ones.
						if (isReload||isDataNull) {
							try {
								dbHelper.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}if (acountDtos!=null) {
								acountDtos.clear();
							}
						}
						
					}else{
					 // Offline, the whole cached list replaces the groups shown on a full reload;
					 // otherwise it is appended to them.
					 cachedata=dbHelper.getlist();
					 if (isReload) {
						acountDtos.clear();
					 }
					}
					if (cachedata!=null) {
						// Only the item that lands at overall position 0 starts expanded. With 0
						// groups held and 3 received, the first is expanded and the other two
						// collapsed; with 3 already held, all 3 new groups start collapsed.
						int oldSize=acountDtos.size();
						for (int i = oldSize; i < cachedata.size()+oldSize; i++) {
							GoldAcountDto goldAcountDto = cachedata.get(i-oldSize);
							if (i==0) {
								goldAcountDto.setExpanded(true);
							}else{
								goldAcountDto.setExpanded(false);
							}
							acountDtos.add(cachedata.get(i-oldSize));
						}
						
						// Only first-page network results are written to the database, which is
						// therefore what an offline load shows.
						if (isNetEnable&&(isReload||isDataNull)) {
							new GoldAcountDBHelperThread(cachedata);
						}	
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new JHException();
				}
			}
			
			
			
			
			@Override
			public void fail(String exception) {
				if (result!=null) {
					result.fail();
				}
				
				((GoldMainActivity)context).showToast(R.string.shouzhijilu_load_fail);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				mPullToRefreshView.onFooterRefreshComplete();
				if (isReload) {
					((GoldMainActivity)context).stopAnimation();
				}
				if (acountDtos!=null&&acountDtos.isEmpty()) {
					loadingempty.setVisibility(View.VISIBLE);
					mPullToRefreshView.setTag(dto);
				}

			}
			
			@Override
			public void success() {
				if (result!=null) {
					result.success();
				}
				
				// A reload hid the list in getNetData; it is shown again here before the adapter
				// updates.
				if (mPullToRefreshView.getVisibility()==View.GONE) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
				if (isReload) {
					((GoldMainActivity)context).stopAnimation();
				}
				if (!isNetEnable) {
					Toast.makeText(context, R.string.current_network_is_unavilable, Toast.LENGTH_SHORT).show();
				}
				// An empty result only matters when nothing is on screen; then the empty view
				// appears, and tapping it starts a full reload.
				if (cachedata==null||cachedata.isEmpty()) {
					if (acountDtos.isEmpty()) {
						loadingempty.setVisibility(View.VISIBLE);
						mPullToRefreshView.setTag(dto);
					}
				}else if (isNetEnable) {
					// Moves the paging offset forward by one page only when a page from the
					// network had data. With from 0 and count 3, the next request asks from 3. An
					// empty page leaves the offset where it was, so the next pull repeats it.
					dto.setFrom(dto.getFrom()+dto.getCount());
					mPullToRefreshView.setTag(dto);
				}
				
				
				// The adapter is created on the first successful load and only notified
				// afterwards, since it always reads acountDtos.
				if (expandableadapter==null) {
					expandableadapter=new GoldListExpandableAdapter();
					goldlist.setAdapter(expandableadapter);
				}else{
					expandableadapter.notifyDataSetChanged();
				}
				

			}
		};
		((GoldMainActivity)context).excuteTask(task);
	}
	
	
	private List<GoldAcountDto> acountDtos;
	private boolean isNetEnable=false;
	private boolean isDataNull=false;
	private List<GoldAcountDto> cachedata;
	private GoldAcountReqDto dto;
	private LinearLayout loadingempty;
	private ExpandableListView goldlist;
	private PullToRefreshView mPullToRefreshView;
	private Context context;
	/**
	 * Tapping the empty view hides it and reloads from the first page, with no completion
	 * callback.
	 */
	private OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loadingempty.setVisibility(View.GONE);
			getNetData(true,null);
		}
	
	};
	/**
	 * Writes a page to the database off the task thread. The constructor starts the thread itself,
	 * so callers only construct it.
	 */
	class GoldAcountDBHelperThread extends Thread{
		List<GoldAcountDto> cachedataList;
		public GoldAcountDBHelperThread(List<GoldAcountDto> cachedataList) {
			super();
			this.cachedataList = cachedataList;
			this.start();
		}
		@Override
		public void run() {
			try {
				dbHelper.insert(cachedataList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	private GoldAcountDBHelper dbHelper;
	private IGoldRequestServer goldService;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			getNetData(false,new NetResult() {
				
				@Override
				public void success() {
					mPullToRefreshView.onFooterRefreshComplete();

				}
				
				@Override
				public void fail() {
					mPullToRefreshView.onFooterRefreshComplete();
				}
			});
		
		}else{
			Toast.makeText(context, R.string.current_network_is_unavilable, Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onFooterRefreshComplete();
		}
	
		
	}



	/**
	 * View holders kept in each row's tag, so recycled rows skip repeated findViewById calls.
	 */
	class GoldAcountBean{
		 TextView tv_parent_date;
		 TextView tv_parent_out_acount_in;
		 TextView tv_parent_out_acount_out;
		 RelativeLayout tv_parent_layout;
	}
	class GoldAcountChildBean{
		 TextView tv_child_date;
		 TextView tv_child_dosome;
		 TextView tv_child_acount;
		 TextView tv_child_object;
	}
	
	class GoldListExpandableAdapter extends BaseExpandableListAdapter{
		/**
		 * Child rows show the record time as month-day and hour-minute, separated by a blank line.
		 */
		private final String monthPatterndate="MM-dd";
		private final String datePatterndate="HH:mm";
		private int green,red;
		
		public GoldListExpandableAdapter() {
			green=context.getResources().getColor(R.color.goldgreen);
			red=context.getResources().getColor(R.color.red);
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return acountDtos.get(groupPosition).getRecords().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			GoldAcountChildBean bean;
			if (convertView==null) {
				bean=new GoldAcountChildBean();
				convertView=LayoutInflater.from(context).inflate(R.layout.elv_child_item_view, null);
				bean.tv_child_date=(TextView) convertView.findViewById(R.id.tv_child_date);
				bean.tv_child_dosome=(TextView) convertView.findViewById(R.id.tv_child_dosome);
				bean.tv_child_acount=(TextView) convertView.findViewById(R.id.tv_child_acount);
				bean.tv_child_object=(TextView) convertView.findViewById(R.id.tv_child_object);
				convertView.setTag(bean);
			}else{
				bean=(GoldAcountChildBean) convertView.getTag();
			}
			GoldAcountChildDto childDto=acountDtos.get(groupPosition).getRecords().get(childPosition);
			bean.tv_child_date.setText(DateUtils.SimpleDateFormat(monthPatterndate
					, childDto.getDate())+"\n\n"+DateUtils.SimpleDateFormat(datePatterndate
							, childDto.getDate()));
			bean.tv_child_acount.setText(childDto.getGold()+"");
			bean.tv_child_object.setText(childDto.getOtherSide());
			
			// Negative amounts are shown in red, and in their description the text of
			// R.string.shouyi is replaced by that of R.string.feeyong. Zero and positive amounts
			// get a "+" prefix and green, so zero shows as "+0".
			if (childDto.getGold()<0) {
				bean.tv_child_acount.setTextColor(red);
				if (childDto.getDescription()!=null) {
					bean.tv_child_dosome.setText(childDto.getDescription().replace(context.getString(R.string.shouyi), context.getString(R.string.feeyong)));
				}else{
					bean.tv_child_dosome.setText("");
				}
				
			}else{
				bean.tv_child_acount.setText("+"+childDto.getGold());
				if (childDto.getDescription()!=null) {
					bean.tv_child_dosome.setText(childDto.getDescription());
				}else{
					bean.tv_child_dosome.setText("");
				}
				
				bean.tv_child_acount.setTextColor(green);
			}
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group with null records is treated as having no children.
			if (acountDtos.get(groupPosition).getRecords()!=null) {
				return acountDtos.get(groupPosition).getRecords().size();
			}
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return acountDtos.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			if (acountDtos!=null) {
				return acountDtos.size();
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GoldAcountBean bean;
			// The group DTO is read before the holder is set up because its fields fill every row,
			// recycled or new.
			GoldAcountDto gaDto=acountDtos.get(groupPosition);

			if (convertView==null) {
				bean=new GoldAcountBean();
				convertView=View.inflate(context, R.layout.elv_parent_item_view, null);
				bean.tv_parent_layout=(RelativeLayout) convertView.findViewById(R.id.tv_parent_layout);
				bean.tv_parent_date=(TextView) convertView.findViewById(R.id.tv_parent_date);
				bean.tv_parent_out_acount_in=(TextView) convertView.findViewById(R.id.tv_parent_out_acount_in);
				bean.tv_parent_out_acount_out=(TextView) convertView.findViewById(R.id.tv_parent_out_acount_out);
				convertView.setTag(bean);
			}else{
				bean=(GoldAcountBean) convertView.getTag();
			}
			if (!TextUtils.isEmpty(gaDto.getTimespan())) {
				// timespan is "yyyy-MM": shown as two-digit year plus month
				String[] strings=gaDto.getTimespan().split("-");
				// The first two characters of the year part are dropped; a timespan with no "-"
				// would make strings[1] fail.
				String string0=strings[0].substring(2, strings[0].length())+context.getString(R.string.year);
				String string1=strings[1]+context.getString(R.string.month);
				bean.tv_parent_date.setText(string0+string1);
			}
			
			bean.tv_parent_out_acount_in.setText(gaDto.getIncome()+"");
			bean.tv_parent_out_acount_out.setText(gaDto.getOutgo()+"");
			// Re-expands a group that the list shows collapsed but whose DTO is marked expanded.
			// This keeps the first group of a fresh load open when the adapter is first attached.
			if (!isExpanded) {
				if (gaDto.isExpanded()) {
					goldlist.expandGroup(groupPosition);
				}
				
				
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	

}
