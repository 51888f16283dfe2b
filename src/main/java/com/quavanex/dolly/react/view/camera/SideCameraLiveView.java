/*
 * Wraps a live-stream player in a full-size video surface and relays the player's callbacks to one
 * listener. The constructor configures the player, creates the surface and attaches it, so the
 * view can play right away. Each startPlay first stops any current stream, so a repeated call
 * replaces the stream. Callbacks go through the inner listener class, which adds this view as the
 * source before handing them on.
 */
package com.quavanex.dolly.react.view.camera;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SideCameraLiveView extends FrameLayout {

    private static final String TAG = "SideCameraLiveView";
    private TXLivePlayer mCameraLivePlayer = null;
    private TXCloudVideoView mPlayerView = null;
    private SideCameraLiveViewListener mListener = null;

    public SideCameraLiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCameraLivePlayer = new TXLivePlayer(context);
        TXLivePlayConfig livePlayConfig = new TXLivePlayConfig();
        // Five reconnect attempts are allowed, spaced by an interval of 2, and the config takes
        // effect only once setConfig is called.
        livePlayConfig.setConnectRetryCount(5);
        livePlayConfig.setConnectRetryInterval(2);
        mCameraLivePlayer.setConfig(livePlayConfig);

        mCameraLivePlayer.setPlayListener(new CameraLivePlayerListener());
        initPlayerView(context);
        // This must follow initPlayerView, because the surface does not exist before that call.
        this.mCameraLivePlayer.setPlayerView(mPlayerView);
    }

    private void initPlayerView(Context context) {
        mPlayerView = new TXCloudVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mPlayerView.setLayoutParams(layoutParams);
        // Inserting at index 0 keeps the video behind any other children of this layout.
        this.addView(mPlayerView, 0, layoutParams);
    }

    public void startPlay(final String RTMPUrl, int playType) {
        this.stopPlay();
        mCameraLivePlayer.startPlay(RTMPUrl, playType);
    }

    public void stopPlay() {
        // Stopping only while playing lets callers invoke stopPlay freely, even before any stream
        // has started.
        if (mCameraLivePlayer.isPlaying()) {
            mCameraLivePlayer.stopPlay(true);
        }
    }

    public void setListener(SideCameraLiveViewListener listener) {
        mListener = listener;
    }

    class CameraLivePlayerListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int eventID, Bundle bundle) {
            // Callbacks that arrive before setListener is called are discarded.
            if (mListener!=null) {
                mListener.onSideCameraLiveViewPlayEventChanged(SideCameraLiveView.this, eventID, bundle);
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
            if (mListener!=null) {
                mListener.onSideCameraLiveViewNetStatusChanged(SideCameraLiveView.this, bundle);
            }
        }
    }
}
