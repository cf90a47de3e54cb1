/*
 * Gives every screen the same start-up order: the subclass lays out its content, the Toolbar from
 * that layout becomes the action bar, and an up arrow appears when a parent screen can be reached.
 * Up presses become an intent for the first parent class name, which brings that screen back with
 * CLEAR_TOP. Subclasses answer the abstract questions, and NavigationHelper is the shared way to
 * decide reachability.
 */
package com.myapp.Optical.Illusion.Wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the screen, sets up its Toolbar and goes up to the parent
 * screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the toolbar lookup, since R.id.toolbar is found in the layout the subclass
    // sets here.
    setContentView();
    if (isToolbarEnabled()) {
      setSupportActionBar(findViewById(R.id.toolbar));
      getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
    }
    // post queues the hook on the main thread, so it runs after onCreate has returned rather than
    // inside it.
    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        onDelayedAdLoad();
      }
    });
  }

  protected void setToolbarTitle(int titleId) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(titleId);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home && isParentReachable()) {
      try {
        // Only the first parent name is used here, while NavigationHelper accepts any name in the
        // array.
        Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityLauncher.start(this, intent);
        return true;
      } catch (ClassNotFoundException e) {
        /* the first name is missing: nothing to go up to */
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /** Called once the screen is up. */
  public void onDelayedAdLoad() {
  }

  protected abstract void setContentView();

  protected abstract boolean isToolbarEnabled();

  protected abstract boolean isParentReachable();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isDetailActivity();

  protected abstract boolean getHandleCustomWindowColor();

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  /** Finds out whether a screen's parent can be reached. */
  public static class NavigationHelper {
    /** True when one of the activity's parent class names names a class that exists. */
    public boolean isParentReachable(AndromoActivity activity, String style) {
      // Returns true at the first name that loads; an empty array gives false.
      for (String name : activity.getParentClassNamesArray()) {
        try {
          Class.forName(name);
          return true;
        } catch (ClassNotFoundException e) {
          /* try the next name */
        }
      }
      return false;
    }
  }
}
