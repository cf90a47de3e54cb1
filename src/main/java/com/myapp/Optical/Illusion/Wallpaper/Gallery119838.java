/*
 * Shows the gallery's bundled images as a grid of thumbnails and offers, for each image, opening
 * it in a detail screen, setting it as wallpaper or sharing it. GalleryAdapter builds one
 * ThumbnailHolder per asset. A tap goes to openPhoto, and a long press builds a context menu whose
 * group id names the action and whose item id is the adapter position; onContextItemSelected reads
 * both back. Setting a wallpaper first asks for permission to write external storage, keeping the
 * position in pendingPosition until the grant arrives. It then either copies the asset to the
 * public Pictures folder and offers it through an ATTACH_DATA chooser, or streams it straight into
 * WallpaperManager. The wallpaperPending flag is shared with WallpaperSetReceiver, which shows a
 * success toast when the system reports a wallpaper change.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery119838 extends AndromoActivity implements OnPhotoClickListener {
  /**
   * Read once when the class loads. When false, no wallpaper menu item is added, and
   * applyWallpaper and setWallpaperFromIntent return at once.
   */
  private static final boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();
  private static final boolean shareEnabled = true;
  /**
   * Request code used by the rationale dialog's OK button; it is set to 2 so it matches the case
   * handled in onRequestPermissionsResult.
   */
  int permissionRequest;
  GalleryAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Position saved before a permission request so the wallpaper can still be applied once the
   * grant arrives.
   */
  private int pendingPosition;
  int viewMode = -1;
  private int lastPosition = -1;
  /**
   * Set just before a direct WallpaperManager write and cleared by the receiver's toast or by a
   * failure, so only wallpaper changes started here produce a success message.
   */
  private boolean wallpaperPending = false;
  /**
   * Listens for ACTION_WALLPAPER_CHANGED; it is registered in onCreate and unregistered in
   * onDestroy.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * 0 selects a list and 1 a grid with spacing; any other value falls back to a list.
   */
  private int layoutStyle = 1;
  private static AndromoActivity.NavigationHelper navigationHelper;

  static {
    navigationHelper = new AndromoActivity.NavigationHelper();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Menu items carry the adapter position as their item id, as set in
    // ThumbnailHolder.onCreateContextMenu.
    int position = item.getItemId();
    if (position != RecyclerView.NO_POSITION) {
      // Group 1 sets the wallpaper and group 3 shares; group 2 is consumed without any action.
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            permissionRequest = 2;
            pendingPosition = position;
            // Write access is needed because setWallpaperFromIntent copies the asset into the
            // public Pictures folder before handing it on.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              // If the user declined before, an explanation dialog is shown first and the request
              // is made only when they press OK. Cancelling leaves the wallpaper unchanged.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener permissionClickListener =
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                          case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery119838.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
                            break;
                          case DialogInterface.BUTTON_NEGATIVE:
                            break;
                        }
                      }
                    };

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, permissionClickListener)
                    .setNegativeButton(android.R.string.cancel, permissionClickListener);

                Dialog permissionDialog = dialogBuilder.create();
                permissionDialog.show();
              } else {
                // Uses the literal 2, the same code onRequestPermissionsResult waits for.
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              applyWallpaper(pendingPosition);
            }
          }
          return true;
        case 3:
          Intent photoIntent = null;
          if (shareEnabled) {
            photoIntent = new Intent(Intent.ACTION_SEND);
            photoIntent.setType("image/jpeg");
            position = item.getItemId();
            // Shares the full-size asset path from the photo_files array, not the thumbnail path.
            String photo = getPhotoPath(position);
            if (photo != "") {
              // FileAssetProvider strips the leading slash from this URI's path, so the receiving
              // app opens the asset Gallery119838/gallery_0/ followed by the file name.
              photoIntent.putExtra(Intent.EXTRA_STREAM,
                  Uri.parse("content://com.myapp.Optical.Illusion.Wallpaper.provider.FileAssetProvider/" + photo));
              // Wrapping the intent in a chooser lets the user pick the receiving app each time.
              photoIntent = Intent.createChooser(photoIntent, getString(R.string.share_using));
            } else {
              photoIntent = null;
            }
          }
          if (photoIntent != null) {
            startActivity(photoIntent);
          }
          return true;
        case 2:
          return true;
      }
      return super.onContextItemSelected(item);
    } else {
      return super.onContextItemSelected(item);
    }
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Registered here so the success toast can appear for any wallpaper set while this activity
    // exists.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    // Resolved only while the field still holds its initial -1.
    if (viewMode == -1) {
      viewMode = ViewModeResolver.getViewMode(this);
    }

    setToolbarTitle(R.string.Gallery119838_activity_title);

    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {
      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // The thumbnail starts at a third of the shorter side. The column count is rounded up so the
      // grid fills the width, and the size is then recomputed to split the width evenly. A
      // 1000x1800 display gives min(333, 600)=333 and 1000/333=3 columns, raised to 4 because 3 <
      // 3.003, then 1000/4=250 pixels per thumbnail.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < display.getWidth() / ((double) thumbnailSize)) {
        columnCount++;
      }
      thumbnailSize = display.getWidth() / columnCount;
      recyclerView.setHasFixedSize(true);
      // layoutStyle is 1, so a grid is used.
      switch (layoutStyle) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);
      adapter = new GalleryAdapter(this, thumbnailSize, this);
      // The spacing decoration is added only for the grid layout.
      if (layoutStyle == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(adapter);

    }

    findViewById(R.id.contentAdLayout);
    AdManager.loadAds();
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery119838_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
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
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 2, the storage permission asked for by the wallpaper menu item, is handled
    // here; a denial or an empty result leaves the wallpaper unchanged.
    switch (requestCode) {
      case 2:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          applyWallpaper(pendingPosition);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    findViewById(R.id.contentAdLayout);
    AdManager.loadAds();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public final void openPhoto(int position) {
    Class<?> intentClass;
    Intent intent;

    try {
      // The detail activity is resolved by name at run time and receives the tapped position as
      // index_position. CLEAR_TOP removes any activities above an instance already in the task.
      intentClass = Class.forName("com.myapp.Optical.Illusion.Wallpaper.Gallery119838_Content");
      intent = new Intent(Gallery119838.this, intentClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.start(this, intent);
    } catch (ClassNotFoundException e) {
      /* the content activity is looked up by name; if it is missing, nothing is opened */
    }
  }

  private Uri prepareImageUri(int position, boolean wallpaper) {
    String photoPath = getPhotoPath(position);
    if (photoPath != "") {
      Uri assetUri = Uri.parse(photoPath);
      if (assetUri != null) {
        File outFile = null;
        Uri outUri = null;
        String imageFileExt = "";
        String imageFileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, e.g. .jpg, and is passed separately so makeUniqueFilePath
        // can insert a counter before it.
        imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));

        if (!wallpaper) {

          if (imageFileName == null || "".equals(imageFileName)) {
            imageFileName = "image";
            imageFileExt = ".jpg";
          }
        } else {

          if (imageFileName == null || "".equals(imageFileName)) {
            imageFileName = "wallpaper";
            imageFileExt = ".jpg";
          } else {
            imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
            imageFileName = "wallpaper";
          }
        }
        String picsPath = "";
        File picsDir;
        // Before API 8 the Pictures folder path is built by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          picsDir =
              new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                  File.separator + "Optical Illusion Wallpaper");
        } else {
          picsDir =
              new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Optical Illusion Wallpaper");
        }
        // mkdirs also creates missing parent folders. If creation fails, opening the output file
        // later throws an IOException, and this method then returns null.
        if (!picsDir.exists()) {
          picsDir.mkdirs();
        }
        picsPath = picsDir.getAbsolutePath();
        String filename = picsPath;
        if (picsPath != null) {
          filename =
              makeUniqueFilePath(picsPath, imageFileName, imageFileExt);
        }
        if (filename != null) {
          outUri = Uri.parse(filename);
          if (outUri != null) {
            outFile = new File(outUri.getPath());
          }
        }
        if (outFile != null) {
          AssetFileDescriptor fd = null;
          try {
            fd = getResources().getAssets().openFd(photoPath);
            copyAssetToFile(fd, outFile);
            // Asks the media scanner to index the new file; findMediaUri inserts a MediaStore row
            // itself if the scan has not yet done so.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(outUri);
            sendBroadcast(mediaScanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            outUri = null;
          }
        }

        return outUri;
      }
    }
    return null;
  }

  private static String makeUniqueFilePath(String path, String base, String ext) {
    String returnPath = base + ext;
    File testPath = new File(path, returnPath);
    int count = 0;
    while (testPath.exists()) {
      count++;
      returnPath = base + count + ext;
      testPath = new File(path, returnPath);
    }
    return "file://" + path + File.separator + returnPath;
  }

  /**
   * Streams the asset into the file in 8 KB chunks. Both streams are closed in finally, and an
   * IOException from copying or closing is printed and rethrown to the caller.
   */
  private static void copyAssetToFile(AssetFileDescriptor fd, File file) throws IOException {
    BufferedInputStream inStream = null;
    BufferedOutputStream outStream = null;

    try {
      byte[] buffer = new byte[8192];
      int copyLength = 0;

      inStream = new BufferedInputStream(fd.createInputStream());
      outStream = new BufferedOutputStream(new FileOutputStream(file));

      while ((copyLength = inStream.read(buffer)) != -1) {
        outStream.write(buffer, 0, copyLength);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw (e);
    } finally {
      try {
        if (inStream != null) {
          inStream.close();
        }
        if (outStream != null) {
          outStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw (e);
      }
    }
  }

  private static Uri findMediaUri(Context context, File file) {
    Uri fileUri = null;
    String filePath = file.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.ImageColumns._ID},
        MediaStore.Images.ImageColumns.DATA + "=? ",
        new String[]{filePath}, null);

    if (cursor != null && cursor.moveToFirst()) {
      int mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
    } else {
      if (file.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        fileUri = context.getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    return fileUri;
  }

  /**
   * Maps an adapter position to an asset under Gallery119838/gallery_0 using the photo_files
   * array. The adapter shows photo_index_files, and both arrays are read with the same position.
   */
  private String getPhotoPath(int position) {
    String photoPath = "";
    String[] photoFiles =
        getResources().getStringArray(R.array.Gallery119838_photo_files);
    if (photoFiles[position] != "") {
      photoPath = "Gallery119838/gallery_0/" + photoFiles[position];
    }
    return photoPath;
  }

  private void applyWallpaper(int position) {
    if (!wallpaperEnabled) {
      return;
    }
    // From API 9 on, or whenever WallpaperHelper asks for a chooser, the image goes through the
    // ATTACH_DATA chooser. Otherwise the asset stream is written straight into WallpaperManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
      setWallpaperFromIntent(position);

      return;
    }
    String photoPath = getPhotoPath(position);
    if (photoPath != "") {
      try {
        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows finds the
        // flag and shows the success toast; a failure resets it.
        wallpaperPending = true;
        InputStream is = getResources().getAssets().open(photoPath);
        WallpaperManager wm = WallpaperManager.getInstance(this);
        try {
          wm.setStream(is);
        } finally {
          is.close();
        }
        getActivityTitleForAnalytics();
      } catch (IOException ex) {
        wallpaperPending = false;
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
      }
    }
  }

  private void setWallpaperFromIntent(int position) {
    if (!wallpaperEnabled) {
      return;
    }
    String photoPath = getPhotoPath(position);
    if (photoPath != "") {
      // wallpaperEnabled is true at this point, so the copy is always named wallpaper, with a
      // counter added as needed.
      Uri imageUri = prepareImageUri(position, wallpaperEnabled);
      if (imageUri == null) {
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        return;
      }
      Uri mediaUri = findMediaUri(this, new File(imageUri.getPath()));
      if (mediaUri != null) {
        Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        myIntent.setDataAndType(mediaUri, "image/*");
        myIntent.putExtra("mimeType", "image/*");

        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(myIntent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
          startActivity(chooser);
        } catch (ActivityNotFoundException e) {
          if (WallpaperHelper.hasFallback()) {
            WallpaperHelper.runFallback(this);
          } else {
            try {
              if (photoPath != "") {
                try {
                  wallpaperPending = true;
                  InputStream is = getResources().getAssets().open(photoPath);
                  WallpaperManager wm = WallpaperManager.getInstance(this);
                  try {
                    wm.setStream(is);
                  } finally {
                    is.close();
                  }
                  getActivityTitleForAnalytics();
                } catch (IOException ex) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException ex) {
            }
          }
        }
      }
    }
  }

  /**
   * Feeds the grid from the photo_index_files array, one cell per entry, each a square ImageView
   * of the size computed in onCreate.
   */
  public static final class GalleryAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;
    int indexArrayId = R.array.Gallery119838_photo_index_files;
    Resources resources;
    String[] photoIndexFiles;
    private int thumbSize;
    private OnPhotoClickListener clickListener;

    public GalleryAdapter(Context context, int size, OnPhotoClickListener listener) {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoIndexFiles = resources.getStringArray(indexArrayId);
      thumbSize = size;
      clickListener = listener;
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private OnPhotoClickListener listener;

      public ThumbnailHolder(View view, int thumbSize, OnPhotoClickListener listener) {
        super(view);
        this.listener = listener;
        view.setOnClickListener(this);
        // The context menu listener is attached only when at least one of the two actions is
        // enabled.
        if (wallpaperEnabled || shareEnabled) {
          view.setOnCreateContextMenuListener(this);
        }
        thumbnail = view.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Forces each thumbnail to a square of thumbSize pixels.
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
          thumbnail.setLayoutParams(lp);
        }
      }

      @Override
      public final void onClick(View view) {
        if (listener != null) {
          int position = getAdapterPosition();
          listener.openPhoto(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The group id encodes the action (1 wallpaper, 3 share) and the item id carries the
        // position; onContextItemSelected decodes both.
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new GalleryAdapter.ThumbnailHolder(v, thumbSize, clickListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GalleryAdapter.ThumbnailHolder thumbHolder = (GalleryAdapter.ThumbnailHolder) holder;
      if (thumbHolder == null || thumbHolder.thumbnail == null) {
        return;
      }
      // Thumbnails come from photo_index_files, while the actions for the same position use
      // photo_files.
      String assetPath = "Gallery119838/gallery_0/" + photoIndexFiles[position];
      if (assetPath != null) {
        ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, assetPath);
        // The view's tag holds the asset path while it waits on the load task. It is cleared when
        // loadDrawable returns a drawable right away and the image is set directly.
        thumbHolder.thumbnail.setTag(assetPath);
        BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, task);
        if (drawable != null) {
          thumbHolder.thumbnail.setImageDrawable(drawable);
          thumbHolder.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final int getItemCount() {
      return photoIndexFiles.length;
    }
  }

  /**
   * An inner class, so it can read and clear the activity's wallpaperPending flag.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Wallpaper changes not started by this activity find the flag false and show nothing;
      // clearing it limits the toast to one per request.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
}
