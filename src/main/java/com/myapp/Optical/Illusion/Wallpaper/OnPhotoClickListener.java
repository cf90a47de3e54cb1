/*
 * Callback given the adapter position of a tapped gallery cell.
 */
package com.myapp.Optical.Illusion.Wallpaper;

/**
 * Told which gallery position was tapped.
 */
public interface OnPhotoClickListener {
  void openPhoto(int position);
}
