/*
 * Serves the app's bundled assets to other apps through content URIs whose path, minus its leading
 * slash, is an asset path. Open requests return a descriptor from AssetManager.openFd, and any
 * failure becomes a FileNotFoundException with a formatted message. query returns one metadata
 * row, and getType reports image/jpeg for every URI. The AssetManager is fetched once in onCreate
 * and shared by all later calls, and the provider accepts no writes.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  private AssetManager assetManager;

  /**
   * Formats the URI into the unable_to_open_file string resource for each FileNotFoundException
   * thrown here.
   */
  private static String buildErrorMessage(Uri uri) {
    return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }

  @Override
  public boolean onCreate() {
    Context context = getContext();
    // The framework calls onCreate before serving any request, so the open and query methods can
    // rely on this field being set.
    assetManager = context.getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    String path = uri.getPath();
    // Drops the leading slash of the URI path: a path of /Gallery119838/gallery_0/a.jpg becomes
    // the asset path Gallery119838/gallery_0/a.jpg.
    path = path.substring(1);
    AssetFileDescriptor fd = null;
    if (path != null) {
      try {
        // The mode argument is not consulted. openFd throws for assets stored compressed in the
        // package, and that is reported as FileNotFoundException.
        fd = assetManager.openFd(path);
      } catch (IOException e) {
        throw new FileNotFoundException(buildErrorMessage(uri));
      }
    } else {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    return fd;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
      Bundle opts) throws FileNotFoundException {
    // Same lookup as openAssetFile; the MIME filter and the options bundle are not consulted.
    String path = uri.getPath();
    path = path.substring(1);
    AssetFileDescriptor fd = null;
    if (path != null) {
      try {
        fd = assetManager.openFd(path);
      } catch (IOException e) {
        throw new FileNotFoundException(buildErrorMessage(uri));
      }
    } else {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    return fd;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    String path = uri.getPath();
    path = path.substring(1);
    String[] columnNames;
    Object[] rowValues;
    long fd_length = 0;
    if (path != null) {
      try {
        // Opened only to read the length and then closed. If the asset cannot be opened, fd_length
        // stays 0 and the size column is left out.
        AssetFileDescriptor fd = assetManager.openFd(path);
        if (fd != null) {
          fd_length = fd.getLength();
          fd.close();
        }
      } catch (IOException ignored) {
      }
    }
    // the size column is only reported when the asset length is known
    if (fd_length == 0) {
      columnNames = new String[]{
          OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
      };
    } else {
      columnNames = new String[]{
          OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA
      };
    }
    // One row whose display name and data column are both the last URI segment, e.g. a.jpg, with a
    // fixed image/jpeg type.
    MatrixCursor cursor = new MatrixCursor(columnNames);

    if (fd_length == 0) {
      rowValues = new Object[]{
          uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()
      };
    } else {
      rowValues = new Object[]{
          uri.getLastPathSegment(), fd_length, "image/jpeg", uri.getLastPathSegment()
      };
    }

    cursor.addRow(rowValues);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Writes are not supported: insert returns null, and delete and update report zero affected
    // rows.
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    return 0;
  }
}
