/*
 * Shows a short pullout of at most four page images in a WebView, with next, back and home image
 * buttons and a page label. onCreate reads today's date into dateText and dayNumber, then loads
 * page 1 directly. On the first of the month it loads page 1 only after a Volley request returns a
 * folder number. The handlers and onBackPressed share currentPage and dayNumber and rebuild one
 * URL pattern from them, so dayNumber must hold its final value before paging works.
 */
package com.elnoto.asus.bhasker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through a short run of images, 1 to 4, with currentPage as the current page. Every URL is
 * built from dateText and dayNumber - 1.
 */
public class sehore extends AppCompatActivity {

    private WebView webView;
    /**
     * Created only on the first of the month; on other days it stays null, which the null check in
     * onDestroy relies on.
     */
    RequestQueue requestQueue;
    private int currentPage;
    String dayText;
    String dateText;
    SimpleDateFormat dayFormat;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    int dayNumber;
    /**
     * Set from the feed's "first" key, only when a first-of-month response passes the key check.
     */
    public String folderNumber;
    ImageView nextButton, backButton;
    Typeface pageFont;
    TextView pageLabel;
    /**
     * Display width over 1431, times 100, truncated to an int percent: a 1431-pixel display gives
     * exactly 100, and a 1080-pixel one gives 75.
     */
    private int computeInitialScale() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        Double DisWidth = new Double(width);
        Double OrgWidth = new Double(1431);
        Double val1 = DisWidth / OrgWidth;
        Double val2 = val1 * 100;

        return val2.intValue();

    }
    /**
     * Above page 1, steps back one page if the WebView has history, and otherwise ignores the
     * press; on page 1 it leaves through the normal back behaviour. From page 3 the pre-decrement
     * loads page 2 and the label shows 2.
     */
    @Override
    public void onBackPressed() {
        if (currentPage != 1) {
            if (webView.canGoBack()) {
                webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateText + "/" + (dayNumber - 1) + "sehore%20pullout-pg" + --currentPage + "-0ll.jpg");
                pageLabel.setText("Page " + currentPage + "  ");
            }
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sehore);

        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setInitialScale(computeInitialScale());
        // After each load finishes, a javascript: URL pushes the page body down with 200 pixels of
        // top padding.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String customCSS = "javascript:(function(){ document.body.style.paddingTop = '200px'})();";
                webView.loadUrl(customCSS);
            }


        });
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("ddMMyyyy");
        dayFormat = new SimpleDateFormat("dd");
        // Both strings come from one Calendar instant, so dateText and dayText always name the
        // same day.
        dateText = dateFormat.format(calendar.getTime());
        dayText = dayFormat.format(calendar.getTime());
        // dayNumber is the day of the month. On the 20th the URLs use 19 after dateText.
        dayNumber = Integer.parseInt(dayText);

        // On the first of the month dayNumber - 1 would be 0, so the day segment is fetched from
        // the feed instead.
        if (dayText.equals("01")) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.epaper-feed.example/Bhasker/new.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Parse errors land in the catch and show the same toast as a network
                            // error.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // An empty object yields an empty key and the error toast; only a
                                // first listed name of "first" is used.
                                String firstKey = jsonObject.length() > 0 ? jsonObject.names().get(0).toString() : "";
                                if (firstKey.equals("first")) {
                                    folderNumber = jsonObject.getString("first");
                                    dayNumber = Integer.parseInt(folderNumber);
                                    // Stored one higher so that dayNumber - 1 in the next and back
                                    // handlers matches the number used in the URL below.
                                    dayNumber = dayNumber + 1;
                                    // Page 1 uses folderNumber directly, and currentPage is
                                    // already 1 by the time Volley delivers this callback.
                                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateText + "/" + folderNumber + "sehore%20pullout-pg1-0ll.jpg");
                                } else {
                                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // After a failure dayNumber stays 1, so next stays disabled.
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
            // Kept in a field so onDestroy can stop it.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            // Other days need no request and load page 1 at once.
            webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateText + "/" + (dayNumber - 1) + "sehore%20pullout-pg1-0ll.jpg");
        }
        // The font and label are both ready before setTypeface, which runs last in this group.
        pageFont=Typeface.createFromAsset(getAssets(),"font/font.otf");
        pageLabel = (TextView) findViewById(R.id.page);
        currentPage=1;
        pageLabel.setText("Page " + currentPage + "  ");
        pageLabel.setTypeface(pageFont);

        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first of the month next waits for the folder number from the server.
                if (dayNumber == 1) return;
                // Page 4 is the last; from page 3 the pre-increment loads page 4, and at 4 only
                // the toast shows.
                if (currentPage != 4) {
                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateText + "/" + (dayNumber - 1) + "sehore%20pullout-pg" + ++currentPage + "-0ll.jpg");
                    pageLabel.setText("Page " + currentPage + "  ");
                } else {
                    Toast.makeText(getApplicationContext(), "Last Page Reached", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a canGoBack check, this always steps back above page 1; on page 1 it
                // calls onBackPressed, which closes the activity.
                if (currentPage != 1) {
                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateText + "/" + (dayNumber - 1) + "sehore%20pullout-pg" + --currentPage + "-0ll.jpg");
                    pageLabel.setText("Page " + currentPage + "  ");
                } else {
                    onBackPressed();
                }
            }
        });
        ImageView home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes straight to the superclass, skipping the page-stepping override, so home
                // leaves from any page.
                sehore.super.onBackPressed();

            }
        });

        //Banner...
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The banner ad request is tagged with a request-agent string and does not depend on the
        // page state.
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.setRequestAgent("android_studio:ad_template");
        mAdView.loadAd(adRequest.build());
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue made on the first of the month.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_banner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is reported as handled without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
