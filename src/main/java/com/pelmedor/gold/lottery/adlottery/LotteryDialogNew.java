/*
 * Shows an advertised lottery as a translucent, title-less activity. showLotteryDialog packs the
 * lottery DTO, the ad DTO and a local image path into the intent, and onCreate reads them back,
 * loads the image scaled to the screen and wires the click listeners. The join text, its layout
 * and the image send a logged-in user to a web page built from the ad id and session values, then
 * close the dialog; a user who is not logged in is sent to login and the dialog stays open. The
 * return icon records the lottery id in SPUtil before closing, and onDestroy recycles the decoded
 * bitmap.
 */
package com.pelmedor.gold.lottery.adlottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.ImageFactory;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.util.DeviceUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.goldappInterface.bean.GoldLotteryDTO;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.util.SPUtil;

/**
 * Description:<br>
 * 黄金APP——大转盘广告弹窗
 * <p>
 * A translucent activity, shown as a dialog, that advertises a lottery and opens its web page.
 */

public class LotteryDialogNew extends BaseCollectActivity implements View.OnClickListener {

    private String TAG = "LotteryDialog";

    /**
     * Extra keys shared by showLotteryDialog, which writes them, and initData, which reads them.
     */
    private static final String LOTTERY = "lottery_data";
    private static final String LOCALPATH = "local_path";

    private ImageView lottery_bg_iv;
    private LinearLayout lottery_join_ll;
    private TextView lottery_join_tv;
    private ImageView lottery_return_iv;

    private Bitmap mBmp;

    private GoldLotteryDTO mData;
    private String mPath;

    private TextView adlottery_name;

    private String lotteryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme and the no-title feature are set before setContentView, because Android throws
        // if requestWindowFeature is called after content has been added.
        setTheme(android.R.style.Theme_Translucent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lottery_layout_newlayout);
        // initView must run first, because initData fills these views through notifyView.
        initView();
        initData();
    }

    private void initView() {
        lottery_bg_iv = (ImageView) findViewById(R.id.lottery_bg_iv);
        lottery_join_ll = (LinearLayout) findViewById(R.id.lottery_join_ll);
        lottery_join_tv = (TextView) findViewById(R.id.lottery_join_tv);
        lottery_return_iv = (ImageView) findViewById(R.id.lottery_return_iv);
        adlottery_name = (TextView) findViewById(R.id.adlottery_name);
    }

    /**
     * Read in initData from the "adLottery" extra and used only to build the web page URL.
     */
    ADLotteryDTO adlottery;

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            GoldLotteryDTO goldLotteryDTO = (GoldLotteryDTO) intent.getSerializableExtra(LOTTERY);
            adlottery = (ADLotteryDTO) intent.getSerializableExtra("adLottery");
            mPath = intent.getStringExtra(LOCALPATH);
            // Without the lottery extra notifyView never runs, so none of the click listeners is
            // attached.
            if (goldLotteryDTO != null) {
                mData = goldLotteryDTO;
                notifyView(goldLotteryDTO);
            }
        }
    }

    private void notifyView(final GoldLotteryDTO data) {
        lotteryId = data.getM_Item1();
        // Decodes the file at mPath bounded by two thirds of the screen height and width, passed
        // in that order; a 1920 by 1080 screen gives limits of 1280 and 720.
        mBmp = ImageFactory.getFileBitmap(mPath, ImageLoader.getInstance(getApplicationContext()).getScreenHeight() * 2 / 3, ImageLoader.getInstance(getApplicationContext()).getScreenWidth() * 2 / 3, getApplicationContext());
        try {
            lottery_bg_iv.setImageBitmap(mBmp);
            // When getFileBitmap returns null, the bundled drawable is set as the background
            // instead.
            if (mBmp == null) {
                lottery_bg_iv.setBackgroundResource(R.drawable.gospel_2);
            }
        } catch (Exception e) {
            lottery_bg_iv.setBackgroundResource(R.drawable.gospel_2);
            e.printStackTrace();
        }
        adlottery_name.setText(data.getM_Item2());
        lottery_join_ll.setOnClickListener(this);
        lottery_join_tv.setOnClickListener(this);
        lottery_bg_iv.setOnClickListener(this);
        lottery_return_iv.setOnClickListener(this);
        lottery_join_tv.setText("立即参加");


    }

    public static void showLotteryDialog(Context mContext, GoldLotteryDTO lotteryDTO, String path, ADLotteryDTO active) {
        // A null or empty path launches nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(mContext, LotteryDialogNew.class);
        intent.putExtra("adLottery", active);
        intent.putExtra(LOTTERY, lotteryDTO);
        intent.putExtra(LOCALPATH, path);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The text, its layout and the background image all take the same path; only the return
        // icon records the lottery id.
        if (v.getId() == R.id.lottery_join_tv || v.getId() == R.id.lottery_join_ll) {
            gotoWebContent();
        } else if (v.getId() == R.id.lottery_bg_iv) {
            gotoWebContent();
        } else if (v.getId() == R.id.lottery_return_iv) {
            saveLotteryId();
            this.finish();
        }
    }

    /**
     * 跳转普适性
     */
    private void gotoWebContent() {
        // Nothing happens until initData has stored a lottery DTO.
        if (mData != null) {
            if (!ILoginService.getIntance().isUserLogin()) {
                // After login the dialog is still open, so the user must tap again to reach the
                // page.
                LoginActivity.startLogin(LotteryDialogNew.this);
            } else {
                gotoBaseApp();
            }
        }
    }

    /**
     * 跳转到基础产品
     */
    private void gotoBaseApp() {
        String answerUrl = getAnswerUrl(adlottery);
        JHWebViewData data = new JHWebViewData();
        data.setUrl(answerUrl);
        // The dialog closes right after handing the page to the web view.
        JHWebReflection.startJHWebview(LotteryDialogNew.this, data);
        LotteryDialogNew.this.finish();
    }

    /**
     * Appends fixed query names to the address configured under "Advertisement", joining the
     * values as they are without encoding; for user u, session s, app a and ad d it reads address
     * + "catechism/index?userId=u&sessionId=s&appId=a&ADId=d", followed by the changeOrg and
     * deviceId parameters.
     */
    private String getAnswerUrl(ADLotteryDTO active) {
        String userId = ILoginService.getIntance().getLoginUserId();
        String appId = AppSystem.getInstance().getAppId();
        String adId = active.getADId();
        String sessionId = ContextDTO.getCurrentSessionId();
        String address = AddressConfig.getInstance().getAddress("Advertisement");
        String deviceId = DeviceUtils.getDeviceId();
        return address + "catechism/index?userId=" + userId
                + "&sessionId=" + sessionId + "&appId=" + appId
                + "&ADId=" + adId + "&changeOrg=00000000-0000-0000-0000-000000000000&deviceId=" + deviceId;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBmp is only set in notifyView, so it is recycled here when the activity ends; it stays
        // null when no image was decoded.
        if (mBmp != null) {
            mBmp.recycle();
        }
    }

    /**
     * 标记为已经点击
     */
    private void saveLotteryId() {
        // Called only from the return icon's branch; joining the lottery does not store the id.
        SPUtil.getInstance(this).setLotteryId(lotteryId);
    }


}
