/*
 * Checks for, and starts, a system activity that handles ACTION_SET_WALLPAPER; hasFallback needs
 * AndromoApplication to have been created first.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * The device's wallpaper picker: the way left when no app takes the "Set as" chooser.
 */
public final class WallpaperHelper {
  private WallpaperHelper() {
  }

  /** Read only below API 9, where the "Set as" chooser is the way too. */
  public static boolean useChooser() {
    return true;
  }

  public static boolean hasFallback() {
    return new Intent(Intent.ACTION_SET_WALLPAPER)
        .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
  }

  public static void runFallback(Activity activity) {
    // Starting it with no handler throws ActivityNotFoundException, so hasFallback must be true
    // first.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
