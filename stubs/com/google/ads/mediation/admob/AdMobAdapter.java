// Stand-in for the AdMob mediation adapter: only the class that keys AdMob's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
