/*
 * Main screen that keeps its paper buttons hidden behind a progress bar until a GET request
 * returns a JSON object whose first key is "first". That value, split on carets, fills urls,
 * reveals the buttons, and supplies the version compared against the version label. Clicks start
 * other activities; two of them pass parts of urls as the "url" extra, and one passes fixed URL
 * pieces. onCreate also requests calendar permission, adds and loads a banner ad, and registers an
 * in-app update listener before checking for an update. onResume re-checks update state on every
 * resume, and onDestroy unregisters the listener and stops the request queue.
 */
package com.elnoto.asus.bhasker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

public class Main3Activity extends AppCompatActivity{

    Button naiduniyaButton,danikButton,deButton,ptButton,freePressButton;
    private int readCalendarRequestCode;
    /**
     * Both request codes are 1, so the permissionRequestCode test in onRequestPermissionsResult
     * also matches the calendar request made in onCreate.
     */
    private int permissionRequestCode,updateRequestCode;
    /**
     * Stays null until a valid response arrives; the buttons that index it are invisible until
     * then.
     */
    String[] urls;
    private AdView adView;
    ProgressBar progressBar;
    String currentVersion;
    TextView availableText,versionText;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private Task<AppUpdateInfo> appUpdateInfoTask;
    private int updateType;
    private RequestQueue requestQueue;

    public Main3Activity() {
        readCalendarRequestCode = 1;
        permissionRequestCode = 1;
        // Only update flows started with 999 are handled by onActivityResult.
        updateRequestCode = 999;
    }


    /**
     * Reads updateType inside the callback, so it must be set first; onCreate assigns it just
     * before calling this.
     */
    private void checkForFlexibleUpdate() {
        try {
            // Uses the task fetched once in onCreate and reacts only to success; the flow starts
            // only when availability is 2 and the type is allowed, and its result comes back
            // through onActivityResult.
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == 2) {
                        if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, Main3Activity.this, updateRequestCode);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void loadBannerAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setRequestAgent("android_studio:ad_template");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }

    private AdView createAdView() {
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {});
        // The banner shows below the paper buttons.
        ((ViewGroup) findViewById(R.id.root)).addView(adView);
        return adView;
    }

    private void showUpdateSnackbar() {
        try {
            // LENGTH_INDEFINITE keeps the bar on screen until its action is used or it is
            // dismissed.
            Snackbar snackbar = Snackbar.make
                    (findViewById(R.id.root),
                            "An update has just been downloaded.\nRestart to update",
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("INSTALL", view -> { if (appUpdateManager != null) { appUpdateManager.completeUpdate(); } });
            snackbar.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only when the ad view exists and isLoading() reports true.
     */
    private void pauseAdView() {
        if (adView != null) {
            if (adView.isLoading())
                adView.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than the three listed return at the default branch, so no toast is
        // shown for them.
        String msg = "";
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == updateRequestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    msg = "App download starts...";
                    break;
                case Activity.RESULT_CANCELED:
                    msg = "App download canceled.";
                    break;
                case Activity.RESULT_FIRST_USER:
                    msg = "App download failed.";
                    break;
                default:
                    return;
            }
            Toast.makeText(Main3Activity.this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Two presses within 2500 ms exit. For example, a first press at 0 s and a second at 1.8 s
     * exits; a second press at 3 s finds the flag already reset and only shows the toast again.
     */
    boolean backPressedOnce = false;
    public void onBackPressed()
    {
        if(backPressedOnce){
            pauseAdView();
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there, the same thread that
        // reads the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2500);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Typeface tf = Typeface.createFromAsset(getAssets() , "font/font.otf");

        versionText = (TextView) findViewById(R.id.ver);
        // The version is read from the text set in the layout; it is later compared with the first
        // part of the response.
        currentVersion = versionText.getText().toString();
        ImageView feedbackView =(ImageView) findViewById(R.id.feedback);
        ImageView shareView =(ImageView) findViewById(R.id.share);
        danikButton =(Button) findViewById(R.id.danik);
        naiduniyaButton = (Button) findViewById(R.id.naiduniya);
        deButton = (Button) findViewById(R.id.de);
        freePressButton = (Button) findViewById(R.id.fpj);
        ptButton = (Button) findViewById(R.id.pt);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        availableText = (TextView)findViewById(R.id.available);

        // Hiding the buttons first keeps any click from indexing urls before the response has
        // filled it.
        availableText.setVisibility(View.INVISIBLE);
        naiduniyaButton.setVisibility(View.INVISIBLE);
        deButton.setVisibility(View.INVISIBLE);
        ptButton.setVisibility(View.INVISIBLE);
        freePressButton.setVisibility(View.INVISIBLE);
        danikButton.setVisibility(View.INVISIBLE);

        danikButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), papers.class);
                // Uses the third caret-separated part of the response.
                intent.putExtra("url", urls[2]);
                startActivity(intent);
            }
        });

        naiduniyaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), ndpapers.class);
                // Uses the fourth part, so the response must have at least four parts for this
                // click to work.
                intent.putExtra("url", urls[3]);
                startActivity(intent);
            }
        });

        deButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), danik.class);
                // Passes fixed pieces as string extras: url2 is empty and maxpage is the string
                // "4", not a number.
                intent.putExtra("url1", "https://www.dashpurexpress.com/pages/Neemuch/");
                intent.putExtra("url2", "");
                intent.putExtra("url3", ".jpg");
                intent.putExtra("maxpage", "4");
                startActivity(intent);
            }
        });

        ptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent intent = new Intent(getApplicationContext(), ptpaper.class);
                startActivity(intent);
            }
        });

        // Permission is requested only when it is not yet granted; the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CALENDAR},
                    readCalendarRequestCode);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), feedback.class);
                startActivity(intent);
            }
        });

        freePressButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                    Intent intent = new Intent(getApplicationContext(), freePress.class);
                    startActivity(intent);

            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text puts the app's store link on its own first line, followed by
                    // descriptive text.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=com.elnoto.asus.bhasker\n" + "\u0926\u0948\u0928\u093f\u0915 \u092d\u093e\u0938\u094d\u0915\u0930, \u092a\u0924\u094d\u0930\u093f\u0915\u093e, \u0928\u0908 \u0926\u0941\u0928\u093f\u092f\u093e, FreePress(English), \u0913\u0930 \u0926\u0936\u092a\u0941\u0930 \u090f\u0915\u094d\u0938\u092a\u094d\u0930\u0947\u0938 \u0915\u0947 \u092a\u0947\u092a\u0930 \u092a\u0921\u093c\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u090f\u092a\u094d\u0932\u0940\u0915\u0947\u0936\u0928 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0964\nDownload \"E-Samachar Patrr\" to read E-paper of Danik bhasker, Patika, Free Press(English) Nai Duniya, and Dashpur express. "
                    );
                    sendIntent.setType("text/plain");
                    // createChooser shows the app picker every time instead of reusing a default
                    // app.
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                    startActivity(shareIntent);

            }

        });

        // The request is only built here; nothing is sent until it is added to the queue below.
        StringRequest request = new StringRequest(Request.Method.GET,"https://api.example/papers/data.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other first name, an empty object or text that is not JSON shows a toast,
                    // and the buttons stay hidden.
                    if(jsonObject.length()>0 && jsonObject.names().get(0).equals("first")){
                        String firstResult = jsonObject.getString("first");
                        // The caret must be escaped because split takes a regex. For example,
                        // "1.3^a^b^c" gives four parts with urls[0] = "1.3".
                        urls = firstResult.split("\\^");
                        progressBar.setVisibility(View.INVISIBLE);
                        naiduniyaButton.setVisibility(View.VISIBLE);
                        danikButton.setVisibility(View.VISIBLE);
                        deButton.setVisibility(View.VISIBLE);
                        ptButton.setVisibility(View.VISIBLE);
                        freePressButton.setVisibility(View.VISIBLE);

                        // With a label of "1.2" and urls[0] of "1.3", the availability text
                        // appears; equal strings leave it hidden.
                        if(!currentVersion.equals(urls[0]))
                            availableText.setVisibility(View.VISIBLE);

                    }else{
                        Toast.makeText(getApplicationContext(),"Error while Fetching data",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Error while Fetching data",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // A network error shows the same toast, and the buttons stay hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Error while Fetching data",Toast.LENGTH_LONG).show();
            }
        });

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
        // The field must be set before loadBannerAd, which reads it.
        adView = createAdView();

        loadBannerAd();
        appUpdateManager = AppUpdateManagerFactory.create(Main3Activity.this);

        // This single task is what checkForFlexibleUpdate attaches its listener to.
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // The same install-state value, 11, is checked again in onResume via installStatus(), so a download
        // finished while paused still shows the snackbar.
        installStateUpdatedListener = state -> {
            if (state.installStatus() == 11)
                showUpdateSnackbar();
        };
        // Registered for the life of the activity and removed in onDestroy.
        appUpdateManager.registerListener(installStateUpdatedListener);
        updateType = 1;
        checkForFlexibleUpdate();
}


    @Override
    protected void onDestroy() {
        appUpdateManager.unregisterListener(installStateUpdatedListener);
        // Stops the dispatcher threads of the queue made in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }

    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, also produces the
        // DENIED toast.
        if (requestCode == permissionRequestCode)
            Toast.makeText(this,
                    (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            ? "Permission GRANTED"
                            : "Permission DENIED", Toast.LENGTH_SHORT).show();
    }

    protected void onResume() {
        try {
            // Each resume makes two separate info requests: the first restarts the flow when
            // availability is 3, and the second shows the install snackbar.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                    appUpdateInfo -> {
                        if (appUpdateInfo.updateAvailability() == 3) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, Main3Activity.this, updateRequestCode);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                    appUpdateInfo -> {
                        if (appUpdateInfo.installStatus() == 11) {
                            showUpdateSnackbar();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

}
