/*
 * Offers eight edition buttons, each starting patrika with the pieces of that edition's page-image
 * URLs and its page count. Every button sends the same first piece and the same "ll.png" ending;
 * only the middle code and maxpage differ. patrika then builds each URL as url1 + date + "//" +
 * date + "-" + url2 + two-digit page + url3, so the Indore button's first page ends in
 * "-hnd-ind-01ll.png". Unlike papers, this screen reads no extras from the intent that opens it.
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

public class ptpaper extends AppCompatActivity {
    /**
     * Eight buttons, each bound to a view and given its own listener in onCreate.
     */
    Button indoreButton, bhopalButton,ratlamButton,ujjainButton,neemuchButton,mandsaurButton,sagarButton,bhindButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptpaper);
        indoreButton = (Button) findViewById(R.id.indore);
        bhopalButton = (Button) findViewById(R.id.bhopal);
        ratlamButton = (Button) findViewById(R.id.ratlam);
        neemuchButton = (Button) findViewById(R.id.neemuch);
        ujjainButton = (Button) findViewById(R.id.ujjain);
        mandsaurButton = (Button) findViewById(R.id.mandsaur);
        sagarButton = (Button) findViewById(R.id.sagar);
        bhindButton = (Button) findViewById(R.id.bhind);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        // The banner loads independently of the buttons, which work whether or not an ad arrives.
        mAdView.loadAd(adRequest);
        indoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short on-screen-key vibration on each tap before patrika starts.
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                // url1 already ends in two slashes, and patrika appends the date straight after
                // it.
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                // url2 is a hyphen-joined code with a trailing hyphen; patrika places the padded
                // page number right after it.
                intent.putExtra("url2","hnd-ind-");
                intent.putExtra("url3", "ll.png");
                // Sent as a String because patrika reads it with getString and then
                // Integer.parseInt; a non-numeric value would make that parse throw.
                intent.putExtra("maxpage","16");
                startActivity(intent);
            }
        });
        bhopalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                intent.putExtra("url2","bhp-bhp-");
                intent.putExtra("url3", "ll.png");
                // Bhopal, like Indore, gets 16 pages; Ujjain, Mandsaur, Ratlam and Sagar get 12,
                // and Neemuch and Bhind get 4.
                intent.putExtra("maxpage","16");
                startActivity(intent);
            }
        });
        ujjainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                intent.putExtra("url2","ujn-ujn-");
                intent.putExtra("url3", "ll.png");
                intent.putExtra("maxpage","12");
                startActivity(intent);
            }
        });
        mandsaurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                // The middle code is the only part of the URL, besides maxpage, that differs
                // between buttons.
                intent.putExtra("url2","rat-man-");
                intent.putExtra("url3", "ll.png");
                intent.putExtra("maxpage","12");
                startActivity(intent);
            }
        });
        ratlamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                intent.putExtra("url2","rat-rat-");
                intent.putExtra("url3", "ll.png");
                intent.putExtra("maxpage","12");
                startActivity(intent);
            }
        });
        neemuchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                intent.putExtra("url2","rat-nee-");
                intent.putExtra("url3", "ll.png");
                // With 4 pages, patrika's next button shows its last-page toast once page 04 is on
                // screen.
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
        sagarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                intent.putExtra("url2","sga-sga-");
                intent.putExtra("url3", "ll.png");
                intent.putExtra("maxpage","12");
                startActivity(intent);
            }
        });
        bhindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), patrika.class);
                // Each handler builds a fresh Intent, so extras from one edition never carry into
                // another.
                intent.putExtra("url1", "https://epaper.patrika.com/data/datain2/datain/epaperimages//");
                intent.putExtra("url2","gwa-bhd-");
                intent.putExtra("url3", "ll.png");
                // Bhind, the last button set up, is capped at 4 pages like Neemuch.
                intent.putExtra("maxpage","4");
                startActivity(intent);
            }
        });
    }
}
