/*
 * Displays one edition as page images in a WebView, paging from 1 to 20 with next, back and home
 * image buttons and a page label. onCreate derives daySegment from today's date, zero-padding the
 * lower days. On the first of the month it instead waits for a Volley request to supply
 * daySegment, then loads page 1. The handlers and onBackPressed share pageIndex and daySegment and
 * rebuild one URL from dateText, daySegment and pageIndex, so daySegment must be set before paging
 * gives the right images.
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
 * Same paging as the other edition screens, but with up to 20 page images. daySegment is the day
 * segment of every URL, and pageIndex is the current page.
 */
public class ratlam2 extends AppCompatActivity {
    ImageView nextButton;
    /**
     * Starts as the day of the month, then is lowered by one in onCreate on every day except the
     * first.
     */
    int issueDay;
    String folderNumber;
    public String dayText;
    public String dateText;
    SimpleDateFormat dayFormat;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    /**
     * Decimal text of the lowered issueDay, before any zero is added in front.
     */
    String dayDigits;
    /**
     * Stays null on the first of the month until the feed answers; the next handler tests for that
     * null.
     */
    String daySegment;
    ImageView backButton;
    private int pageIndex;
    TextView pageLabel;
    private WebView webView;
    RequestQueue requestQueue;
    Typeface pageFont;
    /**
     * Scale in percent from display width over 1431, truncated: a 720-pixel display gives 720 /
     * 1431 = 0.503, then 50.3, returned as 50.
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
     * Above page 1, steps back one page, but only if the WebView has history; on page 1 it falls
     * through to the normal back behaviour and closes the activity. The pre-decrement lowers
     * pageIndex before the URL is built, so from page 3 it loads page 2 and the label shows 2.
     */
    @Override
    public void onBackPressed() {
        if (pageIndex != 1) {
            if (webView.canGoBack()) {
                webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateText + "/indore/m-" + daySegment + "rtm-pg" + --pageIndex + "-0.png");
                pageLabel.setText("Page " + pageIndex + "  ");
            }
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratlam2);

        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setInitialScale(computeInitialScale());

        // After each load finishes, a javascript: URL adds 200 pixels of top padding to the page
        // body.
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
        dateText = dateFormat.format(calendar.getTime());
        dayText = dayFormat.format(calendar.getTime());
        // issueDay holds the unchanged day here; only the else branch below lowers it.
        issueDay = Integer.parseInt(dayText);

        // Lowering the first day by one would give 0, so the segment comes from the feed instead.
        if (dayText.equals("01")) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.epaper-feed.example/Bhasker/new.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // An empty object gives an empty key and so the error toast; only
                                // a first listed name of "first" is accepted.
                                String firstKey = jsonObject.length() > 0 ? jsonObject.names().get(0).toString() : "";
                                if (firstKey.equals("first")) {
                                    folderNumber = jsonObject.getString("first");
                                    // Kept in daySegment because the next and back handlers build
                                    // their URLs from it rather than from folderNumber.
                                    daySegment=folderNumber;
                                    // Volley delivers this callback on the main thread after
                                    // onCreate has returned, so pageIndex is already 1 when page 1
                                    // loads here.
                                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateText + "/indore/m-" + folderNumber + "rtm-pg1-0.png");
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
                            // On failure daySegment stays null, so the next button does nothing.
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            // Days 2 to 10 become 01 to 09: the 5th gives issueDay 4, dayDigits "4" and daySegment
            // "04". From the 11th up the lowered day already has two digits, so the 11th gives
            // "10" and the 25th gives "24".
            if(issueDay>1&&issueDay<11) {
                issueDay=issueDay-1;
                dayDigits = Integer.toString(issueDay);
                daySegment = "0" + dayDigits;
            }
            else {
                issueDay = issueDay-1;
                dayDigits = Integer.toString(issueDay);
                daySegment = "" + dayDigits;
            }
            webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateText + "/indore/m-" + daySegment + "rtm-pg1-0.png");
        }
        // pageIndex and the label are set after the first load starts, but before any click or
        // response can arrive.
        pageIndex=1;
        pageLabel=(TextView) findViewById(R.id.page);
        pageFont= Typeface.createFromAsset(getAssets(),"font/font.otf");
        pageLabel.setTypeface(pageFont);
        pageLabel.setText("Page " + pageIndex + "  ");

        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first of the month next waits for the folder number from the server.
                if (daySegment == null) return;
                // Page 20 is the upper bound; from page 19 the pre-increment loads page 20, and at
                // 20 only the toast shows.
                if (pageIndex != 20) {
                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateText + "/indore/m-" + daySegment + "rtm-pg" + ++pageIndex + "-0.png");
                    pageLabel.setText("Page " + pageIndex + "  ");
                } else {
                    Toast.makeText(getApplicationContext(), "Last Page Reached", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No canGoBack check here, so above page 1 the step back always happens; on page 1
                // onBackPressed closes the activity.
                if (pageIndex != 1) {
                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateText + "/indore/m-" + daySegment + "rtm-pg" + --pageIndex + "-0.png");
                    pageLabel.setText("Page " + pageIndex + "  ");
                } else {
                    onBackPressed();
                }
            }
        });
        ImageView home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Calls the superclass directly and skips the page-stepping override, so home
                // leaves from any page.
                ratlam2.super.onBackPressed();

            }
        });

        //Banner...
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The banner ad is requested with a request-agent string, separately from the paging
        // state.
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
            // Settings counts as handled but does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
