/*
 * Shows one day's newspaper edition as a series of page images in a zoomable WebView, with next
 * and back buttons and a page label. Each image URL is built from today's date (ddMMyyyy) and a
 * folder number equal to the day of month minus one. On the first of the month that number comes
 * instead from a JSON GET sent through Volley, and next stays inert until the reply sets it. The
 * shared fields day, pageIndex and currentPage are read and changed by the back press, next and
 * back handlers. The label runs from page 1 to 5 while the image number runs from 3 to 7.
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

public class shajapur extends AppCompatActivity {
    private WebView webView;
    RequestQueue requestQueue;
    /**
     * pageIndex is the number in the image file name and currentPage is the number in the label;
     * every handler changes both together, so pageIndex stays currentPage + 2.
     */
    private int pageIndex, currentPage;
    ImageView nextButton, backButton;
    Calendar calendar;
    TextView pageLabel;
    Typeface font;
    /**
     * URLs use day - 1 as the folder, so on the 15th the folder is 14; on the first, day stays 1
     * until a valid server reply replaces it.
     */
    int day;
    SimpleDateFormat dateFormat, dayFormat;
    String dateString, dayString;
    /**
     * Raw value of the "first" key from the server reply, set only on the first of the month.
     */
    public String folderNumber;

    // Scale so that a 1431px wide page fits the screen width
    private int computeInitialScale() {
        Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = d.getWidth();
        float webviewWidth = 1431;
        // For a 1080px wide screen: 1080 / 1431 ≈ 0.7547, times 100 gives 75.47, and intValue
        // truncates that to 75, which setInitialScale reads as a percentage.
        Double val = new Double(screenWidth) / new Double(webviewWidth);
        val = val * 100d;
        return val.intValue();
    }


    @Override
    public void onBackPressed() {
        // Steps back a page only when above page one and the WebView has history; above page one
        // without history the press does nothing, and on page one the inherited handling runs.
        if(currentPage!=1)
        {
            if (webView.canGoBack()) {
                // The pre-decrements move the image and the label back together, e.g. from pg4 /
                // Page 2 to pg3 / Page 1.
                webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateString + "/" + (day-1)+"shajapur-pg" + (--pageIndex) + "-0ll.jpg");
                pageLabel.setText("Page " + (--currentPage) + "  ");
            }

        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shajapur);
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
        // every URL built in this class.
        dateString = dateFormat.format(calendar.getTime());
        dayString = dayFormat.format(calendar.getTime());
        day = Integer.parseInt(dayString);
        // On the first of the month the previous issue's day is fetched from the server
        if(dayString.equals("01"))
        {
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // Accepts the reply only if it is a non-empty object whose first listed
                        // key is "first"; any other reply shows Error and leaves day at 1, so next
                        // stays disabled.
                        if(jsonObj.length()>0 && (jsonObj.names().get(0)).equals("first"))
                        {
                            folderNumber = jsonObj.getString("first");
                            // Stores the number plus one so that later URLs, which use day - 1,
                            // give the number back: a reply of "31" makes day 32 and the folder
                            // 31.
                            day = Integer.parseInt(folderNumber)+1;
                            // Loads the first image (pg3) right away with the raw string as the
                            // folder.
                            webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateString + "/" + folderNumber+"shajapur-pg3-0ll.jpg");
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
            };
            // If the request fails, no page is loaded and Error is shown.
            Response.ErrorListener errorListener = new Response.ErrorListener() {


                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                }
            };


            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.epaper-index.example/new.php", listener, errorListener);


            // A queue is created only on this path, so requestQueue stays null on other days,
            // which onDestroy checks.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
        else {
            // Any other day loads the first image (pg3) straight away, using yesterday's day
            // number as the folder.
            webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateString + "/" + (day-1)+"shajapur-pg3-0ll.jpg");
        }
        font = Typeface.createFromAsset(getAssets(), "font/font.otf");
        pageLabel = (TextView) findViewById(R.id.page);
        pageIndex = 3;
        currentPage=1;
        pageLabel.setText("Page " + currentPage + "  ");
        pageLabel.setTypeface(font);
        nextButton = (ImageView) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first of the month next waits for the folder number from the server.
                if (day == 1) return;
                // Five pages in all: on Page 5 (pg7), next only shows the toast.
                if(currentPage!=5)
                {
                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateString + "/" + (day-1)+"shajapur-pg" + (++pageIndex) + "-0ll.jpg");
                    pageLabel.setText("Page " + (++currentPage) + "  ");
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Last Page Reached",Toast.LENGTH_SHORT).show();
                }
            }
        });
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page one, back calls onBackPressed, which then takes its else branch and runs
                // the inherited back handling.
                if(currentPage!=1)
                {
                    // Unlike onBackPressed, this step does not check the WebView history, so above
                    // page one it always moves back a page.
                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/" + dateString + "/" + (day-1)+"shajapur-pg" + (--pageIndex) + "-0ll.jpg");
                    pageLabel.setText("Page " + (--currentPage) + "  ");
                }
                else
                {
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
                shajapur.super.onBackPressed();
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
