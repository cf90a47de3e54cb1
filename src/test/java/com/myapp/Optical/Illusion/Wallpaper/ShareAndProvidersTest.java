/*
 * Checks the two content providers from the client side, through the ContentResolver. The share
 * menu item must send an ACTION_SEND chooser whose stream URI reads back the pressed asset's exact
 * bytes. The asset provider must report type, name, size and data, open typed streams and refuse a
 * missing asset with the app's message. The FileProvider must serve a copy saved under the public
 * Pictures folder.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.pickFromMenu;
import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareAndProvidersTest {
  /**
   * Everything after the authority is the asset path inside the APK's assets folder.
   */
  private static final String ASSETS =
      "content://com.myapp.Optical.Illusion.Wallpaper.provider.FileAssetProvider/";
  private final Application app = RuntimeEnvironment.getApplication();
  private final ContentResolver resolver = app.getContentResolver();

  private String photo(int position) {
    return "Gallery119838/gallery_0/"
        + app.getResources().getStringArray(R.array.Gallery119838_photo_files)[position];
  }

  @Test
  public void shareSendsThePressedPhotoThroughTheAssetProvider() throws Exception {
    Activity gallery = AppTestSupport.launch();
    pickFromMenu(gallery, 2, R.string.photo_context_menu_share);
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // Reading the stream URI back through the resolver exercises the asset provider as a receiving
    // app would.
    assertArrayEquals(readAll(app.getAssets().open(photo(2))), readAll(resolver.openInputStream(stream)));
  }

  @Test
  public void assetProviderDescribesAndOpensAssetsAndRefusesMissingOnes() throws Exception {
    Uri uri = Uri.parse(ASSETS + photo(0));
    assertEquals("image/jpeg", resolver.getType(uri));
    try (Cursor row = resolver.query(uri, null, null, null, null)) {
      assertTrue(row.moveToFirst());
      // DISPLAY_NAME and DATA both hold only the file name, photo_1.jpg for position 0, not the
      // folder path.
      assertEquals("photo_1.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
      // openFd works only for assets stored uncompressed, as JPEG files are by default.
      assertEquals(app.getAssets().openFd(photo(0)).getLength(),
          row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
      assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
      assertEquals("photo_1.jpg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
    }
    byte[] typed = readAll(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream());
    assertArrayEquals(readAll(app.getAssets().open(photo(0))), typed);

    Uri missing = Uri.parse(ASSETS + "Gallery119838/gallery_0/none.jpg");
    try {
      resolver.openInputStream(missing);
      fail();
    } catch (FileNotFoundException e) {
      // The message is the unable_to_open_file string formatted with the refused URI.
      assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
    }
  }

  @Test
  public void fileProviderWrapperServesSavedCopies() throws Exception {
    // As on a device, the public Pictures folder lies in external storage, FileProvider's root.
    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    // The same Pictures subfolder that WallpaperTest expects wallpaper copies in.
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Optical Illusion Wallpaper");
    folder.mkdirs();
    File saved = new File(folder, "wallpaper.jpg");
    byte[] bytes = "saved copy".getBytes(StandardCharsets.UTF_8);
    try (FileOutputStream out = new FileOutputStream(saved)) {
      out.write(bytes);
    }
    // getUriForFile throws IllegalArgumentException when the file lies under no root configured
    // for this authority.
    Uri uri = FileProvider.getUriForFile(app, "com.myapp.Optical.Illusion.Wallpaper.fileprovider", saved);
    assertEquals("content", uri.getScheme());
    assertArrayEquals(bytes, readAll(resolver.openInputStream(uri)));
  }
}
