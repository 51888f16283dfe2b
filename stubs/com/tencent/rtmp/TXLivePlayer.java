/*
 * Stand-in for the vendor's live-stream player, which no registry serves: it opens no connection,
 * decodes no stream and renders no video. A start on a well-formed rtmp:// URL plays and reports,
 * on the main thread, the player's begin events for that stream: 2001 connected, 2004 play begins,
 * 2003 first video frame. Any other URL is refused with -1 and reports nothing.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.regex.Pattern;

public class TXLivePlayer {

    private static final Pattern RTMP_URL = Pattern.compile("rtmp://[\\w.-]+(:\\d+)?/\\S+");

    private static final int[] BEGIN_EVENTS = {2001, 2004, 2003};

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ITXLivePlayListener mListener;

    private String mPlayUrl;

    private int mPlayType;

    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    /** The stand-in makes no connection, so there is nothing to retry. */
    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    /** The stand-in renders nothing into the view. */
    public void setPlayerView(TXCloudVideoView playerView) {
    }

    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || !RTMP_URL.matcher(playUrl).matches()) {
            return -1;
        }
        mPlayUrl = playUrl;
        mPlayType = playType;
        mPlaying = true;
        for (final int eventId : BEGIN_EVENTS) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPlayEvent(eventId, new Bundle());
                    }
                }
            });
        }
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }
}
