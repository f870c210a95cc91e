/*
 * Receives events from the Huawei push agent for this app. When a token arrives, it is saved and
 * registered with the messaging backend over SocketApi. When a raw push message arrives,
 * MessageReceiverService is started. When a notification or one of its buttons is opened, the
 * notification is cancelled and the pushMsg payload is parsed. A link is then taken from that
 * payload and opened in the in-app web view through getUrl and toWebUrl. The remaining overrides
 * only pass the call to the superclass and log it.
 */
package com.pelmedor.hwpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.JhMsgBean;
import com.jh.common.messagecenter.MessageDTO;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.gold.reflect.JHWebReflection;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyReceiver extends PushEventReceiver {

    /**
     * Gson fills these fields from the keys of the same name in each pushMsg entry. Only
     * packageData is read.
     */
    class Data {
        public String packageData;
        public String season;
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        String belongId = bundle.getString("belongId");
        SharedPreferencesUtils.saveToken(token);
        String userId = ContextDTO.getUserId();
        String appId = AppSystem.getInstance().getAppId();
        HashMap<String, String> map = new HashMap<>();
        map.put("xns", "XNS_ROUTER");
        map.put("cmd", "REGISTER_HWTOKEN");
        map.put("userid", userId);
        map.put("appid", appId);
        map.put("clienttype", "4");
        map.put("token", SharedPreferencesUtils.getToken());
        SocketApi.getInstance(context).sendMessage(userId, appId, map);
        LogUtil.println(MyReceiver.class.getName() + "             onToken 收到了token ：     " + token);
        Log.e(MyReceiver.class.getName(), "---hw--token:" + token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = "收到一条Push消息： \t\t" + new String(msg, "UTF-8");
            Log.e("wlj", content);
            Log.e("wlj","-----bundle:"+bundle);
            context.startService(new Intent(context, MessageReceiverService.class));
            LogUtil.println(MyReceiver.class.getName() + "             onPushMsg  ：     " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LogUtil.println(MyReceiver.class.getName() + "            onEvent             ");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A value of 0 is the default for a missing key, so nothing is cancelled when the
            // extras carry no notification id.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtil.println(MyReceiver.class.getName() + "             onEvent  ：   notifyId  " + notifyId);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            Gson gson = new Gson();
            // pushMsg is expected to be a JSON array of Data objects. Each entry with a non-empty
            // packageData is URL-decoded as UTF-8 and passed to getUrl. A failure on one entry is
            // logged and the loop moves on. A missing or unparsable pushMsg opens nothing.
            List<Data> data = null;
            try {
                data = gson.fromJson(content, new TypeToken<List<Data>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            for (Data data1 : data != null ? data : Collections.<Data>emptyList()) {
                LogUtil.println(MyReceiver.class.getName() + "             onEvent  ：   data  " + data1.toString());
                if (!TextUtils.isEmpty(data1.packageData)) {
                    try {
                        String packageData = URLDecoder.decode(data1.packageData, "utf-8");
                        getUrl(context, packageData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.println(MyReceiver.class.getName() + "             onEvent  ：   Exception  " + e.toString());
                    }
                }
            }
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            int type = extras.getInt("reportType", -1);
            boolean ret = extras.getBoolean("isReportSuccess", false);
        }
        // Every event, handled here or not, is also passed on to PushEventReceiver.
        super.onEvent(context, event, extras);
    }

    /**
     * Only a message with a non-null msg and product type "17" leads anywhere. Its msg is parsed
     * as a MessageDTO, and only the first link URL is opened. Any exception is caught and logged,
     * such as an empty link list or a null DTO.
     */
    private void getUrl(Context context, String content) {
        if (content == null) {
            return;
        }
        try {
            JhMsgBean jhMsgBean = GsonUtil.parseMessage(content, JhMsgBean.class);
            if (jhMsgBean != null) {
                if (jhMsgBean.getMsg() != null) {
                    if ("17".equals(jhMsgBean.getProductType())) {
                        MessageDTO messageDTO = GsonUtil.fromJson(jhMsgBean.getMsg(), MessageDTO.class);
                        String url = messageDTO.getLinkUrlInfo().get(0);
                        toWebUrl(context, url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.println(MyReceiver.class.getName() + "             onEvent  ：   data  " + e.toString());
        }

    }

    private void toWebUrl(Context context, String url) {
        // A null url throws here. From getUrl that exception is caught by its try block.
        if (!url.isEmpty()) {
            JHWebViewData webViewData = new JHWebViewData();
            webViewData.setUrl(url);
            // The URL is opened as given, with setNonAppendJhParams(true). After it is launched,
            // the stored to-web URL is cleared.
            webViewData.setNonAppendJhParams(true);
            JHWebReflection.startJHWebview(context, webViewData);
            SharedPreferencesUtil.getInstance().saveToWebUrl("");
        }

    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String extMessage) {
        super.onPushMsg(context, msg, extMessage);
        LogUtil.println(MyReceiver.class.getName() + "             onPushMsg  ：     " + extMessage);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtil.println(MyReceiver.class.getName() + "             onPushState  ：     ");
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        LogUtil.println(MyReceiver.class.getName() + "             onToken  ：     " + token);
    }

    @Override
    protected void a(Context context, Intent intent) throws UnsupportedEncodingException {
        super.a(context, intent);
        LogUtil.println(MyReceiver.class.getName() + "             a  ：     ");
    }

}
