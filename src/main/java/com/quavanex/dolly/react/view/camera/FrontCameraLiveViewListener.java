/*
 * Callback contract through which the front camera view reports player events and network status,
 * passing itself first.
 */
package com.quavanex.dolly.react.view.camera;

import android.os.Bundle;

public interface FrontCameraLiveViewListener {
    void onFrontCameraLiveViewPlayEventChanged(FrontCameraLiveView liveView, int eventID, Bundle bundle);
    void onFrontCameraLiveViewNetStatusChanged(FrontCameraLiveView liveView, Bundle bundle);
}
