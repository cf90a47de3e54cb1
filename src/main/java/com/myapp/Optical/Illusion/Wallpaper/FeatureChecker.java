/*
 * Reports whether this app can set the wallpaper, asking WallpaperManager only on API levels that
 * have each check.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Tells which device features the app cannot use.
 */
public final class FeatureChecker {
  private FeatureChecker() {
  }

  /** True where the device does not let apps set the wallpaper. */
  public static boolean isWallpaperDisabled() {
    WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
    // isWallpaperSupported exists from API 23 and isSetWallpaperAllowed from API 24; below those
    // levels each test counts as passed.
    boolean supported = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || manager.isWallpaperSupported();
    boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.isSetWallpaperAllowed();
    return !(supported && allowed);
  }
}
