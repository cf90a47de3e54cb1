/*
 * Routes screen starts through one static call that hands the intent straight to the given
 * activity's startActivity.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
  private ActivityLauncher() {
  }

  public static void start(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
