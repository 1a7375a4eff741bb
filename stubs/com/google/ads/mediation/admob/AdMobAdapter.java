// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK): the class that
// names AdMob's own network extras in a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
