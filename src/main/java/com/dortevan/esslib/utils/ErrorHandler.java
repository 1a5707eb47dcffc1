/*
 * Turns the outcome of a download or upload into an AlertDialog. It picks the message from the
 * status code, the transport error text and a handler message, then sets a title and an OK button.
 * For 403 and 401 responses, the last status code held by ClientESSApplication decides whether the
 * buttons open ResetPasswordActivity. Dialogs whose window has gone away are silently dropped.
 */
package com.dortevan.esslib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;
import com.dortevan.esslib.ui.ResetPasswordActivity;

import java.net.HttpURLConnection;
import java.util.Locale;

public class ErrorHandler {
    /**
     * Cast to Activity when a password button is clicked, so it must be an Activity whenever a 401
     * or 403 dialog can be shown.
     */
    Context context;
    private String title=null;
    /**
     * These constants are compared with ClientESSApplication's last status code to choose which
     * password action, if any, to offer.
     */
    public static final int PASSWORD_EXPIRED = 403001;
    public static final int MUST_CHANGE_PASSWORD = 403002;
    public static final int BLOCKED_LOGIN = 403003;
    public static final int INACTIVE_USER = 403004;
    public static final int SERVICE_MAINTENANCE = 503000;

    public ErrorHandler(Context context) {
        this.context = context;
    }

    public ErrorHandler(Context context, String title) {
        this(context);
        this.title = title;
    }

    /**
     * Swallows BadTokenException, which is thrown when the calling window is no longer valid, so a
     * late error is lost instead of crashing.
     */
    private void safeShowMessage(AlertDialog.Builder error) {
        try {
            error.create().show();
        }
        catch (WindowManager.BadTokenException bte) {
            // caller ceased to be visible before we could show...nothing we can do about it now.
        }
    }

    // presumes a download operation.
    public void showErrorMessage(int rc, String lastError, String handlerMsg) {
        // Assumes download wording.
        showErrorMessage(rc, lastError, handlerMsg, true);
    }


    public void showErrorMessage(int rc, String lastError, String handlerMsg, boolean download) {
        AlertDialog.Builder error = new AlertDialog.Builder(context);


        String szError = "";
        switch (rc) {
            // A 200 means the transfer worked but handling failed, so handlerMsg is shown when it
            // is non-empty, and a generic unexpected-error text otherwise.
            case HttpURLConnection.HTTP_OK:
                if (handlerMsg != null && handlerMsg.length() > 0) {
                    szError = String.format(context.getString(R.string._s_failed_s), download ? context.getString(R.string.download) : context.getString(R.string.upload), handlerMsg);
                } else {
                    szError = download ? context.getString(R.string.download_failed_unexpected_error) : context.getString(R.string.upload_failed_unexpected_error);
                }
                break;
            default:
                // HTTP response values are positive, so anything negative or 0 is a non-HTTP error .
                if (rc > 0) {
                    switch (rc) {
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            szError = context.getString(R.string.please_enter_a_valid_login_and_password);
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            // For a 500, the method returns before the dialog is built, so no
                            // message appears at all.
                            return;
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            // For a 503, lastError is treated as HTML and reduced to plain text.
                            szError = Html.fromHtml(lastError).toString();
                            break;
                        default:
                            // For example, rc 404 with download true formats
                            // download_failed_status_phrase with 404 and lastError, while an
                            // upload shows lastError alone.
                            if (download) {
                                szError = String.format(Locale.getDefault(), context.getString(R.string.download_failed_status_phrase), rc, lastError);
                            } else {
                                szError = lastError;
                            }
                    }
                } else if (rc == DownloaderBase.UNKNOWN_HOST) {
                    if (download) {
                        szError = String.format("Download failed: %s", lastError);
                    } else {
                        // Sorry, but there isn't a such string resource yet...
                        szError = lastError;
                    }

                } else {
                    // Reached for 0 and for any negative code other than -1, which are taken to
                    // mean there is no connection.
                    szError = download ? context.getString(R.string.download_failed_please_connect_to_the_internet) : context.getString(R.string.upload_failed_please_connect_to_the_internet);
                }
                break;
        }

        error.setMessage(szError);
        if (title != null) {
            error.setTitle(title);
        }
        else {
            error.setTitle(R.string.error);
        }
        error.setPositiveButton(R.string.ok, null);

        // A 403 whose last application status is password-expired or must-change replaces the
        // plain OK button, so pressing OK opens ResetPasswordActivity with request code 102.
        if (rc==403 && (
                (ClientESSApplication.getInstance().getLastStatusCode()==PASSWORD_EXPIRED) ||
                (ClientESSApplication.getInstance().getLastStatusCode()==MUST_CHANGE_PASSWORD)))
        {

            error.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Activity activity = (Activity) context;

                    Intent intent = new Intent(activity, ResetPasswordActivity.class);

                    activity.startActivityForResult(intent,102);

                }
            });
        }

        // A 401 keeps the login message and adds a reset-password button, unless the application
        // status says the login is blocked or the user is inactive. The button starts
        // ResetPasswordActivity with reset set to true and request code 101.
        if (rc==401 && ClientESSApplication.getInstance().getLastStatusCode()!= BLOCKED_LOGIN && ClientESSApplication.getInstance().getLastStatusCode()!=INACTIVE_USER) {
            error.setNeutralButton(R.string.reset_password, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    if (context!=null) {

                        Activity activity = (Activity) context;

                        Intent resetPasswordIntent = new Intent(activity, ResetPasswordActivity.class);

                        resetPasswordIntent.putExtra("reset", true);

                        activity.startActivityForResult(resetPasswordIntent, 101);
                    }

                }
            });
        }
        safeShowMessage(error);

    }


    /**
     * Shows the given text and title as they are, ignoring the title field, with a single OK
     * button.
     */
    public void showErrorMessage(String txt, String title)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setMessage(txt);
        alertDialog.setTitle(title);

        alertDialog.setPositiveButton(R.string.ok,null);

        safeShowMessage(alertDialog);
    }


}
