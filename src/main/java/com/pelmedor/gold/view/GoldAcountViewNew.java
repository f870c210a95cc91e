/*
 * Shows the logged-in user's gold trade history as an expandable list, with one group per month
 * and one child row per trade, plus one extra trailing footer group. getNetDataNew starts loading,
 * either from the network through TradesManager or from the GoldTradeDBHelper cache. Network month
 * results go through rePullData, which pads missing months, writes them to the database and
 * updates acountDtos; notifyList then binds or refreshes the adapter. Expanding a month and
 * tapping the last row's load-more strip fetch that month's trades in pages through
 * getNetTradeDetail. Pulling up loads the next older month, stopping at six months back, and
 * pulling down refreshes the current month or loads the next newer one. All of these mutate
 * acountDtos, which the adapter reads by index.
 */
package com.pelmedor.gold.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.DateUtils;
import com.jh.net.NetworkUtils;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.controller.TradesManager;
import com.pelmedor.gold.db.GoldTradeDBHelper;
import com.pelmedor.gold.dto.TradeDetailDTO;
import com.pelmedor.gold.dto.TradeMonthDetailDTO;
import com.pelmedor.gold.service.NetResult;
import com.pelmedor.gold.util.SPUtil;
import com.pelmedor.gold.util.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also acts as its own pull listener: the footer gesture (onFooterRefresh) extends the list toward
 * older months and the header gesture (onHeaderRefresh) extends it toward newer months.
 */
public class GoldAcountViewNew  extends LinearLayout implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	private Context context;
	private View view;
	private ExpandableListView goldlist;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Group i of the adapter is element i of this list, so every insert, remove or reorder here
	 * must be followed by notifyList before the list view asks for rows again.
	 */
	private List<TradeMonthDetailDTO> acountDtos;
    private GoldListExpandableAdapter adapter;
    private LinearLayout loadingempty;
    /**
     * Sent as monthCount to getNetTradeData; rePullData treats a count of 3 as a full reload
     * rather than an incremental one.
     */
    private static final int FIRST_LOAD_MONTH_COUNT = 3;
    /**
     * Trade detail paging uses LOAD_MORE_DETAIL_COUNT for every page, including the first, so this
     * value does not affect any request.
     */
    private static final int FIRST_LOAD_DETAIL_COUNT = 20;
    /**
     * Page size for trade details; getChildView also uses it to guess whether another page exists.
     */
    private static final int LOAD_MORE_DETAIL_COUNT = 20;
    /**
     * Count for single-month requests; rePullData treats a count of 1 as an append, prepend or
     * refresh, chosen by requestType.
     */
    private static final int LOAD_MORE_MONTH_COUNT = 1;
    /**
     * Passed to SPUtil.getTradeCacheTime, whose true result makes getNetDataNew load from the
     * network instead of the database.
     */
    private static final int CACHE_TIME = 5;
    private SharedPreferences sp;
    private Animation operatingAnim;

	/**
	 * Caches the views of one month row; kept as the row's tag so recycled rows skip findViewById,
	 * and read back by the group click listener to reach its spinner.
	 */
	class GoldAcountBean{
		RelativeLayout tv_parent_layout;
		TextView tv_parent_date;
		TextView tv_parent_out_acount_in;
		TextView tv_parent_out_acount_out;
		TextView tv_outoff_months;
		ImageView loadingnet;
	}

	/**
	 * Caches the views of one trade row, including the load-more strip shown only under the last
	 * loaded trade.
	 */
	class GoldAcountChildBean{
		TextView tv_child_date;
		TextView tv_child_dosome;
		TextView tv_child_acount;
		TextView tv_child_object;
		
		LinearLayout child_item_load_more;
		ImageView child_item_load_more_loadingnet;
	}

	public GoldAcountViewNew(Context context) {
		this(context, null);
	}

	/**
	 * Only wires views and listeners; no data appears until getNetDataNew is called.
	 */
	public GoldAcountViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initAnimation();
	}
	
	private void initAnimation() {
		// One shared Animation instance is started on every spinner that showTip shows.
		operatingAnim = AnimationUtils.loadAnimation(context, R.anim.tip);

		// A linear interpolator makes the tip animation advance at an even rate instead of easing
		// in and out.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	private void showTip(ImageView loadingnet) {
		// A null check is needed because the header refresh of the current month calls
		// getNetTradeDetail with no spinner view.
		if (loadingnet != null) {
			loadingnet.setVisibility(View.VISIBLE);
			loadingnet.startAnimation(operatingAnim);
		}
	}
	
	private void dissmissTip(ImageView loadingnet) {
        if (loadingnet != null) {
        	loadingnet.clearAnimation();
			loadingnet.setVisibility(View.GONE);
		}
    }

	private String getLastUpDateTime(){
		// Returns the previous refresh time while storing the current one, so the header label
		// always describes the refresh before this one. On the very first pull nothing is stored
		// yet, so the label is empty.
		String dateStr = sp.getString("lastUpDateTime", "");
		String toBeStored =  com.jh.common.utils.DateUtils.dealDate2String(new Date(), "MM-dd HH:mm");
		sp.edit().putString("lastUpDateTime", toBeStored).commit();
		if(TextUtils.isEmpty(dateStr)){
			return "";
		}else{
			return "更新于：" + dateStr;
		}
	}

	void init(){
        // The last pull-down time lives in its own preferences file, separate from the trade cache
        // time kept by SPUtil.
        sp = context.getSharedPreferences("update_time", Context.MODE_PRIVATE);
		// Passing this as the root attaches the inflated layout directly under this LinearLayout.
		view = LayoutInflater.from(context).inflate(R.layout.activity_gold_acount, this);
		loadingempty =  (LinearLayout) view.findViewById(R.id.loadingchongzhiempty);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setNoRefresh(false);
		goldlist = (ExpandableListView) view.findViewById(R.id.goldlist);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		//如果点击加载按钮，重新加载数据。
		loadingempty.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				loadingempty.setVisibility(View.GONE);
				// A retry repeats the first load of three months ending at the current month.
				getNetTradeData(new Date(System.currentTimeMillis()),FIRST_LOAD_MONTH_COUNT,1);
			}
		});
		
		acountDtos = new ArrayList<TradeMonthDetailDTO>();
		goldlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The index equal to acountDtos.size() is the footer group, which has no month
				// behind it.
				if(groupPosition >= acountDtos.size()){
					return false;
				}
				GoldListExpandableAdapter adapter = (GoldListExpandableAdapter) goldlist
						.getExpandableListAdapter();
				// Converts the month string into epoch milliseconds so the month's first and last
				// day can be derived from it.
				Date date = new Date(
						GoldTradeDBHelper.stringDateToLong(acountDtos.get(groupPosition).getM_Item1()));

				// Details are fetched only once per month; after children exist, expanding again
				// just shows the cached rows.
				if (adapter.getChildrenCount(groupPosition) <= 0) {
					ImageView loadingnet = ((GoldAcountBean) (v.getTag())).loadingnet;
					showTip(loadingnet);
					// A past month whose two totals are both zero has no trades to fetch, so the
					// spinner is hidden at once. The current month is always fetched, because it
					// may have new trades.
					if(!isCurrentDate(acountDtos.get(groupPosition).getM_Item1())
							&& acountDtos.get(groupPosition).getM_Item2() == 0
							&& acountDtos.get(groupPosition).getM_Item3() == 0){
						dissmissTip(loadingnet);
					}else{
						// Requests the first page at offset 0, with pull set to false so the
						// results are appended.
						getNetTradeDetail(groupPosition, loadingnet,
								getFirstDayOfMonth(date.getYear(), date.getMonth()),
								getLastDayOfMonth(date.getYear(), date.getMonth()), 0, LOAD_MORE_DETAIL_COUNT,false);
					}							
				}
				// Returning false lets ExpandableListView expand or collapse the group itself.
				return false;
			
				
			}
		});
		
		
		goldlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				
				// Returning true consumes child taps, so they do nothing.
				return true;
			}
		});
		
	}
	/**
	 * year uses the Date.getYear convention (years since 1900) and month is 0-based, matching the
	 * Date getters used by every caller.
	 */
	public Date getFirstDayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year + 1900);
		calendar.set(Calendar.MONTH, month);
		// The day is set after year and month; Calendar resolves fields only when read, so this
		// gives day 1 of the target month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar
				.getMinimum(Calendar.DAY_OF_MONTH));

		// Formatting to a date and parsing it back with 00:00:00 drops the current time of day
		// that Calendar.getInstance carried in.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = calendar.getTime();
		try {
			date = formatter.parse(dateFormat.format(calendar.getTime())
					+ " 00:00:00");
		} catch (ParseException e) {
			// If parsing fails, the result keeps the current time of day instead of midnight.
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 参数格式：yyyy-MM
	 * @return
	 */
	public boolean is6MonthAgo(String startMonth) {
		// Any parse failure yields false, which means "not too old".
		boolean isAgo = false;
		try {
			Date date = new Date(System.currentTimeMillis());
			long yearNow = date.getYear();
			long monthNow = date.getMonth();
			SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
			Date startDate = monthFormat.parse(startMonth);
			long yearAcount = startDate.getYear();
			long monthAcount = startDate.getMonth();
			// Counts whole calendar months between now and startMonth; for example, now at month
			// index 7 and startMonth at index 1 of the same year gives 6, which is at least 6, so
			// the result is true.
			long tempAcout = (yearNow - yearAcount) * 12 + (monthNow - monthAcount) ;
			isAgo = tempAcout >= 6;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isAgo;
		
	}
	/**
	 * 得到月份格式：yyyy-MM;
	 * @param firstMonth
	 * @return
	 */
	public Date getMonthLater(String firstMonth){
		// Despite the name, this returns day 1 of the month before firstMonth, or null if
		// firstMonth cannot be parsed.
		Date monthLater = null;
		  try {
			SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
			Date date = monthFormat.parse(firstMonth);
			long yearNow = date.getYear();
			long monthNow = date.getMonth();
			// January (index 0) wraps to December (index 11) of the previous year; every other
			// month just decreases by one.
			if(0 == monthNow){
				yearNow = yearNow - 1;
				monthNow = 11;
			}else{
				monthNow = monthNow - 1;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, (int) (yearNow + 1900));
			calendar.set(Calendar.MONTH, (int) monthNow);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			monthLater = calendar.getTime();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return monthLater;
	}
	
	/**
	 * 得到月份格式：yyyy-MM;
	 * @param firstMonth
	 * @param count
	 * @return
	 */
	public Date getMonthLaterCount(String firstMonth, int count){
		// Returns day 1 of the month count months before firstMonth, with the current time of day
		// kept, or null if parsing fails.
		Date monthLater = null;
		  try {
			SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
			Date date = monthFormat.parse(firstMonth);
			long yearNow = date.getYear();
			long monthNow = date.getMonth();
			// The index may go negative. A lenient Calendar rolls it into earlier years; for
			// example, index 1 minus 3 gives -2, which becomes index 10 of the previous year.
			monthNow = monthNow - count ;
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, (int) (yearNow + 1900));
			calendar.set(Calendar.MONTH, (int) monthNow);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			monthLater = calendar.getTime();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return monthLater;
	}
	
	/**
	 * Returns day 1 of the month after firstMonth, or null if parsing fails; the header refresh
	 * uses it to load the next newer month.
	 */
	public Date getMonthBefor(String firstMonth){
		
		Date monthLater = null;
		  try {
			SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
			Date date = monthFormat.parse(firstMonth);
			long yearNow = date.getYear();
			long monthNow = date.getMonth();
			// December (index 11) wraps to January (index 0) of the next year.
			if(11 == monthNow){
				yearNow = yearNow + 1;
				monthNow = 0;
			}else{
				monthNow = monthNow + 1;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, (int) (yearNow + 1900));
			calendar.set(Calendar.MONTH, (int) monthNow);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			monthLater = calendar.getTime();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return monthLater;
	}

	public boolean isCurrentDate(String calendar) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
		String stringNow = monthFormat.format(date);
		boolean isCurrent = false;
		try {
			// Parsing and reformatting makes "yyyy-M" strings such as those built in rePullData
			// compare equal to the zero-padded "yyyy-MM" form of the current month.
			Date calendarDate = monthFormat.parse(calendar);
			isCurrent = stringNow.equalsIgnoreCase(monthFormat.format(calendarDate));
		
		} catch (ParseException e) {
			// An unparsable string counts as not the current month.
			e.printStackTrace();
		}
		return isCurrent;
	}

	public Date getLastDayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year + 1900);
		calendar.set(Calendar.MONTH, month);
		// Day 1 is set before asking for the actual maximum. Otherwise a day such as 31 in a
		// shorter month would roll over into the next month first, and the wrong month's length
		// would be read.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// For month index 1 in a leap year this gives day 29.
		calendar.set(Calendar.DAY_OF_MONTH, calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH));

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = calendar.getTime();
		try {
			// Returns midnight at the start of the last day, not its end.
			date = formatter
					.parse(dateFormat.format(calendar.getTime()) + " 00:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Fetches pageSize trades between fromTime and date, starting at offset start, for the month
	 * at groupPosition. When pull is true the month's existing trades are replaced; otherwise they
	 * are appended.
	 */
	private void getNetTradeDetail(final int groupPosition, final ImageView view, Date fromTime, Date date,
			int start, int pageSize,final boolean pull) {
		final Date fromDate = fromTime;
		TradesManager.getInstance(context).execGetTradeDetailTask(
				TradesManager.getInstance(context).new GetTradeDetailTask(
						fromTime, date, start, pageSize,
						new TradesManager.IGetTradeDetailCallBack() {
							@Override
							public void notifyTradeDetail(
									List<TradeDetailDTO> tradeDeatailDtos) {
								// Completing the header refresh here covers the current-month
								// refresh, which chains into this call through rePullData.
								dissmissTip(view);
								if (mPullToRefreshView != null) {
									mPullToRefreshView.onHeaderRefreshComplete();
								}
								// groupPosition was captured when the request was sent, so the
								// response is attached to whatever month occupies that index when
								// it arrives.
								List<TradeDetailDTO> temp = acountDtos.get(groupPosition).getChildTrades();
								if (temp == null) {
									temp = new ArrayList<TradeDetailDTO>();
								}
								// Old trades are cleared from memory and from the database only
								// when the request succeeded, so a failed refresh keeps the stale
								// list visible.
								if(pull && tradeDeatailDtos != null){
									temp.clear();
									GoldTradeDBHelper.getdbHelper(context).deleteTradeDetailOnHead(
											GoldTradeDBHelper.getTimeYearAndMonth(fromDate.getTime()), ILoginService.getIntance().getLoginUserId());
								}
								// A null response is treated as an empty page, so existing trades
								// stay and nothing is written.
								if(tradeDeatailDtos == null){
									tradeDeatailDtos = new ArrayList<TradeDetailDTO>();
								}
								temp.addAll(tradeDeatailDtos);
								if(tradeDeatailDtos.size() > 0){
									GoldTradeDBHelper.getdbHelper(context).insertTradeDetail(tradeDeatailDtos,ILoginService.getIntance().getLoginUserId());
								}
								// Setting the list back matters when temp was newly created
								// because the month had no child list yet.
								acountDtos.get(groupPosition).setChildTrades(temp);
								notifyList();
							}

							

						}));

	}
	
	/**
	 * 最终从网络拉数据
	 * @param date
	 * @param monthCount
	 * @param requestType 1 首次加载，2 向下加载更多，3 向上加载更多，4 刷新当前月份
	 */
	private void getNetTradeData(final Date date, final int monthCount, final int requestType) {
		// requestType only passes through to rePullData; which branch runs there depends first on
		// monthCount.
		TradesManager.getInstance(context).execGetMonthTradesTask(
				TradesManager.getInstance(context).new GetMonthTradesTask(date, monthCount, 
				new TradesManager.IGetMonthTradesCallBack() {
					@Override
					public void notifyTradeMonthList(	List<TradeMonthDetailDTO> tradeMonthDeatailDtos) {
						if (mPullToRefreshView != null) {
							// Both gestures are completed whichever one started the request, which
							// also resets the indicator of a gesture that never ran.
							mPullToRefreshView.onFooterRefreshComplete();
							mPullToRefreshView.onHeaderRefreshComplete();
						}
						ViewUtil.dimissProgressView(context);
						rePullData(requestType, tradeMonthDeatailDtos, date,
								monthCount);
					}

				}));

	}

	protected void rePullData(int requestType, List<TradeMonthDetailDTO> tradeMonthDeatailDtos,
			Date date,int monthCount) {
		// A count of 3 means a full reload, so the database and acountDtos are rebuilt from this
		// response.
		if(monthCount == FIRST_LOAD_MONTH_COUNT){
			// A null list means the request failed, and the retry layout is shown; an empty list
			// means the request succeeded with no data.
			if(tradeMonthDeatailDtos == null){
				//显示重新加载的布局。
				loadingempty.setVisibility(View.VISIBLE);
			}else{
				// The cache time is stored only after a successful full load, so getNetDataNew
				// prefers local data until SPUtil considers it stale again.
				SPUtil.getInstance(context).setTradeCacheTime(System.currentTimeMillis());
				if(tradeMonthDeatailDtos.size() == 0){
					// With no months returned, zero-total placeholders are built for date, date
					// minus one month and date minus two months, newest first.
					for(int i = 0; i < monthCount; i ++){
						TradeMonthDetailDTO tradeMonthDetailDTO = new TradeMonthDetailDTO();
						SimpleDateFormat dft = new SimpleDateFormat("yyyy-M");
						String curStartString = dft.format(date);
						tradeMonthDetailDTO.setM_Item1(dft.format(getMonthLaterCount(curStartString, i)));
						tradeMonthDetailDTO.setM_Item2(0);
						tradeMonthDetailDTO.setM_Item3(0);
						tradeMonthDeatailDtos.add(tradeMonthDetailDTO);
					}
				}else if(tradeMonthDeatailDtos.size() == 1){
					// Inserts a zero placeholder at each index whose month differs from the single
					// returned month. If the server returned only the month two back, indexes 0
					// and 1 get placeholders and index 2 is skipped, which gives newest-first
					// order. The string comparison matches only when the server uses the same
					// "yyyy-M" form.
					String item1Date = tradeMonthDeatailDtos.get(0).getM_Item1();
					for(int i = 0; i < monthCount; i ++){
						SimpleDateFormat dft = new SimpleDateFormat("yyyy-M");
						String curStartString = dft.format(date);
						String firstMonth = dft.format(getMonthLaterCount(curStartString, i));
						if(item1Date != null && !item1Date.equalsIgnoreCase(firstMonth)){
							TradeMonthDetailDTO tradeMonthDetailDTO = new TradeMonthDetailDTO();
							tradeMonthDetailDTO.setM_Item1(firstMonth);
							tradeMonthDetailDTO.setM_Item2(0);
							tradeMonthDetailDTO.setM_Item3(0);
							tradeMonthDeatailDtos.add(i, tradeMonthDetailDTO);
						}
					}
				}else if(tradeMonthDeatailDtos.size() == 2){
					// The same padding applied against two returned months; a slot is filled only
					// when neither returned month matches it.
					String item1Date = tradeMonthDeatailDtos.get(0).getM_Item1();
					String item2Date = tradeMonthDeatailDtos.get(1).getM_Item1();
					for(int i = 0; i < monthCount; i ++){
						SimpleDateFormat dft = new SimpleDateFormat("yyyy-M");
						String curStartString = dft.format(date);
						String firstMonth = dft.format(getMonthLaterCount(curStartString, i));
						if(item1Date != null &&item2Date != null&& 
								!item1Date.equalsIgnoreCase(firstMonth)&& !item2Date.equalsIgnoreCase(firstMonth)){
							TradeMonthDetailDTO tradeMonthDetailDTO = new TradeMonthDetailDTO();
							tradeMonthDetailDTO.setM_Item1(firstMonth);
							tradeMonthDetailDTO.setM_Item2(0);
							tradeMonthDetailDTO.setM_Item3(0);
							tradeMonthDeatailDtos.add(i, tradeMonthDetailDTO);
						}
					}
				}

				//先要把之前的所有记录删除，在添加进去。
				GoldTradeDBHelper.getdbHelper(context).clearDatabase();
				acountDtos.clear();
				GoldTradeDBHelper.getdbHelper(context).insertMonth(tradeMonthDeatailDtos,ILoginService.getIntance().getLoginUserId());
				acountDtos.addAll(tradeMonthDeatailDtos);
				
			}
		}else if(monthCount == LOAD_MORE_MONTH_COUNT && tradeMonthDeatailDtos != null){
			// An empty response still adds a zero-total row for the requested month, so paging
			// keeps moving past months with no trades.
			if(tradeMonthDeatailDtos.size() == 0){
				TradeMonthDetailDTO tradeMonthDetailDTO = new TradeMonthDetailDTO();
				SimpleDateFormat dft = new SimpleDateFormat("yyyy-M");
				String curStartString = dft.format(date);
				// An offset of 0 only reformats date as the first day of its own month.
				tradeMonthDetailDTO.setM_Item1(dft.format(getMonthLaterCount(curStartString, 0)));
				tradeMonthDetailDTO.setM_Item2(0);
				tradeMonthDetailDTO.setM_Item3(0);
				tradeMonthDeatailDtos.add(tradeMonthDetailDTO);
			}
			//将获取到的月份信息存入数据库，以便下次可以首先从数据库读取。
			GoldTradeDBHelper.getdbHelper(context).insertMonth(tradeMonthDeatailDtos,ILoginService.getIntance().getLoginUserId());
			if(requestType == 2){
				//向下加载更多，将数据加入到adapter后面。
				acountDtos.addAll(tradeMonthDeatailDtos);
			}else if(requestType == 3){
				//向上加载更多，将数据加入到adapter前面。
				acountDtos.addAll(0,tradeMonthDeatailDtos);
			}else if(requestType == 4){
				//下拉刷新，向上刷新，刷新完成，数据要做到最新状态，不考虑重复数据。
				if(acountDtos.size() > 0){
					// The refreshed current month replaces the old first group instead of being
					// added to it. The new entry has no trades, so they are fetched again with
					// pull set to true.
					acountDtos.remove(0);
					acountDtos.addAll(0,tradeMonthDeatailDtos);
					//重新拉第一个月份的数据。
					getNetTradeDetail(0, null, 
							getFirstDayOfMonth(date.getYear(), date.getMonth()), 
							getLastDayOfMonth(date.getYear(), date.getMonth()), 0,LOAD_MORE_DETAIL_COUNT,true);
				}
				
			}
		}
		
    	 // Runs on every path, including failures, so the list always reflects acountDtos.
    	 notifyList();
		
	}

	private void notifyList() {
		// Load-more is re-enabled on every refresh; the footer group view disables it again when
		// the oldest month reaches the six-month limit.
		mPullToRefreshView.setNoAddMore(false);
		// The adapter is created on the first call and only notified afterwards.
		if (adapter == null) {
			adapter = new GoldListExpandableAdapter();
			goldlist.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 第一次从本地读取月份数，
	 */
	private void getLocalData() {
		// Reads the months cached for the current login user, then attaches each month's trades,
		// looked up by that month's epoch milliseconds.
		List<TradeMonthDetailDTO> tempTradeMonthDetailDtos = GoldTradeDBHelper.getdbHelper(context).getTradeMonths(ILoginService.getIntance().getLoginUserId());
    	if(tempTradeMonthDetailDtos != null && tempTradeMonthDetailDtos.size() > 0 ){
    		for(TradeMonthDetailDTO monthDto:tempTradeMonthDetailDtos){
    			long position = GoldTradeDBHelper.stringDateToLong(monthDto.getM_Item1());
    			List<TradeDetailDTO> tempTradeDetailDtos = GoldTradeDBHelper.getdbHelper(context).getTradeDetails(position, ILoginService.getIntance().getLoginUserId());
    			monthDto.setChildTrades(tempTradeDetailDtos);
    		}
    		acountDtos.clear();
    		acountDtos.addAll(tempTradeMonthDetailDtos);
    		notifyList();
    	}else{
    		// With no cached months, a progress dialog is shown and a full three-month network
    		// load runs; its callback dismisses the dialog.
    		ViewUtil.showProgressView(context, R.string.loading);
			getNetTradeData(new Date(System.currentTimeMillis()),
					FIRST_LOAD_MONTH_COUNT,1);
    	}
		
	}
	/**
	 * Groups are acountDtos plus one footer group. Children are each month's child trades, and the
	 * last child can carry a load-more strip.
	 */
	class GoldListExpandableAdapter extends BaseExpandableListAdapter{
		private final String monthPatterndate ="MM-dd";
		private final String datePatterndate ="HH:mm";
		private int red;
		private int green;
		
		public GoldListExpandableAdapter(){
			// Colors are looked up once per adapter rather than on every row bind.
			green = context.getResources().getColor(R.color.goldgreen);
        	red = context.getResources().getColor(R.color.red);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Expects a non-null child list; the list view asks only for positions below
			// getChildrenCount, which returns 0 when the list is null.
			return acountDtos.get(groupPosition).getChildTrades().get(
					childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			final GoldAcountChildBean childHolder;
			 View temp = convertView;
			if (convertView == null) {
				childHolder = new GoldAcountChildBean();
				temp = LayoutInflater.from(context).inflate(R.layout.elv_child_item_view_new,null);
				childHolder.tv_child_date = (TextView)temp.findViewById(R.id.tv_child_date);
		        childHolder.tv_child_dosome = (TextView)temp.findViewById(R.id.tv_child_dosome);
		        childHolder.tv_child_acount = (TextView)temp.findViewById(R.id.tv_child_acount);
		        childHolder.tv_child_object = (TextView)temp.findViewById(R.id.tv_child_object);
		        childHolder.child_item_load_more = (LinearLayout)temp.findViewById(R.id.child_item_load_more);
		        childHolder.child_item_load_more_loadingnet = (ImageView)temp.findViewById(R.id.child_item_load_more_loadingnet);
				
				temp.setTag(childHolder);
			} else {
				temp = convertView;
				childHolder = (GoldAcountChildBean) convertView.getTag();
			}
			
	        TradeDetailDTO tradeDetailDTO = acountDtos.get(groupPosition).getChildTrades().get(childPosition);
	        // The date cell shows "MM-dd", a blank line, then "HH:mm".
	        String headString = com.jh.common.utils.DateUtils.SimpleDateFormat(monthPatterndate,tradeDetailDTO.getTime());
	        headString = headString +"\n\n";
	        String toAppendString = com.jh.common.utils.DateUtils.SimpleDateFormat(datePatterndate,tradeDetailDTO.getTime());
	        headString =  headString + toAppendString;
	        childHolder.tv_child_date.setText(headString);
			childHolder.tv_child_acount.setText(tradeDetailDTO.getGold() + "");
	        childHolder.tv_child_object.setText(tradeDetailDTO.getOtherSide());
	        // Negative amounts are shown in red, and the shouyi string in the description is
	        // replaced with the feeyong string.
	        if(tradeDetailDTO.getGold() < 0){
	        	childHolder.tv_child_acount.setTextColor(red);
	        	if(tradeDetailDTO.getDescription()!= null){
	        		childHolder.tv_child_dosome.setText(tradeDetailDTO.getDescription()
	        				.replace(context.getString(R.string.shouyi), context.getString(R.string.feeyong)));
	        	}else{
	        		childHolder.tv_child_dosome.setText("");
	        	}
	        	
	        }else{
	            // Zero and positive amounts get a plus sign and green text; for example, 0 is
	            // shown as "+0".
	            childHolder.tv_child_acount.setText("+"+tradeDetailDTO.getGold());
	            if(tradeDetailDTO.getDescription()!= null){
	            	childHolder.tv_child_dosome.setText(tradeDetailDTO.getDescription());
	        	}else{
	        		childHolder.tv_child_dosome.setText("");
	        	}
	        	childHolder.tv_child_acount.setTextColor(green);
	        }
			
			// Recycled rows must hide the load-more strip in every branch, or a strip from an
			// earlier last row would reappear on a middle row.
			if(isLastChild){
				final int count = getChildrenCount(groupPosition);
				// A full multiple of the page size suggests another page may exist; 20 or 40
				// loaded trades show the strip, while 17 hide it. A month with exactly 20 trades
				// still shows it once, and the next page comes back empty.
				if(count % LOAD_MORE_DETAIL_COUNT == 0){
					//说明可能还有下一页的数据，需要继续加载
					childHolder.child_item_load_more.setVisibility(View.VISIBLE);
					final ImageView loadingIV = childHolder.child_item_load_more_loadingnet;
					childHolder.child_item_load_more.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showTip(loadingIV);
							Date date = new Date(
									GoldTradeDBHelper.stringDateToLong(acountDtos.get(groupPosition).getM_Item1()));
							getNetTradeDetail(groupPosition, loadingIV,
									getFirstDayOfMonth(date.getYear(), date.getMonth()),
									getLastDayOfMonth(date.getYear(), date.getMonth()),
									count, LOAD_MORE_DETAIL_COUNT,false);
						}
					});
				}else{
					childHolder.child_item_load_more.setVisibility(View.GONE);
				}
			}else{
				childHolder.child_item_load_more.setVisibility(View.GONE);
			}
			
			return temp;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			
			// The footer index and months whose trades were never fetched both report no children.
			if (groupPosition < acountDtos.size()) {
				if (acountDtos.get(groupPosition).getChildTrades() != null) {
					return acountDtos.get(groupPosition).getChildTrades().size();
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns null when the list is empty, which onHeaderRefresh checks for.
			if (acountDtos.size() > 0) {
				return acountDtos.get(groupPosition);
			} else {
				return null;
			}	}

		@Override
		public int getGroupCount() {
			if (acountDtos != null) {
				// The extra group is the footer row that holds the six-month hint.
				return acountDtos.size()+1;
			} else {
				return 0;
			}	}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are positions, so the stable-ids claim holds only while the month order stays
			// unchanged between refreshes.
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			GoldAcountBean goldAcountBean;
			if (convertView == null) {
				goldAcountBean = new GoldAcountBean();
				convertView = View.inflate(context, R.layout.elv_parent_item_view_new, null);
				goldAcountBean.tv_parent_layout = (RelativeLayout) convertView.findViewById(R.id.tv_parent_layout);
				goldAcountBean.tv_parent_date = (TextView) convertView.findViewById(R.id.tv_parent_date);
				goldAcountBean.tv_parent_out_acount_in = (TextView) convertView.findViewById(R.id.tv_parent_out_acount_in);
				goldAcountBean.tv_parent_out_acount_out = (TextView) convertView.findViewById(R.id.tv_parent_out_acount_out);
				goldAcountBean.loadingnet = (ImageView) convertView.findViewById(R.id.loadingnet);
				goldAcountBean.tv_outoff_months = (TextView) convertView.findViewById(R.id.tv_outoff_months);
				convertView.setTag(goldAcountBean);
			} else {
				goldAcountBean = (GoldAcountBean) convertView.getTag();
			}
			
			if(groupPosition < acountDtos.size()){
				goldAcountBean.tv_parent_layout.setVisibility(View.VISIBLE);
				goldAcountBean.tv_outoff_months.setVisibility(View.GONE);
				TradeMonthDetailDTO tradeMonthDetailDTO = acountDtos.get(groupPosition);
				String monthStr;
				// Builds the label from a "yyyy-M" or "yyyy-MM" string: the year loses its first
				// two digits and a single-digit month gets a leading zero, each followed by its
				// localized suffix.
				if (!TextUtils.isEmpty(tradeMonthDetailDTO.getM_Item1())) {
					String[] tempstr = tradeMonthDetailDTO.getM_Item1().split(
							"-");
					monthStr = tempstr[1];
					if(!TextUtils.isEmpty(monthStr)){
						if(monthStr.length() == 1){
							monthStr = "0" + monthStr;
						}
					}
					String yearstr = tempstr[0].substring(2, tempstr[0].length())+ context.getString(R.string.year);
					monthStr =monthStr+ context.getString(R.string.month);
					monthStr = yearstr + monthStr;
					goldAcountBean.tv_parent_date.setText(monthStr);
				}
				getMonthLaterCount(tradeMonthDetailDTO.getM_Item1(), 1);
				// The two monthly figures are shown exactly as stored, with no sign or color
				// applied.
				goldAcountBean.tv_parent_out_acount_in.setText(tradeMonthDetailDTO.getM_Item2()+ "");
				goldAcountBean.tv_parent_out_acount_out.setText(tradeMonthDetailDTO.getM_Item3()+ "");
				
			}else if(groupPosition == acountDtos.size()){
				//显示最后一个的布局，超出六个月时显示提示。
				goldAcountBean.tv_parent_layout.setVisibility(View.GONE);
				goldAcountBean.tv_outoff_months.setVisibility(View.GONE);
				if(acountDtos!= null && acountDtos.size() > 0){
					// The hint appears once the month before the oldest loaded month is six or
					// more months back; for example, an oldest month five months back makes that
					// month six back, and the hint is shown.
					if(is6MonthAgo((new SimpleDateFormat("yyyy-MM")).format(getMonthLaterCount(acountDtos.get(acountDtos.size()-1).getM_Item1(), 1)))){
						goldAcountBean.tv_outoff_months.setVisibility(View.VISIBLE);
						// Blocking load-more here stops onFooterRefresh from paging past the
						// limit.
						mPullToRefreshView.setNoAddMore(true);
					}
				}
				
			}

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		

	}
	
	/**
	 * Public entry point for loading. Without a network nothing is loaded, not even the local
	 * cache.
	 */
	public void getNetDataNew(NetResult result){
		loadingempty.setVisibility(View.GONE);
		if(NetworkUtils.isNetworkAvailable(context)){
			// A true result means the cached data is considered stale, so the network is used.
			boolean isCanNetDate = SPUtil.getInstance(context).getTradeCacheTime(CACHE_TIME);
			if(isCanNetDate){
				//网络数据
				ViewUtil.showProgressView(context, R.string.loading);
				getNetTradeData(new Date(System.currentTimeMillis()),FIRST_LOAD_MONTH_COUNT,1);
			}else{
				getLocalData();
			}
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(NetworkUtils.isNetworkAvailable(context)){
			GoldListExpandableAdapter adapter = (GoldListExpandableAdapter) goldlist.getExpandableListAdapter();
			// getGroupCount minus 2 skips the footer and points at the oldest real month; for
			// example, 3 months give a group count of 4 and index 2.
			if(adapter != null && adapter.getGroupCount() >0 && (adapter.getGroupCount() - 2) >= 0){
				// The next older month to load is the one before the oldest shown.
				Date dateTo = getMonthLaterCount(((TradeMonthDetailDTO) (adapter.getGroup((adapter.getGroupCount() - 2)))).getM_Item1(),1);
				SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
				String curStartString = monthFormat.format(dateTo);
				// The same six-month cutoff as the footer hint, checked before any request is
				// sent.
				if(!is6MonthAgo(curStartString)){
					mPullToRefreshView.setNoAddMore(false);
					 if(dateTo != null){
						// Request type 2 appends the month after the existing ones.
						getNetTradeData(dateTo,LOAD_MORE_MONTH_COUNT,2);
					 }else{
						 mPullToRefreshView.onFooterRefreshComplete();
					 }
				}else{
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}else{
				mPullToRefreshView.onFooterRefreshComplete();
			}
	       }else{
	    	   Toast.makeText(context, R.string.current_network_is_unavilable,Toast.LENGTH_SHORT).show();
	   }
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The label is updated and the time stored even if the refresh then fails.
		view.setLastUpdated(getLastUpDateTime());
		if(NetworkUtils.isNetworkAvailable(context)){
			GoldListExpandableAdapter adapter = (GoldListExpandableAdapter) goldlist.getExpandableListAdapter();
			if(adapter != null && adapter.getGroupCount() > 0){
				TradeMonthDetailDTO temp = (TradeMonthDetailDTO) (adapter.getGroup(0));
				// A null group means no months are loaded yet, so there is nothing to extend.
				if(temp == null){
					mPullToRefreshView.onHeaderRefreshComplete();
					return;
				}
				String dateString = temp.getM_Item1();
				// If the top group is the current month, it is refreshed in place (type 4);
				// otherwise the next newer month is loaded and prepended (type 3).
				if(isCurrentDate(dateString)){
					Date fromDate = new Date(GoldTradeDBHelper.stringDateToLong(temp.getM_Item1()));
					//更新当前月份。
					getNetTradeData(fromDate,LOAD_MORE_MONTH_COUNT,4);
					
				}else{
					//说明不是当前月份
					Date dateTo = getMonthBefor(dateString);
					 if(dateTo != null){
						getNetTradeData(dateTo,LOAD_MORE_MONTH_COUNT,3);
					 }else{
						 mPullToRefreshView.onHeaderRefreshComplete();
					 }
				}
			}else{
				mPullToRefreshView.onHeaderRefreshComplete();
			}
	    }else{
	    	   Toast.makeText(context, R.string.current_network_is_unavilable,Toast.LENGTH_SHORT).show();
	    	   // Unlike the footer gesture, the header gesture is completed even when the network
	    	   // is unavailable.
	    	   mPullToRefreshView.onHeaderRefreshComplete();
	   }
	}

}
