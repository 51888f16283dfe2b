package com.quavanex.dolly;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "CraneMachineAPP";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the splash is already up when React starts building its root
    // view.
    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
  }
}
