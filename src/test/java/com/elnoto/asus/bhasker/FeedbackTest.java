/*
 * Robolectric tests of the feedback form, reached from Main3Activity's feedback button. submit
 * fills the two fields and clicks send without idling the looper, so checks made right after it
 * see only what the click did at once; idleUntil then waits for the server's reply. The shared
 * settings steer StubServer: feedback.file is where it writes what it receives and status is its
 * reply code, and restoreSettings puts both back after each test.
 */
package com.elnoto.asus.bhasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Read when the test instance is built, so file keeps the server's starting path before any
     * test changes it.
     */
    private final Properties settings = Host.server();
    private final String file = settings.getProperty("feedback.file");

    @After
    public void restoreSettings() {
        settings.setProperty("feedback.file", file);
        settings.setProperty("status", "200");
    }

    private static feedback submit(String text, String name) {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        Host.click(main, R.id.feedback);
        feedback form = Host.next(main, feedback.class);
        ((EditText) form.findViewById(R.id.req)).setText(text);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        form.findViewById(R.id.submit).performClick();
        return form;
    }

    @Test
    public void aSentFormReachesTheServerAndItsSuccessOpensTheMainScreen() throws Exception {
        // The spaces before and after the text are expected to be gone in what the server records,
        // while the inner spaces stay.
        feedback form = submit("  More papers please ", "Asha");
        assertEquals(View.INVISIBLE, form.findViewById(R.id.submit).getVisibility());
        Host.idleUntil(form::isFinishing);
        assertEquals("Thank you for your feedback, Asha", ShadowToast.getTextOfLatestToast());
        Host.next(form, Main3Activity.class);
        // reduce((a, b) -> b) keeps only the last line, which is the latest record; get() throws
        // if the file is empty.
        String received = Files.readAllLines(Paths.get(file)).stream().reduce((a, b) -> b).get();
        assertTrue(received, received.contains("feedback=More papers please, name=Asha, oname=no name, "
                + "phone=00000, token=" + FirebaseInstanceId.getInstance().getToken()));
        assertTrue(received, received.contains("email=no email"));
    }

    @Test
    public void anErrorReplyOrAFailedRequestIsToastedAndTheFormCanBeSentAgain() throws Exception {
        Path folder = Files.createTempDirectory("feedback");
        // A directory in place of the file makes the server's write fail, the case that is
        // expected to toast 'Feedback not saved'.
        settings.setProperty("feedback.file", folder.toString());
        feedback form = submit("Hello", "Ravi");
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Feedback not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.pb).getVisibility());
        settings.setProperty("status", "500");
        Host.click(form, R.id.submit);
        // Waits for a second toast rather than for any toast, since the toast from the failed save
        // is still the latest one.
        Host.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void emptyFeedbackOrNameIsRefusedBeforeSending() {
        // Refused before sending: the toast is already there without idling the looper, and a name
        // made only of a space counts as empty too.
        feedback form = submit("   ", "Ravi");
        assertEquals("Feedback not given", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.req)).setText("Hello");
        ((EditText) form.findViewById(R.id.name)).setText(" ");
        Host.click(form, R.id.submit);
        assertEquals("Name not given", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
    }
}
