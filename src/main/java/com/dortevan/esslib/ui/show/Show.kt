/*
 * Shows modal dialogs (alerts, a text-input prompt and a progress dialog) and toggles the soft
 * keyboard, for the activity last passed to initialize. One shared instance comes from the
 * companion object, and every caller must call initialize before instance(). The errorDialog and
 * progressDialog fields act as a single slot: each alert and progress call returns without showing
 * anything while either field is set. Button, cancel and cancel() handlers clear the field, and
 * that frees the slot for the next dialog.
 */
package com.dortevan.esslib.ui.show

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.dortevan.esslib.R
import com.dortevan.esslib.ui.UserInterface
import io.reactivex.disposables.Disposable

class Show private constructor() {

  /**
   * Holds the open alert; any non-null value blocks new alerts and progress dialogs.
   */
  private var errorDialog: AlertDialog? = null
  /**
   * Holds the open progress dialog; it blocks new dialogs the same way as errorDialog.
   */
  private var progressDialog: TRProgress? = null

  companion object {

    private var root: AppCompatActivity? = null
    private var instance: Show? = null

    @JvmStatic
    fun initialize(baseActivity: AppCompatActivity) {
      if (instance == null) {
        instance = Show()
      }
      // The instance is created only once, but root is replaced on every call, so later dialogs
      // attach to the most recently initialized activity.
      root = baseActivity
    }

    fun instance(): Show {
      // Throws until initialize has run at least once.
      return instance ?: throw IllegalStateException("Show not yet initialized, please ensure your activity derives from BaseActivity.")
    }
  }

  @JvmOverloads
  fun alert(
    context: Context?, message: String,
    okClickListener: DialogInterface.OnClickListener? = null
  ) {
    try {
      // Only one dialog is tracked at a time, so this alert is dropped, not queued, while another
      // alert or progress dialog is tracked.
      if (progressDialog != null || errorDialog != null) {
        return
      }

      // A null context falls back to root, which must already be set by initialize.
      errorDialog = AlertDialog.Builder(context ?: root!!)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { di, i ->
          errorDialog = null
          // The slot is cleared before the listener runs, so the listener can show another alert
          // right away.
          okClickListener?.onClick(di, i)
        }
        .setCancelable(false)
        .show()
    } catch (e: Exception) {
      // If building or showing fails, the slot is freed so that it does not block later dialogs.
      errorDialog = null
    }
  }

  fun alert(message: String) {
    alert(null, message, null)
  }

  fun alert(
    message: String,
    okClickListener: DialogInterface.OnClickListener
  ) {
    alert(null, message, okClickListener)
  }

  /**
   * Two-button alert whose cancel button always uses the library's own cancel string; only the
   * accept label can be changed.
   */
  fun alert(
    message: String,
    okClickListener: DialogInterface.OnClickListener?,
    cancelClickListener: DialogInterface.OnClickListener?,
    customAcceptMessage: String = root!!.getString(R.string.ok)
  ) {
    try {
      if (progressDialog != null || errorDialog != null) {
        return
      }

      errorDialog = AlertDialog.Builder(root!!)
        .setMessage(message)
        .setNegativeButton(R.string.cancel) { di, i ->
          errorDialog = null
          cancelClickListener?.onClick(di, i)
        }
        .setPositiveButton(customAcceptMessage) { di, i ->
          errorDialog = null
          okClickListener?.onClick(di, i)
        }
        .setCancelable(false)
        .show()
    } catch (e: Exception) {

    }
  }

  /**
   * Like the previous overload, but the cancel label can be changed too and defaults to the
   * platform cancel string.
   */
  fun alert(
    message: String,
    okClickListener: DialogInterface.OnClickListener?,
    cancelClickListener: DialogInterface.OnClickListener?,
    customAcceptMessage: String = root!!.getString(R.string.ok),
    customCancelMessage: String = root!!.getString(android.R.string.cancel)
  ) {
    try {
      if (progressDialog != null || errorDialog != null) {
        return
      }

      errorDialog = AlertDialog.Builder(root!!)
        .setMessage(message)
        .setNegativeButton(customCancelMessage) { di, i ->
          errorDialog = null
          cancelClickListener?.onClick(di, i)
        }
        .setPositiveButton(customAcceptMessage) { di, i ->
          errorDialog = null
          okClickListener?.onClick(di, i)
        }
        .setCancelable(false)
        .show()
    } catch (e: Exception) {

    }
  }

  /**
   * Single-button alert with a custom accept label, always attached to root.
   */
  fun alert(
    message: String,
    okClickListener: DialogInterface.OnClickListener?,
    customAcceptMessage: String
  ) {
    try {
      if (progressDialog != null || errorDialog != null) {
        return
      }

      errorDialog = AlertDialog.Builder(root!!)
        .setMessage(message)
        .setPositiveButton(customAcceptMessage) { di, i ->
          errorDialog = null
          okClickListener?.onClick(di, i)
        }
        .setCancelable(false)
        .show()
    } catch (e: Exception) {

    }
  }

  fun cancel() {
    try {
      if (errorDialog != null) {
        // Dismisses only a dialog that is still on screen; the finally block clears the field
        // either way, so a failed dismiss cannot leave the slot blocked.
        if (errorDialog!!.isShowing) errorDialog!!.dismiss()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      errorDialog = null
    }

    try {
      if (progressDialog != null) {
        // The progress dialog is handled in its own try, so a failure on the alert does not stop
        // this dismissal.
        if (progressDialog!!.isShowing) progressDialog!!.dismiss()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      progressDialog = null
    }
  }

  @JvmOverloads
  fun changeSubMessage(message: String, listener: View.OnClickListener? = null) {
    // Does nothing when no progress dialog is tracked.
    if (progressDialog != null) {
      progressDialog!!.setSubMessage(message, listener)
    }
  }

  fun hideKeyboard(view: View) {
    val imm = root!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
  }

  fun input(
    title: String, currentValue: String, hintText: String,
    listener: InputDialogListener
  ) {

    val builder = AlertDialog.Builder(root!!).setTitle(title)
    val text = AppCompatEditText(root!!)
    // Text input with each word capitalized.
    text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

    text.hint = hintText
    text.setText(currentValue)
    text.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE

    // Preselect the name part, leaving any extension unselected
    var index = currentValue.lastIndexOf(".")

    // Example: "report.pdf" gives index 6 and selects "report"; "notes" has no dot and is selected
    // whole; an empty value selects nothing.
    if (index == -1) {
      if (!TextUtils.isEmpty(currentValue)) {
        index = currentValue.length
        text.setSelection(0, index)
      }
    } else {
      text.setSelection(0, index)

    }



    builder.setView(text)

    // This dialog is not tracked in errorDialog, so it neither blocks nor is blocked by the other
    // dialogs.
    UserInterface.wireDiscardHandlerOnEditText(text)

    builder.setPositiveButton(android.R.string.ok) { di, i -> listener.onTextEntered(text.text.toString()) }
    builder.setNegativeButton(android.R.string.cancel) { di, i -> di.cancel() }

    val dialog = builder.create()

    // Asks for the soft keyboard to be visible as soon as the dialog appears.
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

    // OK starts disabled when the prefilled value is empty, because the text watcher has not run
    // yet.
    dialog.setOnShowListener { di ->
      (di as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
        !TextUtils.isEmpty(currentValue)
    }
    text.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
      ) {
      }

      override fun afterTextChanged(s: Editable) {
        // Keeps OK enabled only while the field holds at least one character.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !TextUtils.isEmpty(s)
      }
    })
    text.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
      if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || (actionId == EditorInfo.IME_ACTION_DONE)) {
        // Empty text consumes the action, so the dialog stays open and nothing is submitted.
        if (TextUtils.isEmpty(text.text.toString())) return@OnEditorActionListener true
        // Routes submission through the OK button, so onTextEntered runs the same way as on a tap.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
      }
      false
    })

    dialog.show()
  }

  interface InputDialogListener {
    fun onTextEntered(text: String)
  }

  fun isShowing(): Boolean {
    // Reads the tracked fields and does not query the dialogs themselves.
    return errorDialog != null || progressDialog != null
  }

  @Synchronized
  fun progress(message: String) {
    try {
      if (progressDialog != null || errorDialog != null) {
        return
      }

      progressDialog = object : TRProgress(root!!) {
        // Reports search requests as handled, so the search key starts no search over the dialog.
        override fun onSearchRequested(): Boolean {
          return true
        }
      }

      // This variant cannot be dismissed by the user; only cancel() closes it.
      progressDialog!!.setCanceledOnTouchOutside(false)
      progressDialog!!.setCancelable(false)
      progressDialog!!.setMessage(message)
      progressDialog!!.show()
    } catch (e: Exception) {
      progressDialog = null
    }
  }

  @Synchronized
  fun progress(message: String, canceler: ICancel?) {
    try {
      if (progressDialog != null || errorDialog != null) {
        return
      }

      progressDialog = object : TRProgress(root!!) {
        override fun onSearchRequested(): Boolean {
          return true
        }
      }

      // The dialog can be cancelled by the user only when a canceler is given.
      progressDialog!!.setCanceledOnTouchOutside(canceler != null)
      progressDialog!!.setCancelable(canceler != null)
      if (canceler != null) {
        progressDialog!!.setOnCancelListener { di ->
          progressDialog = null
          canceler.cancel()
        }
      }

      progressDialog!!.setMessage(message)
      progressDialog!!.show()
    } catch (e: Exception) {
      progressDialog = null
    }
  }

  @Synchronized
  fun progressRX(message: String, disposable: Disposable?) {
    try {
      if (progressDialog != null || errorDialog != null) {
        return
      }

      progressDialog = object : TRProgress(root!!) {
        override fun onSearchRequested(): Boolean {
          return true
        }
      }

      // Same as the ICancel variant, with a user cancel disposing the subscription.
      progressDialog?.setCanceledOnTouchOutside(disposable != null)
      progressDialog?.setCancelable(disposable != null)
      if (disposable != null) {
        progressDialog?.setOnCancelListener { di ->
          progressDialog = null
          // Disposes only a subscription that is still active.
          if (!disposable.isDisposed) {
            disposable.dispose()
          }
        }
      }

      progressDialog?.setMessage(message)
      progressDialog?.show()
    } catch (e: Exception) {

    }
  }

  @Synchronized
  fun setProgress(complete: Float) {
    try {
      if (progressDialog != null) {

        // Forwards the fraction to the progress view; nothing is done when no progress dialog is
        // tracked.
        progressDialog?.setProgress(complete)

      }
    } catch (e: Exception) {
    }
  }

  fun showKeyboard(view: View) {
    // The input method only attaches to a focused view, so focus is requested first.
    view.requestFocus()
    val imm = root!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, 0)
  }
}
