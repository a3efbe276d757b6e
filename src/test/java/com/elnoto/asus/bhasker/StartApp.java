/*
 * Runs as a plain program. main hands this class to JUnitCore and exits with 0 on success and 1
 * otherwise. The single test starts StubServer, launches Main3Activity, waits for its papers data,
 * and prints the version, each paper button's text marked shown or hidden, and the text and
 * visibility of the 'available' label.
 */
package com.elnoto.asus.bhasker;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): Robolectric launches Main3Activity with the stand-in server up,
 * waits for the papers data and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Host.server();
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        // Without this wait the buttons would still be hidden, as MainScreenTest shows for the
        // screen before the reply.
        Host.idleUntil(() -> main.urls != null);
        StringBuilder screen = new StringBuilder("Main3Activity\n  version: " + main.versionText.getText() + "\n");
        for (int id : new int[] {R.id.danik, R.id.naiduniya, R.id.de, R.id.pt, R.id.fpj}) {
            Button button = main.findViewById(id);
            screen.append("  button ").append(button.getText())
                    .append(button.getVisibility() == View.VISIBLE ? ": shown\n" : ": hidden\n");
        }
        TextView available = main.findViewById(R.id.available);
        screen.append("  '").append(available.getText())
                .append(available.getVisibility() == View.VISIBLE ? "': shown" : "': hidden");
        System.out.println(screen);
    }
}
