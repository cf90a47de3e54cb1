/*
 * Decodes one asset on a pool thread and stores it in the ImageLoader passed to execute. It sets
 * the image on the main thread only if the view still waits for that path.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset image and caches it; it is set on the view only while the view's tag still
 * names that asset.
 */
public class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
  private final ImageView imageView;
  private final String path;

  public ImageLoadTask(ImageView imageView, String path) {
    this.imageView = imageView;
    this.path = path;
  }

  @Override
  protected BitmapDrawable doInBackground(ImageLoader... loaders) {
    try (InputStream in = imageView.getContext().getAssets().open(path)) {
      BitmapDrawable drawable =
          new BitmapDrawable(imageView.getResources(), BitmapFactory.decodeStream(in));
      // Cached before returning, so the next loadDrawable for this path is served without a task.
      loaders[0].put(path, drawable);
      return drawable;
    } catch (IOException e) {
      // A missing or unreadable asset gives null: nothing is cached and the view is left as it is.
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    // A view whose tag now names another path, or is already null, is skipped.
    if (drawable != null && path.equals(imageView.getTag())) {
      imageView.setImageDrawable(drawable);
      imageView.setTag(null);
    }
  }
}
