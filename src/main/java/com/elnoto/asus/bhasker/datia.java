/*
 * Shows up to four pages of one newspaper pullout as images in a WebView, and next, back and the
 * system back key step through them. Each page URL joins a fixed base, today's ddMMyyyy text, a
 * folder number and the page number; the folder is the day of the month minus one. On day 01 the
 * folder comes from a Volley request instead. The reply stores it in dayNumber as folder plus one,
 * so later URLs, which subtract one, use it. currentPage and dayNumber are the state that every
 * handler shares.
 */
package com.elnoto.asus.bhasker;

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

public class datia extends AppCompatActivity {

    /**
     * dateFormat gives the ddMMyyyy path part, and dayFormat gives the two-digit day that is
     * compared with "01".
     */
    SimpleDateFormat dateFormat,dayFormat;
    Calendar calendar;
    /**
     * Day of the month, which URLs use as folder + 1; the server reply on the first overwrites it.
     */
    int dayNumber;
    Typeface typeface;
    TextView pageLabel;
    String dateText,dayText;
    ImageView nextButton,backButton;

    private WebView webView;
    RequestQueue requestQueue;

    /**
     * Set only by the server reply on the first of the month.
     */
    public String folderNumber;

    /**
     * 1-based page on screen, kept between 1 and 4 by the handlers.
     */
    private int currentPage;

    /**
     * Zoom percent that fits a 1431-pixel-wide page to the display width: 720 pixels gives 720 /
     * 1431 * 100 = 50.3, truncated to 50.
     */
    private int computeInitialScale() {
        WindowManager windowMan =(WindowManager) getSystemService(WINDOW_SERVICE);
        Double width =  new Double(windowMan.getDefaultDisplay().getWidth());
        Double deviceWidthLandscape = new Double(1431);
        return Double.valueOf(width / deviceWidthLandscape * 100).intValue();
    }

    /**
     * On page 1 this leaves the activity. On pages 2 to 4 it loads the previous page only when the
     * WebView has history, and otherwise the press is ignored.
     */
    @Override
    public void onBackPressed() {

        if (currentPage == 1) super.onBackPressed();
        else
        {
            if (webView.canGoBack())
            {
                // The pre-decrement runs before concatenation, so from page 3 the URL and the
                // label both show page 2.
                webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/"+dateText+"/"+String.valueOf(dayNumber-1)+"datia%20pullout-pg"+ --currentPage +"-0ll.jpg");
                pageLabel.setText("Page " + currentPage+"  ");
            }

        }


    }




    /**
     * Sets up the WebView and works out today's date text and folder, then loads page 1 either
     * directly or after the server reply. After that it sets the page label, the buttons and the
     * ad banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datia);
        webView = (WebView) findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(computeInitialScale());


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each finished load, script pads the page body 200 pixels from the top.
                webView.loadUrl("javascript:(function(){ document.body.style.paddingTop = '200px'})();");
            }
        });

        calendar=Calendar.getInstance();
        dateFormat=new SimpleDateFormat("ddMMyyyy");
        dayFormat=new SimpleDateFormat("dd");
        dateText=dateFormat.format(calendar.getTime());
        dayText=dayFormat.format(calendar.getTime());
        dayNumber=Integer.parseInt(dayText);


        // on the first of the month the folder number is fetched from the server
        if(dayText.equals("01"))
        {
            // Until this reply arrives no page is loaded and dayNumber stays 1.
            StringRequest stringRequest=new StringRequest(Request.Method.GET,"https://www.epaper-backend.example/Bhasker/new.php",new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        // Only a non-empty JSON object whose first listed name is "first" is
                        // accepted. Anything else, or text that is not JSON, shows the "Error"
                        // toast.
                        if(jsonObject.length()>0 && jsonObject.names().get(0).equals("first"))
                        {
                            folderNumber=jsonObject.getString("first");
                            // Folder plus one, so later URLs get the folder back by subtracting
                            // one: a reply of "30" makes dayNumber 31, and later pages use folder
                            // 30.
                            dayNumber=Integer.parseInt(folderNumber)+1;
                            // The unary plus leaves the literal 1 unchanged, so this always loads
                            // page 1, which matches the currentPage set later in onCreate.
                            webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/"+dateText+"/"+folderNumber+"datia%20pullout-pg"+ +1 +"-0ll.jpg");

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
                    // On failure nothing is loaded and dayNumber stays 1, so next keeps doing
                    // nothing.
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                }
            });
            // The queue exists only on this path, which is why onDestroy checks it for null.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
        else
        {
            //load today's image
            webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/"+dateText+"/"+String.valueOf(dayNumber-1)+"datia%20pullout-pg"+ 1 +"-0ll.jpg");
        }


        // Loaded from the app assets and applied to the page label below.
        typeface = Typeface.createFromAsset(getAssets(),"font/font.otf");



        pageLabel=(TextView)findViewById(R.id.page);

        // Set after the loads have started. The server reply only arrives after onCreate returns,
        // and the direct load already uses page 1.
        currentPage=1;
        pageLabel.setText("Page " + currentPage+"  ");
        pageLabel.setTypeface(typeface);




        nextButton=(ImageView)findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first of the month next waits for the folder number from the server.
                if (dayNumber == 1) return;
                // The last page is fixed at 4, so on page 4 next only shows the toast.
                if(currentPage==4)
                {
                    Toast.makeText(getApplicationContext(),"Last Page Reached",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The pre-increment runs first, so from page 1 this loads page 2 and the label
                    // shows 2.
                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/"+dateText+"/"+String.valueOf(dayNumber-1)+"datia%20pullout-pg"+ ++currentPage +"-0ll.jpg");

                    pageLabel.setText("Page " + currentPage+"  ");
                }

            }
        });


        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 1 this calls onBackPressed, which leaves; unlike that method, this
                // branch does not check the WebView history before stepping back.
                if((currentPage==1)) onBackPressed();
                else
                {
                    webView.loadUrl("http://digitalimages.bhaskar.com/mpcg/epaperimages/"+dateText+"/"+String.valueOf(dayNumber-1)+"datia%20pullout-pg"+ --currentPage +"-0ll.jpg");
                    pageLabel.setText("Page " + currentPage+"  ");
                }
            }
        });


        ImageView home=(ImageView)findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly, leaving the activity from any page.
                datia.super.onBackPressed();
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
