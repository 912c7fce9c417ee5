// Stand-in for the ad service's AdSize: the ad service is not rebuilt here. The anchored adaptive
// banner size keeps the given width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
