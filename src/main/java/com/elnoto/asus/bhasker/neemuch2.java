/*
 * Shows one daily edition as page images in a WebView, one PNG per page, with next, back and home
 * controls. Each image URL joins today's date in ddMMyyyy form, an edition code held in issueDay
 * and a page number. On most days issueDay is yesterday's day of the month, zero-padded below 10.
 * On the first of the month it comes from a JSON reply fetched with Volley, so the first page and
 * the next button wait for that reply. currentPage is shared by the buttons and onBackPressed, and
 * each step reloads the WebView and relabels the page counter.
 */
package com.elnoto.asus.bhasker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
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

public class neemuch2 extends AppCompatActivity {

    private WebView webView;
    RequestQueue requestQueue;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    public String issueDate;
    SimpleDateFormat dayFormat;
    public String dayString;
    /**
     * Edition code placed between "m-" and "mnd-pg" in every page URL; on the first of the month
     * it stays null until the server reply arrives, and for good if that reply fails.
     */
    String issueDay;
    /**
     * Raw "first" value from the server reply; it is copied into issueDay, which is the field the
     * page URLs read.
     */
    String folderNumber;
    String dayText;
    int day;
    ImageView nextButton,backButton;
    /**
     * 1-based page now shown, kept between 1 and 22 because next stops at 22 and back stops at 1.
     */
    private int currentPage;
    TextView pageLabel;
    Typeface font;
    /**
     * Percent zoom that fits a 1431-pixel-wide page image to the screen width, truncated toward
     * zero: a 1080-pixel display gives 1080 / 1431 * 100 = 75.47, so 75.
     */
    private int computeInitialScale() {
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width)/new Double(1431);
        val = val * 100d;
        return val.intValue();
    }
    @Override
    public void onBackPressed() {
        // Above page 1, back steps one image back instead of leaving; the image loads only when
        // the WebView has history, and with none the press does nothing and currentPage stays as
        // it was.
        if (currentPage != 1) {

            if (webView.canGoBack()) {
                // --currentPage decrements before the URL is built, so leaving page 3 loads the
                // pg2 image and the label then shows 2.
                webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + issueDate + "/indore/m-" + issueDay + "mnd-pg" + --currentPage + "-0.png");
                pageLabel.setText("Page " + currentPage + "  ");
            }
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neemuch2);
        webView = (WebView) findViewById(R.id.web);
        // JavaScript stays on so the padding script injected in onPageFinished can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Applied before any load so the first page already opens at the fitted zoom.
        webView.setInitialScale(computeInitialScale());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After every load a script pads the page body down by 200px from the top; it
                // relies on the JavaScript setting above.
                webView.loadUrl("javascript:(function(){ " + "document.body.style.paddingTop = '200px'})();");
            }
        });

        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("ddMMyyyy");
        dayFormat = new SimpleDateFormat("dd");
        // issueDate is today's date and forms the folder part of every URL; only the day-of-month
        // in issueDay refers to yesterday.
        issueDate = dateFormat.format(calendar.getTime());
        dayString = dayFormat.format(calendar.getTime());
        day = Integer.parseInt(dayString);

        if(dayString.equals("01"))
        {
            // On the first of the month the edition code is fetched from the backend
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.backend.example/paper/new.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley delivers this callback on the main thread, so the WebView and fields
                    // can be used directly here.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a response whose first key is "first" is used. Any other object,
                        // or text that is not JSON, shows an error toast and loads nothing.
                        if(jsonObject.length()>0 && (jsonObject.names().get(0)).equals("first"))
                        {
                            folderNumber = jsonObject.getString("first");
                            issueDay = folderNumber;
                            // Loads page 1, matching the label set at the end of onCreate.
                            webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + issueDate + "/indore/m-" + folderNumber + "mnd-pg" + 1 + "-0.png");
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures leave issueDay null, so next stays inert and only
                    // back and home do anything.
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                }
            });
            // The queue is created only on this path, which is why onDestroy checks it for null.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
        else
        {
            String dayPart;
            // Days 2 to 10 become 1 to 9 after the decrement and need a leading zero: the 5th
            // gives "04". From the 11th up the result already has two digits: the 11th gives "10",
            // the 25th gives "24".
            if(day>1&&day<11)
            {
                day --;
                dayText = Integer.toString(day);
                dayPart="0"+dayText;
            }
            else
            {
                day --;
                dayText = Integer.toString(day);
                dayPart=dayText;
            }
            issueDay = dayPart;
            webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + issueDate + "/indore/m-" + issueDay + "mnd-pg" + 1 + "-0.png");
        }
        // Set after the request is queued but before its reply can run, so the starting page is 1
        // on both paths.
        currentPage = 1;
        pageLabel =(TextView) findViewById(R.id.page);
        font = Typeface.createFromAsset(getAssets(),  "font/font.otf");
        pageLabel.setTypeface(font);
        pageLabel.setText("Page " + currentPage + "  ");
        nextButton=(ImageView)findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first of the month next waits for the folder number from the server.
                if (issueDay == null) return;
                // ++currentPage increments before the URL is built, so from page 21 the pg22 image
                // loads; at 22 a toast is shown and nothing loads.
                if(currentPage!=22)
                {
                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + issueDate + "/indore/m-" +issueDay + "mnd-pg" + ++currentPage + "-0.png");
                    pageLabel.setText("Page " + currentPage + "  ");
                }
                else
                    Toast.makeText(getApplicationContext(),"Last Page Reached",Toast.LENGTH_SHORT).show();
            }
        });
        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At page 1 back hands over to onBackPressed, which with currentPage 1 goes
                // straight to the default handling and leaves the activity.
                if(currentPage!=1)
                {
                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + issueDate + "/indore/m-" +issueDay + "mnd-pg" + --currentPage + "-0.png");
                    pageLabel.setText("Page " + currentPage + "  ");
                }
                else
                    neemuch2.this.onBackPressed();
            }
        });
        ImageView home=(ImageView)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass handler directly, skipping the page-stepping override, so
                // home leaves the activity from any page.
                neemuch2.super.onBackPressed();
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Tags the ad request with a request agent string before the banner in the layout loads
        // it.
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);


    }
    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue made on the first of the month.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_banner into the action bar; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_banner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; every other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
