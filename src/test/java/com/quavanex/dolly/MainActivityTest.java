/*
 * Launches MainActivity under Robolectric and checks startup as a whole: the activity reaches
 * RESUMED, the content frame's first child runs the CraneMachineAPP module, the splash dialog is
 * showing with its blue background, and the host from MainApplication can create the ZXLCameraView
 * manager.
 */
package com.quavanex.dolly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchesBehindTheSplashWithTheCameraView() {
        // A device sets the app's native library folder, which SoLoader reads; Robolectric does not.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/data/app/com.quavanex.dolly/lib";

        // setup() drives create, start, post-create, resume and visible, so the splash and the
        // React view exist before any assert.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        ViewGroup root = activity.findViewById(android.R.id.content);
        assertEquals("CraneMachineAPP", ReflectionHelpers.getField(root.getChildAt(0), "mJSModuleName"));
        // The most recent dialog is taken as the splash, so no other dialog may be shown later
        // during launch.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash layout's first child needs a ColorDrawable background of opaque 0xFF1565C0;
        // any other drawable type fails the cast.
        assertEquals(0xFF1565C0, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        MainApplication application = (MainApplication) activity.getApplication();
        List<String> viewNames = new ArrayList<>();
        // The managers come from the packages of the application's own host, so this passes only
        // while MainApplication registers CameraReactPackage.
        for (ViewManager manager : application.getReactNativeHost().getReactInstanceManager()
                .getOrCreateViewManagers(new ReactApplicationContext(application))) {
            viewNames.add(manager.getName());
        }
        assertTrue(viewNames.contains("ZXLCameraView"));
    }
}
