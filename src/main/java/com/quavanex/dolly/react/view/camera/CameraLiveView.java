/*
 * Hosts a front and a side live player in one inflated layout and hands their playback and
 * camera-switch events to one outside listener. The constructor inflates the layout, then looks up
 * each child and wires its listener; the front player's first reported begin-play hides the
 * connecting indicator. Stream URLs are stored by the setters and read only when startPlay runs,
 * so they must be set first. Both players run at once, and the switch button only swaps which one
 * is visible.
 */
package com.quavanex.dolly.react.view.camera;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.tencent.rtmp.TXLiveBase;
import com.quavanex.dolly.R;

/**
 * The layout file is expected to hold views with ids frontCameraLiveView, sideCameraLiveView,
 * switchCameraButton and connectingIndicatorView, or the casts and listener setup in the
 * constructor fail.
 */
public class CameraLiveView extends FrameLayout {

    private static final String TAG = "CameraLiveView";

    private static final String FRONT_CAMERA_ID = "FRONT_CAMERA";

    private static final String SIDE_CAMERA_ID = "SIDE_CAMERA";

    private FrontCameraLiveView mFrontCameraLiveView = null;

    private SideCameraLiveView mSideCameraLiveView = null;

    private ImageButton mSwitchCameraButton = null;

    private CameraLiveViewListener mListener = null;

    private View mConnectingIndicatorView = null;

    /**
     * Starts empty but is set to the front id during construction, so the switch button always
     * finds one of the two known ids.
     */
    private String mCurrentCameraID = "";

    private String mFrontCameraRTMPUrl = null;

    private String mSideCameraRTMPUrl = null;

    public CameraLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TXLiveBase.setConsoleEnabled(false);
        // Inflation must come before the init calls, because each of them looks up its child with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.camera_view_camera_live, this);
        initFrontCameraLiveView();
        initSideCameraLiveView();
        initSwitchCameraButton();
        initConnectingIndicatorView();
    }

    private void initConnectingIndicatorView() {
        mConnectingIndicatorView = findViewById(R.id.connectingIndicatorView);
    }

    private void initFrontCameraLiveView() {
        mFrontCameraLiveView = findViewById(R.id.frontCameraLiveView);
        // The callback reads mListener and mConnectingIndicatorView when an event arrives, not
        // when it is registered, so the indicator being looked up after this call still works.
        mFrontCameraLiveView.setListener(new FrontCameraLiveViewListener() {
            @Override
            public void onFrontCameraLiveViewPlayEventChanged(FrontCameraLiveView cameraLiveView, int eventId, Bundle params) {
                if (CameraLiveView.this.mListener != null) {
                    // Logging sits inside the listener check, so events are neither logged nor
                    // handled while no listener is set.
                    Log.i(TAG, eventId + "  " + params.toString());
                    // play event code reported by the live player SDK
                    switch (eventId) {
                        // Only this event code is acted on; the indicator is hidden before the
                        // listener hears of it, and any other code is dropped.
                        case 2003:
                            CameraLiveView.this.mConnectingIndicatorView.setVisibility(GONE);
                            CameraLiveView.this.mListener.onFrontCameraViewDidBeginPlay(CameraLiveView.this, cameraLiveView, params);
                            break;
                    }
                }
            }

            @Override
            public void onFrontCameraLiveViewNetStatusChanged(FrontCameraLiveView cameraLiveView, Bundle param) {

            }
        });

        // Front is the first camera shown, so a first button press moves to the side camera.
        mCurrentCameraID = FRONT_CAMERA_ID;
    }

    private void initSideCameraLiveView() {
        mSideCameraLiveView = findViewById(R.id.sideCameraLiveView);
        mSideCameraLiveView.setListener(new SideCameraLiveViewListener() {
            @Override
            public void onSideCameraLiveViewPlayEventChanged(SideCameraLiveView cameraLiveView, int eventId, Bundle params) {
                if (CameraLiveView.this.mListener != null) {
                    // play event code reported by the live player SDK
                    switch (eventId) {
                        // The side view has no indicator to hide, so this code is only passed on
                        // to the listener.
                        case 2004:
                            CameraLiveView.this.mListener.onSideCameraViewDidBeginPlay(CameraLiveView.this, cameraLiveView, params);
                            break;
                    }
                }
            }

            @Override
            public void onSideCameraLiveViewNetStatusChanged(SideCameraLiveView cameraLiveView, Bundle param) {

            }
        });
    }

    private void initSwitchCameraButton() {
        mSwitchCameraButton = findViewById(R.id.switchCameraButton);
        mSwitchCameraButton.setOnClickListener(new SwitchCameraButtonClickedListener());
    }

    public void setListener(CameraLiveViewListener listener) {
        this.mListener = listener;
    }

    public void setFrontCameraRTMPUrl(String frontCameraRTMPUrl) {
        this.mFrontCameraRTMPUrl = frontCameraRTMPUrl;
    }

    public void setSideCameraRTMPUrl(String sideCameraRTMPUrl) {
        this.mSideCameraRTMPUrl = sideCameraRTMPUrl;
    }

    /**
     * Each player gets the URL last given to its setter along with the same playType; a URL set
     * after this call takes effect only on the next startPlay.
     */
    public void startPlay(int playType) {
        this.mFrontCameraLiveView.startPlay(this.mFrontCameraRTMPUrl, playType);
        this.mSideCameraLiveView.startPlay(this.mSideCameraRTMPUrl, playType);
    }

    /**
     * Stops each player; both views stay, so a later startPlay or switch uses them again.
     */
    public void stopPlay() {
        this.mFrontCameraLiveView.stopPlay();
        this.mSideCameraLiveView.stopPlay();
    }

    class SwitchCameraButtonClickedListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Toggles front to side and side to front, using INVISIBLE rather than GONE so the
            // hidden player keeps its layout size.
            if (FRONT_CAMERA_ID.equals(CameraLiveView.this.mCurrentCameraID)) {
                CameraLiveView.this.mFrontCameraLiveView.setVisibility(INVISIBLE);
                CameraLiveView.this.mSideCameraLiveView.setVisibility(VISIBLE);
                CameraLiveView.this.mCurrentCameraID = SIDE_CAMERA_ID;
            }
            else if (SIDE_CAMERA_ID.equals(CameraLiveView.this.mCurrentCameraID)) {
                CameraLiveView.this.mFrontCameraLiveView.setVisibility(VISIBLE);
                CameraLiveView.this.mSideCameraLiveView.setVisibility(INVISIBLE);
                CameraLiveView.this.mCurrentCameraID = FRONT_CAMERA_ID;
            }

            // Runs after the id update, so the listener receives the camera now shown.
            CameraLiveView.this.mListener.onLiveCameraPositionSwitch(CameraLiveView.this, CameraLiveView.this.mCurrentCameraID);
        }
    }
}
