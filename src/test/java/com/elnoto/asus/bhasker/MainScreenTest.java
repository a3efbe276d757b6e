/*
 * Robolectric tests of Main3Activity's start-up: the papers request to StubServer and how its
 * reply shows the five paper buttons and the 'available' label, plus sharing, the calendar
 * permission request, the double-back exit and the banner ads. The settings entries papers.name
 * and papers.value shape the reply, and after each test they are put back to the value read when
 * the instance was built. Most tests start the screen with setup(), so onCreate, onStart and
 * onResume all run before the assertions.
 */
package com.elnoto.asus.bhasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The five paper buttons; all stay hidden until papers data arrives.
     */
    private static final int[] PAPERS = {R.id.danik, R.id.naiduniya, R.id.de, R.id.pt, R.id.fpj};
    private final Properties settings = Host.server();
    private final String papers = settings.getProperty("papers.value");

    @After
    public void restoreSettings() {
        settings.setProperty("papers.name", "first");
        settings.setProperty("papers.value", papers);
    }

    private static Main3Activity start() {
        return Robolectric.buildActivity(Main3Activity.class).setup().get();
    }

    @Test
    public void startsWithSpinnerUpAndPapersHiddenWhileTheRequestIsOut() {
        // Only create() runs and the looper is never idled, so the state checked is the one before
        // any reply arrives.
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).create().get();
        assertEquals("1.0", main.versionText.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pb).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.available).getVisibility());
        for (int id : PAPERS) {
            assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void papersDataShowsThePaperButtons() {
        Main3Activity main = start();
        // urls is the field the tests wait on to know the reply has been parsed.
        Host.idleUntil(() -> main.urls != null);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pb).getVisibility());
        for (int id : PAPERS) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, main.findViewById(R.id.available).getVisibility());
    }

    @Test
    public void anotherVersionShowsAvailable() {
        // Keeps papers.value from the first '^' onward and puts 9.9 in front, so only the leading
        // field differs; with the app at 1.0 the label is expected to show.
        settings.setProperty("papers.value", "9.9" + papers.substring(papers.indexOf('^')));
        Main3Activity main = start();
        Host.idleUntil(() -> main.urls != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.available).getVisibility());
    }

    @Test
    public void anotherFirstNameGivesTheErrorToastAndKeepsPapersHidden() {
        // A papers.name other than first is expected to be refused with the error toast, and the
        // buttons stay hidden.
        settings.setProperty("papers.name", "second");
        Main3Activity main = start();
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error while Fetching data", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.danik).getVisibility());
    }

    @Test
    public void shareSendsTheStoreLinkAsText() {
        Main3Activity main = start();
        Host.click(main, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The shared text must begin with this package's store page link followed by a newline.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("https://play.google.com/store/apps/details?id=com.elnoto.asus.bhasker\n"));
    }

    @Test
    public void calendarPermissionIsAskedAndItsAnswerShown() {
        Main3Activity main = start();
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.READ_CALENDAR};
        // Code 1 is passed as the calendar request. An empty result array, which Android gives
        // when the request is interrupted, must still read as denied.
        main.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission GRANTED", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, asked, new int[0]);
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionAlreadyGrantedIsNotAskedAgain() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR);
        assertEquals(null, shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void backTwiceWithinTheDelayLeavesAndAfterItAsksAgain() {
        Main3Activity main = start();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2600 ms is past the exit delay, so the next back starts a new round with another toast,
        // and only the third press, made inside the delay, finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2600));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aScreenLoadsItsAdRequest() {
        ViewGroup root = start().findViewById(R.id.root);
        // The main screen's banner is expected to be the last child of root.
        View banner = root.getChildAt(root.getChildCount() - 1);
        assertTrue(banner instanceof AdView && ((AdView) banner).isLoading());
        // papers is given a url extra, as Main3Activity supplies one when it opens that screen.
        papers screen = Robolectric.buildActivity(papers.class,
                new Intent().putExtra("url", "http://images.example/")).setup().get();
        assertTrue(((AdView) screen.findViewById(R.id.adView)).isLoading());
    }
}
