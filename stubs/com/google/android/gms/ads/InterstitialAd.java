// Stand-in for Google's ad service, which is not rebuilt here: no ad ever loads, so the
// listener is never called and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
