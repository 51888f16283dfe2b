/*
 * Callback contract that CameraLiveView uses to report a camera beginning playback and the visible
 * camera being switched.
 */
package com.quavanex.dolly.react.view.camera;

import android.os.Bundle;

public interface CameraLiveViewListener {

    public void onFrontCameraViewDidBeginPlay(CameraLiveView cameraLiveView, FrontCameraLiveView frontCameraLiveView, Bundle param);

    public void onSideCameraViewDidBeginPlay(CameraLiveView cameraLiveView, SideCameraLiveView sideCameraLiveView, Bundle param);

    public void onLiveCameraPositionSwitch(CameraLiveView cameraLiveView, String currentCameraId);
}
