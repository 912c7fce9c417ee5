// Stand-in for the ad service's AdSize: the ad service is not rebuilt here. a(Context, int) is the
// name the app calls for the banner size that fits the given width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize a(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
