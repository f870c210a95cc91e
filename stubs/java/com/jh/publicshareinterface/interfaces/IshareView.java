/*
 * Stand-in for the share component's interface library (not in this repo): the share panel (a
 * View) and what it shares.
 */
package com.jh.publicshareinterface.interfaces;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;

import java.util.HashMap;

public interface IshareView {
    void setGridView(int numColumns, int spacing);

    void setCancleButton(cancleButton cancleButton);

    void setShareContentMap(String title, String flag, HashMap<Integer, String> contentMap, String content,
                            String newqun, String newqunMutiz, int resId, int type);

    void setShareContentEvent(ShareContentEvent event);

    boolean checkSupportShare();

    void shareContentToOthers();

    void setGetShortUrlContent(IShareShortUrlContent content);

    interface IShareShortUrlContent {
        String getShareShortUrlContent(String shareUrl, String fullContent, String appName, String title,
                                       String description, String newsType, int type);
    }
}
