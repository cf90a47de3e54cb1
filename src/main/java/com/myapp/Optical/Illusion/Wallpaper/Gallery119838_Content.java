/*
 * Shows one full-size gallery photo. The intent's position picks a file name from
 * Gallery119838_photo_files, which is joined to the asset folder and handed to the shared
 * ImageLoader. A cached image is set at once; otherwise the ImageLoadTask sets it later. Up goes
 * to Gallery119838.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * One gallery photo, full size: the one at the "index_position" that Gallery119838.openPhoto
 * passes.
 */
public class Gallery119838_Content extends AndromoActivity {
  private static final AndromoActivity.NavigationHelper navigationHelper =
      new AndromoActivity.NavigationHelper();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra gives position 0; a position past the end of the array throws.
    int position = getIntent().getIntExtra("index_position", 0);
    String path = "Gallery119838/gallery_0/"
        + getResources().getStringArray(R.array.Gallery119838_photo_files)[position];
    ImageView photo = findViewById(R.id.photo);
    // The tag marks the path this view still waits for; ImageLoadTask sets the image only while
    // the tag matches.
    photo.setTag(path);
    BitmapDrawable drawable =
        ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadTask(photo, path));
    if (drawable != null) {
      photo.setImageDrawable(drawable);
      // Clearing the tag marks the view as showing its image, the same state that ImageLoadTask
      // leaves.
      photo.setTag(null);
    }
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_content_main);
  }

  @Override
  public String[] getParentClassNamesArray() {
    return new String[]{Gallery119838.class.getName()};
  }

  @Override
  protected boolean isParentReachable() {
    return navigationHelper.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery119838_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }
}
