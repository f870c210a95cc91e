/*
 * Hosts the gold account screen as a ViewFlipper with three children: index 0 is a MyGoldViewNew,
 * 1 a GoldAcountViewNew and 2 a GoldTransferView, picked from a drop-down under the title.
 * switchChildView is the path for changing pages; it sends guests to login for any page but 0 and
 * refreshes the chosen view around showing it. initChildView copies the user id, name and photo
 * into public static fields and refreshes children 0 and 2, and a local broadcast receiver reruns
 * that setup after login. Back first closes the drop-down, then returns to page 0, and only then
 * leaves, possibly starting the configured home activity or the task's root activity.
 */
package com.pelmedor.gold;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.exception.JHException;
import com.jh.menu.IGotoActivity;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.util.ViewUtil;
import com.pelmedor.gold.view.GoldAcountViewNew;
import com.pelmedor.gold.view.GoldTransferView;
import com.pelmedor.gold.view.MyGoldViewNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 金币账户
 *
 */
public class GoldMainActivity extends BaseCollectActivity implements View.OnClickListener, IGotoActivity {

	/**
	 * Overwritten on each initChildView call; being static, they hold the last user set by any
	 * instance.
	 */
	public static String userName;
	public static String photoUrl;
	public static String userId;

	/** 当前页面标题显示的View */
	private LinearLayout ll_title;
	/** 当前页面标题 */
	private TextView tv_title;
	private ImageView iv_select;

	/** 当前页面发现页面 */
	private ImageView discoverPage;
    /** 标题下的选择视图 */
	private LinearLayout ll_view_select;

	private RelativeLayout rl_gold;
	private RelativeLayout rl_acount;
	private RelativeLayout rl_transfer;
	/** 选择下拉列表被选择的 */
	private View checkView;
	/** 展示不同的视图 */
	private ViewFlipper view_fliper;
	/** 标题下拉选择是否显示和隐藏 */
	private boolean isSelect = false;
	/**
	 * views and strings share the flipper's indexes 0..2 and the rl_* tags: views holds each
	 * item's check mark and strings holds its title.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<String> strings = new ArrayList<String>();

	/**
	 * Intent extra keys read by dealWithMessage.
	 */
	public final static String IMESSAGE = "imessage";
	public final static String CASHGOLD = "cashgold";
	// 正在执行的耗时操作的数量。 数量 > 0显示进度条，否则隐藏。
	private int taskNum = 0;
	private boolean notify = false; // 是否业务系统触发过来的

	/**
	 * Extra key set by getGoldIntent; when it is false, onCreate hides the return icon, and an
	 * absent extra counts as true.
	 */
	private static final String ISSHOW_BACK = "ISSHOW_BACK";
	
	private boolean show_back = true;//是否显示back按钮

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public void viewActivity(Context context) {
		startGoldApp(context);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_gold_main);
		Intent intent = getIntent();
		if(intent != null) {
			notify = intent.getBooleanExtra("notify", false);
			show_back = intent.getBooleanExtra(ISSHOW_BACK,true);
		}
		if (!show_back){
			findViewById(R.id.iv_retu).setVisibility(View.INVISIBLE);
		}
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_select = (ImageView) findViewById(R.id.iv_select);
		discoverPage = (ImageView) findViewById(R.id.iv_discover_page);
		ll_view_select = (LinearLayout) findViewById(R.id.ll_view_selecte);
		rl_gold = (RelativeLayout) findViewById(R.id.rl_gold);
		rl_acount = (RelativeLayout) findViewById(R.id.rl_acount);
		rl_transfer = (RelativeLayout) findViewById(R.id.rl_transfer);
		// Hidden from the drop-down, but child 2 is still refreshed by initChildView and
		// notifyChildView.
		rl_transfer.setVisibility(View.GONE);
		
		view_fliper = (ViewFlipper) findViewById(R.id.view_fliper);

		ll_title.setOnClickListener(this);
		rl_gold.setOnClickListener(this);
		rl_acount.setOnClickListener(this);
		rl_transfer.setOnClickListener(this);

		views.add(findViewById(R.id.iv_gold_checked));
		views.add(findViewById(R.id.iv_acount_checked));
		views.add(findViewById(R.id.iv_transfer_checked));
		// checkView starts at index 0's mark; showDisplayedChild hides it and moves it to the new
		// index.
		checkView = views.get(0);
		strings.add(getString(R.string.my_glod));
		strings.add(getString(R.string.goldacount));
		strings.add(getString(R.string.trans_glod));

		// Tags carry each item's flipper index; onClick casts them back to Integer for
		// switchChildView.
		rl_gold.setTag(0);
		rl_acount.setTag(1);
		rl_transfer.setTag(2);

		// 标题上的图片可见
		iv_select.setVisibility(View.VISIBLE);

		// The first page is chosen from the extras before initUserInfo loads data; both cast
		// flipper children, so the layout must already hold all three.
		dealWithMessage(getIntent());
		initUserInfo();
		/**用户登录成功或切换用户重新登录，通知刷新界面**/
		regReceive();
	}

	/**
	 * Registered on the application-context LocalBroadcastManager; onDestroy unregisters it from
	 * the same manager.
	 */
	private void regReceive() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Login_save_userinfo"); // 登录信息已存好
		intentFilter.addAction("com.jh.login.broadcast"); // 用户是否登录的广播通知
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
		localBroadcastManager.registerReceiver(receiver, intentFilter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("Login_save_userinfo".equalsIgnoreCase(action)) { // 登录信息已存好，通知页面更新
				again();
			} else if ("com.jh.login.broadcast".equalsIgnoreCase(action)) { // 是否登录
				// Only login_content 1 counts as a login; a missing extra reads as -1, and any
				// other value is ignored.
				int loginInfor = intent.getIntExtra("login_content", -1);
				if (loginInfor == 1) {
					again();
				}
			}
		}

		// Waits 5 seconds on a worker thread. It then replaces child 0 with a new
		// MyGoldViewNew at the same index, so the flipper order is kept.
		private void again() {
			excuteTask(new BaseTask() {
				@Override
				public void doTask() throws JHException {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void success() {
					view_fliper.removeViewAt(0);
					view_fliper.addView(new MyGoldViewNew(GoldMainActivity.this), 0);
					switchChildView(0);
					// initUserInfo then pushes the current user into the fresh child 0 and
					// refreshes child 2's balance.
					initUserInfo();
				}
			});
		}
	};

	/**
	 * onStop sets out and records the login state; onResume uses both to tell a return from
	 * another screen, such as the login page.
	 */
	boolean isLogin = false;
	boolean out = false;

	private boolean isUserLogin() {
		return ILoginService.getIntance().isUserLogin();
	}

	@Override
    protected void onStop() {
        super.onStop();
        
        out = true;
        if (this.isUserLogin()) {
            isLogin = true;
        } else {
            isLogin = false;
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trace: left as a guest (isLogin false, out true), this branch only rechecks
                // login and clears out, and the refresh after a login comes through the receiver;
                // left logged in with out true and more than one child, the next branch refreshes
                // child 0's header and gold number. The new-item spot is refreshed on every
                // resume.
                if (isLogin == false && out) {
                    out = false;
                    if (isUserLogin()) {
                        isLogin = true;
                    } else {
                        isLogin = false;
                    }
                } else if (view_fliper != null && view_fliper.getChildCount() > 1 && out) {
                    out = false;
                    ((MyGoldViewNew) view_fliper.getChildAt(0)).initLoginOrNotHeadView();
                    ((MyGoldViewNew) view_fliper.getChildAt(0)).notifyGoldNumber(); // 用户从登录页返回并登录后，金额显示用户的金额
                }
                ((MyGoldViewNew) view_fliper.getChildAt(0)).showNewItemSpot();
            }
        });
	}

	/**
	 * 初始化用户账户信息
	 */
	private void initUserInfo() {
		// Logged in: uses the stored BasicUserInfo and does nothing if it is null; guest: uses the
		// last user id with empty name and photo. runOnUiThread runs at once when already on the
		// UI thread.
		if (ILoginService.getIntance().isUserLogin()) {
			final BasicUserInfo userInfo = UserInfoController.getDefault().getBasicUserInfo();
			if (userInfo != null) {
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						initChildView(userInfo.getUserId(), userInfo.getName(), userInfo.getHeadIcon());
					}
				});
			}
		} else {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					initChildView(ILoginService.getIntance().getLastUserId(), "", "");
				}
			});
		}
	}

	/**
	 * Stores the values in the static fields, then starts child 0's web task; child 2's balance is
	 * refreshed only for a logged-in user.
	 */
	private void initChildView(String id, String name, String photo) {
		userId = id;
		userName = name;
		photoUrl = photo;

		MyGoldViewNew childView0 = (MyGoldViewNew) view_fliper.getChildAt(0);
		childView0.excuteWebTask();

		if (isUserLogin()) { // 登录后刷新金币余额
            GoldTransferView childView2 = (GoldTransferView) view_fliper.getChildAt(2);
            childView2.refreshGold();
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.println("onNewIntent>>>>>>>>>>>>>>>>>>>>>>>");
		// Closes the drop-down, switches the page from the new extras, and then reloads children 0
		// and 2 behind a progress view.
		inVisibleSelectView();
		dealWithMessage(intent);
		notifyChildView();
		super.onNewIntent(intent);
	}

	/**
	 * 根据消息参数切换显示的页面
	 */
	private void dealWithMessage(Intent intent) {
		// Example: imessage=true with cashgold "5" shows the cash alert and page 0; imessage=true
		// without cashgold asks for page 1, which needs login; no imessage gives page 0.
		boolean messageSelect = intent.getBooleanExtra(IMESSAGE, false);
		String cashValue = intent.getStringExtra(CASHGOLD);
		if (messageSelect) {
			if (!TextUtils.isEmpty(cashValue)) {
				ViewUtil.showMessageAlert(GoldMainActivity.this, cashValue);
				switchChildView(0);
			} else {
				switchChildView(1);
			}
		} else {
			switchChildView(0);
		}
	}

	private void notifyChildView() {
		// The progress view stays up until stopAnimation brings taskNum to 0 or below.
		ViewUtil.showProgressView(this, R.string.loading);
		MyGoldViewNew childView = (MyGoldViewNew) view_fliper.getChildAt(0);
		childView.notifyViewData();
		GoldTransferView childView2 = (GoldTransferView) view_fliper.getChildAt(2);
		childView2.refreshGold();
	}

	private void showDisplayedChild(int value) {
		// value indexes strings, views and the flipper alike, so it must be 0..2.
		tv_title.setText(strings.get(value));
		view_fliper.setDisplayedChild(value);
		checkView.setVisibility(View.INVISIBLE);
		checkView = views.get(value);
		checkView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (ll_title == v) { // 标题可点击部分
			// Toggles the drop-down; the arrow icon, the item list and discoverPage all follow
			// isSelect together.
			isSelect = !isSelect;
			iv_select.setImageResource(isSelect ? R.drawable.view_select_up : R.drawable.view_select_down);

			ll_view_select.setVisibility(isSelect ? View.VISIBLE : View.GONE);
			discoverPage.setVisibility(isSelect ? View.VISIBLE : View.GONE);
		} else if (rl_gold == v || rl_transfer == v || rl_acount == v) {
			inVisibleSelectView();
			switchChildView((Integer) v.getTag());
		}
	}

	/**
	 * 未登录用户，点击除“我的金币”所有都跳到登录界面
	 */
	private void switchChildView(int value) {
		// The soft keyboard of any focused view is hidden even when the switch ends in the login
		// screen.
		View view = getCurrentFocus(); // 隐藏残留的输入法界面
        if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Guests reach only page 0; for 1 or 2 the login screen starts and the displayed page
		// stays as it was.
		if (!isUserLogin() && value != 0) { // 未登录用户
			LoginActivity.startLogin(this);
			return;
		}
		if (value == 1) {
			// The account view starts its network load before it is shown.
			GoldAcountViewNew acountView = (GoldAcountViewNew) view_fliper.getChildAt(1);
			acountView.getNetDataNew(null);
		}
		showDisplayedChild(value);

		// After showing, page 0 gets fromBack2Top and page 2 has clearValue called.
		if (value == 0) {
			MyGoldViewNew childView = (MyGoldViewNew) view_fliper.getChildAt(0);
			childView.fromBack2Top();
		} else if (value == 2) {
			GoldTransferView childView = (GoldTransferView) view_fliper.getChildAt(2);
			childView.clearValue();
		}
	}

	private void inVisibleSelectView() {
		iv_select.setImageResource(R.drawable.view_select_down);
		ll_view_select.setVisibility(View.GONE);
		discoverPage.setVisibility(View.GONE);
		isSelect = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back order: close an open drop-down, else return to page 0, else leave.
		// getRunningTasks(2) checks whether this is the only activity in its task; if so, the
		// activity named by the Format for the layoutType in appId.xml is started first. A missing
		// class is only printed, and finishGoldMain still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isSelect) {
				inVisibleSelectView();
				return true;
			}
			if (view_fliper.getDisplayedChild() != 0) {
				switchChildView(0);
			} else {
				List<ActivityManager.RunningTaskInfo> task = ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getRunningTasks(2);
				if (task == null || task.get(0).numActivities <= 1) {
					Intent intent = new Intent();
					FormatConfigLoader configLoader = FormatConfigLoader.newInstance();
					Map<?, ?> formats = configLoader.getFormats();
					Format format = null;
					String layoutId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
					format = (Format) formats.get(layoutId);
					String activity = format.getActivity();
					try {
						intent.setClass(this, Class.forName(activity));
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				finishGoldMain();
			}
			// Back is always consumed once it reaches here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 取android栈顶任务的根activity
	 */
	private String getTopActivityName(Context context) {
		// Returns the class name of the base activity of the first running task listed, or null
		// when the list is null.
		String currentActivityName = null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			ComponentName taskInfo = runningTaskInfos.get(0).baseActivity;
			currentActivityName = taskInfo.getClassName();
		}
		return currentActivityName;
	}

	private void finishGoldMain() {
		// With notify set, that root activity is brought forward with NEW_TASK|CLEAR_TOP before
		// finishing; otherwise the screen just finishes.
		if (notify) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClassName(this, getTopActivityName(this));
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 1 triggers the same refresh as onNewIntent; other codes get only the default
		// handling.
		if(resultCode == 1) {
			notifyChildView(); //返回时刷新 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 标题上的back
	 */
	public void onBack(View view) {
		// Same back order as onKeyDown, used for the title's return icon.
		if (isSelect) {
			inVisibleSelectView();
			return ;
		}
		if (view_fliper.getDisplayedChild() != 0) {
			switchChildView(0);
		} else {
				List<ActivityManager.RunningTaskInfo> task = ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getRunningTasks(2);
				if (task == null || task.get(0).numActivities <= 1) {
					Intent intent = new Intent();
					FormatConfigLoader configLoader = FormatConfigLoader.newInstance();
					Map<?, ?> formats = configLoader.getFormats();
					Format format = null;
					String layoutId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
					format = (Format) formats.get(layoutId);
					String activity = format.getActivity();
					try {
						intent.setClass(this, Class.forName(activity));
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			finishGoldMain();
		}
	}

	/**
	 * 增加数量
	 */
	public void registerTask() {
		// Counts one running operation; each stopAnimation call undoes one count.
		taskNum++;
	}

	/**
	 * 取消显示滚动条
	 */
	public void stopAnimation() {
		taskNum--;
		// Example: two registered operations give taskNum 2; the first stopAnimation leaves 1 and
		// keeps the progress view, and the second reaches 0 and dismisses it.
		if (taskNum <= 0) {
			ViewUtil.dimissProgressView(this);
		}
	}

	public static void startGoldApp(Context context) {
		// NEW_TASK from getGoldIntent lets a non-activity context start it; the return icon is
		// shown.
		context.startActivity(getGoldIntent(context,true));
	}

	public static Intent getGoldIntent(Context context,boolean back) {
		Intent intent = new Intent(context, GoldMainActivity.class);
		// CLEAR_TOP removes the activities above an existing instance in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(ISSHOW_BACK, back);
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Failures during unregistering are only printed, so destroy always completes.
		if (receiver != null) {
			try {
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
				localBroadcastManager.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	
	
}
