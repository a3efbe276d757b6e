/*
 * Shows one newspaper page image at a time in a WebView, and next, back and the system back key
 * step through pages 1 to maxPage. Every page URL is built from three intent extras, today's
 * ddMMyyyy text, a folder number and the page number. The folder is normally the day of the month
 * minus one. When the day is 01 and the infix extra is non-empty, the folder comes from a Volley
 * request instead. The reply stores it in dayNumber as folder plus one, so every later URL, which
 * subtracts one, picks it up.
 */
package com.elnoto.asus.bhasker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class danik extends AppCompatActivity {

    /**
     * folderNumber is set only by the server reply. The three URL parts come from the launching
     * intent, and an empty infix switches every URL to the shorter form with no folder.
     */
    String folderNumber,dateText,dayText,urlPrefix,urlInfix,urlSuffix;
    SimpleDateFormat dateFormat,dayFormat;
    Calendar calendar;
    /**
     * Last page that showNextPage allows, parsed from the "maxpage" extra in onCreate.
     */
    Integer maxPage=0;
    /**
     * Day of the month. URLs use dayNumber - 1 as the folder, so on day 15 the folder is 14; the
     * server reply on the first overwrites this value.
     */
    int dayNumber;
    Typeface typeface;
    TextView pageLabel;
    ImageView nextButton,backButton;

    private WebView webView;
    RequestQueue requestQueue;
    /**
     * 1-based number of the page on screen, which every step handler changes before building its
     * URL and label.
     */
    private int currentPage;


    /**
     * Zoom percent that fits a 1431-pixel-wide page to the display width: a 1080-pixel screen
     * gives 1080 / 1431 * 100 = 75.47, truncated by intValue to 75.
     */
    private int computeInitialScale() {
        WindowManager windowMan =(WindowManager) getSystemService(WINDOW_SERVICE);
        Double width =  new Double(windowMan.getDefaultDisplay().getWidth());
        Double deviceWidthLandscape = new Double(1431);
        return Double.valueOf(width / deviceWidthLandscape * 100).intValue();
    }

    /**
     * Steps one page forward unless already at maxPage, building the URL in the same two forms
     * onCreate uses.
     */
    public void showNextPage()
    {
        // On the first of the month next waits for the folder number from the server.
        if (dayNumber == 1 && !urlInfix.equals("")) return;

        // The comparison unboxes maxPage, so with maxpage "12" a press on page 12 only shows the
        // toast and currentPage stays 12.
        if(currentPage==maxPage)
        {
            Toast.makeText(getApplicationContext(),"Last Page Reached",Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (urlInfix.equals("")) {
                // The pre-increment runs before concatenation, so the URL and the label below both
                // use the new page number.
                webView.loadUrl(urlPrefix + dateText + "/" + ++currentPage + urlSuffix);
            }
            else
            {
                // Folder form: on day 15, going to page 3 loads prefix + date + "/14" + infix +
                // "3" + suffix.
                webView.loadUrl(urlPrefix + dateText + "/" + String.valueOf(dayNumber-1) + urlInfix+ ++currentPage + urlSuffix);
            }
            pageLabel.setText("Page " + currentPage+"  ");
        }

    }
    /**
     * On page 1 this leaves the activity. On other pages it reloads the previous page only when
     * the WebView has history, and otherwise the press does nothing.
     */
    @Override
    public void onBackPressed() {

        if (currentPage == 1) super.onBackPressed();
        else
        {
            if (webView.canGoBack())
            {
                if (urlInfix.equals("")) {
                    webView.loadUrl(urlPrefix + dateText + "/" + --currentPage + urlSuffix);
                }
                else
                {
                    webView.loadUrl(urlPrefix + dateText + "/" + String.valueOf(dayNumber-1) + urlInfix+ --currentPage + urlSuffix);
                }
                pageLabel.setText("Page " + currentPage+"  ");
            }

        }
    }




    /**
     * Sets up the WebView and reads the URL extras, then works out today's date text and folder.
     * It loads page 1 either directly or after the server reply, and then wires the buttons and
     * the ad banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danik);
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(computeInitialScale());

        // The launching intent must carry url1, url2, url3 and maxpage. With no extras getExtras()
        // returns null, and without url2 urlInfix is null, so the equals calls on it throw.
        urlPrefix=getIntent().getExtras().getString("url1");
        urlInfix=getIntent().getExtras().getString("url2");
        urlSuffix=getIntent().getExtras().getString("url3");

        // A maxpage value that is not a whole number throws NumberFormatException here, so the
        // activity does not start.
        maxPage=Integer.parseInt(getIntent().getExtras().getString("maxpage"));


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished load and uses script to pad the page body 200 pixels
                // from the top.
                webView.loadUrl("javascript:(function(){ document.body.style.paddingTop = '200px'})();");
            }
        });

        calendar=Calendar.getInstance();
        // ddMMyyyy gives the date part of the URL path. "dd" gives a two-digit day, so the check
        // below compares with "01" while dayNumber holds the parsed int.
        dateFormat=new SimpleDateFormat("ddMMyyyy");
        dayFormat=new SimpleDateFormat("dd");
        dateText=dateFormat.format(calendar.getTime());
        dayText=dayFormat.format(calendar.getTime());
        dayNumber=Integer.parseInt(dayText);
        pageLabel=(TextView)findViewById(R.id.page);

        typeface = Typeface.createFromAsset(getAssets(),"font/font.otf");
        pageLabel.setTypeface(typeface);


        currentPage=1;
        // Logs the folder form of the page 1 URL even when the infix is empty and that form is
        // never loaded.
        Log.i("URL",urlPrefix+dateText+"/"+String.valueOf(dayNumber-1)+urlInfix+currentPage+urlSuffix);
        pageLabel.setText("Page " + currentPage+"  ");

        // on the first of the month the folder number is fetched from the server
        if(dayText.equals("01") && !urlInfix.equals(""))
        {
            // Until this reply arrives no page is loaded and dayNumber stays 1.
            StringRequest stringRequest=new StringRequest(Request.Method.GET,"https://www.epaper-backend.example/Bhasker/new.php",new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        // Accepts only a non-empty JSON object whose first listed name is "first".
                        // Any other shape, or text that is not JSON, ends in the "Error" toast.
                        if(jsonObject.length()>0 && jsonObject.names().get(0).equals("first"))
                        {
                            folderNumber=jsonObject.getString("first");
                            // Stored as folder plus one so that the dayNumber - 1 in later URLs
                            // gives it back: a reply of "30" sets dayNumber to 31, and later pages
                            // use folder 30.
                            dayNumber=Integer.parseInt(folderNumber)+1;
                            // currentPage is still 1 here: next is blocked while dayNumber is 1,
                            // and back on page 1 leaves the activity.
                            webView.loadUrl(urlPrefix+dateText+"/"+folderNumber+urlInfix+currentPage+urlSuffix);

                        }
                        else
                            Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network or server failure no page is loaded and dayNumber stays 1, so
                    // the user sees only this toast.
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                }
            });
            // The queue is made only on this path, which is why onDestroy checks it for null.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
        else
        {
            if (urlInfix.equals("")) {
                // Short form with no folder: prefix + date + "/1" + suffix.
                webView.loadUrl(urlPrefix + dateText + "/" + currentPage + urlSuffix);
            }
            else
                {
                    // Folder taken from the device date, so day 15 uses folder 14.
                    webView.loadUrl(urlPrefix + dateText + "/" + String.valueOf(dayNumber-1) + urlInfix+ currentPage + urlSuffix);
                }
        }


        nextButton=(ImageView)findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showNextPage();
            }
        });


        // Steps back like onBackPressed but without the history check. On page 1 it calls
        // onBackPressed, which leaves the activity.
        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((currentPage == 1)) onBackPressed();
                else
                {
                    if (urlInfix.equals("")) {
                        webView.loadUrl(urlPrefix + dateText + "/" + --currentPage + urlSuffix);
                    }
                    else
                        {
                            webView.loadUrl(urlPrefix + dateText + "/" + String.valueOf(dayNumber-1) + urlInfix+ --currentPage + urlSuffix);
                        }
                    pageLabel.setText("Page " + currentPage+"  ");
                }
            }
        });


        ImageView home=(ImageView)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly, so the activity is left from any
                // page instead of stepping back.
                danik.super.onBackPressed();
            }
        });



        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Builds a default ad request with this request agent and loads it into the layout's
        // banner.
        adBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adBuilder.build();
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_banner, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and triggers nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
