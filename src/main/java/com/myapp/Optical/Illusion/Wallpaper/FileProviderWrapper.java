/*
 * Exposes the support library FileProvider under this package's own class name.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
