/*
 * Holds public String constants naming ad placements: app id, banner, native, app open, full
 * custom ads and three interstitial variants.
 */
package com.ralrivio.object.remover.ads;

public class Utils {
  public static final String ADMOB_APPID = "Admob_Appid_RemoveWatermark";
  public static final String ADMOB_BANNER = "Admob_Banner_RemoveWatermark";
  public static final String ADMOB_NATIVE = "Admob_Native_RemoveWatermark";
  public static final String ADMOB_INTERSTITIAL_MIDDLE = "Admob_Interstitial_Middle_RemoveWatermark";
  public static final String ADMOB_INTERSTITIAL_SPLASH = "Admob_Interstitial_Splash_RemoveWatermark";
  /**
   * Its value extends the middle interstitial label with a counter part.
   */
  public static final String ADMOB_INTERSTITIAL_COUNTER = "Admob_Interstitial_Middle_Counter_RemoveWatermark";
  public static final String ADMOB_APP_OPENADS = "Admob_App_Open_Ads_RemoveWatermark";
  public static final String FULL_CUSTOM_ADS = "FullAdsTF_RemoveWatermark";
}
