// Stand-in for the Chartboost mediation adapter: only the class that keys Chartboost's network extras.
package com.google.ads.mediation.chartboost;

public class ChartboostAdapter {
}
