/*
 * Launches the app the same way the tests do and prints the launcher screen's class and toolbar
 * title. It then waits for every thumbnail and prints each file name with whether its image
 * appeared.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host, and prints what the launcher screen shows. Not a test:
 * the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    Activity screen = AppTestSupport.launch();
    System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title \""
        + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle() + "\"");
    // Assumes the launcher is Gallery119838 and reads its adapter's photoIndexFiles directly.
    Gallery119838.GalleryAdapter adapter =
        (Gallery119838.GalleryAdapter) AppTestSupport.grid(screen).getAdapter();
    ImageView[] thumbnails = new ImageView[adapter.getItemCount()];
    for (int i = 0; i < thumbnails.length; i++) {
      thumbnails[i] = AppTestSupport.cell(screen, i).findViewById(R.id.thumbnail);
    }
    // The result is ignored: images that never load are printed as missing rather than failing the
    // run.
    AppTestSupport.awaitImages(thumbnails);
    for (int i = 0; i < thumbnails.length; i++) {
      System.out.println("Thumbnail " + i + ": " + adapter.photoIndexFiles[i] + ", image "
          + (thumbnails[i].getDrawable() != null ? "shown" : "missing"));
    }
  }
}
