/*
 * React Native event sent for a view, identified by its tag, when playback starts. dispatch emits
 * it under EVENT_NAME with a null payload, so it carries no fields beyond the event itself.
 */
package com.quavanex.dolly.react.view.camera;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class SideCameraLiveViewDidBeginPlayEvent extends Event<SideCameraLiveViewDidBeginPlayEvent> {

    public static final String EVENT_NAME = "onSideCameraLiveViewDidBeginPlay";

    protected SideCameraLiveViewDidBeginPlayEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
