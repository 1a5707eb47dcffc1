/*
 * Provides a borderless dialog with a message, a clickable sub-message and a progress indicator
 * that spins once the dialog is shown. The layout is inflated through view binding in init, so the
 * setters can be called before show. Show creates these dialogs and drives them through the
 * setters.
 */
package com.dortevan.esslib.ui.show

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import com.dortevan.esslib.databinding.TrProgressDialogBinding
import kotlin.jvm.JvmOverloads

open class TRProgress(context: Context) : Dialog(context) {

  private lateinit var binding: TrProgressDialogBinding

  init {
    // The title feature must be removed before setContentView, which is why this comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Transparent window background, so only the inflated layout is visible.
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    binding = TrProgressDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  fun setMessage(message: CharSequence) {
    binding.trProgressDialogMessage.text = message
  }

  fun setProgress(complete : Float) {
    binding.trProgressDialogProgress.setProgress(complete)
  }

  @JvmOverloads
  fun setSubMessage(message: CharSequence, listener : View.OnClickListener? = null) {
    binding.trProgressDialogSubMessage.text = message
    // A null listener leaves any listener set earlier in place.
    if (listener != null) {
      binding.trProgressDialogSubMessage.setOnClickListener(listener)
    }
  }

  override fun show() {
    super.show()
    // Spinning starts only after the dialog is actually shown.
    binding.trProgressDialogProgress.startSpinning()
  }

}
