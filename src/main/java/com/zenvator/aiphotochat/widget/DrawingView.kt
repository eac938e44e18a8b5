/*
 * A view that draws a bitmap scaled to fit and centred, and records finger strokes over it as
 * Paths. setImage swaps the bitmap, drops the strokes and asks for layout. onMeasure derives the
 * height from the bitmap's aspect ratio, and updateImageRect fits the bitmap into the view. onDraw
 * paints the bitmap into that rectangle and every stroke on top. Touches build one Path per
 * gesture, and undo removes the newest. Strokes stay in view coordinates, so they do not follow
 * the image if the rectangle changes.
 */
package com.zenvator.aiphotochat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * 涂鸦视图：图片按比例居中显示，手指在上面画线，可逐笔撤销
 */
class DrawingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnDrawingStartedListener {
        fun onDrawingStarted()
    }

    private var image: Bitmap? = null
    private val imageRect = RectF()
    /**
     * Oldest stroke first. The stroke being drawn is already in this list from ACTION_DOWN on.
     */
    private val strokes = mutableListOf<Path>()
    /**
     * Set only between ACTION_DOWN and ACTION_UP or CANCEL, and null outside a gesture so stray
     * MOVE events add nothing.
     */
    private var currentPath: Path? = null
    private var onDrawingStartedListener: OnDrawingStartedListener? = null

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        // 6 dp, converted with this view's display density.
        strokeWidth = 6f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun setImage(bitmap: Bitmap) {
        image = bitmap
        // The old strokes are dropped together with the image they were drawn over.
        strokes.clear()
        currentPath = null
        requestLayout()
        invalidate()
    }

    /**
     * 撤销最后一笔
     */
    fun undo() {
        if (strokes.isNotEmpty()) {
            strokes.removeAt(strokes.size - 1)
            invalidate()
        }
    }

    fun setOnDrawingStartedListener(listener: OnDrawingStartedListener?) {
        onDrawingStartedListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val bitmap = image
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Falls back to the default measure with no image, a zero-width bitmap (which would divide
        // by zero below), or a width of 0.
        if (bitmap == null || bitmap.width == 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // 高度随图片比例，但不超过父布局给的上限
        val wanted = width * bitmap.height / bitmap.width
        // Width 1080 and a 400x300 bitmap give wanted 810. resolveSize keeps 810 when unspecified,
        // caps it to an AT_MOST limit such as 600, and takes the size given by an EXACTLY spec.
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageRect()
    }

    private fun updateImageRect() {
        val bitmap = image ?: return
        if (width == 0 || height == 0) return
        // A 1080x600 view with a 400x300 bitmap gives scale min(2.7, 2.0) = 2.0, so the bitmap
        // draws at 800x600 from left 140, top 0.
        val scale = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (width - w) / 2f
        val top = (height - h) / 2f
        imageRect.set(left, top, left + w, top + h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        image?.let {
            // Recomputed on every draw, because setImage can change the bitmap without a size
            // change, and then onSizeChanged would not run.
            updateImageRect()
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), imageRect, bitmapPaint)
        }
        strokes.forEach { canvas.drawPath(it, strokePaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the parent from intercepting the rest of the gesture mid-stroke. The block
                // is lifted again on UP or CANCEL.
                parent?.requestDisallowInterceptTouchEvent(true)
                val path = Path()
                path.moveTo(x, y)
                // 只点一下也留下一个点
                path.lineTo(x + 0.1f, y + 0.1f)
                strokes.add(path)
                currentPath = path
                // Fires at the start of every stroke, not only the first.
                onDrawingStartedListener?.onDrawingStarted()
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                currentPath?.lineTo(x, y)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath?.lineTo(x, y)
                currentPath = null
                parent?.requestDisallowInterceptTouchEvent(false)
                invalidate()
            }
        }
        // Claims every event so the rest of the gesture keeps coming after DOWN. Coordinates come
        // from the first pointer only.
        return true
    }
}
