/*
 * Shows a translucent pop-up with two frame animations; tapping it closes the pop-up and calls
 * gotoLoginTask on the callback. The constructor builds the view and dialog once, and
 * showHeyDialog then shows it and starts the frames. Four seconds later, dismissDialog plays a
 * clear-away animation before closing it. The context is cast to Activity, BaseActivity and
 * BaseCollectActivity, so it must be all three.
 */
package com.pelmedor.gold.hey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jh.app.util.BaseTask;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.pelmedor.commonlib.goldapp.R;

/**
 *  嘿 首次夺金币弹框--- 形式类似于弹出优惠券
 ***/
public class HeyDialog {

	private AlertDialog dialog;
	private ImageView hey_go;
	private ImageView hey;
	private FrameLayout hey_layout_fl;
	private Context context;
	private IClickHeyDialogCallBack callBack;
	
	
	public IClickHeyDialogCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(IClickHeyDialogCallBack callBack) {
		this.callBack = callBack;
	}

	public HeyDialog(Context context) {
		this.context = context;
		initView();
	}

	/**
	 * Build.VERSION.SDK is a string; if it fails to parse, 0 is returned, which is below HONEYCOMB
	 * and so picks the ContextThemeWrapper branch.
	 */
	private int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void initView() {
		View view = View.inflate(context, R.layout.hey_view, null);
		hey_layout_fl = (FrameLayout) view.findViewById(R.id.hey_layout_fl);
		hey_layout_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a callback a tap does nothing; with one, the dialog is closed before the
				// login task starts.
				if (callBack != null) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						// Calling cancel after dismiss still fires the OnCancelListener below,
						// which plays the clear-away animation.
						dialog.cancel();
					}
					callBack.gotoLoginTask();
				}
			}
		});
		if(getAndroidSDKVersion()<Build.VERSION_CODES.HONEYCOMB){
			dialog = new CommonDialogBuilder(new ContextThemeWrapper(context,R.style.Translucent_NoTitle))
			.setView(view).setCancelable(true).create();
		}else{
			dialog = new CommonDialogBuilder(context,R.style.Translucent_NoTitle)
			.setView(view).setCancelable(true).create();
		}
		
		int screen_height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// Offsets the window by a quarter of the screen height, so a 1920 px screen gives lp.y =
		// 480.
		lp.y = screen_height / 4;
		window.setAttributes(lp);
		hey_go = (ImageView) view.findViewById(R.id.hey_layout_go);
		hey_go.setBackgroundResource(R.anim.hey_go_frame);
		hey = (ImageView) view.findViewById(R.id.hey_layout_hey);
		hey.setBackgroundResource(R.anim.hey_frame);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.hey_clear_away);
				hey_layout_fl.startAnimation(animation);
			}
		});
	}

	private void startFrame() {
		BaseTask task = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				AnimationDrawable animationDrawable = ((AnimationDrawable) hey_go.getBackground());
				animationDrawable.start();
				animationDrawable = ((AnimationDrawable) hey.getBackground());
				animationDrawable.start();
				// Closes the dialog on its own 4000 ms after the frames start, through
				// dismissDialog and its clear-away animation.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismissDialog();
					}
				}, 4000);
			}
		};
		((BaseCollectActivity) context).excuteTask(task);
	}

	public void stopFrame() {
		AnimationDrawable animationDrawable = ((AnimationDrawable) hey_go.getBackground());
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		animationDrawable = ((AnimationDrawable) hey.getBackground());
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}

	public void showHeyDialog() {
		try {
			// Shows only while the activity is alive and the dialog is not already showing, so a
			// repeated call does not restart the frames; any exception is printed and ignored.
			if (context != null &&  !((BaseActivity)context).isFinishing() && !((BaseActivity)context).isDestory()
					&& dialog != null && !dialog.isShowing()) {
				dialog.show();
				startFrame();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissDialog() {
		try {
			Animation animation = AnimationUtils.loadAnimation(context,R.anim.hey_clear_away);
			hey_layout_fl.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					// Closes only once the clear-away animation ends, and only if the activity is
					// alive and the dialog is still showing, since it may have been closed
					// meanwhile.
					public void onAnimationEnd(Animation animation) {
						if (context != null &&  !((BaseActivity)context).isFinishing() && !((BaseActivity)context).isDestory()
							&& dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog.cancel();
						}
					}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used only for postDelayed in startFrame; because it is built without a Looper argument, it
	 * posts to the thread that constructs HeyDialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

}
