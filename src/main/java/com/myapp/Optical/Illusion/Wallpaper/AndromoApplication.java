/*
 * Holds the running application in a static field set by onCreate, so code without a Context can
 * reach it; before then getInstance gives null.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.app.Application;

/**
 * The application; other parts reach the running one through getInstance().
 */
public class AndromoApplication extends Application {
  private static AndromoApplication instance;

  public static AndromoApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
