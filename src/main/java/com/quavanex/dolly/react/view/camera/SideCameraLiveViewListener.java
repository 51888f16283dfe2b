package com.quavanex.dolly.react.view.camera;

import android.os.Bundle;

/**
 * Callback contract for the side camera view's player events and network status, with the view
 * passed first.
 */
public interface SideCameraLiveViewListener {
    void onSideCameraLiveViewPlayEventChanged(SideCameraLiveView liveView, int eventID, Bundle bundle);
    void onSideCameraLiveViewNetStatusChanged(SideCameraLiveView liveView, Bundle bundle);
}
