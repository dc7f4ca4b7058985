/*
 * A list player: it remembers its row, and while a listener is set a start click in the normal
 * state goes to that listener (which may first resolve the play URL) instead of playing.
 */
package com.renteren.renwudaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.OnVideoClickListener;

public class MyVideoPlayer extends JCVideoPlayerStandard {

    private int position;
    private OnVideoClickListener onVideoClickListener;

    /**
     * The library makes the full-screen player of a row with this one.
     */
    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton && currentState == CURRENT_STATE_NORMAL && onVideoClickListener != null) {
            onVideoClickListener.onVideoClick();
            return;
        }
        super.onClick(v);
    }
}
