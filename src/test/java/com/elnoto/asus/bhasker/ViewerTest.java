/*
 * Robolectric tests that walk each paper viewer reached from Main3Activity, either directly or
 * through an edition menu, and check the image URL its WebView loads for every page. The expected
 * URLs are rebuilt here from today's and yesterday's dates in ddMMyyyy form, so the tests follow
 * the clock. pageThrough is the shared walk: page 1 on load, next up to the last page, a toast at
 * the end, one step back, and the options menu. Viewers that depend on Main3Activity's papers data
 * use mainWithPapers, which waits for that data first.
 */
package com.elnoto.asus.bhasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The paper screens, from the button a reader presses; on the 1st of a month they ask new.php. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("ddMMyyyy");
    private static final String TODAY = LocalDate.now().format(DATE);
    private static final String YESTERDAY = LocalDate.now().minusDays(1).format(DATE);
    /**
     * Yesterday's day of month without padding, as BHASKAR uses it, while NAI_DUNIYA pads it to
     * two digits, so day 5 gives 5 and 05.
     */
    private static final int YESTERDAYS_DAY = LocalDate.now().minusDays(1).getDayOfMonth();
    /**
     * Mixes today's full date as the folder with yesterday's day number, so on the first of a
     * month the number is the last day of the month before.
     */
    private static final String BHASKAR = "http://digitalimages.bhaskar.com/mpcg/epaperimages/" + TODAY + "/"
            + YESTERDAYS_DAY;
    private static final String NAI_DUNIYA = "http://naiduniaepaper.jagran.com/epaperimages/" + TODAY
            + "/indore/m-" + String.format("%02d", YESTERDAYS_DAY);

    private static Main3Activity mainWithPapers() {
        Host.server();
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        Host.idleUntil(() -> main.urls != null);
        return main;
    }

    private static String label(Activity viewer) {
        return ((TextView) viewer.findViewById(R.id.page)).getText().toString();
    }

    /**
     * Pages from 1 to the last page with next, checking each URL and label, stops there with a
     * toast, steps back once; the settings item of its menu is consumed.
     */
    private static void pageThrough(Activity viewer, int lastPage, IntFunction<String> urlOfPage) {
        // The first page is loaded as the viewer starts, so its URL is awaited before any click.
        Host.idleUntil(() -> Host.lastUrl(viewer) != null);
        assertEquals(urlOfPage.apply(1), Host.lastUrl(viewer));
        assertEquals("Page 1  ", label(viewer));
        for (int page = 2; page <= lastPage; page++) {
            Host.click(viewer, R.id.next);
            assertEquals(urlOfPage.apply(page), Host.lastUrl(viewer));
            assertEquals("Page " + page + "  ", label(viewer));
        }
        // Next on the last page must toast and leave the URL on that page.
        Host.click(viewer, R.id.next);
        assertEquals("Last Page Reached", ShadowToast.getTextOfLatestToast());
        assertEquals(urlOfPage.apply(lastPage), Host.lastUrl(viewer));
        Host.click(viewer, R.id.back);
        assertEquals(urlOfPage.apply(lastPage - 1), Host.lastUrl(viewer));
        // The PopupMenu only supplies an empty Menu to inflate into; its null anchor is never
        // shown.
        Menu menu = new PopupMenu(viewer, null).getMenu();
        assertTrue(viewer.onCreateOptionsMenu(menu) && menu.findItem(R.id.action_settings) != null);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void dainikBhaskarEditionPagesAndLeaves() {
        Main3Activity main = mainWithPapers();
        Host.click(main, R.id.danik);
        papers menu = Host.next(main, papers.class);
        // The menu receives the third entry of the papers data as its url extra.
        assertEquals(main.urls[2], menu.getIntent().getStringExtra("url"));
        Host.click(menu, R.id.bhopal);
        danik viewer = Host.next(menu, danik.class);
        pageThrough(viewer, 17, page -> BHASKAR + "bhopal%20city-pg" + page + "-0ll.jpg");
        // With WebView history present, system back goes back in history. pageThrough left the
        // viewer on page 16, so it lands on page 15 and the label follows.
        shadowOf((WebView) viewer.findViewById(R.id.web)).setCanGoBack(true);
        viewer.onBackPressed();
        assertEquals(BHASKAR + "bhopal%20city-pg15-0ll.jpg", Host.lastUrl(viewer));
        assertEquals("Page 15  ", label(viewer));
        Host.click(viewer, R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backOnPageOneLeavesAndSystemBackWithoutHistoryStays() {
        Host.server();
        // Built from extras alone, without Main3Activity or a menu, so only the viewer's own back
        // handling is tested.
        danik viewer = Robolectric.buildActivity(danik.class, new Intent()
                .putExtra("url1", "http://images.example/").putExtra("url2", "sehore%20pullout-pg")
                .putExtra("url3", ".jpg").putExtra("maxpage", "4")).setup().get();
        Host.idleUntil(() -> Host.lastUrl(viewer) != null);
        Host.click(viewer, R.id.next);
        shadowOf((WebView) viewer.findViewById(R.id.web)).setCanGoBack(false);
        // Without history, system back must not change the page, so the label stays on page 2.
        viewer.onBackPressed();
        assertEquals("Page 2  ", label(viewer));
        Host.click(viewer, R.id.back);
        // The first back returns to page 1, and the second, made on page 1, finishes the viewer.
        Host.click(viewer, R.id.back);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void dashpurExpressUsesTheShortFormWithoutFolder() {
        // No papers data is awaited because this button opens the viewer directly; its four-page
        // URL uses today's date with the page number as the file name.
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        Host.click(main, R.id.de);
        danik viewer = Host.next(main, danik.class);
        pageThrough(viewer, 4, page -> "https://www.dashpurexpress.com/pages/Neemuch/" + TODAY + "/" + page + ".jpg");
    }

    @Test
    public void naiDuniyaMenuOpensEachEditionOnYesterdaysIssue() {
        Main3Activity main = mainWithPapers();
        Host.click(main, R.id.naiduniya);
        ndpapers menu = Host.next(main, ndpapers.class);
        // The menu stays open beneath each edition, and Host.next takes each viewer's intent in
        // the order the buttons were clicked.
        Host.click(menu, R.id.neemuch);
        pageThrough(Host.next(menu, neemuch2.class), 22, page -> NAI_DUNIYA + "mnd-pg" + page + "-0.png");
        Host.click(menu, R.id.ratlam);
        pageThrough(Host.next(menu, ratlam2.class), 20, page -> NAI_DUNIYA + "rtm-pg" + page + "-0.png");
        Host.click(menu, R.id.ujjain);
        pageThrough(Host.next(menu, ujjain2.class), 20, page -> NAI_DUNIYA + "ujn-pg" + page + "-0.png");
    }

    @Test
    public void patrikaEditionShowsYesterdaysTwoDigitPages() {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        Host.click(main, R.id.pt);
        ptpaper menu = Host.next(main, ptpaper.class);
        Host.click(menu, R.id.ujjain);
        // Yesterday's date appears twice, as the folder and as the file prefix, and pages are
        // padded to two digits, so page 3 becomes 03.
        pageThrough(Host.next(menu, patrika.class), 12, page -> "https://epaper.patrika.com/data/datain2/datain/"
                + "epaperimages//" + YESTERDAY + "//" + YESTERDAY + "-ujn-ujn-" + String.format("%02d", page) + "ll.png");
    }

    @Test
    public void singleEditionViewersPageWithinTheirLimits() {
        Host.server();
        pageThrough(Robolectric.buildActivity(datia.class).setup().get(), 4,
                page -> BHASKAR + "datia%20pullout-pg" + page + "-0ll.jpg");
        pageThrough(Robolectric.buildActivity(ratlam.class).setup().get(), 18,
                page -> BHASKAR + "ratlam%20city-pg" + page + "-0ll.jpg");
        pageThrough(Robolectric.buildActivity(sehore.class).setup().get(), 4,
                page -> BHASKAR + "sehore%20pullout-pg" + page + "-0ll.jpg");
        // This edition's file numbers start two above the page shown, so Page 1 loads pg3 and Page
        // 5 loads pg7.
        pageThrough(Robolectric.buildActivity(shajapur.class).setup().get(), 5,
                page -> BHASKAR + "shajapur-pg" + (page + 2) + "-0ll.jpg");
    }

    @Test
    public void freePressReturnsHomeThenLeaves() {
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        Host.click(main, R.id.fpj);
        freePress viewer = Host.next(main, freePress.class);
        WebView web = viewer.findViewById(R.id.web);
        String home = "https://epaper.freepressjournal.in/";
        assertEquals(home, Host.lastUrl(viewer));
        // onPageFinished is driven by hand because the shadow WebView loads nothing; a finished
        // page is expected to hide the spinner and show the WebView.
        shadowOf(web).getWebViewClient().onPageFinished(web, home + "view/page-1");
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        Host.click(viewer, R.id.back);
        assertEquals(home, Host.lastUrl(viewer));
        // Back from a page loads home, and a second back, once home has finished loading, leaves.
        shadowOf(web).getWebViewClient().onPageFinished(web, home);
        assertFalse(viewer.isFinishing());
        Host.click(viewer, R.id.back);
        assertTrue(viewer.isFinishing());
        freePress early = Robolectric.buildActivity(freePress.class).setup().get();
        // A back pressed before any page has finished must leave at once.
        Host.click(early, R.id.back);
        assertTrue(early.isFinishing());
        freePress again = Robolectric.buildActivity(freePress.class).setup().get();
        Host.click(again, R.id.home);
        assertTrue(again.isFinishing());
        assertTrue(again.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
    }
}
