/*
 * Abstract base for the app's screens, built on a sliding-menu activity: it themes the action bar,
 * status bar, backgrounds, icons and text from an appearance model, and builds the sliding
 * navigation pane. onCreate copies the appearance, account, applications and folder models from
 * the application singleton into protected fields for subclasses. Every styling helper reads
 * getAppearanceModel(), which falls back to the splash appearance until the account's is loaded,
 * and most of them return early in MyPay mode or when no appearance exists. The class also toggles
 * the search box and keyboard, checks on each start whether authentication is needed, and
 * registers the device for Firebase and ADM push messages.
 */
package com.dortevan.esslib.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.device.messaging.ADM;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dortevan.esslib.R;
import com.dortevan.esslib.models.AppearanceModel;
import com.dortevan.esslib.models.ApplicationsModel;
import com.dortevan.esslib.models.FolderListModel;
import com.dortevan.esslib.models.MyAccountModel;
import com.dortevan.esslib.ui.show.Show;
import com.dortevan.esslib.utils.ServerUtilities;
import com.dortevan.esslib.utils.SharedPreferencesExtensionKt;

/**
 * The Class BaseFragmentActivity. Sets up the top bar with proper title and
 * coloring. Creates sliding nav area.
 */
public abstract class BaseFragmentActivity extends SlidingFragmentActivity {

  protected static final int REQUEST_NAV = 1000;
  /**
   * Amount subtracted from each RGB channel of the action bar color to get the darker status bar
   * color.
   */
  private static final int STATUS_COLOR_OFFSET = 15;

  private static final String TAG_NAVIGATOR = "TAG:NAVIGATOR";

  static public final String FOLDER_LIST = "folderList";
  static public final String APPEARANCE = "appearance";
  static public final String APPLICATIONS_EXTRA = "applications";
  static public final String MY_ACCOUNT = "myAccount";

  /**
   * Set to null after dismissal, so a second dismissProgressDialog call does nothing.
   */
  private ProgressDialog dialog;
  private NavigationFragment navFrag;
  /**
   * Holds only the ADM server-registration task, so onDestroy can cancel it; cleared again when
   * that task finishes.
   */
  protected AsyncTask<Void, Void, Void> mRegisterTask;
  /**
   * Inflated lazily by buildCustomView and reused by both setActionBarTitle overloads.
   */
  private TextView customTitle = null;
  protected AppearanceModel appearanceModel;
  protected MyAccountModel myAccount;
  protected ApplicationsModel applications;
  protected FolderListModel rootFolderListModel;

  /**
   * Paints a solid gray rectangle behind the view: RGB 186 normally, overwritten with the darker
   * 130 in MyPay. A null view is ignored.
   */
  public static void applyDarkBackground(View layout) {
    if (layout == null)
      return;

    ShapeDrawable background = new ShapeDrawable(new RectShape());
    background.getPaint().setARGB(255, 186, 186, 186);

    if (ClientESSApplication.getInstance().isMyPay()) {
      background.getPaint().setARGB(255, 130, 130, 130);
    }
    layout.setBackgroundDrawable(background);
  }

  public static void applyLightBackground(View layout) {
    if (layout == null)
      return;

    ShapeDrawable background = new ShapeDrawable(new RectShape());
    background.getPaint().setARGB(255, 242, 242, 242);

    layout.setBackgroundDrawable(background);
  }

  /**
   * Inflates the custom header only once; later calls do nothing, so the font color set here is
   * never refreshed. The header is inflated before the appearance check, so customTitle is
   * non-null after any call even when no appearance exists or there is no action bar.
   */
  private void buildCustomView() {
    if (customTitle == null) {
      customTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_header, null);

      ActionBar ab = getSupportActionBar();
      if (ab != null) {
        ab.setCustomView(customTitle);
        ab.setDisplayShowCustomEnabled(true);
      }

      AppearanceModel appearance = getAppearanceModel();
      if (appearance == null)
        return;

      if (appearance.replaceMobileHeader) {
        customTitle.setTextColor(Color.argb(255, appearance.fontR, appearance.fontG,
            appearance.fontB));
      }
    }
  }

  /**
   * Returns the account appearance when loaded, else the application's splash appearance; both can
   * be null, so every caller checks.
   */
  private AppearanceModel getAppearanceModel() {
    if (appearanceModel == null) {
      return ClientESSApplication.getInstance().getSplashInfo();
    }

    return appearanceModel;
  }

  public void applyBackground(View layout) {
    if (layout == null)
      return;

    // This reads getAppearanceModel(), so the splash appearance stands in before the account's is
    // loaded. In MyPay the short-circuit skips that read.
    AppearanceModel appearance = getAppearanceModel();
    if (!ClientESSApplication.getInstance().isMyPay() && appearance != null
        && "Light".equalsIgnoreCase(appearance.background)) {
      applyLightBackground(layout);
    } else {
      applyDarkBackground(layout);
    }
  }

  /**
   * Picks the bar color in order: MyPay blue, then dark gray 71 when there is no appearance or it
   * does not replace the header, else the appearance's end color. The same drawable backs both the
   * action bar and the split bar.
   */
  protected void decorateActionBar() {
    int color;
    AppearanceModel appearance = getAppearanceModel();

    if (ClientESSApplication.getInstance().isMyPay()) {
      color = Color.rgb(0, 131, 191);
    } else if (appearance == null || !appearance.replaceMobileHeader) {
      color = Color.rgb(71, 71, 71);
    } else {
      color = Color.rgb(appearance.endR, appearance.endG, appearance.endB);
    }

    ShapeDrawable actionBarBackground = new ShapeDrawable();
    actionBarBackground.getPaint().setColor(color);

    // The list-view icon is tinted with the font color before it becomes the action bar icon.
    Drawable drawable = getResources().getDrawable(R.drawable.ic_action_list_view);
    setDrawableColorFilter(drawable);

    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setBackgroundDrawable(actionBarBackground);
      ab.setIcon(drawable);
      ab.setSplitBackgroundDrawable(actionBarBackground);
    }

    // Each channel is darkened and clamped at zero, e.g. gray (71,71,71) gives (56,56,56) and
    // MyPay blue (0,131,191) gives (0,116,176).
    int statusBarColor = Color.rgb(
        Math.max(0, Color.red(color) - STATUS_COLOR_OFFSET),
        Math.max(0, Color.green(color) - STATUS_COLOR_OFFSET),
        Math.max(0, Color.blue(color) - STATUS_COLOR_OFFSET)
    );

    Window window = getWindow();
    // This flag is what lets the window paint the status bar color set on the next line.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(statusBarColor);
  }

  /**
   * Dismiss progress dialog.
   */
  public synchronized void dismissProgressDialog() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  protected String getMainTitle() {
    String mainTitle;
    if (ClientESSApplication.getInstance().isMyPay()) {
      mainTitle = getResources().getString(R.string.mypay_solutions);
    } else {
      mainTitle = getResources().getString(R.string.app_name);
    }
    return mainTitle;
  }

  /**
   * Gets the navigation fragment.
   * 
   * @return the navigation fragment
   */
  protected NavigationFragment getNavigationFragment() {
    return navFrag;
  }

  /**
   * Both branches load the same drawable; only non-MyPay builds apply the font-color filter, which
   * setDrawableColorFilter would skip in MyPay anyway.
   */
  public Drawable getTintedDrawable(int id) {
    Drawable d;
    if (ClientESSApplication.getInstance().isMyPay()) {
      d = getResources().getDrawable(id);
    } else {
      d = getResources().getDrawable(id);
      setDrawableColorFilter(d);
    }
    return d;
  }

  /**
   * Hides the keyboard only when the layout has a search box and it is visible; otherwise it does
   * nothing.
   */
  public void hideSoftInput() {
    TextView searchBox = (TextView) findViewById(R.id.search_box);
    if (searchBox == null)
      return;

    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    if (searchBox.getVisibility() == View.VISIBLE) {
      if (imm != null) {
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
      }
    }

  }

  protected boolean isMyPay() {
    return ClientESSApplication.getInstance().isMyPay();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ClientESSApplication instance = ClientESSApplication.getInstance();
    Show.initialize(this);

    // Snapshots the models once per creation; later changes in the application are not picked up
    // by these fields.
    appearanceModel = instance.getAppearanceModel();
    myAccount = instance.getAccountModel();
    applications = instance.getApplicationsModel();
    rootFolderListModel = instance.getFolderListModel();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.mainmenu, menu);
    return true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onDestroy()
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mRegisterTask != null) {
      mRegisterTask.cancel(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Logout consumes the event; Settings starts its activity and still falls through to super, so
    // its return value comes from there.
    if (item.getItemId() == R.id.itemLogout) {
      ClientESSApplication.getInstance().performLogout(this, null);
      return true;
    } else if (item.getItemId() == R.id.itemSettings) {
      Intent intent = new Intent(this, SettingsActivity.class);
      this.startActivity(intent);
    }

    return super.onOptionsItemSelected(item);
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onPostCreate(android.os.Bundle)
   */
  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Show.initialize(this);
  }

  @Override
  public void onStart() {
    super.onStart();

    // Records a "timeout" preference flag before prompting, so the timeout is on record when the
    // authentication prompt starts.
    if (ClientESSApplication.getInstance().isAuthenticationNeeded()) {
      SharedPreferencesExtensionKt.savePreferencesBoolean(this, "timeout", true);
      ClientESSApplication.getInstance().promptForAuthentication(this);
      return;
    }
  }

  /**
   * buildCustomView guarantees customTitle is non-null before setText, even when the action bar is
   * absent.
   */
  protected void setActionBarTitle(CharSequence title) {
    buildCustomView();
    customTitle.setText(title);
  }

  protected void setActionBarTitle(String title) {
    buildCustomView();
    customTitle.setText(title);
  }

  /**
   * Skips null drawables, MyPay mode and a missing appearance. The matrix zeroes every RGB input
   * and sets each color channel from a constant offset taken from the font color, while alpha
   * passes through unchanged, so the icon keeps its shape but not its colors.
   */
  public void setDrawableColorFilter(Drawable drawable) {
    if (drawable == null)
      return;

    if (ClientESSApplication.getInstance().isMyPay())
      return;

    AppearanceModel appearance = getAppearanceModel();
    if (appearance == null)
      return;

    int tintColor = Color.argb(255, appearance.fontR, appearance.fontG, appearance.fontB);
    float[] matrix = {
        0, 0, 0, 0, (tintColor & 0x00ff0000) / 65535,
        0, 0, 0, 0, (tintColor & 0x0000ff00) / 255,
        0, 0, 0, 0, (tintColor & 0X000000ff),
        0, 0, 0, 1, 0 };
    ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
    drawable.setColorFilter(colorFilter);
  }

  public void setTextViewFontColor(TextView view) {
    if (view == null)
      return;

    if (ClientESSApplication.getInstance().isMyPay())
      return;

    AppearanceModel appearance = getAppearanceModel();
    if (appearance == null)
      return;

    int textColor = Color.argb(255, appearance.fontR, appearance.fontG, appearance.fontB);
    view.setTextColor(textColor);
  }

  public void setTextViewFontColorDisabled(TextView view) {
    if (view == null)
      return;

    if (ClientESSApplication.getInstance().isMyPay())
      return;

    AppearanceModel appearance = getAppearanceModel();
    if (appearance == null)
      return;

    // Alpha 102 of 255 is the 40% opacity used for disabled text.
    int textColor = Color.argb(102, appearance.fontR, appearance.fontG,
        appearance.fontB);// 40%
    view.setTextColor(textColor);
  }

  /**
   * Setup the sliding navigation panel
   */
  protected void setupSlidingMenu() {
    setBehindContentView(R.layout.navigation_pane);
    setSlidingActionBarEnabled(true);
    getSlidingMenu().setTouchModeAbove(1);
    getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
    getSlidingMenu().setShadowDrawable(R.drawable.left_shadow_gradient);
    getSlidingMenu().setBehindOffsetRes(R.dimen.actionbar_home_width);
    // A scale of 0 keeps the behind view still while the content slides over it.
    getSlidingMenu().setBehindScrollScale(0.0f);

    boolean replacing = false;
    FragmentManager fragMgr = getSupportFragmentManager();
    FragmentTransaction trans = fragMgr.beginTransaction();

    navFrag = new NavigationFragment();

    // If the fragment manager already holds a NavigationFragment, such as one it restored, the new
    // one replaces it instead of being added beside it.
    for (Fragment frag : fragMgr.getFragments()) {
      if (frag instanceof NavigationFragment) {
        replacing = true;
        break;
      }
    }

    if (replacing) {
      trans.replace(R.id.linearLayoutNav, navFrag, TAG_NAVIGATOR);
    } else {
      trans.add(R.id.linearLayoutNav, navFrag, TAG_NAVIGATOR);
    }

    trans.commit();
  }

  /**
   * Toggles the search box: shows it, focuses it and opens the keyboard when hidden, or hides both
   * when visible. Returns false only when the layout has no search box.
   */
  public boolean showSearchBox() {

    TextView searchBox = (TextView) findViewById(R.id.search_box);
    if (searchBox == null)
      return false;

    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    if (searchBox.getVisibility() != View.VISIBLE) {
      searchBox.setVisibility(View.VISIBLE);
      searchBox.requestFocus();
      searchBox.setSelected(true);
      searchBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
      searchBox.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);

      if (imm != null) {
        imm.showSoftInput(searchBox, 0);
      }

    } else {
      searchBox.setVisibility(View.GONE);

      if (imm != null) {
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
      }
    }

    return true;
  }

  /**
   * Returns early for trial data and MyPay; with notifications off it unregisters from ADM
   * instead. Otherwise it registers the Firebase token and, when ADM is available, the ADM
   * registration ID with the server.
   */
  protected void signUpForPushNotifications() {

    if (ClientESSApplication.getInstance().isTrialData()) {
      return;
    }

    if (ClientESSApplication.getInstance().isMyPay()) {
      return;
    }

    if (ClientESSApplication.getInstance().areNotificationsEnabled() == false) {
      // we have a permenant account, if we do not want to notifications
      // manually unregister
      ClientESSApplication.getInstance().unregisterADM();
      return;
    }

    final Context context = this;

    // The token arrives asynchronously; on success the server call runs on a background task,
    // while failures are only printed.
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
          @Override
          public void onSuccess(InstanceIdResult instanceIdResult) {
            final String regId = instanceIdResult.getToken();

            new AsyncTask<Void, Void, Void>() {
              @Override
              protected Void doInBackground(Void... params) {

                ServerUtilities.register(context, regId, getString(R.string.mobile_app_name));
                return null;
              }

              @Override
              protected void onPostExecute(Void result) {

              }

            }.execute(null, null, null);

          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            e.printStackTrace();
          }
        });

    if (ClientESSApplication.getInstance().isADMAvailable()) {

      try {
        final ADM adm = new ADM(this);

        // Without an ADM registration ID this only starts registration, so no server call is made
        // here; with one, the existing ID is sent to the server in the background.
        if (adm.getRegistrationId() == null) {
          adm.startRegister();
        } else {
          mRegisterTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
              // Register on our server
              boolean registered =
                  ServerUtilities.register(context, adm.getRegistrationId(),
                      getString(R.string.mobile_app_name));
              // If the server rejects the ID, the device unregisters from ADM so the two stay
              // consistent.
              if (registered == false) {

                // Registering with our server failed, so unregister from
                // ADM to be consistent.
                adm.startUnregister();
              }
              return null;
            }

            @Override
            protected void onPostExecute(Void result) {
              mRegisterTask = null;
            }

          };

          mRegisterTask.execute(null, null, null);
        }

      } catch (Exception e) {
        // Any exception from the ADM setup or calls here is only logged at debug level, and the
        // method returns normally.
        Log.d("AmazonDeviceMessaging", e.toString());
      }

    }

  }

  /**
   * Hides the keyboard via the decor view's window token, which works whatever view has focus,
   * then slides the navigation pane open or closed.
   */
  protected void startNavActivity() {

    // hide keyboard
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    // open navigation pane
    this.toggle();
  }

}
