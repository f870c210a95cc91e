/*
 * Builds Intents that open RedpaperActivity on a web page, each carrying the page url, a title
 * under "name" and the caller's "from" tag. Base addresses come from AddressConfig by key. The
 * wallet intents add user, app, device and login-state query values through handAddress. A
 * jhParams placeholder list left in a url is resolved by the activity once it starts.
 */
package com.jh.redpaper;

import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.redpaper.activity.RedpaperActivity;
import com.jh.redpaperinterface.interfaces.IStartRedPaperHtml;
import com.jh.util.DeviceUtils;

public class StartRedPaperHtmlImpl implements IStartRedPaperHtml {


    Context context;

    @Override
    public Intent getStartRedPaperHtmlInstent(Context context, String msgId, String from) {
        return getStartRedPaperHtmlInstent(context, msgId, from, "红包");
    }

    @Override
    public Intent getStartRedPaperHtmlInstent(Context context, String msgId, String from, String name) {
        this.context = context;
        // Both base urls end in "?" or "&", so handAddress can append "userId=..." directly.
        String advertisementUrl = AddressConfig.getInstance().getAddress("Advertisement") + "Wallet/RemindWallet?";
        String moreUrl = AddressConfig.getInstance().getAddress("Advertisement")+
                "Wallet/WalletList?jhParams=[userId|appid|sessionId|orgId|changeOrg|curChangeOrg|account]&";

        // A "notice" caller gets the RemindWallet page and any other value gets WalletList; a null
        // from throws here. The activity applies separate back-key rules to "notice".
        String url =from.equals("notice")?handAddress(advertisementUrl, msgId):handAddress(moreUrl, msgId);
        Intent intent = new Intent(context, RedpaperActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("from", from);
        return intent;
    }

    private String handAddress(String url, String msgId) {
        // Values are joined without URL encoding, and a null value appears as the text "null".
        // isAnnon is the negation of the login state: a logged-in user gives isAnnon=false.
        String appId = AppSystem.getInstance().getAppId();
        String userId = ContextDTO.getUserId();
        String deviceId = DeviceUtils.getDeviceId();
        String appName = AppSystem.getInstance().getAPPName();
        String changeAppId = "00000000-0000-0000-0000-000000000000";
        url = url + "userId=" + userId  + "&appId=" + appId + "&isAnnon="
                + !ILoginService.getIntance().isUserLogin() + "&deviceId=" + deviceId
                + "&os=android&msgId=" + msgId
                + "&curChangeOrg=" + changeAppId
                + "&appName=" + appName;
        return url;
    }


    @Override
    public Intent getStartGroupSaleRedPaperInstent(Context context, String from) {
        this.context = context;
        Intent intent = new Intent(context, RedpaperActivity.class);
        // needLogin and the jhParams list are left in the url. The activity replaces jhParams with
        // userId, sessionId, orgId (also copied to changeOrg and curChangeOrg) and appId.
        String url= AddressConfig.getInstance().getAddress("BTPAddress")+"Mobile/CommissionMoney?needLogin=1&jhParams=[userId|sessionId|orgId|appId]";
        intent.putExtra("url", url);
        intent.putExtra("name", "众销收入");
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    public Intent getStartRedCrowdfundingInstent(Context context, String from) {
        this.context = context;
        Intent intent = new Intent(context, RedpaperActivity.class);
        // Unlike the other urls, this one fills user, app and session values directly, so there is
        // no jhParams step.
        String url= AddressConfig.getInstance().getAddress("BTPAddress")+"ShareRedEnvelope/CrowdRedEnvelopesList?userId="+ ContextDTO.getCurrentUserId()+"&appId="+ AppSystem.getInstance().getAppId()+"&sessionId="+ContextDTO.getCurrentSessionId()+"&os=android";
        intent.putExtra("url", url);
        intent.putExtra("name", "众筹红包");
        intent.putExtra("from", from);
        return intent;
    }
}
