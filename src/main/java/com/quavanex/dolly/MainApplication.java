/*
 * Gives React Native one host, created with the application and returned by every
 * getReactNativeHost call, that runs the bundled JavaScript and registers the main, splash screen
 * and camera packages.
 */
package com.quavanex.dolly;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.quavanex.dolly.react.view.camera.CameraReactPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // There is no packager: JavaScript comes from the bundled asset.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each call builds a new list of new package instances; without CameraReactPackage here,
      // JavaScript would have no ZXLCameraView.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new SplashScreenReactPackage(),
          new CameraReactPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
