package com.quavanex.dolly.react.view.camera;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcherListener;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.quavanex.dolly.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Drives ZXLCameraView the way React Native's UIManager does: the view manager comes from the
 * app's camera package, and dispatched events are read from a real EventDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraViewManagerTest.ShadowReactBridge.class)
public class CameraViewManagerTest {

    private static final int VIEW_TAG = 11;

    /** React Native's JNI library cannot load on the JVM; no test calls into it. */
    @Implements(ReactBridge.class)
    public static class ShadowReactBridge {
        @Implementation
        public static void staticInit() {
        }
    }

    /** Each dispatched event as [view tag, event name, payload]. */
    private final List<Object[]> mEvents = new ArrayList<>();

    private UIManagerModule mUIManager;

    private CameraViewManager mManager;

    private CameraLiveView mView;

    @Before
    public void createView() {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<ViewManager> viewManagers = new CameraReactPackage().createViewManagers(reactContext);
        mUIManager = new UIManagerModule(reactContext, viewManagers, 0);
        reactContext.initializeWithInstance(answering(CatalystInstance.class));
        mUIManager.getEventDispatcher().addListener(new EventDispatcherListener() {
            @Override
            public void onEventDispatch(Event event) {
                event.dispatch(new RCTEventEmitter() {
                    @Override
                    public void receiveEvent(int targetTag, String eventName, WritableMap event) {
                        mEvents.add(new Object[] {targetTag, eventName, event});
                    }

                    @Override
                    public void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices) {
                    }
                });
            }
        });
        mManager = (CameraViewManager) viewManagers.get(0);
        mView = mManager.createView(new ThemedReactContext(reactContext, reactContext), null);
        mView.setId(VIEW_TAG);
    }

    /** A bridge object that hands out the UIManager and answers everything else emptily. */
    private <T> T answering(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            if (returned == boolean.class) {
                return false;
            }
            if (returned.isInstance(mUIManager)) {
                return mUIManager;
            }
            return returned.isInterface() ? answering(returned) : null;
        }));
    }

    @Test
    public void uiManagerKnowsTheViewItsCommandsAndEvents() {
        Map<String, Object> view = (Map<String, Object>) mUIManager.getConstants().get("ZXLCameraView");
        Map<String, Object> commands = (Map<String, Object>) view.get("Commands");
        assertEquals(1, commands.get("CAMERA_LIVE_VIEW_COMMAND_START_PLAY"));
        assertEquals(0, commands.get("CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY"));
        Map<String, Map<String, Object>> events = (Map<String, Map<String, Object>>) view.get("directEventTypes");
        for (String name : Arrays.asList("onFrontCameraLiveViewDidBeginPlay", "onSideCameraLiveViewDidBeginPlay", "onLiveCameraPositionSwitch")) {
            assertEquals(name, events.get(name).get("registrationName"));
        }
    }

    @Test
    public void createdViewShowsFrontPlayerAndConnectingIndicator() {
        assertEquals(View.VISIBLE, mView.findViewById(R.id.frontCameraLiveView).getVisibility());
        assertEquals(View.INVISIBLE, mView.findViewById(R.id.sideCameraLiveView).getVisibility());
        assertEquals(View.VISIBLE, mView.findViewById(R.id.connectingIndicatorView).getVisibility());
    }
}
