/*
 * Decides per user whether to open a translucent login-prompt activity or start an ad lottery
 * task. startView first records a "redpaperStarted" flag and then asks ShowRedPaperManager about
 * the user. A user not yet marked gets this activity and is marked at once. A marked user goes
 * straight to GetADLotteryTask on a shared single-thread executor. Inside the activity the button
 * and both images each close it, and the button first starts login when no user is logged in.
 */
package com.pelmedor.gold.redpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.lottery.adlottery.GetADLotteryTask;

public class ShowRedPaperEveryday extends BaseCollectActivity implements
		OnClickListener {
	private Button bt_gotoLogin;

	private ImageView imageView, iv_every_day_view_close;
	/**
	 * Static state shared by all startView calls: the executor, the last context passed in, and
	 * one lazily created manager.
	 */
	private static ConcurrenceExcutor concurrenceExcutor;
	private static Context context;
	private static ShowRedPaperManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.show_redpaper_everyday_layout);
		initView();
		initViewListener();
	}

	public static void startView(Context context, String userId) {
		if (null == manager) {
			manager = new ShowRedPaperManager();
		}
		ShowRedPaperEveryday.context = context;
		// The flag is written with apply() on every call, before the branch, so it is set whether
		// the activity or the lottery follows.
		AppSystem.getInstance()
				.getContext()
				.getSharedPreferences("startRedpaper", Context.MODE_PRIVATE)
				.edit()
				.putBoolean("redpaperStarted",
						true)
				.apply();
		// canShowRedPaperView is true only after saveHasShown for that user, so the first call per
		// user shows this activity and later calls run the lottery.
		if (!manager.canShowRedPaperView(userId)) {
			context.startActivity(new Intent(context, ShowRedPaperEveryday.class));
			manager.saveHasShown(userId);
		} else {
			gotoDialogLottery(context);
		}
	}

	private static void gotoDialogLottery(Context context) {
		// The single-thread executor is created on the first call and shared by later ones.
		if (concurrenceExcutor == null) {
			concurrenceExcutor = new ConcurrenceExcutor(1);
		}
		// The context passed to startView must be an Activity on this path, since the task takes
		// one.
		GetADLotteryTask task = new GetADLotteryTask((Activity) context);
		concurrenceExcutor.executeTaskIfNotExist(task);
	}

	private void initView() {
		bt_gotoLogin = (Button) findViewById(R.id.bt_redpapergotologin);
		imageView = (ImageView) findViewById(R.id.show_redpaper_piczone);
		iv_every_day_view_close = (ImageView) findViewById(R.id.iv_every_day_view_close);
	}

	private void initViewListener() {
		bt_gotoLogin.setOnClickListener(this);
		imageView.setOnClickListener(this);
		iv_every_day_view_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == bt_gotoLogin) {
			// A logged-in user just closes the view; otherwise login starts before finishing.
			if (!ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLogin(this);
			}
			finish();
		} else if (view == iv_every_day_view_close || view == imageView) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

}
