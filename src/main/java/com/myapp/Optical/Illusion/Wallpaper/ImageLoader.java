/*
 * Keeps one shared cache of decoded asset images; loadDrawable answers from it or starts the given
 * ImageLoadTask, which fills it.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Loads asset images off the main thread and keeps the decoded ones.
 */
public final class ImageLoader {
  private static ImageLoader instance;
  /**
   * With sizeOf not overridden, the limit counts entries: at most 32 drawables, with the least
   * recently used dropped first.
   */
  private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);

  private ImageLoader() {
  }

  public static synchronized ImageLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ImageLoader();
    }
    return instance;
  }

  /** Returns the cached drawable at once; else starts the task, which delivers it, and returns null. */
  public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
    BitmapDrawable drawable = cache.get(path);
    if (drawable == null) {
      // The thread pool lets several images decode in parallel. Each task can be executed only
      // once, so callers pass a new one.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }
    return drawable;
  }

  void put(String path, BitmapDrawable drawable) {
    cache.put(path, drawable);
  }
}
