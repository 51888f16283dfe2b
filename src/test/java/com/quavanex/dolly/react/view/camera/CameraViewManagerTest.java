/*
 * Builds a UIManagerModule from the camera package's view managers, wires it into a
 * ReactApplicationContext through a proxy CatalystInstance, and records every event its
 * EventDispatcher dispatches into mEvents. Each test gets a fresh view with tag 11 from
 * createView, drives it through updateProperties and receiveCommand as the UIManager would, and
 * checks the two player views, the connecting indicator, the switch button and the recorded
 * events. The players post their begin events to the main looper, so tests idle it before looking
 * for them.
 */
package com.quavanex.dolly.react.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcherListener;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.quavanex.dolly.R;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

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
@Config(shadows = {CameraViewManagerTest.ShadowArguments.class, CameraViewManagerTest.ShadowReactBridge.class})
public class CameraViewManagerTest {

    // createView sets this as the view's id, which is the target tag every recorded event must
    // carry (see eventNames).
    private static final int VIEW_TAG = 11;

    private static final String FRONT_URL = "rtmp://live.example.com/crane/front";

    private static final String SIDE_URL = "rtmp://live.example.com/crane/side";

    /** Arguments.createMap makes a native map; a Java one stands in for it here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        /**
         * Payloads built through Arguments.createMap become JavaOnlyMaps, which the switch test
         * reads back with getString.
         */
        @Implementation
        public static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    /** React Native's JNI library cannot load on the JVM; no test calls into it. */
    @Implements(ReactBridge.class)
    public static class ShadowReactBridge {
        @Implementation
        public static void staticInit() {
        }
    }

    /** Each dispatched event as [view tag, event name, payload]. */
    private final List<Object[]> mEvents = new ArrayList<>();

    // Assigned before initializeWithInstance, because the answering proxy returns whatever this
    // field holds at call time; while it is null those calls get another proxy or null instead.
    private UIManagerModule mUIManager;

    private CameraViewManager mManager;

    private CameraLiveView mView;

    @Before
    public void createView() {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<ViewManager> viewManagers = new CameraReactPackage().createViewManagers(reactContext);
        mUIManager = new UIManagerModule(reactContext, viewManagers, 0);
        reactContext.initializeWithInstance(answering(CatalystInstance.class));
        // Every dispatched event is replayed into a recording emitter, so mEvents holds each
        // target tag, name and payload in dispatch order, as JavaScript would receive them.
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
        // The cast holds only while CameraReactPackage lists the camera manager first.
        mManager = (CameraViewManager) viewManagers.get(0);
        mView = mManager.createView(new ThemedReactContext(reactContext, reactContext), null);
        mView.setId(VIEW_TAG);
    }

    /** A bridge object that hands out the UIManager and answers everything else emptily. */
    private <T> T answering(Class<T> type) {
        // A method returning boolean answers false; a return type that UIManagerModule fits,
        // Object included, answers mUIManager; any other interface answers a new proxy built the
        // same way, so calls on that result are answered too; remaining class types answer null.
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

    // Sends the named command as UIManager does: its id from getCommandsMap (START_PLAY is 1,
    // STOP_PLAY 0) and the extra arguments as a JavaOnlyArray, so STOP_PLAY with no arguments goes
    // out as id 0 with an empty array.
    private void command(String name, Object... args) {
        mManager.receiveCommand(mView, mManager.getCommandsMap().get(name), JavaOnlyArray.of(args));
    }

    // Both URL props are applied in one diff before START_PLAY is sent with the single argument 0;
    // a null URL goes in as a null prop.
    private void startPlay(String frontUrl, String sideUrl) {
        mManager.updateProperties(mView, new ReactStylesDiffMap(
                JavaOnlyMap.of("frontCameraRTMPUrl", frontUrl, "sideCameraRTMPUrl", sideUrl)));
        command("CAMERA_LIVE_VIEW_COMMAND_START_PLAY", 0);
    }

    // Reads the TXLivePlayer held in mCameraLivePlayer by the child view with this id.
    private TXLivePlayer player(int viewId) {
        return ReflectionHelpers.getField(mView.findViewById(viewId), "mCameraLivePlayer");
    }

    // Collects names in dispatch order and fails if any event targeted a tag other than VIEW_TAG.
    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Object[] event : mEvents) {
            assertEquals(VIEW_TAG, event[0]);
            names.add((String) event[1]);
        }
        return names;
    }

    @Test
    public void uiManagerKnowsTheViewItsCommandsAndEvents() {
        // The constants are keyed by the view name JavaScript uses; command ids must be START_PLAY
        // 1 and STOP_PLAY 0, and each direct event registers under its own name, the prop name
        // JavaScript listens with.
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
        // A new view starts on the front stream with the side one hidden but still laid out, and
        // shows the connecting indicator until the front stream begins.
        assertEquals(View.VISIBLE, mView.findViewById(R.id.frontCameraLiveView).getVisibility());
        assertEquals(View.INVISIBLE, mView.findViewById(R.id.sideCameraLiveView).getVisibility());
        assertEquals(View.VISIBLE, mView.findViewById(R.id.connectingIndicatorView).getVisibility());
    }

    @Test
    public void startPlaysEachUrlWithThePlayType() {
        startPlay(FRONT_URL, SIDE_URL);
        for (Object[] expected : new Object[][] {{R.id.frontCameraLiveView, FRONT_URL}, {R.id.sideCameraLiveView, SIDE_URL}}) {
            TXLivePlayer player = player((Integer) expected[0]);
            assertTrue(player.isPlaying());
            assertEquals(expected[1], ReflectionHelpers.getField(player, "mPlayUrl"));
            // The player keeps the URL and play type it was started with; both players must get
            // type 0.
            assertEquals(0, (int) ReflectionHelpers.getField(player, "mPlayType"));
        }
    }

    @Test
    public void frontStreamBeginningHidesIndicatorAndTellsJavaScript() {
        startPlay(FRONT_URL, SIDE_URL);
        // The begin events sit in the main looper's queue, so nothing is dispatched until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // GONE rather than INVISIBLE, so the indicator no longer takes space.
        assertEquals(View.GONE, mView.findViewById(R.id.connectingIndicatorView).getVisibility());
        assertTrue(eventNames().contains("onFrontCameraLiveViewDidBeginPlay"));
    }

    @Test
    public void sideStreamBeginningTellsJavaScript() {
        startPlay(FRONT_URL, SIDE_URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(eventNames().contains("onSideCameraLiveViewDidBeginPlay"));
    }

    @Test
    public void switchButtonTogglesTheShownCameraAndTellsJavaScript() {
        View front = mView.findViewById(R.id.frontCameraLiveView);
        View side = mView.findViewById(R.id.sideCameraLiveView);
        View button = mView.findViewById(R.id.switchCameraButton);

        // No stream was started, so the only events are the two switches: the first click shows
        // the side player and reports SIDE_CAMERA, the second restores the front and reports
        // FRONT_CAMERA.
        button.performClick();
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertEquals(View.VISIBLE, side.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, side.getVisibility());

        assertEquals(Arrays.asList("onLiveCameraPositionSwitch", "onLiveCameraPositionSwitch"), eventNames());
        assertEquals("SIDE_CAMERA", ((WritableMap) mEvents.get(0)[2]).getString("liveCameraPosition"));
        assertEquals("FRONT_CAMERA", ((WritableMap) mEvents.get(1)[2]).getString("liveCameraPosition"));
    }

    @Test
    public void stopEndsBothPlayersBeforeTheyReport() {
        startPlay(FRONT_URL, SIDE_URL);
        TXLivePlayer front = player(R.id.frontCameraLiveView);
        TXLivePlayer side = player(R.id.sideCameraLiveView);
        // Stop comes before the looper is idled; stopPlay clears every callback still queued on
        // the player's handler, so the begin events posted by start never run and mEvents stays
        // empty.
        command("CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(front.isPlaying());
        assertFalse(side.isPlaying());
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void startAndSwitchStillWorkAfterStop() {
        startPlay(FRONT_URL, SIDE_URL);
        command("CAMERA_LIVE_VIEW_COMMAND_STOP_PLAY");
        // A second start after stop must start both players again and leave the switch button
        // working.
        startPlay(FRONT_URL, SIDE_URL);
        assertTrue(player(R.id.frontCameraLiveView).isPlaying());
        assertTrue(player(R.id.sideCameraLiveView).isPlaying());
        mView.findViewById(R.id.switchCameraButton).performClick();
        assertEquals(View.VISIBLE, mView.findViewById(R.id.sideCameraLiveView).getVisibility());
    }

    @Test
    public void startWithoutSideUrlPlaysOnlyTheFrontStream() {
        // The player refuses a null URL with -1 without storing it, so the side player neither
        // plays nor keeps a URL, while the front player's three begin events still yield exactly
        // one onFrontCameraLiveViewDidBeginPlay.
        startPlay(FRONT_URL, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player(R.id.sideCameraLiveView).isPlaying());
        assertNull(ReflectionHelpers.getField(player(R.id.sideCameraLiveView), "mPlayUrl"));
        assertEquals(Arrays.asList("onFrontCameraLiveViewDidBeginPlay"), eventNames());
    }
}
