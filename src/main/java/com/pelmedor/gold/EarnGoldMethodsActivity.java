/*
 * Shows a grid of ways to earn gold, loaded by a GetEarnItemsTask that onCreate starts through
 * initData. The task's callback fills the shared data list, or an empty list on failure, and hands
 * control to initAdapter. initAdapter appends the local user earn items, stores the merged list
 * through GoldEarnMethodDBHelper, and then shows either the grid or a retry panel that reruns the
 * same task. Tapping an item goes on only for a logged-in user, and it opens either a web view
 * with the app id appended or an activity by class name. The notify flag from the launching intent
 * decides whether leaving reopens GoldMainActivity.
 */
package com.pelmedor.gold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.adapter.GoldEarnMethodsAdapter;
import com.pelmedor.gold.controller.IClickEarnItemCallBack;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.controller.LocalAppManager;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.dto.GoldTuple;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.hey.HeyDialog;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.task.GetEarnItemsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户赚金币的入口
 */
@Deprecated
public class EarnGoldMethodsActivity extends BaseCollectActivity {

	private GridView items;
	private TextView tv;
	private ImageView returnBtn;
	private TextView title;
	private ImageView ivBg;
	/**
	 * Set by the task callbacks; initAdapter then appends local items to it, so it holds both the
	 * delivered and the local entries.
	 */
	private List<GoldTupleDTO> data;

	private GoldEarnMethodsAdapter adapter;
	private Context context;
	/**
	 * Read from the "notify" extra in onCreate; when true, finishEarn opens GoldMainActivity with
	 * the same flag before finishing.
	 */
	private boolean notify = false; // 是否业务系统触发过来的
	private LinearLayout gold_content_loading_faild;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView below, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        context = this;
        Intent intent = getIntent();
		if(intent != null) {
			notify = intent.getBooleanExtra("notify", false);
		}
        setContentView(R.layout.activity_earn_methods);
        // initData looks up views from this layout, so it has to run after setContentView.
        initData();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// adapter stays null until a load with at least one item has arrived, so a resume before
    	// that has nothing to refresh.
    	if (adapter != null) {
    		adapter.notifyDataSetChanged();
    	}
    }

	private void initData() {
		items = (GridView) findViewById(R.id.earn_methods_gold_gv);
		ivBg = (ImageView) findViewById(R.id.earn_methods_gold_bg);
		tv = (TextView) findViewById(R.id.earn_methods_gold_tv1);
		returnBtn = (ImageView) findViewById(R.id.iv_retu);
		gold_content_loading_faild = (LinearLayout) findViewById(R.id.gold_content_loading_faild);

		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishEarn();
			}
		});
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("赚金币");

		// The same task object is handed to initAdapter so the retry panel can run it again.
		final GetEarnItemsTask task = new GetEarnItemsTask(context);
		task.setCallBack(new IGetEarnItemsCallBack() {
			@Override
			public void initItemsData(GoldTuple t) {
				data = t.getData();
				initAdapter(task);
			}

			@Override
			public void getItemsFail() {
				// On failure any list from an earlier load is kept; only a null list becomes
				// empty, so initAdapter can still add the local items.
				if (data == null) {
					data = new ArrayList<GoldTupleDTO>();
				}
				initAdapter(task);
			}
		});
		excuteTask(task);

	}

	private void initAdapter(final GetEarnItemsTask task) {
		if (data != null) {
			data.addAll(LocalAppManager.getUserEarnMethodItems());
			GoldEarnMethodDBHelper.getInstance().insertItems(data);
		}
		// Example: a failed first load gives an empty list; if LocalAppManager adds no items, the
		// size is 0 and the retry panel shows, and if it adds two, the grid shows those two.
		if (data == null || data.size() == 0) { // 如果联网数据填充数据失败，则提示点击重试，不显示赚金币方式
			gold_content_loading_faild.setVisibility(View.VISIBLE);
			items.setVisibility(View.GONE);
			ivBg.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			// Each pass through this branch sets a new listener, so a tap always reruns the task
			// that was passed in.
			gold_content_loading_faild.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					excuteTask(task);
				}
			});
		} else {
			items.setVisibility(View.VISIBLE);
			ivBg.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
			gold_content_loading_faild.setVisibility(View.GONE);
			adapter = new GoldEarnMethodsAdapter(data, context);
			adapter.setCallBack(new IClickEarnItemCallBack() {
				@Override
				public void doClickTask(String url, String taskName, String earnCode) {
					// Login is checked at tap time, not when the adapter was built, so a login
					// made elsewhere takes effect without reloading.
					if (ILoginService.getIntance().isUserLogin()) {
						initClickTask(url, taskName, earnCode);
					}else {
						LoginActivity.startLogin(EarnGoldMethodsActivity.this);
					}
				}
			});
			items.setAdapter(adapter);
			// For a guest, the HeyDialog prompt is posted 1000 ms later through handler; onDestroy
			// clears handler's queue, so a prompt still pending at destroy never shows.
			if (!ILoginService.getIntance().isUserLogin()) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showHeyDialog();
					}
				}, 1000);
			}
		}
	}

	private void showHeyDialog() {
		final HeyDialog dialog = new HeyDialog(this);
		dialog.setCallBack(new IClickHeyDialogCallBack() {
			@Override
			public void gotoLoginTask() {
				LoginActivity.startLogin(EarnGoldMethodsActivity.this);
			}
		});
		dialog.showHeyDialog();
	}

	/**
	 * handleMessage is empty; the handler serves only to post delayed Runnables, which run on the
	 * thread that built the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private void initClickTask(String url, String taskName, String earnCode) {
		// The spot for this earn code is removed before navigating, whichever branch follows.
		NewEarnGoldMethodMessageManager.getManager(context).removeSpotByEarnCode(earnCode);
		// A non-empty url wins; taskName is used as an activity class name only when url is empty.
		if (!TextUtils.isEmpty(url)) { // 打开web
			startIUAppActivity(url, taskName, earnCode);
		} else { // 打开跳转类名
			startUserAppActivity(taskName);
		}
	}

	private void startIUAppActivity(String url, String taskName, String earnCode) {
		String appId = AppSystem.getInstance().getAppId();
		// "?appId=" is appended as is; for example, url "page" with appId "A1" becomes
		// "page?appId=A1".
		url = url + "?appId=" + appId;
		JHWebViewData jhWebViewData = new JHWebViewData();
		jhWebViewData.setUrl(url);
		JHWebReflection.startJHWebview(context, jhWebViewData);
	}

	/**
	 * taskName is a fully qualified class name resolved against this app's package; an empty name
	 * does nothing.
	 */
	private void startUserAppActivity(String taskName) {
		if (TextUtils.isEmpty(taskName)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context, taskName);
		startActivity(intent);
	}

    /**
     * Used by both the return icon and the back key; with notify set, GoldMainActivity is started
     * with notify=true before this screen finishes.
     */
    private void finishEarn() {
    	if (notify) {
	    	Intent intent = new Intent(this, GoldMainActivity.class);
	    	intent.putExtra("notify", true);
	    	startActivity(intent);
    	}
    	finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: finishEarn runs first, and the default handling still
        // receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishEarn();
			return super.onKeyUp(keyCode, event);
		}
        return super.onKeyUp(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the guest prompt posted in initAdapter if it has not run yet.
		handler.removeCallbacksAndMessages(null);
	}
	
	
}
