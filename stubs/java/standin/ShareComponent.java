/*
 * Stands in for the share component (not in this repo): its share panel is a plain view with one
 * button per share target ("分享" shares, "取消" cancels); sharing only shows and records the text
 * it would send (StandIn). No share app is installed here, so checkSupportShare answers false.
 */
package standin;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IGetView;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

public class ShareComponent implements IGetView {
    @Override
    public IshareView getShareView(Context context) {
        return new ShareView(context);
    }

    public static class ShareView extends LinearLayout implements IshareView {
        private cancleButton cancle;
        private ShareContentEvent event;
        private IShareShortUrlContent shortUrlContent;
        private String title;
        private String content;
        private HashMap<Integer, String> contentMap;

        public ShareView(Context context) {
            super(context);
            Button share = new Button(context);
            share.setText("分享");
            share.setOnClickListener(v -> shareContentToOthers());
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> cancle.click());
            addView(share);
            addView(cancel);
        }

        @Override
        public void setGridView(int numColumns, int spacing) {
        }

        @Override
        public void setCancleButton(cancleButton cancleButton) {
            this.cancle = cancleButton;
        }

        @Override
        public void setShareContentMap(String title, String flag, HashMap<Integer, String> contentMap, String content,
                                       String newqun, String newqunMutiz, int resId, int type) {
            this.title = title;
            this.content = content;
            this.contentMap = contentMap;
        }

        @Override
        public void setShareContentEvent(ShareContentEvent event) {
            this.event = event;
        }

        @Override
        public boolean checkSupportShare() {
            return false;
        }

        @Override
        public void shareContentToOthers() {
            if (event != null) {
                event.getShareContent();
            }
            StandIn.asked(getContext(), "share: title=" + title + " content=" + content + " texts=" + contentMap);
        }

        @Override
        public void setGetShortUrlContent(IShareShortUrlContent content) {
            this.shortUrlContent = content;
        }
    }
}
