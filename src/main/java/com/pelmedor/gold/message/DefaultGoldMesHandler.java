/*
 * Turns gold-coin push messages into stored messages and notifications. handleMessage splits the
 * content into entries; for TF and WDP it builds a sentence from the values, and message2MSGCenter
 * saves it, posts it to the message center and shows a notification that opens the message list
 * page. Content without a key-value first entry, under a code other than WDP or WDRNEW, is treated
 * as coming from an app: the app's tuple is looked up in the local database or fetched in the
 * background, and sendNotifyFromApp shows a notification that opens that app. Notification ids are
 * kept in ids so cancelNotification can clear them.
 */
package com.pelmedor.gold.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.controller.NotifyManagerUtils;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.db.GoldMessageDBHelper;
import com.pelmedor.gold.db.model.GoldMessageDTO;
import com.pelmedor.gold.dto.GoldTuple;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.task.GetEarnItemsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务最终处理消息类
 */
public class DefaultGoldMesHandler implements IGoldMessage {

    /**
     * Created the first time an app list fetch is needed and reused for later messages.
     */
    private ConcurrenceExcutor excutor;
    //标签常量
    public static final String TF = "TF";
    public static final String WDR = "WDR";
    public static final String WDRNEW = "WDRNEW";
    //我的支付消息关键字
    public static final String WDP = "WDP";
    //金币变化
    public static final String GoldCV = "GoldCV";

    private final String MARKBIT = ":";
    /**
     * Notification ids from both message2MSGCenter and sendNotifyFromApp, emptied by
     * cancelNotification.
     */
    private ArrayList<Integer> ids = new ArrayList<Integer>();

    @Override
    public void handleMessage(final String label, final String content, final JHMessage mes) {
        // 根据content的label信息处理逻辑
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final Context context = AppSystem.getInstance().getContext();
        // Codes are trimmed and then compared case-sensitively below.
        final String appCode = label.trim();

        // 转账通知,{Code:"TF",Content:"金币记录:-2;交易对象:xxxx,交易类型:XXX"}
        String value = "";
        String text = "";
        // Entries are separated by ";" and a key from its value by ":". For "A:-2;B:x", value is
        // "-2" and, for TF, text is first "x".
        String[] entries = content.split(";");
        // split drops trailing empty strings, so the content ";" yields an empty array and nothing
        // is handled.
        if (entries != null && entries.length > 0) {
            String[] keyValue = entries[0].split(MARKBIT);
            // A first entry with a key and a value; codes other than TF and WDP, such as WDRNEW,
            // reach message2MSGCenter with empty text.
            if (keyValue.length > 1) {

                // Only the part after the first ":" is kept, so "A:-2:x" gives "-2".
                value = keyValue[1];

                if (appCode.equals(TF)) {
                    try {
                        // When there is no second entry, the exception is caught and text stays
                        // empty.
                        text = content.split(";")[1].split(":")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    text = context.getString(R.string.you_get_a_couple_of) + text + context.getString(R.string
                            .de_zhuan_zhang) + value + context.getString(R.string.ge_jin_bi);
                } else if (appCode.equals(WDP)) {
                    // 我的支付
                    text = context.getString(R.string.yours) + value + context.getString(R.string.get_money_success_check_please);

                }

                // 设置消息内容
                message2MSGCenter(context, mes, appCode, text);

            } else if (keyValue.length == 1 && (appCode.equals(WDP) || appCode.equals(WDRNEW))) {

                // A first entry without ":" is passed through whole as the text, for WDP and
                // WDRNEW only.
                message2MSGCenter(context, mes, appCode, keyValue[0]);

            } else {
                // Any other shape is treated as coming from an app whose code is the label, and
                // that app's tuple is looked up in the local database first.
                final GoldTupleDTO tupleDTO = GoldEarnMethodDBHelper.getInstance().getWebAppByAppCode(appCode);
                if (tupleDTO != null) {
                    sendNotifyFromApp(tupleDTO, context, content);
                } else {
                    // When the tuple is not found, the app list is fetched and stored in the
                    // database, and every tuple whose code matches the label, ignoring case, gets
                    // a notification; a failed fetch is ignored.
                    GetEarnItemsTask task = new GetEarnItemsTask(AppSystem.getInstance().getContext());
                    task.setCallBack(new IGetEarnItemsCallBack() {
                        @Override
                        public void initItemsData(GoldTuple goldTuple) {
                            final List<GoldTupleDTO> list = goldTuple.getData();
                            GoldEarnMethodDBHelper.getInstance().insertItems(list);
                            for (GoldTupleDTO t : list) {
                                if (appCode.equalsIgnoreCase(t.getM_Item1())) {
                                    sendNotifyFromApp(t, context, content);
                                }
                            }
                        }

                        @Override
                        public void getItemsFail() {

                        }
                    });
                    if (excutor == null) {
                        excutor = new ConcurrenceExcutor(10); // 初始化启动线程池，10个线程
                    }

                    // The task is added only when hasTask reports that it is not already queued.
                    if (!excutor.hasTask(task)) {
                        excutor.addTask(task);
                    }
                }
            }
        }
    }

    /**
     * 消息推送到消息中心
     *
     * @param context
     * @param mes
     * @param appCode
     * @param weChatContent
     */
    private void message2MSGCenter(final Context context, final JHMessage mes, String appCode, String weChatContent) {
        // 保存消息
        GoldMessageDTO msgDto = new GoldMessageDTO();
        // The stored message reuses the incoming message's id and is filed under the current user.
        msgDto.setId(mes.getId());
        msgDto.setCode(appCode);
        msgDto.setContent(weChatContent);
        msgDto.setUserId(ContextDTO.getCurrentUserId());
        GoldMessageDBHelper.getdbHelper().saveGoldMessage(msgDto);

        // 消息推送到消息中心
        GoldMSG2MSGCenterHelper.MSGToMSGCenter(msgDto, R.drawable.gold_msg_icon, weChatContent, context.getString(R.string.gold_msg_title), "gold_message", 0);

        final String title = context.getString(R.string.gold_msg_title);

        // 将要显示快捷消息
        int notifyId = (int) System.currentTimeMillis();
        // The id is the current time in milliseconds narrowed to int, which keeps only the low 32
        // bits; it is recorded for cancelNotification.
        ids.add(notifyId);

        JHWebViewData localWebData = new JHWebViewData();
        // The notification opens the message list page for the current user and session, with the
        // org id read from appId.xml in assets.
        String url = InterfaceUrlManager.MESSAGE_LIST_URL(ContextDTO.getCurrentUserId(), ContextDTO
                        .getCurrentSessionId(),
                AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        localWebData.setUrl(url);
        Intent intent = JHWebReflection.getJHWebViewActIntent(context, localWebData);

        // weChatContent is passed as both the message code and the scrolling text, with the title
        // as the persistent text.
        GoldMSG2MSGCenterHelper.ShowNotificationToMSGCenter("gold_message", weChatContent, title, weChatContent, intent, notifyId, 0);
    }

    private void sendNotifyFromApp(GoldTupleDTO tupleDTO, Context context, String content) {
        final String url = tupleDTO.getM_Item4();
        final String clsCode = tupleDTO.getM_Item2();
        Intent intent = new Intent();
        // With no URL, the tuple's M_Item2 is used as an activity class name in this app;
        // otherwise the URL, with the app id appended as a query, opens in the web view.
        if (TextUtils.isEmpty(url)) {
            intent.setClassName(context, clsCode);
        } else {
            String myUrl = url + "?appId=" + AppSystem.getInstance().getAppId();
            JHWebViewData localWebData = new JHWebViewData();
            localWebData.setUrl(myUrl);
            intent = JHWebReflection.getJHWebViewActIntent(context, localWebData);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take
        // the new extras, and FLAG_IMMUTABLE stops the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotifyDto notifyDto = new NotifyDto();
        notifyDto.setContentTitle(tupleDTO.getM_Item2());
        notifyDto.setContentText(content);
        notifyDto.setMessagePendingIntent(pendingIntent);

        // 如果重复显示的话,删除旧的通知信息
        int id = NotifyManagerUtils.getNotifyId(tupleDTO.getM_Item1());
        // -1 means no notification id was stored for this app code.
        if (id != -1) {
            NotifyManager.getManager().cancelMessage(id);
        }

        int notifyId = (int) System.currentTimeMillis();
        // The new id is stored under the app code before notifying, so the next message from that
        // app cancels this one.
        NotifyManagerUtils.setNotifyIds(tupleDTO.getM_Item1(), notifyId);
        NotifyManager.getManager().notifyMessage(notifyId, notifyDto);
        ids.add(notifyId);

    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) AppSystem
                .getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (ids != null) {
            // Every id recorded since the last call is cancelled through the system
            // NotificationManager, including ids shown by the message-remind component, and the
            // list is then emptied.
            for (Integer id : ids) {
                notificationManager.cancel(id);
            }
            ids.clear();
        }

    }

}
