package com.dortevan.esslib.ui.show

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.dortevan.esslib.R

/**
 * Round indicator of TRProgress: a grey rim with an orange arc that either spins (startSpinning)
 * or shows a fixed share of the circle (setProgress).
 */
class ProgressWheel(context: Context, attrs: AttributeSet?) : View(context, attrs) {

  private val barWidth = 4 * resources.displayMetrics.density
  // Size of the wheel when the layout leaves it free (wrap_content).
  private val defaultSize = (48 * resources.displayMetrics.density).toInt()

  private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = barWidth
    color = ContextCompat.getColor(context, R.color.light_gray)
  }

  private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = barWidth
    strokeCap = Paint.Cap.ROUND
    color = ContextCompat.getColor(context, R.color.link_orange)
  }

  private val circle = RectF()

  private var spinning = false
  // Start of the spinning arc in degrees, moved on every frame.
  private var spinAngle = 0f
  private var lastFrameTime = 0L
  // Finished share shown while not spinning, 0 to 1.
  private var progress = 0f

  fun startSpinning() {
    spinning = true
    lastFrameTime = SystemClock.uptimeMillis()
    invalidate()
  }

  /**
   * complete is the finished share, 0 to 1; values outside are clamped. It stops the spinning,
   * so the arc then stands still at that share.
   */
  fun setProgress(complete: Float) {
    spinning = false
    progress = complete.coerceIn(0f, 1f)
    invalidate()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(
      View.resolveSize(defaultSize + paddingLeft + paddingRight, widthMeasureSpec),
      View.resolveSize(defaultSize + paddingTop + paddingBottom, heightMeasureSpec)
    )
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The wheel is a circle centred in the view, as large as the smaller side allows. The stroke
    // is drawn on the circle's line, so half of it is kept inside on each side.
    val contentWidth = w - paddingLeft - paddingRight
    val contentHeight = h - paddingTop - paddingBottom
    val radius = (minOf(contentWidth, contentHeight) - barWidth) / 2f
    val centerX = paddingLeft + contentWidth / 2f
    val centerY = paddingTop + contentHeight / 2f
    circle.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawArc(circle, 0f, 360f, false, rimPaint)
    if (spinning) {
      // The angle follows the time since the last frame, so the speed does not depend on the
      // frame rate.
      val now = SystemClock.uptimeMillis()
      spinAngle = (spinAngle + (now - lastFrameTime) * SPIN_DEGREES_PER_SECOND / 1000f) % 360f
      lastFrameTime = now
      canvas.drawArc(circle, spinAngle - 90f, SPIN_ARC_DEGREES, false, barPaint)
      // Asks for the next frame; this stops once setProgress ends the spinning.
      postInvalidateOnAnimation()
    } else {
      // Drawn clockwise from 12 o'clock.
      canvas.drawArc(circle, -90f, progress * 360f, false, barPaint)
    }
  }

  companion object {
    private const val SPIN_DEGREES_PER_SECOND = 270f
    private const val SPIN_ARC_DEGREES = 90f
  }
}
