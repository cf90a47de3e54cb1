/*
 * Checks the launcher gallery and the photo screen end to end in Robolectric: the titled grid with
 * no up arrow, each thumbnail matching its asset, a tap opening the matching full-size photo, and
 * up leading back. Both tests start through AppTestSupport.launch, so the image cache starts
 * empty.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.assertShowsAsset;
import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.awaitImages;
import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.cell;
import static com.myapp.Optical.Illusion.Wallpaper.AppTestSupport.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
  private static final String FOLDER = "Gallery119838/gallery_0/";

  private static boolean showsUpArrow(AppCompatActivity screen) {
    // Tests the DISPLAY_HOME_AS_UP bit, the one that setDisplayHomeAsUpEnabled toggles.
    return (screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
  }

  @Test
  public void launcherShowsTitledGridOfThumbnailsFromTheAssets() throws Exception {
    Gallery119838 gallery = (Gallery119838) AppTestSupport.launch();
    Toolbar toolbar = gallery.findViewById(R.id.toolbar);
    assertEquals(gallery.getString(R.string.Gallery119838_activity_title), toolbar.getTitle());
    assertFalse(showsUpArrow(gallery));
    // Thumbnails come from photo_index_files, a different array from the photo_files used for the
    // full-size photo.
    String[] thumbs = gallery.getResources().getStringArray(R.array.Gallery119838_photo_index_files);
    assertEquals(thumbs.length, grid(gallery).getAdapter().getItemCount());
    ImageView[] views = new ImageView[thumbs.length];
    for (int i = 0; i < thumbs.length; i++) {
      // Every thumbnail cell must already be laid out, since cell fails for positions off screen.
      views[i] = cell(gallery, i).findViewById(R.id.thumbnail);
    }
    assertTrue(awaitImages(views));
    for (int i = 0; i < thumbs.length; i++) {
      assertShowsAsset(FOLDER + thumbs[i], views[i]);
    }
  }

  @Test
  public void tapOpensThatPhotoFullSizeAndUpReturnsToTheGallery() throws Exception {
    Gallery119838 gallery = (Gallery119838) AppTestSupport.launch();
    cell(gallery, 1).performClick();
    // Robolectric records the started intent instead of opening the screen, so the test builds
    // that screen from the intent.
    Intent opened = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery119838_Content.class.getName(), opened.getComponent().getClassName());
    // Cell 1 must carry position 1 in index_position, the extra that Gallery119838_Content reads.
    assertEquals(1, opened.getIntExtra("index_position", -1));

    Gallery119838_Content content =
        Robolectric.buildActivity(Gallery119838_Content.class, opened).setup().get();
    ImageView photo = content.findViewById(R.id.photo);
    assertTrue(awaitImages(photo));
    String[] photos = content.getResources().getStringArray(R.array.Gallery119838_photo_files);
    assertShowsAsset(FOLDER + photos[1], photo);

    assertTrue(showsUpArrow(content));
    // Simulates the up arrow; AndromoActivity turns it into an intent for Gallery119838.
    shadowOf(content).clickMenuItem(android.R.id.home);
    Intent up = shadowOf(content).getNextStartedActivity();
    assertEquals(Gallery119838.class.getName(), up.getComponent().getClassName());
  }
}
