// Stand-in for the ad service's banner view: the ad service is not rebuilt here. A loaded banner
// shows a plain text placeholder naming its ad unit, at most as wide as its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class BaseAdView extends TextView {
    private String adUnitId;
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        setMaxWidth((int) (adSize.widthDp * getResources().getDisplayMetrics().density));
        setText("Anzeige " + adUnitId);
    }
}
