/*
 * Shows a lottery promotion as a translucent, title-less activity with a background image read
 * from a local file, a countdown clock and tap targets that open a game web page.
 * showLotteryDialog packs a LotteryDTO and the image path into the intent. onCreate finds the
 * views first, then initData reads the extras and notifyView binds them and starts a
 * LotteryTimerTask. Each tick reaches the main-thread handler and refreshes the clock. At zero, or
 * when the activity is destroyed, the timer is cancelled and the lottery id is written through
 * SPUtil so the same lottery can be recognised as already shown.
 */
package com.pelmedor.gold.lottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.lottery.customtypeface.HondaTextView;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.util.SPUtil;

@Deprecated
public class LotteryDialog extends BaseCollectActivity implements View.OnClickListener {

    private String TAG = "LotteryDialog";
    private ImageView lottery_bg_iv;
    private HondaTextView lottery_timer_tv;
    private LinearLayout lottery_timer_layout;
    private LinearLayout lottery_join_ll;
    private TextView lottery_join_tv;
    private ImageView lottery_return_iv;
    private LotteryTimerTask timer;
    /**
     * Taken from the data's M_Item1 and persisted by saveLotteryId; it stays null if no data
     * arrived.
     */
    private String lotteryId;
    /**
     * Stays null when the intent carries no data, and gotoWebContent then does nothing.
     */
    private LotteryData mData;
    /**
     * Held so onDestroy can recycle it once the activity is gone.
     */
    private Bitmap mBmp;
    private String mPath;
    private static final String LOTTERY = "lottery_data";
    private static final String LOCALPATH = "local_path";
    private int height;
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口样式
        setTheme(android.R.style.Theme_Translucent);
        // The window feature has to be requested before setContentView adds content, or Android
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lottery_layout);
        // Views must be found before initData, because notifyView writes to them straight away.
        initView();
        initData();
    }

    private void initView() {
        lottery_bg_iv = (ImageView) findViewById(R.id.lottery_bg_iv);
        lottery_timer_tv = (HondaTextView) findViewById(R.id.lottery_timer_tv);
        lottery_join_ll = (LinearLayout) findViewById(R.id.lottery_join_ll);
        lottery_join_tv = (TextView) findViewById(R.id.lottery_join_tv);
        lottery_return_iv = (ImageView) findViewById(R.id.lottery_return_iv);
        lottery_timer_layout = (LinearLayout) findViewById(R.id.lottery_timer_layout);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the key that showLotteryDialog writes, so both sides must keep using the
            // LOTTERY and LOCALPATH constants.
            LotteryDTO dto = (LotteryDTO) intent
                    .getSerializableExtra(LOTTERY);
            LotteryData data = dto.getData();
            mPath = intent.getStringExtra(LOCALPATH);
            if (data != null) {
                mData = data;
                notifyView(data);
            }
        }
    }

    private void notifyView(LotteryData data) {
        lotteryId = data.getM_Item1();
        // M_Item5 is taken as the number of seconds left until the lottery.
        int countDownSeconds = data.getM_Item5();
        // decodeFile yields null for an unreadable path. The gospel_2 fallback is used then and
        // when setting the bitmap throws.
        mBmp = BitmapFactory.decodeFile(mPath);
        try {
            lottery_bg_iv.setImageBitmap(mBmp);
            if (mBmp == null) {
                lottery_bg_iv.setBackgroundResource(R.drawable.gospel_2);
            }
        } catch (Exception e) {
            lottery_bg_iv.setBackgroundResource(R.drawable.gospel_2);
            e.printStackTrace();
        }

        // All five views share this listener, and onClick tells them apart by view id.
        lottery_join_ll.setOnClickListener(this);
        lottery_join_tv.setOnClickListener(this);
        lottery_bg_iv.setOnClickListener(this);
        lottery_return_iv.setOnClickListener(this);
        lottery_timer_layout.setOnClickListener(this);

        lottery_join_tv.setText("立即参加");
        // The first tick comes only after one second, so the starting value is shown here; for
        // example 90 displays as 00:01:30.
        lottery_timer_tv.setText(countDownToTime(countDownSeconds));
        startTimer(countDownSeconds);
    }

    /**
     * 开启定时器
     *
     * @param time
     */
    private void startTimer(int time) {
        // The seconds passed in are used only when the task is first built; a later call restarts
        // the existing task from its original count.
        if (timer == null) {
            timer = new LotteryTimerTask(time);
        } else {
            timer.cancelTimer();
        }
        // The handler has to be attached before resumeTimer, or the first ticks find no receiver
        // and are dropped.
        timer.setHandler(handler);
        timer.resumeTimer();
    }

    /**
     * 关闭定时器
     */
    private void shutDownTimer() {
        if (timer != null) {
            timer.cancelTimer();
        }
        saveLotteryId();
    }

    /**
     * Created while the activity is being built on the main thread, so tick messages sent from the
     * timer thread are handled there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LotteryTimerTask.COUNT_DOWN_TICK) {
                int time = msg.arg1;
                String times = countDownToTime(time);
                lottery_timer_tv.setText(times);
                // The last tick carries 0. It stops the timer and records the id, and it opens the
                // web page only for a logged-in user; the activity itself stays open.
                if (time == 0) {
                    shutDownTimer();
                    if (ILoginService.getIntance().isUserLogin()) {
                        gotoWebContent();
                    }
                }
            }
        }
    };

    /**
     * 展示有活动的弹窗
     */
    public static void showLotteryDialog(Context context, LotteryDTO data, String path) {
        // With no image path, a null or empty string, nothing is launched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, LotteryDialog.class);
        intent.putExtra(LOTTERY, data);
        intent.putExtra(LOCALPATH, path);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Every view except the return image opens the web page and then closes the activity;
        // finishing leads to onDestroy, which records the lottery id.
        if (v.getId() == R.id.lottery_join_tv || v.getId() == R.id.lottery_join_ll) {
            gotoWebContent();
            finish();
        } else if (v.getId() == R.id.lottery_bg_iv) {
            gotoWebContent();
            finish();
        } else if (v.getId() == R.id.lottery_return_iv) {
            finish();
        } else if (v.getId() == R.id.lottery_timer_layout) {
            gotoWebContent();
            finish();
        }
    }

    private void gotoWebContent() {
        // Without data there is no URL to build, so taps only close the activity.
        if (mData != null) {
            String address = AddressConfig.getInstance().getGameAddress();
            // Game address (ends with "/"), M_Item6 and M_Item4.
            String gameUrl = address + mData.getM_Item6() + "/" + mData.getM_Item4();
            JHWebViewData webData = new JHWebViewData();
            webData.setUrl(gameUrl);
            JHWebReflection.startJHWebview(LotteryDialog.this, webData);
        }
    }


    /**
     * 将秒数转化为小时、分、秒
     *
     * @param seconds
     */
    public static String countDownToTime(int seconds) {
        StringBuffer times = new StringBuffer();
        int h = seconds / 3600;
        int m = (seconds - h * 3600) / 60;
        int s = (seconds - h * 3600) % 60;
        if (h < 10) {
            times.append("0" + h + ":");            // 小时
        } else {
            times.append(h + ":");
        }

        if (m < 10) {
            times.append("0" + m + ":");            // 分钟
        } else {
            times.append(m + ":");
        }
        if (s < 10) {
            times.append("0" + s);            // 秒
        } else {
            times.append(s);
        }
        return times.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also writes the lottery id through saveLotteryId.
        shutDownTimer();
        // Recycling happens only after super.onDestroy, once the image view is being torn down
        // with the activity.
        if (mBmp != null) {
            mBmp.recycle();
        }
    }

    /**
     * 记录已展示过的抽奖
     */
    private void saveLotteryId() {
        // Runs both when the countdown ends and on destroy, so the same id may be written twice.
        SPUtil.getInstance(this).setLotteryId(lotteryId);
    }


}
