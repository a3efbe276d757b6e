/*
 * Robolectric tests of Main3Activity's in-app update handling, driven by
 * AppUpdateManager.setStoreState, which sets the update state the screen reads. Each test sets a
 * state, starts or resumes the screen, and looks for the update flow started for a result and for
 * the install snackbar. calendarGranted grants the calendar permission so start-up asks for
 * nothing, and after every test noUpdate puts back the state the first test uses.
 */
package com.elnoto.asus.bhasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Passed as the update type under which the screen starts its flow; with type 0 it starts
     * none.
     */
    private static final int IMMEDIATE = 1;

    @Before
    public void calendarGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
    }

    @After
    public void noUpdate() {
        AppUpdateManager.setStoreState(1, 0);
    }

    /** The snackbar's layout inside the screen, or null. */
    private static View snackbar(View view) {
        // Searches depth-first and returns the first SnackbarLayout found, so a screen with two
        // snackbars yields the one that comes earlier in view order.
        if (view instanceof Snackbar.SnackbarLayout) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = snackbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View snackbar(Activity activity) {
        // Idles first so that work posted to the main looper, such as showing the snackbar, has
        // run before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return snackbar(activity.getWindow().getDecorView());
    }

    @Test
    public void noUpdateStartsNoFlowAndShowsNoSnackbar() {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(snackbar(main));
    }

    @Test
    public void anAvailableUpdateStartsTheFlowAndItsResultIsToasted() {
        AppUpdateManager.setStoreState(2, 0, IMMEDIATE);
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        ShadowActivity.IntentForResult flow = shadowOf(main).getNextStartedActivityForResult();
        // The flow is expected under request code 999, and receiveResult replays each result for
        // that same intent.
        assertEquals(999, flow.requestCode);
        String[] toasts = {"App download starts...", "App download canceled.", "App download failed."};
        // Results pair by index with the toasts: OK starts the download, CANCELED cancels it and
        // RESULT_FIRST_USER fails it.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER};
        for (int i = 0; i < results.length; i++) {
            shadowOf(main).receiveResult(flow.intent, results[i], null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        int shown = ShadowToast.shownToastCount();
        // A result code outside those three, such as 7, must show no toast, so the count stays the
        // same.
        shadowOf(main).receiveResult(flow.intent, 7, null);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void anUpdateOfAnotherTypeStartsNoFlow() {
        AppUpdateManager.setStoreState(2, 0, 0);
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aDownloadedUpdateShowsTheSnackbarWhoseInstallCompletesIt() {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        // The state changes only after setup, so the snackbar must come from the running screen
        // reacting to the change, not from onCreate or onResume.
        AppUpdateManager.setStoreState(1, 11);
        View bar = snackbar(main);
        assertNotNull(bar);
        TextView message = bar.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("An update has just been downloaded.\nRestart to update", message.getText().toString());
        bar.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The install action is expected to move the install status to 4, which is read back
        // through a new manager from the factory.
        AppUpdateManagerFactory.create(main).getAppUpdateInfo()
                .addOnSuccessListener(info -> assertEquals(4, info.installStatus()));
    }

    @Test
    public void onResumeRestartsADeveloperTriggeredUpdateAndShowsADownloadedOne() {
        ActivityController<Main3Activity> controller = Robolectric.buildActivity(Main3Activity.class).setup();
        // Pausing first lets resume() run onResume again with the new state in place.
        controller.pause();
        AppUpdateManager.setStoreState(3, 11, IMMEDIATE);
        Main3Activity main = controller.resume().get();
        assertEquals(999, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNotNull(snackbar(main));
    }
}
