/*
 * Shows an image fitted and centred by a matrix, lets the user drag the corners of a crop frame
 * drawn over it, and cuts that frame out either at screen resolution or from a full-size source
 * bitmap. setImageBitmap and onSizeChanged both recompute the fit-centre matrix, and onSizeChanged
 * also puts the frame back to a centred square. onTouchEvent moves one corner per drag and reports
 * each change through the listener. onDraw darkens everything outside the frame and draws the
 * border, grid and corner handles. Both crop methods read the shared frame and matrix, so they
 * reflect the last layout and drag.
 */
package com.zenvator.aiphotochat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.zenvator.aiphotochat.R
import kotlin.math.max
import kotlin.math.min

class CropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Crop frame in view pixels; onSizeChanged sets it, and resizeCropRect and
     * constrainCropRectToBounds change it in place.
     */
    private val cropRect = RectF()
    /**
     * Smallest width and height a corner drag may leave; the min/max clamps in resizeCropRect keep
     * each edge at least this far from its opposite.
     */
    private var minCropSize = 100f
    /**
     * Read from attributes in init; onDraw splits the frame by these counts, so n rows give n-1
     * interior lines.
     */
    private var gridRowCount = 3
    private var gridColumnCount = 3

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Id of the pointer whose moves drive the drag; ACTION_POINTER_UP can hand it to another
     * finger.
     */
    private var activePointerId = INVALID_POINTER_ID
    /**
     * One of the corner constants, or -1 when the touch started outside every corner hit box.
     */
    private var activeCropCorner = -1
    private var mode = NONE

    /**
     * Half-width of the square hit box around each corner: a corner at (100, 100) accepts touches
     * from 40 to 160 on both axes.
     */
    private val cornerTouchArea = 60f

    /**
     * Holds the fit-centre transform built by resetImageMatrix; both crop methods read it to map
     * between view and image coordinates.
     */
    private val imageMatrix: Matrix = Matrix() // 내부 매트릭스 사용
    private val matrixValues = FloatArray(9)  // 매트릭스 값 저장용
    /**
     * Set only in setImageBitmap, so they stay 0 for a drawable set another way, and
     * resetImageMatrix then resets the matrix without passing it to the view.
     */
    private var bitmapWidth: Int = 0 // 원본 이미지 너비
    private var bitmapHeight: Int = 0 // 원본 이미지 높이

    // 콜백 리스너
    private var cropChangeListener: ((RectF) -> Unit)? = null

    companion object {
        /**
         * Drag modes: only RESIZE changes the frame on ACTION_MOVE.
         */
        private const val NONE = 0
        private const val RESIZE = 1
        private const val INVALID_POINTER_ID = -1
        /**
         * Corner codes, in the order getTouchedCorner tests them.
         */
        private const val TOP_LEFT = 0
        private const val TOP_RIGHT = 1
        private const val BOTTOM_LEFT = 2
        private const val BOTTOM_RIGHT = 3
    }

    /**
     * Reads the styled colours, border width and grid counts with fallbacks, then sets up the
     * three paints; the TypedArray is recycled once the values are copied out.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView)
        val maskColor = typedArray.getColor(R.styleable.CropImageView_cropMaskColor, Color.parseColor("#99000000"))
        val borderColor = typedArray.getColor(R.styleable.CropImageView_cropBorderColor, Color.WHITE)
        val borderWidth = typedArray.getDimension(R.styleable.CropImageView_cropBorderWidth, 2f)
        val gridColor = typedArray.getColor(R.styleable.CropImageView_cropGridColor, Color.parseColor("#80FFFFFF"))
        gridRowCount = typedArray.getInteger(R.styleable.CropImageView_cropGridRowCount, 3)
        gridColumnCount = typedArray.getInteger(R.styleable.CropImageView_cropGridColumnCount, 3)
        typedArray.recycle()

        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE

        gridPaint.color = gridColor
        gridPaint.strokeWidth = 1f
        gridPaint.style = Paint.Style.STROKE

        maskPaint.color = maskColor
        maskPaint.style = Paint.Style.FILL

        isClickable = true
        isFocusable = true

        // 이미지 스케일 타입을 Matrix로 설정해야 imageMatrix 접근 교체 가능
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Sizes are recorded and the matrix refit only for a non-null bitmap; a null call keeps the
     * previous sizes.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bm?.let {
            bitmapWidth = it.width
            bitmapHeight = it.height
            resetImageMatrix() // 이미지 설정 후 매트릭스 리셋
        }
    }

    /**
     * Fit-centre: scale by the smaller view/bitmap ratio so the whole image fits, then centre the
     * leftover space. Example: a 1000x500 view and a 2000x2000 bitmap give scale min(0.5, 0.25) =
     * 0.25, a 500x500 image, dx = 250 and dy = 0. Before layout or without a bitmap, the matrix is
     * only reset.
     */
    private fun resetImageMatrix() {
        val currentImageMatrix = imageMatrix // getImageMatrix() 대신 내부 매트릭스 사용
        currentImageMatrix.reset()
        if (width > 0 && height > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
            val scale = minOf(width.toFloat() / bitmapWidth, height.toFloat() / bitmapHeight)
            currentImageMatrix.postScale(scale, scale)
            val dx = (width - bitmapWidth * scale) / 2f
            val dy = (height - bitmapHeight * scale) / 2f
            currentImageMatrix.postTranslate(dx, dy)
            setImageMatrix(currentImageMatrix) // 기본 ImageView 렌더링을 위해 설정
        }
    }

    /**
     * Every size change discards the user's frame and makes it a centred square of 80% of the
     * shorter side: a 1000x500 view gives a 400x400 frame from (300, 50) to (700, 450).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val initialSize = minOf(w, h) * 0.8f
        val initialLeft = (w - initialSize) / 2f
        val initialTop = (h - initialSize) / 2f
        cropRect.set(initialLeft, initialTop, initialLeft + initialSize, initialTop + initialSize)
        resetImageMatrix() // 뷰 크기 변경 시 이미지 매트릭스 재계산
        notifyCropChanged()
    }

    /**
     * The mask is drawn on an offscreen layer so the CLEAR fill punches a transparent hole only in
     * the mask, leaving the image drawn by super visible through the frame; on the plain canvas
     * CLEAR would erase the image as well.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        val clearPaint = Paint()
        clearPaint.color = Color.WHITE
        clearPaint.style = Paint.Style.FILL
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRect(cropRect, clearPaint)
        // Border, grid and handles come after the layer is restored, so the clearing never touches
        // them.
        canvas.restoreToCount(layerId)
        canvas.drawRect(cropRect, borderPaint)

        // Cell width and height from the configured counts: with 4 rows and a 400-high frame,
        // lines fall 100, 200 and 300 below the top.
        val thirdWidth = cropRect.width() / gridColumnCount
        val thirdHeight = cropRect.height() / gridRowCount
        for (i in 1 until gridRowCount) {
            canvas.drawLine(cropRect.left, cropRect.top + i * thirdHeight, cropRect.right, cropRect.top + i * thirdHeight, gridPaint)
        }
        for (i in 1 until gridColumnCount) {
            canvas.drawLine(cropRect.left + i * thirdWidth, cropRect.top, cropRect.left + i * thirdWidth, cropRect.bottom, gridPaint)
        }

        drawCorner(canvas, cropRect.left, cropRect.top, 0)
        drawCorner(canvas, cropRect.right, cropRect.top, 1)
        drawCorner(canvas, cropRect.left, cropRect.bottom, 2)
        drawCorner(canvas, cropRect.right, cropRect.bottom, 3)
    }

    /**
     * Outlines a 40x40 square centred on the corner point; the corner argument does not change
     * what is drawn.
     */
    private fun drawCorner(canvas: Canvas, x: Float, y: Float, corner: Int) {
        val cornerRadius = 20f
        canvas.drawRect(RectF(x - cornerRadius, y - cornerRadius, x + cornerRadius, y + cornerRadius), borderPaint)
    }

    /**
     * Only a drag that starts inside a corner's hit box resizes the frame; a touch elsewhere sets
     * NONE, and its moves only update the last position. Every event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                activePointerId = event.getPointerId(0)
                activeCropCorner = getTouchedCorner(lastTouchX, lastTouchY)
                mode = if (activeCropCorner != -1) RESIZE else NONE
            }
            MotionEvent.ACTION_MOVE -> {
                // findPointerIndex gives -1 when the tracked pointer is not in this event, and the
                // move is then skipped.
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex >= 0) {
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    // Moves are applied as deltas from the previous event, so the last position
                    // must be updated after every move, whatever the mode.
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY
                    when (mode) {
                        RESIZE -> {
                            resizeCropRect(activeCropCorner, dx, dy)
                            invalidate()
                            notifyCropChanged()
                        }
                    }
                    lastTouchX = x
                    lastTouchY = y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePointerId = INVALID_POINTER_ID
                mode = NONE
            }
            // When the tracking finger lifts, the drag passes to pointer 0, or to pointer 1 if
            // pointer 0 was lifted. The last position jumps to that finger so the next delta
            // starts from it instead of leaping.
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = event.getX(newPointerIndex)
                    lastTouchY = event.getY(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }
            }
        }
        return true
    }

    /**
     * Corners are tested in a fixed order, so where hit boxes overlap the earlier corner wins; at
     * the 100-pixel minimum frame, neighbouring 120-pixel boxes overlap by 20.
     */
    private fun getTouchedCorner(x: Float, y: Float): Int {
        if (isNearCorner(x, y, cropRect.left, cropRect.top)) return TOP_LEFT
        if (isNearCorner(x, y, cropRect.right, cropRect.top)) return TOP_RIGHT
        if (isNearCorner(x, y, cropRect.left, cropRect.bottom)) return BOTTOM_LEFT
        if (isNearCorner(x, y, cropRect.right, cropRect.bottom)) return BOTTOM_RIGHT
        return -1
    }

    private fun isNearCorner(touchX: Float, touchY: Float, cornerX: Float, cornerY: Float): Boolean {
        return touchX >= cornerX - cornerTouchArea && touchX <= cornerX + cornerTouchArea &&
                touchY >= cornerY - cornerTouchArea && touchY <= cornerY + cornerTouchArea
    }

    /**
     * Each moved edge is clamped to stay at least minCropSize from its opposite edge, so the frame
     * cannot invert. Example: left 300, right 450 and dx +80 give left = min(380, 350) = 350.
     */
    private fun resizeCropRect(corner: Int, dx: Float, dy: Float) {
        when (corner) {
            TOP_LEFT -> {
                cropRect.left = min(cropRect.left + dx, cropRect.right - minCropSize)
                cropRect.top = min(cropRect.top + dy, cropRect.bottom - minCropSize)
            }
            TOP_RIGHT -> {
                cropRect.right = max(cropRect.right + dx, cropRect.left + minCropSize)
                cropRect.top = min(cropRect.top + dy, cropRect.bottom - minCropSize)
            }
            BOTTOM_LEFT -> {
                cropRect.left = min(cropRect.left + dx, cropRect.right - minCropSize)
                cropRect.bottom = max(cropRect.bottom + dy, cropRect.top + minCropSize)
            }
            BOTTOM_RIGHT -> {
                cropRect.right = max(cropRect.right + dx, cropRect.left + minCropSize)
                cropRect.bottom = max(cropRect.bottom + dy, cropRect.top + minCropSize)
            }
        }
        constrainCropRectToBounds()
    }

    /**
     * Shifts the whole frame back inside the view instead of trimming it, so its size is kept
     * unless it is larger than the view, in which case it is trimmed to the view.
     */
    private fun constrainCropRectToBounds() {
        if (cropRect.left < 0) cropRect.offset(-cropRect.left, 0f)
        if (cropRect.top < 0) cropRect.offset(0f, -cropRect.top)
        // For a frame wider than the view, the left and right shifts work against each other, and
        // the intersect below cuts the frame to 0..width.
        if (cropRect.right > width) cropRect.offset(width - cropRect.right, 0f)
        if (cropRect.bottom > height) cropRect.offset(0f, height - cropRect.bottom)
        cropRect.intersect(0f, 0f, width.toFloat(), height.toFloat())
    }

    /**
     * The listener receives the live cropRect, which later drags keep changing; copy it to keep a
     * value.
     */
    fun setOnCropChangeListener(listener: (RectF) -> Unit) {
        cropChangeListener = listener
    }

    /**
     * Runs on each size change and on every resizing move, so it fires many times during one drag.
     */
    private fun notifyCropChanged() {
        cropChangeListener?.invoke(cropRect)
    }

    /**
     * The drawable is drawn with the image matrix as on screen, so the frame is cut in view pixels.
     * Returns null with no drawable, an empty drawable, or a frame that createBitmap rejects.
     */
    fun getCroppedBitmap(): Bitmap? {
        if (drawable == null) return null // 드로어블이 없으면 null 반환
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null

        // Renders the drawable through the view's matrix into a view-sized bitmap, so the frame's
        // coordinates are pixel offsets in it; the mask, border and grid are not drawn into it.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.concat(imageMatrix)
        drawable.draw(canvas)

        return try {
            // Frame edges are truncated to whole pixels.
            Bitmap.createBitmap(
                bitmap,
                cropRect.left.toInt(),
                cropRect.top.toInt(),
                cropRect.width().toInt(),
                cropRect.height().toInt()
            )
        } catch (e: Exception) {
            null
        } finally {
            bitmap.recycle()
        }
    }

    /**
     * Maps the on-screen frame to originalBitmap through fractions of the displayed image rather
     * than pixel offsets, so the source may have a different resolution from the displayed bitmap.
     * Returns null for a recycled source, no drawable, or a frame that misses the image.
     */
    fun getOriginalResolutionCroppedBitmap(originalBitmap: Bitmap): Bitmap? {
        if (originalBitmap.isRecycled) return null
        if (drawable == null) {
            return null
        }

        this.imageMatrix.getValues(matrixValues)

        val currentTransX = matrixValues[Matrix.MTRANS_X]
        val currentTransY = matrixValues[Matrix.MTRANS_Y]
        // Only the X scale is read, and it is used for both axes; resetImageMatrix applies one
        // uniform scale.
        val currentScaleX = matrixValues[Matrix.MSCALE_X]

        // Screen rectangle the image occupies: the sizes from setImageBitmap, scaled and offset by
        // the matrix.
        val imageRectOnScreen = RectF(
            0f,
            0f,
            bitmapWidth * currentScaleX,
            bitmapHeight * currentScaleX
        )
        imageRectOnScreen.offset(currentTransX, currentTransY)

        val intersectionRectOnScreen = RectF()
        // Only the part of the frame over the image is cropped; a frame lying wholly on the empty
        // margin returns null.
        if (!intersectionRectOnScreen.setIntersect(cropRect, imageRectOnScreen)) {
            return null
        }

        // Fractions from 0 to 1 across the displayed image. Example: scale 0.25, translate (250,
        // 0) and intersection left 300 give (300 - 250) / (2000 * 0.25) = 0.1, which becomes x =
        // 400 on a 4000-wide source.
        val cropLeftRel = (intersectionRectOnScreen.left - currentTransX) / (bitmapWidth * currentScaleX)
        val cropTopRel = (intersectionRectOnScreen.top - currentTransY) / (bitmapHeight * currentScaleX)
        val cropRightRel = (intersectionRectOnScreen.right - currentTransX) / (bitmapWidth * currentScaleX)
        val cropBottomRel = (intersectionRectOnScreen.bottom - currentTransY) / (bitmapHeight * currentScaleX)

        // The clamps keep the origin inside the source and the size between 1 and the distance to
        // the far edge, so float rounding cannot push the region out of bounds.
        val originalCropX = (cropLeftRel * originalBitmap.width).toInt().coerceIn(0, originalBitmap.width - 1)
        val originalCropY = (cropTopRel * originalBitmap.height).toInt().coerceIn(0, originalBitmap.height - 1)
        val originalCropWidth = ((cropRightRel - cropLeftRel) * originalBitmap.width).toInt().coerceIn(1, originalBitmap.width - originalCropX)
        val originalCropHeight = ((cropBottomRel - cropTopRel) * originalBitmap.height).toInt().coerceIn(1, originalBitmap.height - originalCropY)

        return try {
            Bitmap.createBitmap(originalBitmap, originalCropX, originalCropY, originalCropWidth, originalCropHeight)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Puts the image back to fit-centre and the frame back to its initial centred square.
     */
    fun resetImage() {
        // Calls onSizeChanged with the current size to rebuild both the matrix and the frame,
        // which also notifies the listener.
        onSizeChanged(width, height, width, height)
        invalidate()
    }
}
