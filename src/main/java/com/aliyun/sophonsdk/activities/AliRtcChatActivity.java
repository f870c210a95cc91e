/*
 * Runs an incoming voice or video call screen. The launch extras supply the channel, user and auth
 * info, which are handed to the AliRtcControl from getInstance. The screen rings through the
 * presenter and gives the user 20 seconds to accept before it reports status 3 and closes.
 * Accepting checks the network and permissions, lays out the voice (callType 1) or video screen
 * and joins the channel. Engine callbacks come in through OnAliListener: remote users are tracked
 * in mList/mMap, and their surfaces go into the large or small frame depending on the swap tag.
 * Every exit path reports the call's state through requestServer.
 */
package com.aliyun.sophonsdk.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.sophonsdk.bean.ChartUserBean;
import com.aliyun.sophonsdk.even.KickoutNotityEven;
import com.aliyun.sophonsdk.even.RtcNotityEven;
import com.aliyun.sophonsdk.main.R;
import com.aliyun.sophonsdk.presenter.SelectChatPresenter;
import com.aliyun.sophonsdk.service.ForegroundService;
import com.aliyun.sophonsdk.utils.AliRtcControl;
import com.aliyun.sophonsdk.utils.AppUtils;
import com.aliyun.sophonsdk.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.jh.aliRtccomponentinterface.bean.RTCAuthInfo;
import com.jh.app.util.BaseToastV;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseActivity;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.DialogUtils;
import com.jh.publicintelligentsupersion.utils.PBSharedUtils;
import com.jh.publicintelligentsupersion.views.GlideRoundTransform;
import com.jh.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcChatActivity extends JHBaseActivity implements View.OnClickListener, AliRtcControl.OnAliListener {
    private TextView tvNick, tvVideo;
    private Chronometer mTime;

    // 阿里控件部分
    private SophonSurfaceView mLocalView;
    private FrameLayout flUserSurfaceView;
    /**
     * Must be non-null with non-null data and turn, since callType, admin name/photo and the call
     * ids are read from it without checks; callType 1 selects the voice layout and 0 the video
     * layout.
     */
    RTCAuthInfo mRtcAuthInfo;
    private Bundle mBundle;
    String mChannel;
    String mUserId;
    String mUsername;
    /**
     * Set true only in joinChannel and false in finishVideo; the 20-second timeout closes the
     * screen only while it is false.
     */
    private boolean mIsJoinChannel = false; // 是否已加入房间
    private TextView tvVideoClose;
    private ImageView ivHead;
    private RelativeLayout rlUser;
    private FrameLayout flRoot;
    private ImageView ivVoiceHead;
    private TextView tvVoiceNick;
    private RelativeLayout rlVoiceView;
    private Map<String, ChartUserBean> mMap;
    private List<String> mList;
    /**
     * Last bean given to loadUserSurface; changeSurfaceView re-attaches its surfaces when the
     * frames are swapped, and does nothing with them while it is null.
     */
    private ChartUserBean mCharUserBen;
    private TextView tvChangeCamera;
    private AliRtcControl mAliRtcControl;

    private ImageView ivChangeView;
    private FrameLayout flMySelf;
    /**
     * Created on the first successful join result and reused afterwards; while null, no foreground
     * service has been started and the stop calls are skipped.
     */
    private Intent mForeServiceIntent;
    private TextView tvHint;

    /**
     * Ends the call screen as soon as a connectivity broadcast shows no active, available network.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter also registers ethernet and wifi actions, but only the connectivity
            // action passes this check, so the others are ignored.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    // 网络可用，继续通话
                } else {
                    BaseToastV.getInstance(AliRtcChatActivity.this).showToastShort(
                            getResources().getString(R.string.ali_network_fail));
                    finish();
                }
            }
        }
    };
    private Timer mTimer;
    private SelectChatPresenter mPresenter;
    /**
     * Set true in joinChannel; finishVideo uses it to choose between refusing the call (false) and
     * hanging up a call in progress (true).
     */
    private Boolean isCommunicate = false;
    /**
     * Decided once in initValues; true means the engine was already initialized there and
     * accepting can join at once.
     */
    private boolean mGrantPermission; // 是否开启动态权限

    /**
     * 启动当前页面
     *
     * @param context
     * @param bundle
     */
    public static void toActivityALiRtc(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AliRtcChatActivity.class);
        intent.putExtras(bundle);
        // Needed because callers may pass a non-Activity context, such as a service or receiver,
        // which cannot start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 得到权限时，回调执行的方法
     */
    private PermissionUtils.PermissionGrant mGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The engine was skipped in initValues when permissions were missing, so it must be
            // initialized here before grantedPermission joins the channel.
            mAliRtcControl.initAliRtc(getApplicationContext());
            grantedPermission();
        }

        @Override
        public void onPermissionCancel() {
            // On refusal the screen closes without reporting any status to the server.
            BaseToastV.getInstance(AliRtcChatActivity.this).showToastShort(getString(R.string.alirtc_permission));
            finish();
        }
    };

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alirtc_chat);
        // FLAG_KEEP_SCREEN_ON表示使用此activity的windows始终保持屏幕点亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Routes RtcNotityEven and KickoutNotityEven to the onEventMainThread handlers below; it
        // is undone in onDestroy.
        EventControler.getDefault().register(this);
        // Order matters: getIntentData must fill mRtcAuthInfo and mAliRtcControl before initView
        // reads them. initValues may then start the engine, and the timeout only starts once the
        // UI exists.
        getIntentData();
        initView();
        initValues();
        initTimer();
        initListener();
    }

    /**
     * 获取Intent中的数据
     */
    private void getIntentData() {
        mAliRtcControl = AliRtcControl.getInstance(this);
        // The extras must contain "username", "channel", "userid" and a Serializable
        // "rtcAuthInfo"; the same bundle is later copied into the foreground service intent.
        mBundle = getIntent().getExtras();
        mUsername = mBundle.getString("username");
        mChannel = mBundle.getString("channel");
        mUserId = mBundle.getString("userid");
        mRtcAuthInfo = (RTCAuthInfo) mBundle.getSerializable("rtcAuthInfo");
        // The control keeps these values for its own join and exit calls, so they are set before
        // initValues can initialize it.
        mAliRtcControl.setmChannel(mChannel);
        mAliRtcControl.setmRtcAuthInfo(mRtcAuthInfo);
        mAliRtcControl.setmUsername(mUsername);
        mAliRtcControl.setmUserId(mUserId);
    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        mTimer = new Timer();
        // The task runs on the Timer's own thread after 20000 ms (20 s) unless cancleTimer runs
        // first, which happens on accept, on hang-up and in onDestroy.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestOutTime();
            }
        }, 20000);
    }

    /**
     * 说明请求超时时间已到,如果没有入会,关闭此页面
     */
    private void requestOutTime() {
        // Reaching here before joinChannel set the flag means the call was never accepted, so
        // status 3 is reported with time "0" and pixel "0".
        if (!mIsJoinChannel) {
            requestServer(3);
            finish();
        }
    }

    /**
     * 初始化各个控件
     */
    private void initView() {
        mMap = new HashMap<String, ChartUserBean>();
        mList = new ArrayList<String>();
        mPresenter = new SelectChatPresenter(this);
        // Ringing continues until stopAlarm is called on accept, in finishVideo or in onDestroy.
        mPresenter.startAlarm();
        mAliRtcControl.setmOnAliListener(this); // 设置回调
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        mTime = (Chronometer) findViewById(R.id.time);
        rlUser = (RelativeLayout) findViewById(R.id.rl_user);
        ivHead = (ImageView) findViewById(R.id.iv_user_head);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        tvVideoClose = (TextView) findViewById(R.id.tv_video_close);
        tvVideo = (TextView) findViewById(R.id.tv_video);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        // 小屏左下角本人的界面
        mLocalView = (SophonSurfaceView) findViewById(R.id.sf_local_view);
        // The local preview starts in the small corner frame, drawn above the remote video
        // surface; changeSurfaceView clears these flags when the local view moves to the large
        // frame.
        mLocalView.setZOrderOnTop(true);
        mLocalView.setZOrderMediaOverlay(true);
        // 大屏对方的界面
        flUserSurfaceView = (FrameLayout) findViewById(R.id.fl_other_user);
        // 语音的界面
        rlVoiceView = (RelativeLayout) findViewById(R.id.rl_voice_view);
        ivVoiceHead = (ImageView) findViewById(R.id.iv_user_voice_head);
        tvVoiceNick = (TextView) findViewById(R.id.tv_user_voice_nick);
        tvChangeCamera = (TextView) findViewById(R.id.tv_change_camera);
        ivChangeView = (ImageView) findViewById(R.id.iv_change_view);
        flMySelf = (FrameLayout) findViewById(R.id.fl_myself);
        // The admin name and photo replace the layout defaults only when they are non-empty; Glide
        // falls back to ic_video_head if the photo fails to load.
        if (mRtcAuthInfo.getData().getTurn().getAdminame() != null && mRtcAuthInfo.getData().getTurn().getAdminame().length() > 0) {
            tvNick.setText(mRtcAuthInfo.getData().getTurn().getAdminame());
        }
        if (mRtcAuthInfo.getData().getTurn().getAdminphoto() != null && mRtcAuthInfo.getData().getTurn().getAdminphoto().length() > 0) {
            Glide.with(this)
                    .load(mRtcAuthInfo.getData().getTurn().getAdminphoto())
                    .placeholder(R.drawable.ic_video_head)
                    .error(R.drawable.ic_video_head)
                    .transform(new GlideRoundTransform(this, 5))
                    .into(ivHead);
        }
        // For a voice call, only the accept button's icon and the hint change here; the rest of
        // the voice layout is applied on accept in grantedPermission.
        if (mRtcAuthInfo.getData().getCallType() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_ali_voice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVideo.setCompoundDrawables(null, drawable, null, null);
            tvHint.setText(getResources().getString(R.string.request_voice_action));
        }
        // The control renders the local camera preview into this view.
        mAliRtcControl.setSophonSurfaceView(mLocalView);
    }

    /**
     * Success with type 1 closes the screen with the "peer ended" toast; no status is reported to
     * the server on this path.
     */
    public void onEventMainThread(RtcNotityEven notityEven) {
        if (notityEven.isSuccess() && notityEven.getType() == 1) {
            BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.ali_pc_end_action));
            finish();
        }
    }

    /**
     * Reads the call identifiers stored in PBSharedUtils rather than those in mRtcAuthInfo and
     * reports status 1 with them. finishVideo then sends its own report as well, so the server
     * receives two reports.
     */
    public void onEventMainThread(KickoutNotityEven even) {
        PBSharedUtils sharedUtils = PBSharedUtils.getInstance();
        String channid = sharedUtils.getObject("channel", null, String.class);
        String userId = sharedUtils.getObject("userid", null, String.class);
        String callId = sharedUtils.getObject("callid", null, String.class);
        int callType = sharedUtils.getObject("callType", -1, Integer.class);
        // Stays "0" unless the call is video (callType 0), in which case the engine supplies the
        // pixel size.
        String pixelSize = "0";
        if (mRtcAuthInfo.getData().getCallType() == 0) {
            pixelSize = mAliRtcControl.getPixelSize();
        }
        // Chronometer text such as "01:23" is sent as "01.23".
        String time = mTime.getText().toString().replace(":", ".");
        mPresenter.requestCompleteCall(userId, callId, channid, 1, time, pixelSize, callType);
        finishVideo();
    }

    /**
     * 初始化参数
     */
    private void initValues() {
        // If camera or microphone permission is missing, the engine is not set up here.
        // mGrantPermission stays false, so tapping accept asks for permissions first.
        if (checkPermission(Manifest.permission.CAMERA) || checkPermission(Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(getApplicationContext(), "需要开启权限才可进行观看", Toast.LENGTH_SHORT).show();
            mGrantPermission = false;
        } else {
            mGrantPermission = true;
            mAliRtcControl.initAliRtc(getApplicationContext());
        }
    }

    /**
     * 验证权限
     *
     * @param permission
     * @return
     */
    private boolean checkPermission(String permission) {
        // Returns true when the permission is missing, which is the opposite of what the name
        // suggests. Any RuntimeException from the check counts as missing, so the user is asked
        // again.
        try {
            return ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /**
     * 加入房间
     */
    private void joinChannel() {
        // Status 0 is reported right after the join call, without waiting for onJoinChannelResult,
        // so it is sent even if the join later fails.
        mAliRtcControl.joinChannel();
        requestServer(0);
        // Setting the base to now makes the shown duration start at 00:00 at the moment of joining
        // rather than at screen creation.
        mTime.setBase(SystemClock.elapsedRealtime());
        mTime.setVisibility(View.VISIBLE);
        mTime.start();
        mIsJoinChannel = true;
        isCommunicate = true;
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        tvVideo.setOnClickListener(this);
        tvVideoClose.setOnClickListener(this);
        tvChangeCamera.setOnClickListener(this);
        ivChangeView.setOnClickListener(this);
        // Turns the screen on for an incoming call; onDestroy reverses this with false.
        if (mPresenter.isScreenOff()) {
            mPresenter.wakeAndUnlock(true);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        // Balanced by unregisterReceiver in onDestroy.
        registerReceiver(netReceiver, intentFilter);
    }

    /**
     * 当单击控件时回调
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Before accepting this button rejects the call, and afterwards it hangs up; finishVideo
        // tells the two apart through isCommunicate.
        if (v.getId() == R.id.tv_video_close) { // 结束视频通话
            finishVideo();
        } else if (v.getId() == R.id.tv_video) { // 同意视频通话
            // The timeout and ringing are stopped before the network check, so a failed check
            // closes the screen without sending status 3.
            cancleTimer();
            mPresenter.stopAlarm();
            if (!NetStatus.hasNet(this)) {
                BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.ali_network_fail));
                finish();
                return;
            }
            if (mGrantPermission) {
                grantedPermission();
            } else {
                requestPermission();
            }
        } else if (v.getId() == R.id.tv_change_camera) {
            mAliRtcControl.setPreCameraType();
        } else if (v.getId() == R.id.iv_change_view) {
            // The view needs a non-null tag. Tag "0" moves the local preview into the large frame
            // and the tag becomes "1"; tag "1" moves it back to the small frame and the tag
            // becomes "0".
            changeSurfaceView(v.getTag().toString());
            v.setTag(v.getTag().toString().equals("1") ? "0" : "1");
        }
    }

    /**
     * Moves the close button to the centre where the hidden accept button was, applies the voice
     * or video layout, and then joins the channel.
     */
    private void grantedPermission() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvVideoClose.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tvVideo.setVisibility(View.GONE);
        if (mRtcAuthInfo.getData().getCallType() == 1) {
            rlUser.setVisibility(View.GONE);
            rlVoiceView.setVisibility(View.VISIBLE);
            if (mRtcAuthInfo.getData().getTurn().getAdminame() != null && mRtcAuthInfo.getData().getTurn().getAdminame().length() > 0) {
                tvVoiceNick.setText(mRtcAuthInfo.getData().getTurn().getAdminame());
            }
            if (mRtcAuthInfo.getData().getTurn().getAdminphoto() != null && mRtcAuthInfo.getData().getTurn().getAdminphoto().length() > 0) {
                Glide.with(this)
                        .load(mRtcAuthInfo.getData().getTurn().getAdminphoto())
                        .placeholder(R.drawable.ic_video_head)
                        .error(R.drawable.ic_video_head)
                        .transform(new GlideRoundTransform(this, 5))
                        .into(ivVoiceHead);
            }
        } else if (mRtcAuthInfo.getData().getCallType() == 0) {
            rlUser.setVisibility(View.GONE);
        }
        // Voice calls get the dark background; any other callType shows the swap-view and
        // switch-camera buttons.
        if (mRtcAuthInfo.getData().getCallType() == 1) {
            flRoot.setBackgroundColor(getResources().getColor(R.color.color_ali_voice_black));
        } else {
            ivChangeView.setVisibility(View.VISIBLE);
            tvChangeCamera.setVisibility(View.VISIBLE);
        }
        joinChannel();
    }

    /**
     * Safe to call repeatedly: after the first call mTimer is null, and the later calls do
     * nothing.
     */
    private void cancleTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 关闭视频通话页面
     */
    private void finishVideo() {
        // Timer and ringing are stopped first so that neither the timeout nor the alarm outlives
        // the screen.
        cancleTimer();
        mPresenter.stopAlarm();
        // Not yet talking: a refuse message goes to the admin id and status 2 is reported, without
        // touching the channel or the service.
        if (!isCommunicate) {
            mPresenter.toSendRefuseMsg(mRtcAuthInfo.getData().getTurn().getAdminid(), "");
            requestServer(2);
            finish();
            return;
        }
        // In a call: status 1 carries the chronometer duration and, for video, the pixel size, and
        // is sent before the channel is left.
        requestServer(1);
        // The service is stopped only if it was created by a successful join and is still running.
        if (mForeServiceIntent != null && AppUtils.isServiceRunning(getApplicationContext(), ForegroundService.class.getName())) {
            stopService(mForeServiceIntent);
        }
        mAliRtcControl.exitChannel();
        mIsJoinChannel = false;
        mTime.stop();
        BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.ali_end_communicate));
        finish();
    }

    /**
     * 向服务器上报通话状态
     *
     * @param type
     */
    private void requestServer(int type) {
        String pixel = "0";
        // The pixel size is read from the engine only for a video hang-up (status 1); every other
        // case sends "0".
        if (mRtcAuthInfo.getData().getCallType() == 0 && type == 1) {
            pixel = mAliRtcControl.getPixelSize();
        }
        String time = "0";
        // Only status 1 carries a duration. For example, a timeout (status 3) sends time "0" and
        // pixel "0".
        if (1 == type) {
            time = mTime.getText().toString().replace(":", ".");
        }
        mPresenter.requestCompleteCall(mRtcAuthInfo.getData().getUserid(), mRtcAuthInfo.getData().getCallid(), mRtcAuthInfo.getData().getChannelid(), type, time, pixel, mRtcAuthInfo.getData().getCallType());
    }

    private void requestPermission() {
        // Asks for camera, microphone and both storage permissions together; the result reaches
        // mGrant.
        PermissionUtils.requestMultiPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                mGrant);
    }

    @Override
    public void onJoinChannelResult(final int result) {
        // Switched to the UI thread because the control may call back from an engine thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only a result of 0 starts the foreground service, which receives the same extras
                // as this screen; other results are ignored.
                if (result == 0) {
                    if (mForeServiceIntent == null) {
                        mForeServiceIntent = new Intent(getApplicationContext(), ForegroundService.class);
                        mForeServiceIntent.putExtras(mBundle);
                    }
                    ServiceUtils.startService(AliRtcChatActivity.this, mForeServiceIntent);
                }
            }

        });
    }

    /**
     * 异常退出通知
     *
     * @param errorCode
     */
    @Override
    public void noSessionExit(final int errorCode) {

        // The dialog shows the engine's error code; confirming goes through onBackPressed, which
        // asks for a second confirmation before leaving.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new CommonDialogBuilder(AliRtcChatActivity.this).setTitle("ErrorCode : " + errorCode)
                        .setMessage("网络超时，请退出房间").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AliRtcChatActivity.this.onBackPressed();
                    }
                }).create().show();
            }
        });
    }

    /**
     * Reuses the tracked bean for a known user id, so any surfaces stored earlier stay in place.
     * It marks the user as an observer with every control disabled.
     */
    private ChartUserBean convertRemoteUserToOB(AliRtcRemoteUserInfo aliRtcRemoteUserInfo) {
        String userId = aliRtcRemoteUserInfo.getUserID();
        ChartUserBean data = createDataIfNull(userId);

        data.mUserId = userId;
        data.mUserName = aliRtcRemoteUserInfo.getDisplayName();
        data.mIsOB = true;

        data.mClickableAudio = false;
        data.mClickableCamera = false;
        data.mClickableDual = false;
        data.mClickableScreen = false;

        return data;
    }

    public ChartUserBean createDataIfNull(String userId) {
        ChartUserBean data;
        // A null or empty id, or an id not in mMap, yields a new bean that is not stored;
        // updateData stores it under its mUserId.
        if (!TextUtils.isEmpty(userId)) {
            data = mMap.get(userId);
            if (null != data) {
                return data;
            }
        }
        data = new ChartUserBean();
        return data;
    }

    @Override
    public void addOrOBRemoteUser(AliRtcRemoteUserInfo aliRtcRemoteUserInfo) {
        // Any callType other than 0 or 1 is ignored, so such users are never tracked or shown.
        if (mRtcAuthInfo.getData().getCallType() == 0 || mRtcAuthInfo.getData().getCallType() == 1) {
            updateData(convertRemoteUserToOB(aliRtcRemoteUserInfo));
        }
    }

    /**
     * Both frames are emptied before any view is added because a view can have only one parent and
     * Android throws if it is added while still attached. The z-order flags follow the local view:
     * on top only in the small frame. A tag other than "0" or "1" does nothing.
     */
    private void changeSurfaceView(String tag) {
        if (tag.equals("1")) {
            flMySelf.removeAllViews();
            flUserSurfaceView.removeAllViews();
            mLocalView.setZOrderOnTop(true);
            mLocalView.setZOrderMediaOverlay(true);
            flMySelf.addView(mLocalView);
            flUserSurfaceView.removeAllViews();
            if (mCharUserBen == null) {
                return;
            }
            if (mCharUserBen.mCameraSurface != null) {
                flUserSurfaceView.addView(mCharUserBen.mCameraSurface);
            }
            if (mCharUserBen.mScreenSurface != null) {
                flUserSurfaceView.addView(mCharUserBen.mScreenSurface);
            }
        } else if (tag.equals("0")) {
            flUserSurfaceView.removeAllViews();
            flMySelf.removeAllViews();
            mLocalView.setZOrderOnTop(false);
            mLocalView.setZOrderMediaOverlay(false);
            flUserSurfaceView.addView(mLocalView);
            if (mCharUserBen == null) {
                return;
            }
            if (mCharUserBen.mCameraSurface != null) {
                flMySelf.addView(mCharUserBen.mCameraSurface);
            }
            if (mCharUserBen.mScreenSurface != null) {
                flMySelf.addView(mCharUserBen.mScreenSurface);
            }
        }
    }

    private void removeUserSurface() {
        flUserSurfaceView.removeAllViews();
    }

    /**
     * mList keeps arrival order and mMap maps user id to bean. Every update also makes this user
     * the one shown in the remote view (the large one unless the views were swapped).
     */
    public void updateData(ChartUserBean data) {
        // A known id replaces its bean and keeps its place in mList; a new id is appended. For
        // example, "a" arriving twice leaves mList as ["a"] with the newer bean in mMap.
        if (mList.contains(data.mUserId)) {
            mMap.put(data.mUserId, data);
        } else {
            addData(data);
        }
        loadUserSurface(data);
    }

    /**
     * Does not check for duplicates, so callers must test mList first, as updateData does.
     */
    public void addData(ChartUserBean data) {
        mList.add(data.mUserId);
        mMap.put(data.mUserId, data);
    }

    @Override
    public void removeRemoteUser(final String userId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                removeData(userId);
            }
        });
    }

    public void removeData(String userId) {
        // Only the departure of the id from the "userid" extra is handled; any other user leaving
        // is ignored.
        if (!mUserId.equals(userId)) {
            return;
        }
        int index = mList.indexOf(userId);

        if (index < 0) {
            return;
        }

        // The peer leaving ends the whole call: the user is dropped, the remote frame cleared, the
        // channel left and the screen closed, without a server report.
        mList.remove(userId);
        mMap.remove(userId);
        removeUserSurface();
        mAliRtcControl.exitChannel();

        BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.ali_pc_end_action));
        finish();
    }

    @Override
    public void updateData(AliRtcRemoteUserInfo aliRtcRemoteUserInfo, AliRtcEngine.AliRtcVideoCanvas cameraVideoCanvas,
                           AliRtcEngine.AliRtcVideoCanvas screenVideoCanavs) {
        // Builds a full bean from the engine's user info and canvases, then follows the same
        // store-and-display path as observers.
        updateData(convertRemoteUserInfo(aliRtcRemoteUserInfo, cameraVideoCanvas, screenVideoCanavs));
    }

    private void loadUserSurface(ChartUserBean bean) {
        mCharUserBen = bean;
        // After a swap (tag "1") the remote surfaces belong in the small frame.
        if ("1".equals(ivChangeView.getTag())) {
            changeSurfaceView("0");
            return;
        }
        // The large frame is cleared even when bean is null, so a null bean blanks the remote
        // video.
        flUserSurfaceView.removeAllViews();
        if (bean == null) {
            return;
        }
        if (bean.mCameraSurface != null) {
            flUserSurfaceView.addView(bean.mCameraSurface);
        }
        if (bean.mScreenSurface != null) {
            flUserSurfaceView.addView(bean.mScreenSurface);
        }
    }

    private ChartUserBean convertRemoteUserInfo(AliRtcRemoteUserInfo aliRtcRemoteUserInfo,
                                                AliRtcEngine.AliRtcVideoCanvas cameraVideoCanvas, AliRtcEngine.AliRtcVideoCanvas screenVideoCanavs) {
        ChartUserBean data = createDataIfNull(aliRtcRemoteUserInfo.getUserID());

        data.mUserId = aliRtcRemoteUserInfo.getUserID();
        data.mUserName = aliRtcRemoteUserInfo.getDisplayName();

        data.mClickableAudio = aliRtcRemoteUserInfo.isHasAudio();

        // Camera control is enabled if either camera track exists, but never in audio-only mode.
        data.mClickableCamera = (aliRtcRemoteUserInfo.isHasCameraMaster() || aliRtcRemoteUserInfo.isHasCameraSlave())
                && !mAliRtcControl.isAudioOnly();

        // Dual subscription counts as on when the master camera was requested, or when only the
        // master camera exists.
        data.mIsSubscribeDual = aliRtcRemoteUserInfo.isRequestCameraMaster()
                || (aliRtcRemoteUserInfo.isHasCameraMaster() && !aliRtcRemoteUserInfo.isHasCameraSlave());
        // Dual switching is offered only when the master is subscribed, both master and slave
        // tracks exist, and the engine is not audio-only.
        data.mClickableDual =
                (aliRtcRemoteUserInfo.isSubscribedCameraMaster() && aliRtcRemoteUserInfo.isHasCameraMaster()
                        && aliRtcRemoteUserInfo.isHasCameraSlave()) && !mAliRtcControl.isAudioOnly();

        data.mIsSubscribeScreen = aliRtcRemoteUserInfo.isRequestScreenSharing();
        data.mClickableScreen = aliRtcRemoteUserInfo.isHasScreenSharing()
                && !mAliRtcControl.isAudioOnly();

        data.mIsMute = aliRtcRemoteUserInfo.isMuteAudioPlaying();

        // A null canvas clears the stored surface, so the next load removes that video from the
        // frame.
        data.mCameraSurface = cameraVideoCanvas != null ? cameraVideoCanvas.view : null;
        data.mScreenSurface = screenVideoCanavs != null ? screenVideoCanavs.view : null;

        data.mIsOB = false;

        return data;
    }

    @Override
    public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality networkQuality) {
        // Only logs the quality; the call continues whatever the value.
        Log.e("wlj", "------quality:" + networkQuality.name());
    }

    @Override
    public void onBackPressed() {
        // callType 0 shows the video wording and any other value the audio wording. Confirming
        // leaves the channel and closes with no server report; cancelling keeps the call.
        DialogUtils.createAlertDialog(this,
                mRtcAuthInfo.getData().getCallType() == 0 ? "返回后将挂断视频通话,确定返回吗?" : "返回后将挂断音频通话,确定返回吗?", "确定", "取消",
                new DialogUtils.OnDiaLogClick() {
                    @Override
                    public void onLeft() {
                        mAliRtcControl.exitChannel();
                        finish();
                    }

                    @Override
                    public void onRight() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Repeats cleanup that earlier exit paths may already have done: cancleTimer tolerates a
        // null timer, and exitChannel is called again. The receiver from initListener is
        // unregistered here.
        super.onDestroy();
        EventControler.getDefault().unregister(this);
        cancleTimer();
        mPresenter.stopAlarm();
        mPresenter.wakeAndUnlock(false);
        if (mForeServiceIntent != null) {
            stopService(mForeServiceIntent);
        }
        mAliRtcControl.exitChannel();
        unregisterReceiver(netReceiver);
    }

}
