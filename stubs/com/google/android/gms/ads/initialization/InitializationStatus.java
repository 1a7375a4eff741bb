// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK):
// no ad adapters exist here, so it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
