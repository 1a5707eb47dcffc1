/*
 * Decides which app sections a user may see, based on a list of permission names. Each single
 * check scans the permissions and returns true as soon as any name contains one of its marker
 * strings; this is a substring test, not an equality test. Group checks such as showPayrollGroup,
 * showDocumentManagement and showNewsAndInformation combine single checks with short-circuit OR.
 * showAccountAggregation, showInvoices and showMessages also consult the ClientESSApplication
 * singleton and return false in MyPay mode. The list is parcelled as a typed list of
 * PermissionModel.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortevan.esslib.ui.ClientESSApplication;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsModel extends Model implements Parcelable {

  private static final String PORTLET_1099 = "PORTLET:Net Employee 1099";
  private static final String PORTLET_1099_ESS = "USERGROUP:Portal-Display-1099 ESS";
  private static final String PORTLET_ACCOUNT_AGGREGATION = "PORTLET:Account Aggregation";
  private static final String PORTLET_CLIENT_FLOW = "PORTLET:ClientFlow";
  private static final String PORTLET_CSA_EMPLOYEE_W_4_PORTLET =
      "PORTLET:CSA Employee W-4 Portlet";
  private static final String PORTLET_DOCUMENT_PRESENTATION = "PORTLET:Document Presentation";
  private static final String PORTLET_FILE_EXCHANGE = "PORTLET:File Exchange";
  private static final String PORTLET_LINKS = "PORTLET:Links";
  private static final String PORTLET_MY_EARNINGS = "PORTLET:My Earnings";
  private static final String PORTLET_MY_TIME_ENTRY = "PORTLET:My Time Entry";
  private static final String PORTLET_NET_EMPLOYEE_PS = "PORTLET:Net Employee PS";
  private static final String PORTLET_NET_EMPLOYEE_W2 = "PORTLET:Net Employee W2";
  private static final String PORTLET_NEWS = "PORTLET:News";
  private static final String PORTLET_NG_DOCS = "PORTLET:NextGen Documents";
  private static final String PORTLET_ONLINE_BILL_PAY = "PORTLET:OnlineBillPay";
  private static final String USERGROUP_PORTAL_DISPLAY_ESS_PS = "USERGROUP:Portal-Display-ESS PS";
  private static final String USERGROUP_PORTAL_DISPLAY_ESS_TIME_ENTRY =
      "USERGROUP:Portal-Display-ESS Time Entry";
  private static final String USERGROUP_PORTAL_DISPLAY_ESS_W2 = "USERGROUP:Portal-Display-ESS W2";
  private static final String USERGROUP_PORTAL_DISPLAY_ESS_W4 = "USERGROUP:Portal-Display-ESS W4";
  private static final String USERGROUP_PORTAL_DISPLAY_GSTRS =
      "USERGROUP:Portal-Display-GSTRS Documents";
  private static final String USERGROUP_PORTAL_DISPLAY_MYTAX_DOCUMENTS =
      "USERGROUP:Portal-Display-MyTaxDocuments";
  /**
   * A name containing any one of these user groups enables document presentation;
   * showDocumentPresentation tests every entry against each permission in turn.
   */
  private static final String[] USERGROUP_PORTAL_UT = {
      "USERGROUP:Portal-UT1040",
      "USERGROUP:Portal-UT1120",
      "USERGROUP:Portal-UT1065",
      "USERGROUP:Portal-UT1041",
      "USERGROUP:Portal-UT706",
      "USERGROUP:Portal-UT709",
      "USERGROUP:Portal-UT990",
      "USERGROUP:Portal-UT5500"
  };
  public static final Creator<ApplicationsModel> CREATOR = new Creator<ApplicationsModel>() {
    @Override
    public ApplicationsModel createFromParcel(Parcel source) {
      return new ApplicationsModel(source);
    }

    @Override
    public ApplicationsModel[] newArray(int size) {
      return new ApplicationsModel[size];
    }
  };

  /**
   * Filled by add or from a parcel. With an empty list every permission-based check returns false,
   * while showMyAccount and showUser still return true. Every item's name must be non-null,
   * because contains is called on it.
   */
  public final List<PermissionModel> permissions = new ArrayList<>();

  public ApplicationsModel() {
  }

  public ApplicationsModel(Parcel in) {
    this();
    in.readTypedList(this.permissions, PermissionModel.CREATOR);
  }

  public void add(PermissionModel value) {
    permissions.add(value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String getDisplayValue() {
    return toString();
  }

  public boolean isCSAW4() {
    // CSA Employee W-4 Portlet
    for (PermissionModel item : permissions) {
      // contains makes this a substring test, so a longer name that embeds this marker also
      // matches.
      if (item.name.contains(PORTLET_CSA_EMPLOYEE_W_4_PORTLET)) {
        return true;
      }
    }

    return false;
  }

  public boolean show1099s() {
    for (PermissionModel item : permissions) {
      // Both markers are tested on each item, so the first item that carries either one ends the
      // scan.
      if (item.name.contains(PORTLET_1099)) {
        return true;
      }
      if (item.name.contains(PORTLET_1099_ESS)) {
        return true;
      }
    }

    return false;
  }

  public boolean showAccountAggregation() {
    // In MyPay mode the section is hidden before any permission is examined.
    if (ClientESSApplication.getInstance().isMyPay()) {
      return false;
    }

    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_ACCOUNT_AGGREGATION)) {
        return true;
      }
    }

    return false;
  }

  public boolean showCSAChecks() {
    // PORTLET:Net Employee PS
    for (PermissionModel item : permissions) {
      // Uses the same portlet marker as showLeaveBalances and the first test in showCheckStubs, so
      // all three return true whenever that portlet is present.
      if (item.name.contains(PORTLET_NET_EMPLOYEE_PS)) {
        return true;
      }
    }

    return false;
  }

  public boolean showCheckStubs() {
    // PORTLET:Net Employee PS
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_NET_EMPLOYEE_PS)) {
        return true;
      }
      // Unlike showCSAChecks and showLeaveBalances, the ESS PS user group on its own also enables
      // check stubs.
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_ESS_PS)) {
        return true;
      }
    }
    return false;
  }

  public boolean showClientFlow() {
    for (PermissionModel item : permissions) {
      // PORTLET:ClientFlow
      if (item.name.contains(PORTLET_CLIENT_FLOW)) {
        return true;
      }
    }

    return false;
  }

  public boolean showDocumentManagement() {
    // Document presentation is tested first; the client-flow scan runs only when that returns
    // false.
    if (showDocumentPresentation()) {
      return true;
    }
    return showClientFlow();
  }

  public boolean showDocumentPresentation() {
    for (PermissionModel item : permissions) {
      // PORTLET:Document Presentation
      if (item.name.contains(PORTLET_DOCUMENT_PRESENTATION)) {
        return true;
      }
      // PORTLET:NextGen Documents
      if (item.name.contains(PORTLET_NG_DOCS)) {
        return true;
      }
      // USERGROUP:Portal-UT....
      for (String utValue : USERGROUP_PORTAL_UT) {
        // For example, a name of "USERGROUP:Portal-UT1065" matches the third entry and returns
        // true immediately.
        if (item.name.contains(utValue)) {
          return true;
        }
      }
      // USERGROUP:Portal-Display-GSTRS Documents
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_GSTRS)) {
        return true;
      }
      // USERGROUP:Portal-Display-MyTaxDocuments
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_MYTAX_DOCUMENTS)) {
        return true;
      }
    }
    return false;
  }

  public boolean showEarnings() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_MY_EARNINGS)) {
        return true;
      }
    }

    return false;
  }

  public boolean showFileExchange() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_FILE_EXCHANGE)) {
        return true;
      }
    }

    return false;
  }

  public boolean showInvoices() {
    // MyPay mode hides invoices regardless of the OnlineBillPay permission.
    if (ClientESSApplication.getInstance().isMyPay()) {
      return false;
    }

    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_ONLINE_BILL_PAY)) {
        return true;
      }
    }

    return false;
  }

  public boolean showLeaveBalances() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_NET_EMPLOYEE_PS)) {
        return true;
      }
    }

    return false;
  }

  public boolean showLinks() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_LINKS)) {
        return true;
      }
    }

    return false;
  }

  public boolean showLocation() {
    for (PermissionModel item : permissions) {
      // Location depends only on the time-entry user group. The time-entry portlet alone enables
      // showTimeEntry but not this check.
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_ESS_TIME_ENTRY)) {
        return true;
      }
    }

    return false;
  }

  public boolean showMessages() {
    // Ignores permissions entirely and depends only on whether the app runs as MyPay.
    return !ClientESSApplication.getInstance().isMyPay();
  }

  public boolean showMyAccount() {
    return true;
  }

  public boolean showNews() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_NEWS)) {
        return true;
      }
    }

    return false;
  }

  public boolean showNewsAndInformation() {
    // The news scan runs first; the links scan runs only when no news permission is found.
    return showNews() || showLinks();
  }

  public boolean showPayrollGroup() {
    // Evaluated left to right and stops at the first true result. For example, a user whose only
    // permission is "PORTLET:Net Employee W2" goes through the time-entry, check-stub, earnings
    // and leave-balance scans before showW2s returns true.
    return showTimeEntry()
        || showCheckStubs()
        || showEarnings()
        || showLeaveBalances()
        || showW2s()
        || show1099s()
        || showW4s();
  }

  public boolean showTimeEntry() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_MY_TIME_ENTRY)) {
        return true;
      }
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_ESS_TIME_ENTRY)) {
        return true;
      }
    }

    return false;
  }

  public boolean showUser() {
    // Always show
    return true;
  }

  public boolean showW2s() {
    for (PermissionModel item : permissions) {
      if (item.name.contains(PORTLET_NET_EMPLOYEE_W2)) {
        return true;
      }
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_ESS_W2)) {
        return true;
      }
    }

    return false;
  }

  public boolean showW4s() {
    for (PermissionModel item : permissions) {
      // The W-4 portlet marker is shared with isCSAW4, so every user for whom isCSAW4 is true also
      // gets true here.
      if (item.name.contains(PORTLET_CSA_EMPLOYEE_W_4_PORTLET)) {
        return true;
      }
      if (item.name.contains(USERGROUP_PORTAL_DISPLAY_ESS_W4)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must mirror the Parcel constructor, which reads the same typed list back using
    // PermissionModel.CREATOR.
    dest.writeTypedList(this.permissions);
  }
}
