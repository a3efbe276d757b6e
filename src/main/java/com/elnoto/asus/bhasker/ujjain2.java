/*
 * Shows one day's newspaper edition as page images in a zoomable WebView, with next and back
 * buttons and a page label. Each image URL combines today's date (ddMMyyyy) with issueDay, the
 * previous day of month as a two-digit string. On the first of the month issueDay comes instead
 * from a JSON GET sent through Volley. Until that reply arrives, issueDay is null and next does
 * nothing. A single counter, pageIndex, is both the image number and the label, running from 1 to
 * 20, and the back press, next and back handlers all move it.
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

public class ujjain2 extends AppCompatActivity {
    private WebView webView;
    RequestQueue requestQueue;
    /**
     * Starts at 1 and is changed only by one-step increments and decrements, bounded by the checks
     * for 1 and 20.
     */
    private int pageIndex;
    ImageView nextButton, backButton;
    Calendar calendar;
    int day;
    SimpleDateFormat dateFormat, dayFormat;
    public String dateString, dayString;
    /**
     * issueDay is the day string placed in every image URL; it stays null on the first of the
     * month until a valid reply arrives.
     */
    String folderNumber, issueDay, dayText;
    Typeface font;
    TextView pageLabel;

    // Scale so that a 1431px wide page fits the screen width
    private int computeInitialScale() {
        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = d.getWidth();
        float webviewWidth = 1431;
        // For a 720px wide screen: 720 / 1431 ≈ 0.5031, times 100 gives 50.31, and intValue
        // truncates that to 50 percent.
        Double val = new Double(screenWidth) / new Double(webviewWidth);
        val = val * 100d;
        return val.intValue();
    }


    @Override
    public void onBackPressed() {
        // Steps back only when above page one and the WebView has history; above page one without
        // history the press does nothing, and on page one the inherited handling runs.
        if (pageIndex != 1) {
            if (webView.canGoBack()) {
                // The pre-decrement keeps the image number and the label equal, e.g. from page 3
                // to pg2 and "Page 2".
                webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateString + "/indore/m-" + issueDay + "ujn-pg" + (--pageIndex) + "-0.png");
                pageLabel.setText("Page " + pageIndex + "  ");
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujjain2);
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(computeInitialScale());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished load and uses JavaScript, enabled above, to add 200px
                // of top padding to the page body.
                webView.loadUrl("javascript:(function(){ document.body.style.paddingTop = '200px'})();");
            }
        });
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("ddMMyyyy");
        dayFormat = new SimpleDateFormat("dd");
        // Both strings come from the same Calendar reading, and dateString is the date folder in
        // every URL.
        dateString = dateFormat.format(calendar.getTime());
        dayString = dayFormat.format(calendar.getTime());
        day = Integer.parseInt(dayString);
        // On the first of the month the previous issue's day is fetched from the server
        if (dayString.equals("01")) {
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Accepts the reply only if it is a non-empty object whose first listed
                        // key is "first"; otherwise Error is shown and issueDay stays null, which
                        // keeps next inert.
                        if (jsonObj.length() > 0 && (jsonObj.names().get(0)).equals("first")) {
                            folderNumber = jsonObj.getString("first");
                            // The returned string is used as it is, with no padding added here.
                            issueDay = folderNumber;
                            webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateString + "/indore/m-" + folderNumber + "ujn-pg1-0.png");
                        } else {
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // If the request fails, no page is loaded and Error is shown.
            Response.ErrorListener errorListener = new Response.ErrorListener() {


                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            };


            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.epaper-index.example/new.php", listener, errorListener);


            // A queue is created only on this path, so requestQueue stays null on other days,
            // which onDestroy checks.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            // Previous day, zero-padded to two digits
            String paddedDay;
            // Here day is between 2 and 31, because 1 takes the server branch. From the 2nd to the
            // 10th the previous day is 1 to 9 and gets a leading zero, e.g. 5 gives "04". From the
            // 11th on it already has two digits, e.g. 11 gives "10".
            if (day > 1 && day < 11) {
                day = day - 1;
                dayText = Integer.toString(day);
                paddedDay = "0" + dayText;
            } else {
                day = day - 1;
                dayText = Integer.toString(day);
                paddedDay = dayText;
            }
            // Fixed from here on; every URL built afterwards reuses this string.
            issueDay = paddedDay;
            webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateString + "/indore/m-" + issueDay + "ujn-pg1-0.png");
        }
        // Set after the first load; the handlers below depend on it starting at 1.
        pageIndex = 1;
        pageLabel = (TextView) findViewById(R.id.page);
        font = Typeface.createFromAsset(getAssets(), "font/font.otf");
        pageLabel.setTypeface(font);
        pageLabel.setText("Page " + pageIndex + "  ");
        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first of the month next waits for the folder number from the server.
                if (issueDay == null) return;
                // Twenty pages in all: on page 20, next only shows the toast.
                if (pageIndex != 20) {
                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateString + "/indore/m-" + issueDay + "ujn-pg" + (++pageIndex) + "-0.png");
                    pageLabel.setText("Page " + pageIndex + "  ");
                } else {
                    Toast.makeText(getApplicationContext(), "Last Page Reached", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page one, back calls onBackPressed, which then takes its else branch and runs
                // the inherited handling.
                if (pageIndex != 1) {
                    // Only runs above page one, which next reaches only once issueDay is set, so
                    // this URL never has a null day.
                    webView.loadUrl("http://naiduniaepaper.jagran.com/epaperimages/" + dateString + "/indore/m-" + issueDay + "ujn-pg" + (--pageIndex) + "-0.png");
                    pageLabel.setText("Page " + pageIndex + "  ");
                } else {
                    onBackPressed();
                }
            }
        });
        ImageView home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls the superclass handler directly and skips the override above, so home
                // leaves from any page.
                ujjain2.super.onBackPressed();
            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Tags the ad request with a request-agent string before the banner is loaded.
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        mAdView.loadAd(adRequestBuilder.build());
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
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action; other items go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
