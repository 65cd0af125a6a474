/*
 * Starts the app from the launcher intent that the package manager resolves from the manifest. It
 * then checks which application and activity classes came up, and that the main screen's five
 * input views exist.
 */
package com.elmeno.instantnotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elmeno.instantnotification.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the host does: its launcher intent, resolved from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is taken from the manifest's launcher entry rather than named here,
        // so changing that entry changes what this test starts.
        String name = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the view lookups.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity.getApplication() instanceof InstantNotifApplication);
        assertTrue(activity instanceof MainActivity);
        for (int id : new int[]{R.id.edt_title, R.id.edt_desc, R.id.switch_important, R.id.fab_color, R.id.fab}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
