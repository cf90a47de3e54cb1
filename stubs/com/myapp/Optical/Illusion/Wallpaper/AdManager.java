package com.myapp.Optical.Illusion.Wallpaper;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads and shows no ads.
 */
public final class AdManager {
  private AdManager() {
  }

  public static void loadAds() {
  }
}
