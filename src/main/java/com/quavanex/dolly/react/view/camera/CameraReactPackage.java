/*
 * Adds one view manager and no native modules to React Native.
 */
package com.quavanex.dolly.react.view.camera;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers ZXLCameraView with React Native; the camera has no native modules.
 */
public class CameraReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A fresh CameraViewManager on each call; the camera tests cast the first entry of this
        // list, so it must stay at index 0.
        return Collections.<ViewManager>singletonList(new CameraViewManager());
    }
}
