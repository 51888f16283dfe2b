/*
 * React Native event that reports a camera switch for the view with the given tag. The camera id
 * given to the constructor is stored. At dispatch time it is wrapped into a fresh map under the
 * key liveCameraPosition and sent with the event.
 */
package com.quavanex.dolly.react.view.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class LiveCameraPositionDidSwitchEvent extends Event<LiveCameraPositionDidSwitchEvent> {

    public static final String EVENT_NAME = "onLiveCameraPositionSwitch";
    private String mCurrentCameraId = null;

    protected LiveCameraPositionDidSwitchEvent(int viewTag, String currentCameraId) {
        super(viewTag);
        this.mCurrentCameraId = currentCameraId;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        // A null camera id is passed through as a null value under this key.
        eventData.putString("liveCameraPosition", this.mCurrentCameraId);
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }


}
