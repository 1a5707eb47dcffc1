/*
 * Maps layout resource ids to the data-binding classes of this library's eighteen binding layouts.
 * INTERNAL_LAYOUT_ID_LOOKUP first translates a layout id to a small local constant, and the switch
 * in getDataBinder picks the layout from it. The root view's tag then picks the concrete binding
 * class. This matters for login and modal_dialog_root_view, where two layout variants share one
 * resource id. getLayoutId runs the reverse direction, from tag string to resource id, through
 * InnerLayoutIdLookup.
 */
package com.dortevan.esslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortevan.esslib.databinding.EnterCodeFragmentBindingImpl;
import com.dortevan.esslib.databinding.EnvironmentSelectionActivityBindingImpl;
import com.dortevan.esslib.databinding.LeftAlignedSelectionRowBindingImpl;
import com.dortevan.esslib.databinding.LoginBindingImpl;
import com.dortevan.esslib.databinding.LoginBindingSw600dpImpl;
import com.dortevan.esslib.databinding.LoginMfaChallengeBindingImpl;
import com.dortevan.esslib.databinding.LoginMfaPairingBindingImpl;
import com.dortevan.esslib.databinding.ModalDialogRootViewBindingImpl;
import com.dortevan.esslib.databinding.ModalDialogRootViewBindingXlargeImpl;
import com.dortevan.esslib.databinding.MyAccountBindingImpl;
import com.dortevan.esslib.databinding.SetupMfaFragmentBindingImpl;
import com.dortevan.esslib.databinding.SetupPairThirdPartyBindingImpl;
import com.dortevan.esslib.databinding.SetupPairTrAuthenticatorFragmentBindingImpl;
import com.dortevan.esslib.databinding.SetupScanQrCodeBindingImpl;
import com.dortevan.esslib.databinding.SetupSuccessFragmentBindingImpl;
import com.dortevan.esslib.databinding.SetupTrAuthenticatorFragmentBindingImpl;
import com.dortevan.esslib.databinding.SetupTrMfaHeaderBindingImpl;
import com.dortevan.esslib.databinding.SuccessThirdPartyFragmentBindingImpl;
import com.dortevan.esslib.databinding.TrProgressDialogBindingImpl;
import com.dortevan.esslib.databinding.WebviewDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 18 with none at 0. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats only values above 0 as known layouts, so a constant of 0
   * would make its layout unreachable.
   */
  private static final int LAYOUT_ENTERCODEFRAGMENT = 1;

  private static final int LAYOUT_ENVIRONMENTSELECTIONACTIVITY = 2;

  private static final int LAYOUT_LEFTALIGNEDSELECTIONROW = 3;

  /**
   * Login has two binding classes, one for the layout-sw600dp variant and one for the default, but
   * they share this single number because they share one resource id.
   */
  private static final int LAYOUT_LOGIN = 4;

  private static final int LAYOUT_LOGINMFACHALLENGE = 5;

  private static final int LAYOUT_LOGINMFAPAIRING = 6;

  /**
   * As with LAYOUT_LOGIN, one number covers both the layout-xlarge and the default variant of this
   * layout.
   */
  private static final int LAYOUT_MODALDIALOGROOTVIEW = 7;

  private static final int LAYOUT_MYACCOUNT = 8;

  private static final int LAYOUT_SETUPMFAFRAGMENT = 9;

  private static final int LAYOUT_SETUPPAIRTHIRDPARTY = 10;

  private static final int LAYOUT_SETUPPAIRTRAUTHENTICATORFRAGMENT = 11;

  private static final int LAYOUT_SETUPSCANQRCODE = 12;

  private static final int LAYOUT_SETUPSUCCESSFRAGMENT = 13;

  private static final int LAYOUT_SETUPTRAUTHENTICATORFRAGMENT = 14;

  private static final int LAYOUT_SETUPTRMFAHEADER = 15;

  private static final int LAYOUT_SUCCESSTHIRDPARTYFRAGMENT = 16;

  private static final int LAYOUT_TRPROGRESSDIALOG = 17;

  /**
   * The highest number, 18, equals the count of layouts registered in the static block below and
   * the capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_WEBVIEWDIALOG = 18;

  /**
   * Keyed by R.layout resource id, valued with the LAYOUT_ constants; filled by the static
   * initializer and afterwards only read through get.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout resource id gets one entry even when it has several variant tags; the variant is
    // resolved later from the view tag, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.enter_code_fragment, LAYOUT_ENTERCODEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.environment_selection_activity, LAYOUT_ENVIRONMENTSELECTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.left_aligned_selection_row, LAYOUT_LEFTALIGNEDSELECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.login, LAYOUT_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.login_mfa_challenge, LAYOUT_LOGINMFACHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.login_mfa_pairing, LAYOUT_LOGINMFAPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.modal_dialog_root_view, LAYOUT_MODALDIALOGROOTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.my_account, LAYOUT_MYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_mfa_fragment, LAYOUT_SETUPMFAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_pair_third_party, LAYOUT_SETUPPAIRTHIRDPARTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_pair_tr_authenticator_fragment, LAYOUT_SETUPPAIRTRAUTHENTICATORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_scan_qr_code, LAYOUT_SETUPSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_success_fragment, LAYOUT_SETUPSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_tr_authenticator_fragment, LAYOUT_SETUPTRAUTHENTICATORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.setup_tr_mfa_header, LAYOUT_SETUPTRMFAHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.success_third_party_fragment, LAYOUT_SUCCESSTHIRDPARTYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.tr_progress_dialog, LAYOUT_TRPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortevan.esslib.R.layout.webview_dialog, LAYOUT_WEBVIEWDIALOG);
  }

  /**
   * Only the base-adapters mapper is returned; this mapper lists no other library mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not one of the eighteen layouts. For a known layout it either
   * builds the binding chosen by tag or throws, so it never returns null for a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout folder and file, for example "layout/login_0", which
      // is how variants sharing one resource id are told apart.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag cannot be resolved to a variant, so it fails at once
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every value INTERNAL_LAYOUT_ID_LOOKUP can hold has a case here, and every case returns or
      // throws, so a positive localizedLayoutId never reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ENTERCODEFRAGMENT: {
          if ("layout/enter_code_fragment_0".equals(tag)) {
            return new EnterCodeFragmentBindingImpl(component, view);
          }
          // A tag from another layout or variant is rejected, and the message includes the
          // received tag.
          throw new IllegalArgumentException("The tag for enter_code_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ENVIRONMENTSELECTIONACTIVITY: {
          if ("layout/environment_selection_activity_0".equals(tag)) {
            return new EnvironmentSelectionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for environment_selection_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LEFTALIGNEDSELECTIONROW: {
          if ("layout/left_aligned_selection_row_0".equals(tag)) {
            return new LeftAlignedSelectionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for left_aligned_selection_row is invalid. Received: " + tag);
        }
        // Example: R.layout.login maps to 4. A view tagged "layout-sw600dp/login_0" gets
        // LoginBindingSw600dpImpl, one tagged "layout/login_0" gets LoginBindingImpl, and any
        // other tag throws.
        case  LAYOUT_LOGIN: {
          if ("layout-sw600dp/login_0".equals(tag)) {
            return new LoginBindingSw600dpImpl(component, view);
          }
          if ("layout/login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINMFACHALLENGE: {
          if ("layout/login_mfa_challenge_0".equals(tag)) {
            return new LoginMfaChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_mfa_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINMFAPAIRING: {
          if ("layout/login_mfa_pairing_0".equals(tag)) {
            return new LoginMfaPairingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_mfa_pairing is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALDIALOGROOTVIEW: {
          // The xlarge variant has its own binding class; the default-folder tag is handled by the
          // next check.
          if ("layout-xlarge/modal_dialog_root_view_0".equals(tag)) {
            return new ModalDialogRootViewBindingXlargeImpl(component, view);
          }
          if ("layout/modal_dialog_root_view_0".equals(tag)) {
            return new ModalDialogRootViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_dialog_root_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYACCOUNT: {
          if ("layout/my_account_0".equals(tag)) {
            return new MyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_account is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPMFAFRAGMENT: {
          if ("layout/setup_mfa_fragment_0".equals(tag)) {
            return new SetupMfaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_mfa_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPPAIRTHIRDPARTY: {
          if ("layout/setup_pair_third_party_0".equals(tag)) {
            return new SetupPairThirdPartyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_pair_third_party is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPPAIRTRAUTHENTICATORFRAGMENT: {
          if ("layout/setup_pair_tr_authenticator_fragment_0".equals(tag)) {
            return new SetupPairTrAuthenticatorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_pair_tr_authenticator_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPSCANQRCODE: {
          if ("layout/setup_scan_qr_code_0".equals(tag)) {
            return new SetupScanQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_scan_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPSUCCESSFRAGMENT: {
          if ("layout/setup_success_fragment_0".equals(tag)) {
            return new SetupSuccessFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_success_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPTRAUTHENTICATORFRAGMENT: {
          if ("layout/setup_tr_authenticator_fragment_0".equals(tag)) {
            return new SetupTrAuthenticatorFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_tr_authenticator_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPTRMFAHEADER: {
          if ("layout/setup_tr_mfa_header_0".equals(tag)) {
            return new SetupTrMfaHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_tr_mfa_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SUCCESSTHIRDPARTYFRAGMENT: {
          if ("layout/success_third_party_fragment_0".equals(tag)) {
            return new SuccessThirdPartyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for success_third_party_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRPROGRESSDIALOG: {
          if ("layout/tr_progress_dialog_0".equals(tag)) {
            return new TrProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tr_progress_dialog is invalid. Received: " + tag);
        }
        // Last case. A new layout needs a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a case
        // here and tag entries in InnerLayoutIdLookup, all kept in step.
        case  LAYOUT_WEBVIEWDIALOG: {
          if ("layout/webview_dialog_0".equals(tag)) {
            return new WebviewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-view variant: it checks the first view's tag for known layouts but has no case that
   * builds a binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to a layout resource id; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout-xlarge/modal_dialog_root_view_0" and "layout/modal_dialog_root_view_0" both
    // return R.layout.modal_dialog_root_view.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for a missing key, so any id other than 0 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * As a nested holder, its table is built by the class initializer the first time
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Twenty entries for eighteen layouts: login and modal_dialog_root_view each contribute two
     * tags that map to the same resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/enter_code_fragment_0", com.dortevan.esslib.R.layout.enter_code_fragment);
      sKeys.put("layout/environment_selection_activity_0", com.dortevan.esslib.R.layout.environment_selection_activity);
      sKeys.put("layout/left_aligned_selection_row_0", com.dortevan.esslib.R.layout.left_aligned_selection_row);
      // Both login tags resolve to one id; getDataBinder later separates them by tag.
      sKeys.put("layout-sw600dp/login_0", com.dortevan.esslib.R.layout.login);
      sKeys.put("layout/login_0", com.dortevan.esslib.R.layout.login);
      sKeys.put("layout/login_mfa_challenge_0", com.dortevan.esslib.R.layout.login_mfa_challenge);
      sKeys.put("layout/login_mfa_pairing_0", com.dortevan.esslib.R.layout.login_mfa_pairing);
      sKeys.put("layout-xlarge/modal_dialog_root_view_0", com.dortevan.esslib.R.layout.modal_dialog_root_view);
      sKeys.put("layout/modal_dialog_root_view_0", com.dortevan.esslib.R.layout.modal_dialog_root_view);
      sKeys.put("layout/my_account_0", com.dortevan.esslib.R.layout.my_account);
      sKeys.put("layout/setup_mfa_fragment_0", com.dortevan.esslib.R.layout.setup_mfa_fragment);
      sKeys.put("layout/setup_pair_third_party_0", com.dortevan.esslib.R.layout.setup_pair_third_party);
      sKeys.put("layout/setup_pair_tr_authenticator_fragment_0", com.dortevan.esslib.R.layout.setup_pair_tr_authenticator_fragment);
      sKeys.put("layout/setup_scan_qr_code_0", com.dortevan.esslib.R.layout.setup_scan_qr_code);
      sKeys.put("layout/setup_success_fragment_0", com.dortevan.esslib.R.layout.setup_success_fragment);
      sKeys.put("layout/setup_tr_authenticator_fragment_0", com.dortevan.esslib.R.layout.setup_tr_authenticator_fragment);
      sKeys.put("layout/setup_tr_mfa_header_0", com.dortevan.esslib.R.layout.setup_tr_mfa_header);
      sKeys.put("layout/success_third_party_fragment_0", com.dortevan.esslib.R.layout.success_third_party_fragment);
      sKeys.put("layout/tr_progress_dialog_0", com.dortevan.esslib.R.layout.tr_progress_dialog);
      sKeys.put("layout/webview_dialog_0", com.dortevan.esslib.R.layout.webview_dialog);
    }
  }
}
