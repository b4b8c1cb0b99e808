/* Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: loadAd makes the ad
 * loaded, and show closes a loaded ad again at once, telling the listener. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists.
     */
    public void onAdClosed() {
    }
}
