/*
 * Declares a single cancel action for implementers to provide.
 */
package com.dortevan.esslib.ui.show

interface ICancel {
	fun cancel()
}
