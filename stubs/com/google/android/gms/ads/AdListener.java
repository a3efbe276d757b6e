// Stand-in for the ad SDK's AdListener (an ad service, not rebuilt): the app overrides nothing.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener has empty callbacks such as onAdLoaded to override; this stub declares
 * none.
 */
public abstract class AdListener {
}
