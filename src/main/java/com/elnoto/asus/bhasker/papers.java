/*
 * Presents nine edition buttons, each of which starts the danik activity with extras describing
 * that edition's page images. The base URL comes from the intent that opened this screen and is
 * passed on as url1. url2 carries an edition-specific page-name fragment, url3 the file ending and
 * maxpage the page count as a string. A banner ad is loaded when the screen is created.
 */
package com.elnoto.asus.bhasker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class papers extends AppCompatActivity {
    /**
     * One field per edition button; all are looked up in onCreate before their listeners are set.
     */
    Button indoreButton, bhopalButton,sehoreButton,ratlamButton,mandsaurButton,neemuchButton,hoshangabadButton,shajapurButton, datiaButton;
    /**
     * Set once from the launching intent and read by every click handler at click time.
     */
    String baseUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers);
        indoreButton = (Button) findViewById(R.id.indore);
        bhopalButton = (Button) findViewById(R.id.bhopal);
        sehoreButton = (Button) findViewById(R.id.sehore);
        ratlamButton = (Button) findViewById(R.id.ratlam);
        mandsaurButton = (Button) findViewById(R.id.mandsaur);
        neemuchButton = (Button) findViewById(R.id.neemuch);
        hoshangabadButton = (Button) findViewById(R.id.hoshangabad);
        shajapurButton = (Button) findViewById(R.id.shajapur);
        // The launching intent must carry extras: getExtras() returns null without them and this
        // line would throw, ending onCreate. A missing "url" key leaves baseUrl null, and that
        // null is then put into each outgoing intent.
        baseUrl = getIntent().getExtras().getString("url");
        datiaButton = (Button) findViewById(R.id.datia);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        // The banner loads independently of the buttons, which work whether or not an ad arrives.
        mAdView.loadAd(adRequest);
        indoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives a short vibration on each tap before the next screen starts; VIRTUAL_KEY
                // is the feedback type meant for on-screen keys.
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                intent.putExtra("url2","indore city-pg");
                intent.putExtra("url3", "-0ll.jpg ");
                // maxpage is sent as a String rather than an int; this edition is given 18 pages.
                intent.putExtra("maxpage","18");
                startActivity(intent);
            }
        });
        bhopalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                // %20 is the URL-encoded space, letting the two-word name sit in the URL as is.
                intent.putExtra("url2","bhopal%20city-pg");
                intent.putExtra("url3", "-0ll.jpg");
                // Bhopal gets 17 pages, one fewer than Indore and Ratlam.
                intent.putExtra("maxpage","17");
                startActivity(intent);
            }
        });
        sehoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                // The pullout editions (Sehore, Mandsaur, Neemuch, Hoshangabad and Datia) are all
                // sent with 4 pages.
                intent.putExtra("url2","sehore%20pullout-pg");
                intent.putExtra("url3", "-0ll.jpg");
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
        ratlamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                intent.putExtra("url2","ratlam%20city-pg");
                intent.putExtra("url3", "-0ll.jpg");
                intent.putExtra("maxpage","18");
                startActivity(intent);
            }
        });
        mandsaurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                intent.putExtra("url2","mandsour%20pullout-pg");
                intent.putExtra("url3", "-0ll.jpg");
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
        neemuchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                intent.putExtra("url2","neemuch%20pullout-pg");
                intent.putExtra("url3", "-0ll.jpg");
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
        shajapurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                // Shajapur's fragment is a single word before -pg, and it is the only edition here
                // sent with 5 pages.
                intent.putExtra("url2","shajapur-pg");
                intent.putExtra("url3", "-0ll.jpg");
                intent.putExtra("maxpage","5");
                startActivity(intent);
            }
        });
        hoshangabadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Each handler builds a fresh Intent, so extras from one edition never carry into
                // another.
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                intent.putExtra("url2","hoshangabad%20pullout-pg");
                intent.putExtra("url3", "-0ll.jpg");
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
        datiaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                intent.putExtra("url1", baseUrl);
                intent.putExtra("url2","datia%20pullout-pg");
                intent.putExtra("url3", "-0ll.jpg");
                // Datia is the last of the nine buttons and, like the other pullouts, is capped at
                // 4 pages.
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
    }
}
