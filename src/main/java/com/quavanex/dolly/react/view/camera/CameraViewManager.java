/*
 * Exposes CameraLiveView to React Native under the name ZXLCameraView. JavaScript sets the two
 * RTMP URL props, then sends start or stop commands by id; receiveCommand forwards them to the
 * view. The listener attached in addEventEmitters turns the view's callbacks into direct events
 * sent to JavaScript, carrying the view's id so each one reaches the component that owns that
 * view.
 */
package com.quavanex.dolly.react.view.camera;

import android.os.Bundle;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class CameraViewManager extends SimpleViewManager<CameraLiveView> {

    /**
     * The component name JavaScript uses to look up this native view.
     */
    public static final String REACT_VIEW_CLASS = "ZXLCameraView";

    private static final String TAG = "CameraViewManager";

    /**
     * Command ids that receiveCommand switches on; getCommandsMap publishes them to JavaScript
     * under matching names.
     */
    private static final int CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY = 0;

    private static final int CAMERA_LIVE_VIEW_COMMAND_START_PLAY = 1;

    @Override
    public String getName() {
        return REACT_VIEW_CLASS;
    }

    @Override
    protected CameraLiveView createViewInstance(ThemedReactContext reactContext) {
        return new CameraLiveView(reactContext, null);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each direct event name is registered with a handler prop of the same name, so the
        // JavaScript component receives these events through props with those names.
        return MapBuilder.<String, Object>builder()
                .put("onFrontCameraLiveViewDidBeginPlay",
                        MapBuilder.of("registrationName", "onFrontCameraLiveViewDidBeginPlay"))
                .put("onSideCameraLiveViewDidBeginPlay",
                        MapBuilder.of("registrationName", "onSideCameraLiveViewDidBeginPlay"))
                .put("onLiveCameraPositionSwitch",
                        MapBuilder.of("registrationName", "onLiveCameraPositionSwitch"))
                .build();
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final CameraLiveView view) {
        super.addEventEmitters(reactContext, view);

        // This replaces any listener already on the view, so this manager is the only receiver of
        // its callbacks.
        view.setListener(new CameraLiveViewListener() {
            @Override
            public void onFrontCameraViewDidBeginPlay(CameraLiveView cameraLiveView, FrontCameraLiveView frontCameraLiveView, Bundle param) {
                // Each callback looks up the UIManager's event dispatcher when it fires instead of
                // caching it.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new FrontCameraLiveViewDidBeginPlayEvent(cameraLiveView.getId()));
            }

            @Override
            public void onSideCameraViewDidBeginPlay(CameraLiveView cameraLiveView, SideCameraLiveView sideCameraLiveView, Bundle param) {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new SideCameraLiveViewDidBeginPlayEvent(cameraLiveView.getId()));
            }

            @Override
            public void onLiveCameraPositionSwitch(CameraLiveView cameraLiveView, String currentCameraId) {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new LiveCameraPositionDidSwitchEvent(cameraLiveView.getId(), currentCameraId));
            }
        });
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("CAMERA_LIVE_VIEW_COMMAND_START_PLAY", CAMERA_LIVE_VIEW_COMMAND_START_PLAY, "CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY", CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY);
    }

    @Override
    public void receiveCommand(CameraLiveView root, int commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case CAMERA_LIVE_VIEW_COMMAND_START_PLAY:
                // The start command requires an args array whose first entry is an int play type;
                // nothing here checks args for null or length.
                int playType = args.getInt(0);
                root.startPlay(playType);
                break;
            case CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY:
                root.stopPlay();
                break;
            default:
                // Any unknown command id is ignored.
                break;
        }
    }

    /**
     * URLs are only stored on the view; a change reaches the players the next time the start
     * command is sent.
     */
    @ReactProp(name = "frontCameraRTMPUrl")
    public void setFrontCameraRTMPUrl(CameraLiveView view, String frontCameraRTMPUrl) {
        view.setFrontCameraRTMPUrl(frontCameraRTMPUrl);
    }

    @ReactProp(name = "sideCameraRTMPUrl")
    public void setSideCameraRTMPUrl(CameraLiveView view, String sideCameraRTMPUrl) {
        view.setSideCameraRTMPUrl(sideCameraRTMPUrl);
    }
}
