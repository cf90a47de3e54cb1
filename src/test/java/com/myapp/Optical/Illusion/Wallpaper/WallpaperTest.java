/*
 * Covers the set-as-wallpaper menu item in its three paths. With storage permission the photo is
 * copied under Pictures, inserted into MediaStore and offered through an ATTACH_DATA chooser.
 * Without it the permission is requested with code 2, after a rationale dialog when one is due,
 * and a later grant applies the last pressed photo. With nothing to take the chooser, the system
 * picker or a direct WallpaperManager set is used, and a direct set is confirmed by one toast.
 * Each test starts from a freshly launched gallery.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.assertIsAsset;
import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.pickFromMenu;
import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  private Application app;
  private Activity gallery;
  private String[] photos;

  @Before
  public void launch() throws Exception {
    app = RuntimeEnvironment.getApplication();
    gallery = AppTestSupport.launch();
    photos = app.getResources().getStringArray(R.array.Gallery119838_photo_files);
  }

  private static File copy(String name) {
    // Where a saved copy with the given name is expected: the app's subfolder of the public
    // Pictures directory.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Optical Illusion Wallpaper/" + name);
  }

  private byte[] photoBytes(int position) throws Exception {
    return readAll(app.getAssets().open("Gallery119838/gallery_0/" + photos[position]));
  }

  /** The "Set as" chooser started last: an ATTACH_DATA of the MediaStore row given to the copy. */
  private void assertChooserForCopy(String name, int position) throws Exception {
    // getNextStartedActivity removes the intent it returns, so each check sees the next start.
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertTrue(attach.getData().toString()
        .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    // Rows accumulate over the test, so the last insert is the copy just made.
    List<ShadowContentResolver.InsertStatement> rows =
        shadowOf(app.getContentResolver()).getInsertStatements();
    ContentValues row = rows.get(rows.size() - 1).getContentValues();
    assertEquals(copy(name).getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
    // The copy on disk must be byte for byte the asset.
    assertArrayEquals(photoBytes(position), readAll(new FileInputStream(copy(name))));
  }

  @Test
  public void grantedPermissionCopiesThePhotoAndOffersItToSetAs() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    pickFromMenu(gallery, 2, R.string.photo_context_menu_wallpaper);
    assertChooserForCopy("wallpaper.jpg", 2);
    pickFromMenu(gallery, 3, R.string.photo_context_menu_wallpaper);
    // wallpaper.jpg now exists, so the second copy gets a numbered name, wallpaper1.jpg.
    assertChooserForCopy("wallpaper1.jpg", 3);
  }

  @Test
  public void missingPermissionIsAskedForWithCode2AndAGrantAppliesThePhoto() throws Exception {
    pickFromMenu(gallery, 1, R.string.photo_context_menu_wallpaper);
    // Without a grant, the press yields a permission request, checked here by its code and
    // permission list.
    ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    pickFromMenu(gallery, 0, R.string.photo_context_menu_wallpaper);
    // With a rationale due, the app shows a dialog first, and its positive button makes a new
    // request.
    AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
    rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling runs any work the button posted before the request is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());
    assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

    shadowOf(app).grantPermissions(STORAGE);
    // Robolectric does not deliver the result itself, so the test calls the callback as the system
    // would.
    gallery.onRequestPermissionsResult(2, new String[]{STORAGE},
        new int[]{PackageManager.PERMISSION_GRANTED});
    // The grant applies position 0, the last photo pressed, and it is the first copy in this test,
    // so it is named wallpaper.jpg.
    assertChooserForCopy("wallpaper.jpg", 0);
  }

  @Test
  public void withNoAppForSetAsThePickerOrTheDirectSetIsUsed() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    // With checkActivities on, starting an intent that nothing resolves throws, so only the
    // registered picker can be started.
    shadowOf(app).checkActivities(true);
    ResolveInfo picker = new ResolveInfo();
    picker.activityInfo = new ActivityInfo();
    picker.activityInfo.packageName = "picker";
    picker.activityInfo.name = "picker.Pick";
    Intent setWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(setWallpaper, picker);
    pickFromMenu(gallery, 1, R.string.photo_context_menu_wallpaper);
    // Nothing takes the chooser, so the app falls back to the picker registered for
    // ACTION_SET_WALLPAPER.
    assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());

    shadowOf(app.getPackageManager()).removeResolveInfosForIntent(setWallpaper, "picker");
    // A wallpaper change with no direct set made must not show the success toast.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowToast.getLatestToast());

    pickFromMenu(gallery, 3, R.string.photo_context_menu_wallpaper);
    // With neither chooser nor picker, the photo is set directly; the shadow WallpaperManager
    // keeps that bitmap for FLAG_SYSTEM.
    assertIsAsset("Gallery119838/gallery_0/" + photos[3],
        shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    // A second change broadcast adds no toast, so the success message is shown once per direct
    // set.
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowToast.shownToastCount());
  }
}
