/*
 * Shows three edition buttons under a banner ad. Each press gives a virtual-key haptic tick and
 * starts that edition's viewer activity (neemuch2, ratlam2 or ujjain2) with no extras, so each
 * viewer must build its page URLs on its own. The ad request is built and loaded once in onCreate,
 * before the listeners are attached.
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

/**
 * Menu of Nai Duniya editions. Each button opens the viewer of its edition, which builds its own
 * page URLs.
 */
public class ndpapers extends AppCompatActivity {
    Button neemuchButton, ratlamButton, ujjainButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndpapers);
        // The buttons are looked up only after setContentView, because findViewById finds nothing
        // before the layout is set.
        neemuchButton = (Button) findViewById(R.id.neemuch);
        ratlamButton = (Button) findViewById(R.id.ratlam);
        ujjainButton = (Button) findViewById(R.id.ujjain);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
        // The three listeners differ only in the target class, so adding an edition needs a button
        // in activity_ndpapers and one more listener of the same shape.
        neemuchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                startActivity(new Intent(getApplicationContext(), neemuch2.class));
            }
        });
        ratlamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                startActivity(new Intent(getApplicationContext(), ratlam2.class));
            }
        });
        ujjainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                startActivity(new Intent(getApplicationContext(), ujjain2.class));
            }
        });
    }
}
