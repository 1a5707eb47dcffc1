/*
 * Provides a base dialog fragment that wraps subclass content in a root view with a toolbar.
 * onCreate picks a tablet or phone dialog style from the is_tablet boolean resource. onCreateView
 * then inflates the root binding and shapes the toolbar through the subclass hooks for title,
 * visibility, back arrow and menu. It sets the background color and finally appends the view
 * returned by getContentView. Because the binding only exists after onCreateView, setTitle works
 * only after that point.
 */
package com.dortevan.esslib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.ModalDialogRootViewBinding

/**
 * A dialog fragment with a toolbar that shows the [View] built by
 * [getContentView] as its content.
 */
abstract class ModalDialogFragment : AppCompatDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier, as setTitle would, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modalDialogBinding: ModalDialogRootViewBinding

    @MenuRes
    protected abstract fun getMenu(): Int?

    protected abstract fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener?
    protected abstract fun getTitle(): String?

    /**
     * Show a back arrow in the toolbar
     */
    protected open fun showBackButton(): Boolean {
        return false
    }

    /**
     * Build the contents of the dialog
     */
    protected abstract fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    @ColorRes
    protected open fun getBackgroundColor(): Int {
        return R.color.white
    }

    /**
     * Whether or not the Toolbar should be hidden
     */
    protected open fun hideToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = if (resources.getBoolean(R.bool.is_tablet)) {
            R.style.ModalDialogTablet
        } else {
            R.style.ModalDialogPhone
        }
        // STYLE_NO_TITLE drops the window's own title bar, so the toolbar is the only header.
        setStyle(STYLE_NO_TITLE, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the modal dialog root view
        modalDialogBinding =
            ModalDialogRootViewBinding.inflate(inflater, container, true)

        // The title is set even when the toolbar is hidden, so showing it again later needs no new
        // title.
        modalDialogBinding.filterToolbar.title = getTitle()

        modalDialogBinding.filterToolbar.visibility = if (hideToolbar()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Set the back button
        if (showBackButton()) {
            // Enabled before the arrow drawable is loaded; the navigation click dismisses the
            // whole dialog.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            modalDialogBinding.filterToolbar.navigationIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
            modalDialogBinding.filterToolbar.setNavigationOnClickListener { dismiss() }
        }

        // A null menu skips both the inflation and the getMenuItemClickListener hook.
        getMenu()?.let {
            modalDialogBinding.filterToolbar.inflateMenu(it)
            modalDialogBinding.filterToolbar.setOnMenuItemClickListener(getMenuItemClickListener())
        }

        // With no context, both background colors are skipped; otherwise root and container get
        // the same color.
        context?.let {
            modalDialogBinding.root.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    getBackgroundColor()
                )
            )
            modalDialogBinding.modalDialogContainer.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    getBackgroundColor()
                )
            )
        }

        // The content is added last, so it sits below the toolbar inside the container.
        val contentView = getContentView(inflater, container, savedInstanceState)
        modalDialogBinding.modalDialogContainer.addView(contentView)

        return modalDialogBinding.root
    }

    /**
     * Overrides the getTitle value set in onCreateView.
     */
    fun setTitle(title: CharSequence) {
        modalDialogBinding.filterToolbar.title = title
    }
}
