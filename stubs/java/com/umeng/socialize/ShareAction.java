/* Stand-in for the share service (not rebuilt): the board picks its first entry, and a share
   reports onStart and then onResult to the callback at once, sending nothing anywhere. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String buttonKeyword;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
    }

    /**
     * The web media is ignored here, while the service's ShareAction attaches it to the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /**
     * Only the keyword is kept. The service's ShareAction adds a visible button to its board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttonKeyword = keyword;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** Shows the board; the stand-in chooses its first entry. */
    public void open() {
        SHARE_MEDIA first = displayList.length > 0 ? displayList[0] : null;
        if (boardListener != null) {
            SnsPlatform snsPlatform = new SnsPlatform();
            snsPlatform.mKeyword = first != null ? first.name() : buttonKeyword;
            boardListener.onclick(snsPlatform, first);
        } else {
            setPlatform(first);
            share();
        }
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
