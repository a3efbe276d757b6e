// Stand-in for the ad SDK's AdView (an ad service, not rebuilt): a plain grey banner that takes
// an ad request and keeps it pending, since no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    private AdRequest pendingRequest;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The request stays out: no ad server answers it. */
    public void loadAd(AdRequest request) {
        // The listener set through setAdListener is never called, unlike the SDK's AdView, which
        // reports each load result to it.
        pendingRequest = request;
    }

    public boolean isLoading() {
        return pendingRequest != null;
    }

    /** A 50 dp high banner where its layout leaves the height open. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int banner = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(banner, heightMeasureSpec));
    }

    /** Stops the pending request. */
    public void pause() {
        pendingRequest = null;
    }
}
