/*
 * A LinearLayout gold-account screen that inflates its layout and fills a header with the avatar,
 * name, balance, today's income, frozen-cash label and marquee. It also toggles a tab bar between
 * an about area and a grid of ways to earn gold. Every load is a BaseTask passed to the hosting
 * GoldMainActivity: doTask fills task fields, then success or fail applies them to the views. The
 * context must therefore be a GoldMainActivity. clickRanking picks the logged-in path (photo plus
 * summary) or the anonymous-balance path and embeds a web page. The cash button chains a
 * certification check, then a bound-account lookup.
 */
package com.pelmedor.gold.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.Base64Util;
import com.jh.util.DeviceUtils;
import com.jh.utils.BusinessUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.EarnGoldMethodsActivity;
import com.pelmedor.gold.GoldMainActivity;
import com.pelmedor.gold.RechargeActivityNew;
import com.pelmedor.gold.adapter.GoldEarnMethodsAdapter;
import com.pelmedor.gold.cash.AccountDTO;
import com.pelmedor.gold.cash.AccountsListInfoDTO;
import com.pelmedor.gold.cash.AcountSelectActivityNew;
import com.pelmedor.gold.cash.BundBankAccountActivity;
import com.pelmedor.gold.cash.CashTaskManager;
import com.pelmedor.gold.controller.IClickEarnItemCallBack;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.controller.INotifyGoldMainCallBack;
import com.pelmedor.gold.controller.LocalAppManager;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.db.RankDao;
import com.pelmedor.gold.db.model.AnonymousBalance;
import com.pelmedor.gold.dto.AccountSummaryDTO;
import com.pelmedor.gold.dto.DynamicDTO;
import com.pelmedor.gold.dto.GoldItem;
import com.pelmedor.gold.dto.GoldNumberResDTO;
import com.pelmedor.gold.dto.GoldSummaryDTO;
import com.pelmedor.gold.dto.GoldTuple;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.dto.UserIncomeDTO;
import com.pelmedor.gold.hey.HeyDialog;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.service.IGoldRequestServer;
import com.pelmedor.gold.task.GetEarnItemsTask;
import com.pelmedor.gold.task.RefreshMainGoldNumberTask;
import com.pelmedor.gold.task.WapPersonalCertificationTask;
import com.pelmedor.gold.util.EditUtil;
import com.pelmedor.gold.util.NetUtils;
import com.pelmedor.gold.util.ViewUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的金币页面视图
 */

public class MyGoldViewNew extends LinearLayout implements View.OnClickListener {
	// gv methods
	private GridView earn_methods_gold_gv;

	/**
	 * Tab bar: the left tab shows the about/rank area, and the right tab shows the earn grid and
	 * lazily loads its items.
	 */
	private TipRadioButtonLayout mygoldview_radio_layout;
	private ImageView iv_userphoto, iv_gold_has_new_items;
	private TextView tv_username, tv_balance, tv_todayincome, tv_marquee, tv_obtain_gold, tv_cash_freeze;
	private Button bt_recharge, bt_cash, zhixiaobt;

	// 大接口的参数
	private RankDao rankDao;
	private IGoldRequestServer goldService;
	/**
	 * Row maps built by notifyListView; they are only cleared when InitIncomeTask receives its
	 * first page.
	 */
	private ArrayList<HashMap<String, Object>> maps;

	/**
	 * 放重新加载的布局
	 */
	private RelativeLayout rl_reload, rl_reload_earn;

	/**
	 * Indexed by a rank trend plus one, so trends -1, 0 and 1 map to indices 0, 1 and 2. For
	 * example, trend 1 selects acount_up; any other trend value has no index here.
	 */
	private int[] images = { R.drawable.acount_down, R.drawable.acount_h, R.drawable.acount_up };
	/**
	 * Page counter for the income ranking: each request asks for 30 rows at offset index * 30, and
	 * a successful load with rows advances it.
	 */
	private int index = 0;
	/**
	 * Frozen amount from the most recent user summary, stored when a logged-in summary arrives.
	 */
	private long mFreezCnt;

	private Context context;

	private View view;

	private ProgressBar progressBar;
	private LinearLayout webView;
	// 赚金币
	private LinearLayout mygoldview_ll_earn;

	private RelativeLayout mygoldview_ll_rank;
	private GoldEarnMethodsAdapter adapter;
	// 赚金币
	private List<GoldTupleDTO> data;

	/**
	 * Set once by clickEarn and never cleared, so the earn items request is created at most once
	 * per view; the reload area re-executes this same instance.
	 */
	private GetEarnItemsTask task;

	// 登录或未登录状态
	private RelativeLayout addid_islogin_rl, addid_isnotlogin_rl;

	// 用户昨日收益
	private LinearLayout addid_ll_income, ll_income;

	/**
	 * Only used to post the delayed dialog in initAdapter; the no-argument constructor binds it to
	 * the looper of the thread that builds the view.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	/**
	 * 我是否已登录
	 * @return true:登录 false:未登录
	 */
	private boolean isUserLogin() {
		// Asked fresh on every call rather than cached, so the screen follows logins and logouts
		// made elsewhere.
		return ILoginService.getIntance().isUserLogin();
	}

	public MyGoldViewNew(Context context) {
		super(context);
		// Both constructors share initView, so inflation and wiring happen for code and XML
		// creation alike.
		initView(context);
	}

	public MyGoldViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化添加View
	 * @param context
	 */
	private void initView(Context context) {
		// Stored for the tasks and listeners below, many of which cast it to GoldMainActivity.
		this.context = context;
		rankDao = new RankDao(context);

		view = inflate(context, R.layout.user_info_view_new, null);
		addView(view);
		mygoldview_radio_layout = (TipRadioButtonLayout) view.findViewById(R.id.mygoldview_radio_layout);
		mygoldview_radio_layout.setLeftText("金币是什么");
		mygoldview_radio_layout.setLeftTipVisibility(View.GONE);
		mygoldview_radio_layout.setRightText("赚金币");
		// These callbacks use mygoldview_ll_earn and mygoldview_ll_rank, which are assigned just
		// below; that works because the callbacks only run on a later tap.
		mygoldview_radio_layout.setOnClickRadioListener(new TipRadioButtonLayout.OnClickRadioListener() {
			@Override
			public void onClickRightEvent() {
				mygoldview_ll_earn.setVisibility(View.VISIBLE);
				mygoldview_ll_rank.setVisibility(View.GONE);
				clickEarn();
			}

			@Override
			public void onClickLeftEvent() {
				mygoldview_ll_earn.setVisibility(View.GONE);
				mygoldview_ll_rank.setVisibility(View.VISIBLE);
			}

		});

		mygoldview_ll_rank = (RelativeLayout) view.findViewById(R.id.mygoldview_ll_rank);
		mygoldview_ll_earn = (LinearLayout) view.findViewById(R.id.mygoldview_ll_earn);
		earn_methods_gold_gv = (GridView) view.findViewById(R.id.earn_methods_gold_gv);
		rl_reload = (RelativeLayout) view.findViewById(R.id.rl_reload);
		rl_reload_earn = (RelativeLayout) view.findViewById(R.id.rl_reload_earn);

		// Must run before the header setup and listener wiring that follow, since those read the
		// fields it fills.
		findViewId();
		initLoginOrNotHeadView();

		addid_ll_income.setOnClickListener(this);
		ll_income.setOnClickListener(this);
		bt_recharge.setOnClickListener(this);
		bt_cash.setOnClickListener(this);
		tv_obtain_gold.setOnClickListener(this);
		// Runs last because it writes to tv_obtain_gold and the tab bar, which must already be
		// bound.
		initData();
	}

	/**
	 * 初始化 头部到登录和未登录状态
	 */
	public void initLoginOrNotHeadView() {
		// Always shows the logged-in header and hides the other, whatever the login state;
		// clickRanking adapts the text for logged-out users instead.
		addid_islogin_rl.setVisibility(View.VISIBLE);
		addid_isnotlogin_rl.setVisibility(View.GONE);
	}

	/**
	 * 绑定控件
	 */
	private void findViewId() {
		iv_userphoto = (ImageView) view.findViewById(R.id.iv_user_header);
		tv_username = (TextView) view.findViewById(R.id.tv_user_name);
		tv_balance = (TextView) view.findViewById(R.id.tv_user_golds);
		tv_todayincome = (TextView) view.findViewById(R.id.tv_todayincome);
		bt_recharge = (Button) view.findViewById(R.id.bt_chongzhi);
		bt_cash = (Button) view.findViewById(R.id.bt_tixian);
		tv_marquee = (TextView) view.findViewById(R.id.tv_marquee);
		tv_obtain_gold = (TextView) view.findViewById(R.id.tv_obtain_gold);
		tv_cash_freeze = (TextView) view.findViewById(R.id.tv_cash_freeze);
		addid_islogin_rl = (RelativeLayout) view.findViewById(R.id.addid_islogin_rl);
		addid_isnotlogin_rl = (RelativeLayout) view.findViewById(R.id.addid_isnotlogin_rl);
		addid_ll_income = (LinearLayout) view.findViewById(R.id.addid_ll_income);
		ll_income = (LinearLayout) view.findViewById(R.id.ll_income);
		iv_gold_has_new_items = (ImageView) view.findViewById(R.id.iv_gold_has_new_items);

		// H5 网页区域
		this.webView = (LinearLayout) view.findViewById(R.id.addWebviewzone);
		// This button gets its listener in clickRanking, not during initialization.
		this.zhixiaobt = (Button) view.findViewById(R.id.zhixiaobt);
		this.progressBar = (ProgressBar) view.findViewById(R.id.webProgress);
	}

	private void initData() {
		// The tasks below depend on this service, and InitAnonymousGold casts it to GoldService.
		goldService = new GoldService();
		maps = new ArrayList<HashMap<String, Object>>();
		// Builds underlined link text from the make_gold string followed by ">>".
		tv_obtain_gold.setText(Html.fromHtml("<u>" + this.context.getString(R.string.make_gold) + ">></u>"));

		iv_userphoto.setImageResource(R.drawable.user_header_image);

		// 有新的赚金币方式时显示角标
		showNewItemSpot();
	}
	
	/**
	 * 显示新赚金币方式提示角标
	 */
	public void showNewItemSpot(){
		// Redraws the earn grid, if it has been built, so its items reflect the manager's current
		// state.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		// The right-tab badge is visible only when the manager returns a list with at least one
		// entry; null or empty hides it.
		if ( NewEarnGoldMethodMessageManager.getManager(context).getNoUserEarns() == null 
				|| NewEarnGoldMethodMessageManager.getManager(context).getNoUserEarns().size() <= 0) 
		{
			mygoldview_radio_layout.setRightTipVisibility(View.GONE);
		} else {
			mygoldview_radio_layout.setRightTipVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新榜单
	 */
	public void excuteWebTask() {
		clickRanking();
	}

	/**
	 * 收益排行
	 */
	public void clickRanking() {
		initLoginOrNotHeadView();

		// The name comes from the static GoldMainActivity.userName when set, otherwise from the
		// login service.
		if (isUserLogin()) {
			if (!TextUtils.isEmpty(GoldMainActivity.userName)) {
				tv_username.setText(GoldMainActivity.userName);
			} else {
				String userName = ILoginService.getIntance().getLoginUserName();
				tv_username.setText(userName);
			}
			// Logged in: queue the avatar download and the account summary. Logged out: queue only
			// the anonymous balance and show a login prompt as the name.
			excuteTask(new InitPhotoTask());
			notifyViewData();
		} else {
			tv_username.setText("请登录");
			excuteTask(new InitAnonymousGold());
		}
		/**H5 集成**/
		View jhWebView = JHWebReflection.getJHWebView(getContext());
		if (null != jhWebView) {
			((JHWebView) jhWebView).loadUrl(AddressConfig.getInstance().getGoldAddress() + "Pay/About");
			jhWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Clearing first keeps repeated clickRanking calls from stacking several web views in
			// the area.
			webView.removeAllViews();
			webView.addView(jhWebView);
		}
		// Replaced on every clickRanking call; the button opens the ads-wall page only when the
		// web component exists, otherwise it shows a toast.
		this.zhixiaobt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Components.hasJHWeb()) {
					JHWebReflection.startJHWebview(context, new JHWebViewData(BusinessUtil.getAdsWallUrl(), "正品O2O商城"));
				} else {
					BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("没有集成相关组件");
				}
			}
		});

	}

	/**
	 * Routes every task through the host activity, which decides how it runs.
	 */
	private void excuteTask(BaseTask task) {
		((GoldMainActivity) context).excuteTask(task);
	}

	/**
	 * 获取用户信息
	 */
	public void notifyViewData() {
		excuteTask(new InitUserInfoTask());
	}

	/**
	 * 刷新金币余额和今日收益
	 */  
	public void notifyGoldNumber() {
		// Builds a new refresh task on each call; its callback writes the balance and today's
		// income.
		RefreshMainGoldNumberTask task = new RefreshMainGoldNumberTask();
		task.setCallBack(new INotifyGoldMainCallBack() {

			@Override
			public void notifyGoldNumber(GoldNumberResDTO dto) {
				GoldItem goldItem = dto.getData();
				if (goldItem != null) {
					long balance = goldItem.getM_Item1();
					long todayincome = goldItem.getM_Item2();
					// Balances below 100000 are shown whole. Larger ones are integer-divided by
					// 10000 and suffixed with 万+; for example, 123456 becomes goldFormat("12")
					// followed by 万+.
					if (balance < 100000) {
						String balanceText = EditUtil.goldFormat("" + balance);
						tv_balance.setText(balanceText);
					} else {
						String balanceText = EditUtil.goldFormat("" + (balance / 10000));
						tv_balance.setText(balanceText + "万+");
					}

					// Today's income is shown raw, without goldFormat.
					tv_todayincome.setText("" + todayincome);
				}
			}
		});
		((GoldMainActivity) context).excuteTask(task);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by identity against the bound widgets; the money actions first require login.
		if (bt_recharge == v) {
			if (!isUserLogin()) {
				gotoLogin();
				return;
			}

			// Opened for result with request code 1 through startNewActivity.
			startNewActivity(RechargeActivityNew.class, true);
		} else if (bt_cash == v) {
			if (!isUserLogin()) {
				gotoLogin();
				return;
			}
			// The button stays disabled and a progress view is shown until the certification
			// callback re-enables it and dismisses the progress.
			bt_cash.setEnabled(false);
			checkPersonalCertification();
			ViewUtil.showProgressView(context, R.string.loading);
		} else if (tv_obtain_gold == v) {
			if (!isUserLogin()) {
				gotoLogin();
				return;
			}
			startNewActivity(EarnGoldMethodsActivity.class, false);
		} else if (addid_ll_income == v) {
			// The logged-in header's income area always opens login, while ll_income opens login
			// only when logged out and otherwise does nothing.
			gotoLogin();
		} else if (ll_income == v && !isUserLogin()) {
				gotoLogin();	
		} 
	}

	private void checkUserBundAccounts() {
		// Second step of cashing out, run only after certification passes. A non-empty account
		// list opens the selection screen with the whole DTO under "bankinfo", an empty or null
		// list opens the binding screen, and a null DTO shows a failure toast.
		CashTaskManager.getInstance((GoldMainActivity) context).execGetBundAccountsTask(
				CashTaskManager.getInstance((GoldMainActivity) context).new GetBundBankAccountsTask(
						new CashTaskManager.IGetBundBankAccountsCallBack() {

							@Override
							public void doTaskWithAccountsList(AccountsListInfoDTO accountsInfo) {
								// Re-enabled first, so the button recovers whatever the lookup
								// returns.
								bt_cash.setEnabled(true);
								if (accountsInfo != null) {
									List<AccountDTO> infos = accountsInfo.getData();
									if (infos != null && infos.size() > 0) {
										Intent in = new Intent(context, AcountSelectActivityNew.class);
										in.putExtra("bankinfo", accountsInfo);
										context.startActivity(in);
									} else {
										startNewActivity(BundBankAccountActivity.class, false);
									}
								} else {
									BaseToastV.getInstance(context).showToastShort("提现账号获取失败");
								}
							}
						}));
	}

	/**
	 * Maps the status code to an action: 4 continues to the account lookup, 2 shows a waiting
	 * toast, and 5 or -1 show a network toast. Every other code, including 1 and 3, offers the
	 * certification dialog.
	 */
	private void checkPersonalCertification() {
		((GoldMainActivity) context).excuteTask(new WapPersonalCertificationTask(context,
				new WapPersonalCertificationTask.IPersonalCertificationCallback() {
					@Override
					public void personalCertification(int checkStatus) {
						bt_cash.setEnabled(true);
						ViewUtil.dimissProgressView(context);
						if (checkStatus == CODE_PASS) {
							checkUserBundAccounts();
						} else if (checkStatus == CODE_VERIFYING) {
							BaseToastV.getInstance(context).showToastShort("实名认证中，请等待~");
						} else if (checkStatus == CODE_EXCEPTION || checkStatus == CODE_NET_EXCEPTION) {
							BaseToastV.getInstance(context).showToastShort("网络异常，请检查后重试~");
						} else {
							Context tempContext = getContext();
							// The dialog is shown only when the host is a BaseActivity that is not
							// destroyed, because a dialog cannot be attached to a dead window.
							if (tempContext instanceof BaseActivity) {
								BaseActivity activity = (BaseActivity) tempContext;
								if (!(activity.isDestory())) {
									AlertDialog dialog = createPersonalCertificationDialog();
									dialog.show();
								}
							}
						}
					}
				}));
	}

	private void startBrowser(String uri) {
		// A null or empty uri does nothing; otherwise the system picks a viewer for the parsed
		// URI.
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.startActivity(intent);
	}

	private AlertDialog createPersonalCertificationDialog() {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle("实名认证消息");
		builder.setMessage("您当前的操作需要先进行实名认证");
		// Cancel only dismisses; confirm opens the certification page in the web component.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				JHWebViewData jhWebViewData = new JHWebViewData();
				// The user id is Base64-encoded from its bytes in the platform default charset and
				// appended as the userId query parameter.
				jhWebViewData.setUrl(AddressConfig.getInstance().getAddress("CssAddress") + "WapPersonalCertificationNew/Wap_Start.htm?userId="
						+ Base64Util.encode(ILoginService.getIntance().getLoginUserId().getBytes()));
				JHWebReflection.startJHWebview(context, jhWebViewData);
			}
		});
		return builder.create();
	}

	private void gotoLogin() {
		LoginActivity.startLogin(context);
	}

	/*************************************************************
	 *************************************************************
	 * 赚金币的gridview数据填充
	 *************************************************************
	 *************************************************************/

	private void clickEarn() {
		// Once a task exists, later taps on the earn tab neither reload nor rebuild the grid.
		if (task != null) {
			return;
		}
		task = new GetEarnItemsTask(context);
		task.setCallBack(new IGetEarnItemsCallBack() {
			@Override
			public void initItemsData(GoldTuple dto) {
				// On success, the server list replaces any earlier data.
				data = dto.getData();
				initAdapter(task);
			}

			@Override
			public void getItemsFail() {
				// On failure, earlier data is kept if present; otherwise an empty list makes
				// initAdapter fall back to the database copy.
				if (data == null) {
					data = new ArrayList<GoldTupleDTO>();
				}
				initAdapter(task);
			}
		});
		excuteTask(task);
	}

	/**
	 * 赚金币的gridview数据填充
	 * @param task
	 */
	private void initAdapter(final GetEarnItemsTask task) {
		// An empty list is replaced by the database copy. A non-empty one gets the local user
		// items appended and is then written to the database, so the cache includes them.
		if (data == null || data.size() <= 0) {
			data = GoldEarnMethodDBHelper.getInstance().getAllWebApp();
		} else {
			data.addAll(LocalAppManager.getUserEarnMethodItems());
			GoldEarnMethodDBHelper.getInstance().insertItems(data);
		}
		if (data == null || data.size() == 0) {
			rl_reload_earn.setVisibility(View.VISIBLE);
			earn_methods_gold_gv.setVisibility(View.GONE);
			// Re-executes the same task instance, whose callbacks call initAdapter again.
			rl_reload_earn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseCollectActivity) context).excuteTask(task);
				}
			});
		} else {
			// Filtering happens after the database write, so the cached list still holds the
			// ad-related entries.
			data = filterGoldTuple(data);
			earn_methods_gold_gv.setVisibility(View.VISIBLE);
			rl_reload_earn.setVisibility(View.GONE);
			adapter = new GoldEarnMethodsAdapter(data, context);
			adapter.setCallBack(new IClickEarnItemCallBack() {

				@Override
				public void doClickTask(String iUrl, String title, String code) {
					// Item taps need login; otherwise the login screen opens.
					if (ILoginService.getIntance().isUserLogin()) {
						initClickTask(iUrl, title, code);
					} else {
						LoginActivity.startLogin(context);
					}
				}
			});
			earn_methods_gold_gv.setAdapter(adapter);

			// For logged-out users, the dialog is posted 1000 ms later and shown only if the
			// network is connected at that moment.
			if (!(ILoginService.getIntance().isUserLogin())) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (NetUtils.isNetworkConnected(context)) {
							showHeyDialog();
						}
					}
				}, 1000);
			}
		}
	}
	
	/**
	 * 过滤广告推广相关模块
	 * 
	 * @param dtos
	 * @return
	 */
	private List<GoldTupleDTO> filterGoldTuple(List<GoldTupleDTO> dtos) {
		// Removal works on a copy, so iterating dtos is never disturbed; each match is removed
		// from the copy by equals.
		List<GoldTupleDTO> tuples = new ArrayList<GoldTupleDTO>();
		tuples.addAll(dtos);
		for (GoldTupleDTO dto : dtos) {
			String name = dto.getM_Item1();
			if ("AdRedPaper".equalsIgnoreCase(name) || "AdWall".equalsIgnoreCase(name) ||
					"LotteryInfo".equalsIgnoreCase(name)) {
				// The names are matched case-insensitively and dropped only when the advertisement
				// component is absent.
				if(!Components.hasAdvertisement()){
					tuples.remove(dto);
				}
			}
		}
		return tuples;
	}

	private void showHeyDialog() {
		HeyDialog dialog = new HeyDialog(context);
		dialog.setCallBack(new IClickHeyDialogCallBack() {

			@Override
			public void gotoLoginTask() {
				// 跳转至登录页面
				LoginActivity.startLogin(context);
			}
		});
		dialog.showHeyDialog();
	}

	private void initClickTask(String iUrl, String title, String code) {
		// Clears the new-item spot for this code before navigating. A non-empty iUrl opens a web
		// page; otherwise the title is used as an activity class name.
		NewEarnGoldMethodMessageManager.getManager(context).removeSpotByEarnCode(code);
		if (!TextUtils.isEmpty(iUrl)) {
			startIUAppActivity(iUrl, title, code);
		}else{
			startUserAppActivity(title);
		}
	}

	private void startIUAppActivity(String iUrl, String title, String code) {
		startActivity(iUrl, title, code);
	}

	/**
	 * 
	 * @param iUrl
	 * @param title 
	 * @param code 
	 */
	private void startActivity(String iUrl,  String title, String code) {
		// appId is appended as the first query parameter. For code LotteryInfo in any case,
		// sessionId and deviceId follow, giving iUrl?appId=…&sessionId=…&deviceId=….
		String adress = iUrl + "?appId=" + AppSystem.getInstance().getAppId();
		//标识为抽奖中心 添加联网验证
		if(code!= null && code.equalsIgnoreCase("LotteryInfo")){
			adress = adress+"&sessionId="+ ContextDTO.getCurrentSessionId()+ "&deviceId="+DeviceUtils.getDeviceId();
		}
		JHWebViewData jhWebViewData = new JHWebViewData();
		jhWebViewData.setUrl(adress);
		jhWebViewData.setTitle(title);
		JHWebReflection.startJHWebview(context, jhWebViewData);
	}

	/**
	 * 
	 * 调用相关集成，从类名开始跳转  
	 * @param className  集成的Activity包名+类名  
	 */
	private void startUserAppActivity(String className) {
		// Null or empty names are ignored; the class is resolved within this context's package.
		if(TextUtils.isEmpty(className)){
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context, className);
		context.startActivity(intent);
	}

	/**
	 * The for-result branch needs the context to be a GoldMainActivity and always uses request
	 * code 1.
	 */
	public void startNewActivity(Class<?> cls, boolean isForResult) {
		Intent intent = new Intent(context, cls);
		if (isForResult) {
			((GoldMainActivity) context).startActivityForResult(intent, 1);
		} else {
			context.startActivity(intent);
		}
	}

	/*************************************************************
	 * 
	 * 缓存
	 * 
	 *************************************************************/
	class CacheTask extends BaseTask {
		private List<UserIncomeDTO> incomes;

		CacheTask(List<UserIncomeDTO> incomes) {
			// Holds the fetched ranking rows that doTask writes to the local store.
			this.incomes = incomes;
		}

		@Override
		public void doTask() throws JHException {
			// Clearing before the batch add makes the local ranking an exact copy of the newest
			// first page instead of a mix.
			rankDao.cleardb();
			rankDao.add4Batch(incomes);
		}
	}

	class InitCacheTask extends BaseTask {

		private List<UserIncomeDTO> incomeDTOs;

		@Override
		public void doTask() throws JHException {
			// An empty or missing local ranking throws "localnodata" so that fail runs instead of
			// success.
			incomeDTOs = rankDao.getListInfo();
			if (incomeDTOs == null || incomeDTOs.size() == 0) {
				throw new JHException("localnodata");
			}
		}

		@Override
		public void fail(String error) {
			// The progress view is shown only for the "localnodata" error; either way
			// notifyListView runs, and with null data it shows the reload area.
			if ("localnodata".equalsIgnoreCase(error)) {
				ViewUtil.showProgressView(context,R.string.loading);
			}
			notifyListView(incomeDTOs);

		}

		@Override
		public void success() {
			notifyListView(incomeDTOs);
		}
	}

	/**
	 * 
	 * 填充listview
	 * 
	 *************************************************************/
	private void notifyListView(List<UserIncomeDTO> incomeDTOs) {
		// Null becomes an empty list, which skips the loop and shows the reload area.
		if (incomeDTOs == null) {
			incomeDTOs = new ArrayList<UserIncomeDTO>();
		}
		for (int i = 0; i < incomeDTOs.size(); i++) {
			UserIncomeDTO dto = incomeDTOs.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("grade", dto.getRank());
			map.put("name", EditUtil.nameFormat(dto.getUserName()));
			map.put("acount", EditUtil.goldFormat("" + dto.getTotalIncome()));
			map.put("state", images[dto.getRankTrend() + 1]);
			// Rows are appended to maps and never cleared here, so successive pages accumulate.
			maps.add(map);
		}
		if (incomeDTOs.size() == 0) {
			rl_reload.setVisibility(View.VISIBLE);

			// A tap shows progress and reruns clickRanking.
			rl_reload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtil.showProgressView(context,R.string.loading);
					clickRanking();
				}
			});
		} else {
			rl_reload.setVisibility(View.GONE);
		}
	}

	/*************************************************************
	 * 
	 * 获取头像
	 * 
	 *************************************************************/
	class InitPhotoTask extends BaseTask {

		/**
		 * Downloaded from GoldMainActivity.photoUrl; fail does nothing, so the default header
		 * image from initData remains.
		 */
		private Bitmap bm;

		@Override
		public void doTask() throws JHException {
			try {
				bm = NetUtils.downloadFile(GoldMainActivity.photoUrl);
			} catch (IOException e) {
				e.printStackTrace();
				throw new JHException(e);
			}
		}

		@Override
		public void fail(String error) {

		}

		@Override
		public void success() {
			if (bm != null) {
				iv_userphoto.setImageBitmap(bm);
			}

		}
	}

	/*************************************************************
	 * 
	 * 异步加载收益
	 * 
	 *************************************************************/
	class InitIncomeTask extends BaseTask {

		private List<UserIncomeDTO> incomeDTOs;

		@Override
		public void doTask() throws JHException {
			// Registers with the host before the request; without a connection it throws so that
			// fail runs.
			if (NetUtils.isNetworkConnected(context)) {
				((GoldMainActivity) context).registerTask();
				incomeDTOs = goldService.getUserRankInfos(30, index * 30);
			} else {
				throw new JHException("net do not work!!!");
			}
		}

		@Override
		public void fail(String error) {
			((GoldMainActivity) context).stopAnimation();
			// Animation is stopped in every case; the load-failed toast appears only when some
			// rows were already held.
			if (incomeDTOs == null || incomeDTOs.size() == 0) {
				((GoldMainActivity) context).stopAnimation();
			} else {
				((GoldMainActivity) context).showToast(R.string.shouyipaihang_loadfail);
			}

		}

		@Override
		public void success() {
			if (incomeDTOs == null || incomeDTOs.size() == 0) {
				((GoldMainActivity) context).stopAnimation();
			} else {
				// Post-increment: when index is 0 the test passes and index becomes 1, so only the
				// first page clears maps and refreshes the cache, and later pages append.
				if (index++ == 0) {
					maps.clear();
					excuteTask(new CacheTask(incomeDTOs));
				}
				notifyListView(incomeDTOs);
				((GoldMainActivity) context).stopAnimation();

			}
		}
	}

	/*************************************************************
	 * 
	 * 异步加载基本数据
	 * 
	 *************************************************************/
	private static final int CODE_NET_EXCEPTION = -1;// 网络异常
	/**
	 * Status codes returned by the certification task and compared in checkPersonalCertification.
	 */
	private static final int CODE_NOVERIFY = 1;// 未进行实名认证
	private static final int CODE_VERIFYING = 2;// 处于实名认证中
	private static final int CODE_FAILED = 3;// 认证失败
	private static final int CODE_PASS = 4;// 已通过
	private static final int CODE_EXCEPTION = 5;// 异常
	
	class InitUserInfoTask extends BaseTask {
		private GoldSummaryDTO summaryDTO;
		private AccountSummaryDTO account;
		private List<DynamicDTO> dynamicDTOs;

		@Override
		public void doTask() throws JHException {

			((GoldMainActivity) context).registerTask();
			// Prefers the static GoldMainActivity.userId and falls back to the login service id.
			String userID = GoldMainActivity.userId;
			if (TextUtils.isEmpty(userID)) {
				userID = ILoginService.getIntance().getLoginUserId();
			}

			summaryDTO = goldService.getGoldSummary(userID);
			// The account summary comes from getData and the keyed extra values from getExtBag.
			account = summaryDTO.getData();
			this.dynamicDTOs = summaryDTO.getExtBag();
		}

		@Override
		public void fail(String error) {
			((GoldMainActivity) context).stopAnimation();
			((GoldMainActivity) context).showToast(R.string.account_load_fail);

		}

		@Override
		public void success() {
			// Any success hides the ranking reload area.
			rl_reload.setVisibility(View.GONE);
			if (account != null) {
				// 设置冻结金额
				if (isUserLogin()) {
					long freezedcount = account.getFreezedCount();
					mFreezCnt = freezedcount;
					long balance = account.getBalance();
					if (balance < 100000) {
						String balanceText = EditUtil.goldFormat("" + balance);
						tv_balance.setText(balanceText);
					} else {
						String balanceText = EditUtil.goldFormat("" + (balance / 10000));
						tv_balance.setText(balanceText + "万+");
					}

					long userrank = account.getIncomeRank();
					String temp = EditUtil.goldFormat("" + freezedcount);
					// The frozen label is hidden when the formatted amount is exactly "0",
					// otherwise shown with its amount.
					if ("0".equals(temp)) {
						tv_cash_freeze.setVisibility(View.GONE);
						tv_cash_freeze.setText("");
					} else {
						tv_cash_freeze.setVisibility(View.VISIBLE);
						tv_cash_freeze.setText("提现冻结:" + temp + " 金币");
					}
				}
			}

			// Numeric values arrive boxed as Double and are cast. TodayIncome is shown only when
			// logged in, and Dynamic sets the marquee text.
			for (DynamicDTO dto : dynamicDTOs) {
				String key = dto.getKey();
				if ("TotalGold".equals(key)) {
					int totlegolds = ((Double) dto.getValue()).intValue();
				} else if ("TotalUser".equals(key)) {
					int totaluser = ((Double) dto.getValue()).intValue();
				} else if ("TodayIncome".equals(key)) {
					if (isUserLogin()) {
						String temp = EditUtil.goldFormat("" + (Double) dto.getValue());
						tv_todayincome.setText("" + temp);
					}
				} else if ("Dynamic".equals(key)) {
					String marqueetext = dto.getValue().toString();

					tv_marquee.setText(EditUtil.marqueeFormat(marqueetext));
					// A marquee TextView scrolls only while selected, hence setSelected after each
					// text change.
					tv_marquee.setSelected(true);
				} else if ("YestodayIncome".equals(key)) {
					Double yestodayIncome = (Double) dto.getValue();
				} else if ("YestodayIncomeTrend".equals(key)) {
					int yestodayIncomeTrend = ((Double) dto.getValue()).intValue();
				}
			}
			((GoldMainActivity) context).stopAnimation();
		}
	}

	/*************************************************************
	 * 
	 * 异步加载匿名金币余额
	 * 
	 *************************************************************/
	class InitAnonymousGold extends BaseTask {

		AnonymousBalance result;
		/**
		 * Default marquee prompt; a successful load appends the first extra value to it.
		 */
		String dynamicString = "  注册账号并登录，立即领取您累积的金币，还有更多金币玩法等您来！";

		@Override
		public void doTask() throws JHException {
			if (NetUtils.isNetworkConnected(context)) {
				((GoldMainActivity) context).registerTask();
				// The cast relies on goldService being the GoldService created in initData.
				result = ((GoldService) goldService).getAnonymousGold(ContextDTO.getCurrentUserIdWithEx());
			} else {
				throw new JHException("net do not work!!!");
			}
		}

		@Override
		public void fail(String error) {
			// On failure, zero values and the default prompt are shown.
			super.fail(error);
			((GoldMainActivity) context).stopAnimation();

			tv_balance.setText("0");
			tv_todayincome.setText("0");
			tv_marquee.setText(EditUtil.marqueeFormat(dynamicString));
			tv_marquee.setSelected(true);
		}

		@Override
		public void success() {
			super.success();
			((GoldMainActivity) context).stopAnimation();

			if (result != null) {
				int[] balance = result.getData();
				List<DynamicDTO> dynamicDTOs = result.getExtBag();
				if (dynamicDTOs != null && dynamicDTOs.size() > 0) {
					if (dynamicDTOs.get(0) != null) {
						if (dynamicDTOs.get(0).getValue() != null) {
							// The appended value is formatted once here, and the whole string is
							// formatted again below.
							dynamicString = dynamicString + EditUtil.marqueeFormat(dynamicDTOs.get(0).getValue().toString());
						}
					}
				}
				tv_marquee.setText(EditUtil.marqueeFormat(dynamicString));
				tv_marquee.setSelected(true);

				// The balance array is used only when it has exactly 4 entries: [0] is the balance
				// under the 100000 / 万+ rule and [1] is today's income, shown raw.
				if (balance != null && balance.length == 4) {
					int temp = balance[0];

					if (temp < 100000) {
						String balanceText = EditUtil.goldFormat("" + temp);
						tv_balance.setText(balanceText);
					} else {
						String balanceText = EditUtil.goldFormat("" + (temp / 10000));
						tv_balance.setText(balanceText + "万+");
					}

					tv_todayincome.setText("" + balance[1]);
				}
			}
		}
	}

	public void fromBack2Top() {
	}
}
