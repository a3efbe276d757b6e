/*
 * Displays one edition's page images in a WebView for yesterday's date, with next, back and home
 * controls. The launching intent supplies three URL pieces and a page count. Each page URL is the
 * first piece, the date twice, the middle piece, a two-digit page number and the ending.
 * currentPage is shared by showNextPage, the back button and onBackPressed, and moves by one per
 * step between 1 and maxPage; each step reloads the WebView and relabels the counter.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class patrika extends AppCompatActivity {
    private WebView webView;
    String urlPrefix;
    String urlMiddle;
    String urlSuffix;
    TextView pageLabel;
    String issueDate;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    ImageView nextButton,backButton;
    Typeface font;
    private int currentPage;
    /**
     * Page count from the maxpage extra; it is 0 only until onCreate parses it.
     */
    Integer maxPage=0;
    /**
     * Same fit-to-width formula as the other viewer: a 720-pixel display gives 720 / 1431 * 100 =
     * 50.31, so 50.
     */
    private int computeInitialScale() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width)/new Double(1431);
        val = val * 100d;
        return val.intValue();
    }
    public void showNextPage()
    {
        // maxPage is an Integer and is unboxed for the comparison with currentPage.
        if(currentPage!=maxPage)
        {
            // ++currentPage runs before the padding test, so moving on from page 3 yields "04" and
            // from page 9 yields "10".
            webView.loadUrl(urlPrefix + issueDate + "//" + issueDate + "-" + urlMiddle + (++currentPage < 10 ? ("0" + String.valueOf(currentPage)) : String.valueOf(currentPage)) + urlSuffix);
            pageLabel.setText("Page " + currentPage + "  ");
        }
        else
            Toast.makeText(getApplicationContext(),"Last Page Reached",Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onBackPressed() {
        // Steps back a page only when the WebView has history; with none the press does nothing
        // and the page stays.
        if(currentPage!=1) {
            if (webView.canGoBack()) {
                webView.loadUrl(urlPrefix + issueDate + "//" + issueDate + "-" + urlMiddle + (--currentPage < 10 ? ("0" + String.valueOf(currentPage)) : String.valueOf(currentPage)) + urlSuffix);
                pageLabel.setText("Page " + currentPage + "  ");
            }
        }
        else
            super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrika);
        webView=(WebView)findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setInitialScale(computeInitialScale());
        // All four extras are required: getExtras() must not be null, and a missing or non-numeric
        // maxpage makes parseInt throw NumberFormatException.
        urlPrefix = getIntent().getExtras().getString("url1");
        urlMiddle = getIntent().getExtras().getString("url2");
        urlSuffix = getIntent().getExtras().getString("url3");
        maxPage = Integer.parseInt(getIntent().getExtras().getString("maxpage"));
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Pads the page body down by 200px after every load, using the JavaScript setting
                // enabled above.
                webView.loadUrl("javascript:(function(){ " + "document.body.style.paddingTop = '200px'})();");
            }
        });
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("ddMMyyyy");
        // Going back one day rolls month and year correctly, so on the first of a month the date
        // is the last day of the previous month.
        calendar.add(Calendar.DATE,-1);
        // The same ddMMyyyy string appears twice in each URL, once as a folder and once as a
        // file-name prefix.
        issueDate = dateFormat.format(calendar.getTime());
        pageLabel =(TextView) findViewById(R.id.page);
        font = Typeface.createFromAsset(getAssets(),  "font/font.otf");
        pageLabel.setTypeface(font);
        currentPage=1;
        pageLabel.setText("Page " + currentPage + "  ");
        // Loads page 1, whose number is padded to "01".
        webView.loadUrl(urlPrefix+issueDate+"//"+issueDate+"-"+urlMiddle+ (currentPage < 10 ? ("0" + String.valueOf(currentPage)) : String.valueOf(currentPage))+urlSuffix);
        nextButton=(ImageView)findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        });
        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // --currentPage runs before the URL is built, so leaving page 10 loads "09"; at
                // page 1 the press goes to onBackPressed, which leaves the activity.
                if(currentPage!=1)
                {
                    webView.loadUrl(urlPrefix + issueDate + "//" + issueDate + "-" + urlMiddle + (--currentPage < 10 ? ("0" + String.valueOf(currentPage)) : String.valueOf(currentPage)) + urlSuffix);
                    pageLabel.setText("Page " + currentPage + "  ");
                }
                else
                    patrika.this.onBackPressed();
            }
        });

        ImageView home=(ImageView)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass handler directly, skipping the page-stepping override, so
                // home leaves from any page.
                patrika.super.onBackPressed();
            }
        });




        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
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
            return true;
        }

        // Every item other than settings goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
