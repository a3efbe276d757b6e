/*
 * Shows a newspaper site in a WebView, starting at its home URL, with a spinner covering each
 * load. After each load it saves the URL and runs a script that hides ad and header elements. It
 * uses one set of class names for the home page and another for every other page. Back returns to
 * the home page from any other page and leaves the activity when already there, while home always
 * leaves.
 */
package com.elnoto.asus.bhasker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class freePress extends AppCompatActivity {

    private WebView webView;
    ProgressBar progressBar;
    ImageView backButton;
    /**
     * URL of the last finished load, read by onBackPressed; it is null until the first load
     * finishes.
     */
    String currentUrl;

    /**
     * Zoom percent that fits a 1431-pixel-wide page to the screen width: 1440 pixels gives 100.6,
     * truncated to 100.
     */
    private int computeInitialScale() {
        WindowManager windowMan =(WindowManager) getSystemService(WINDOW_SERVICE);
        Double width =  new Double(windowMan.getDefaultDisplay().getWidth());
        Double deviceWidthLandscape = new Double(1431);
        return Double.valueOf(width / deviceWidthLandscape * 100).intValue();
    }

    @Override
    public void onBackPressed() {
        // Exact string compare: the home URL in any other form, without the trailing slash or with
        // a query, counts as another page. Before the first load finishes the home page is still
        // loading, so back leaves.
        if(currentUrl != null && (!currentUrl.equals("https://epaper.freepressjournal.in/")))
        {
            // Loads the home page fresh rather than going back through WebView history, so one
            // press always lands on it.
            webView.loadUrl("https://epaper.freepressjournal.in/");
        }
        else super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_press);


        webView = (WebView) findViewById(R.id.web);
        progressBar=(ProgressBar)findViewById(R.id.pb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(computeInitialScale());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Saved before the scripts run, so back sees the page just shown. Each script
                // statement hides the first element with a given class; if that element is absent,
                // the script throws at that statement and the later elements stay visible.
                currentUrl=url;
                progressBar.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
                // hide the site's ad and header elements
                if(url.equals("https://epaper.freepressjournal.in/"))
                    webView.loadUrl("javascript:(function() { document.getElementsByClassName('top-add')[0].style.display='none'; document.getElementsByClassName('foot-top')[0].style.display='none'; document.getElementsByClassName('amp-section-box foot-bg')[0].style.display='none';document.getElementsByClassName('add-area sm-d ')[0].style.display='none';document.getElementsByClassName('amp-section-box head-top')[0].style.display='none';document.getElementsByClassName('sm-d ad-bx')[0].style.display='none';})()");
                else
                    webView.loadUrl("javascript:(function() { document.getElementsByClassName('swiper-slide swiper-slide-active')[0].style.display='inline'; document.getElementsByClassName('vtouch_header')[0].style.display='none'; document.getElementsByClassName('rw-buy-box container')[0].style.display='none'; document.getElementsByClassName('container-fluid widget-box')[0].style.display='none'; document.getElementById('ad-code-top').style.display='none'; })()");


            }

            // Hides the WebView behind the spinner from the start of each load until
            // onPageFinished shows it again, so half-drawn pages are not seen.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);

            }
        });






        // The client is set before this first load, so this load also gets the spinner and the
        // hiding script.
        webView.loadUrl("https://epaper.freepressjournal.in/");
        backButton=(ImageView)findViewById(R.id.back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the system back key.
                onBackPressed();
            }
        });


        ImageView home=(ImageView)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly, leaving the activity from any page.
                freePress.super.onBackPressed();
            }
        });


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Builds a default ad request with this request agent and loads it into the banner.
        adBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adBuilder.build();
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and has no other action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
