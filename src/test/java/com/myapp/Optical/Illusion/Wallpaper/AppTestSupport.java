/*
 * Gives the tests one way to start the app fresh, find grid cells, wait for asynchronous image
 * loads, compare shown bitmaps with asset files and pick long-press menu entries. An image counts
 * as loaded only when its view has a drawable and its tag is cleared, the state ImageLoader and
 * ImageLoadTask leave behind.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a person would: launch, wait for images, long-press menus. */
final class AppTestSupport {
  private AppTestSupport() {
  }

  /** Launches the activity that the manifest names as the launcher, as in a new process. */
  static Activity launch() throws ReflectiveOperationException {
    // Clears the ImageLoader singleton so drawables cached by an earlier test cannot be shown at
    // once, which would skip the asynchronous path under test.
    Field loader = ImageLoader.class.getDeclaredField("instance");
    loader.setAccessible(true);
    loader.set(null, null);
    // The launcher is read from the manifest's launch intent, so no class name is fixed here.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(launcher, intent).setup().get();
  }

  static RecyclerView grid(Activity gallery) {
    return gallery.findViewById(R.id.recycler);
  }

  static View cell(Activity gallery, int position) {
    // Null, and so a NullPointerException, for a position that has not been laid out on screen.
    return grid(gallery).findViewHolderForAdapterPosition(position).itemView;
  }

  /** Runs the main looper until each view shows its image (its tag cleared), for at most 5 s. */
  static boolean awaitImages(ImageView... views) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (System.currentTimeMillis() < end) {
      // Runs the main-thread work queued so far, including onPostExecute posted by finished pool
      // tasks.
      shadowOf(Looper.getMainLooper()).idle();
      boolean all = true;
      for (ImageView view : views) {
        all &= view.getDrawable() != null && view.getTag() == null;
      }
      if (all) {
        return true;
      }
      // Gives the pool threads time to finish decoding before the next pass.
      Thread.sleep(10);
    }
    return false;
  }

  static byte[] readAll(InputStream in) throws IOException {
    try (InputStream stream = in) {
      return stream.readAllBytes();
    }
  }

  /** Asserts that the bitmap is the asset's image: same size, same colour. */
  static void assertIsAsset(String path, Bitmap shown) throws IOException {
    Bitmap asset = BitmapFactory.decodeStream(
        RuntimeEnvironment.getApplication().getAssets().open(path));
    assertEquals(path, asset.getWidth(), shown.getWidth());
    assertEquals(path, asset.getHeight(), shown.getHeight());
    // Only one pixel is compared; an image narrower or shorter than two pixels would make getPixel
    // throw.
    assertEquals(path, asset.getPixel(1, 1), shown.getPixel(1, 1));
  }

  static void assertShowsAsset(String path, ImageView view) throws IOException {
    assertIsAsset(path, ((BitmapDrawable) view.getDrawable()).getBitmap());
  }

  /** Long-presses the cell and picks the context-menu item with that text. */
  static void pickFromMenu(Activity gallery, int position, int itemText) {
    cell(gallery, position).performLongClick();
    // Robolectric shows the context menu as a dialog, and the latest dialog is taken to be it.
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    ListAdapter items = menu.getListView().getAdapter();
    String wanted = gallery.getString(itemText);
    for (int i = 0; i < items.getCount(); i++) {
      if (wanted.equals(String.valueOf(items.getItem(i)))) {
        shadowOf(menu).clickOnItem(i);
        return;
      }
    }
    throw new AssertionError("no menu item " + wanted);
  }
}
