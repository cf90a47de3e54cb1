/*
 * Returns the raw Configuration.uiMode bit field, which packs the UI mode type and night mode
 * together.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.content.Context;

/**
 * Reads the view mode from the context's configuration.
 */
public final class ViewModeResolver {
  private ViewModeResolver() {
  }

  public static int getViewMode(Context context) {
    return context.getResources().getConfiguration().uiMode;
  }
}
