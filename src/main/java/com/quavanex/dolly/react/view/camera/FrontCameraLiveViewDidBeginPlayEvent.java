/*
 * React Native event that a view, identified by its tag, emits when playback begins. dispatch
 * sends it under EVENT_NAME with a null payload, so the handler gets no data fields.
 */
package com.quavanex.dolly.react.view.camera;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class FrontCameraLiveViewDidBeginPlayEvent extends Event<FrontCameraLiveViewDidBeginPlayEvent>{

    public static final String EVENT_NAME = "onFrontCameraLiveViewDidBeginPlay";

    protected FrontCameraLiveViewDidBeginPlayEvent(int viewTag) {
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
