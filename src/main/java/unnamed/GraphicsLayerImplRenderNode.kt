/*
 * Wraps an android.view.RenderNode as a Compose graphics layer. Most setters store their value in
 * a field and push it to the node, and most getters return the stored field rather than querying
 * the node. Clip, outline, blend mode, colour filter and compositing strategy affect one another,
 * so their setters go through updateClipFlags, updateLayerType and applyLayerType, which set the
 * node's clip flags, layer type and layer paint together. Drawing takes two steps: u() records the
 * caller's drawing into the node's display list, and w() later draws the node onto a display-list
 * canvas. B() should give the size before u(), because the recording canvas is sized from it.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayerImpl
import androidx.compose.ui.unit.Density
import java.util.concurrent.atomic.AtomicBoolean

/**
 * canvasHolder and drawScope are shared by every call to u(), which swaps in their canvas and draw
 * context for the recording and puts the previous ones back afterwards.
 */
class GraphicsLayerImplRenderNode(
    ownerView: View,
    private val layerId: Long,
    private val canvasHolder: GraphicsLayerHolder = GraphicsLayerHolder(),
    private val drawScope: androidx.compose.ui.graphics.drawscope.a_2 =
        androidx.compose.ui.graphics.drawscope.a_2()
) : GraphicsLayerImpl {

    /**
     * The node is created against ownerView; the fields below mirror the values last handed to it
     * and are what the getters return.
     */
    private val renderNode: RenderNode = RenderNode.create("Compose", ownerView)
    /**
     * Packs width in the high 32 bits and height in the low 32 bits, as B(), J() and u() unpack
     * it.
     */
    private var size: Long = PackedSize.Zero
    /**
     * Uses the same packing as size; o() sets it and only u() reads it, to widen the recording
     * canvas.
     */
    private var outlineSize: Long = PackedSize.Zero
    /**
     * clipRequested is what the caller asked for through n(); the two Applied flags cache what was
     * last sent to the node, so updateClipFlags only calls the node on a change.
     */
    private var clipRequested = false
    private var clipToBoundsApplied = false
    private var clipToOutlineApplied = false
    private var layerOwner: LazyRenderEffect? = null
    private var layerPaint: Paint? = null
    private var layerMatrix: Matrix? = null
    private var hasOutline = false
    private var colorFilter: androidx.compose.ui.graphics.h? = null
    /**
     * True while the pivot is unspecified, so B() re-centres the pivot whenever the size changes.
     */
    private var pivotCentered = false
    private var translationX = 0f
    private var translationY = 0f
    private var shadowElevation = 0f
    private var rotationX = 0f
    private var rotationY = 0f
    private var rotationZ = 0f
    /**
     * init overwrites several of these starting values; for example, layerAlpha and both scales
     * become 1.
     */
    private var compositingStrategy = 0
    private var blendMode = 0
    private var layerAlpha = 0f
    private var pivotOffset = 0L
    private var scaleX = 0f
    private var scaleY = 0f
    private var ambientShadowColor = 0L
    private var spotShadowColor = 0L
    private var cameraDistance = 0f
    private var visible = false

    init {
        // getAndSet makes this block run for exactly one instance per process, the first one
        // constructed, even when several are built on different threads at once.
        if (sWarmedUp.getAndSet(false)) {
            // Warm up the first RenderNode by setting each of its properties once.
            renderNode.setScaleX(renderNode.getScaleX())
            renderNode.setScaleY(renderNode.getScaleY())
            renderNode.setTranslationX(renderNode.getTranslationX())
            renderNode.setTranslationY(renderNode.getTranslationY())
            renderNode.setElevation(renderNode.getElevation())
            renderNode.setRotation(renderNode.getRotation())
            renderNode.setRotationX(renderNode.getRotationX())
            renderNode.setRotationY(renderNode.getRotationY())
            renderNode.setCameraDistance(renderNode.getCameraDistance())
            renderNode.setPivotX(renderNode.getPivotX())
            renderNode.setPivotY(renderNode.getPivotY())
            renderNode.setClipToOutline(renderNode.getClipToOutline())
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.getAlpha())
            renderNode.isValid()
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)
            // Writes back the node's own shadow colours; does nothing below API 28.
            applyShadowColors(renderNode)
            discardDisplayList()
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }

        // Fail if the class has loading issues.
        if (sLoadFailed) {
            throw NoClassDefFoundError()
        }
        // From here every instance sets its starting state. pivotOffset is only stored, and
        // pivotCentered stays false until J() is called.
        renderNode.setClipToBounds(false)
        applyLayerType(ModeValue.modeFirst())
        compositingStrategy = ModeValue.modeFirst()
        blendMode = androidx.compose.ui.graphics.f.a.B()
        layerAlpha = 1f
        pivotOffset = DimensionValue.unspecified()
        scaleX = 1f
        scaleY = 1f
        ambientShadowColor = DensityValue.defaultColor()
        spotShadowColor = DensityValue.defaultColor()
        // Only the field is set. The node keeps its own camera distance until p() is called, so
        // l() can differ from the node before then.
        cameraDistance = DEFAULT_CAMERA_DISTANCE
        visible = true
    }

    /**
     * A clip request with an outline clips to the outline, and without one it clips to the bounds;
     * for example, n(true) followed by o(outline, s) turns bounds clipping off and outline
     * clipping on.
     */
    private fun updateClipFlags() {
        val clipBounds = clip() && !hasOutline
        val clipOutline = clip() && hasOutline
        if (clipBounds != clipToBoundsApplied) {
            clipToBoundsApplied = clipBounds
            renderNode.setClipToBounds(clipBounds)
        }
        if (clipOutline != clipToOutlineApplied) {
            clipToOutlineApplied = clipOutline
            renderNode.setClipToOutline(clipOutline)
        }
    }

    /**
     * The layer paint is re-sent in every branch, so a paint created later by ensurePaint,
     * carrying its blend mode or colour filter, reaches the node on the next call.
     */
    private fun applyLayerType(layerType: Int) {
        when {
            // This strategy gets a hardware layer. modeThird keeps no layer and marks the content
            // as non-overlapping, and any other value keeps no layer with overlapping rendering.
            ModeValue.modeEquals(layerType, ModeValue.modeSecond()) -> {
                renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }
            ModeValue.modeEquals(layerType, ModeValue.modeThird()) -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(false)
            }
            else -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setLayerPaint(layerPaint)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    /**
     * Created lazily and then reused, so the blend mode set by e() and the colour filter set by
     * f() sit on the same paint.
     */
    private fun ensurePaint(): Paint {
        return layerPaint ?: Paint().also { layerPaint = it }
    }

    /**
     * An offscreen layer is needed when the strategy is the one mapped to a hardware layer, when
     * the stored blend mode fails the comparison against the default set in init, or when a colour
     * filter is present.
     */
    private fun needsOffscreenLayer(): Boolean {
        return ModeValue.modeEquals(
            A(),
            ModeValue.modeSecond()
        ) ||
            !androidx.compose.ui.graphics.f.E(c(), androidx.compose.ui.graphics.f.a.B()) ||
            b() != null
    }

    /**
     * Runs after a strategy, blend mode or null-filter change, so the hardware layer stays on
     * while any of the three conditions in needsOffscreenLayer still holds.
     */
    private fun updateLayerType() {
        if (needsOffscreenLayer()) {
            applyLayerType(ModeValue.modeSecond())
            return
        }
        applyLayerType(A())
    }

    /**
     * Shadow colour calls exist only from API 28, hence the version check.
     */
    private fun applyShadowColors(node: RenderNode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeShadowColors.setAmbientShadowColor(node, RenderNodeShadowColors.getAmbientShadowColor(node))
            RenderNodeShadowColors.setSpotShadowColor(node, RenderNodeShadowColors.getSpotShadowColor(node))
        }
    }

    override fun A(): Int = compositingStrategy

    /**
     * Example: size = (100 shl 32) or 50 gives width 100 and height 50, bounds (x, y, x+100,
     * y+50), and a centred pivot of (50, 25). The bounds are set on every call; the pivot only
     * moves when the size changes.
     */
    override fun B(x: Int, y: Int, size: Long) {
        val width = (size shr 32).toInt()
        val height = (size and 0xffffffffL).toInt()
        renderNode.setLeftTopRightBottom(x, y, x + width, y + height)
        if (!PackedSize.areEqual(this.size, size)) {
            if (pivotCentered) {
                renderNode.setPivotX(width / 2f)
                renderNode.setPivotY(height / 2f)
            }
            this.size = size
        }
    }

    override fun C(): Long = ambientShadowColor

    override fun D(): Float = rotationY

    override fun E(): Float = rotationZ

    /**
     * Below API 28 neither the field nor the node changes, so C() keeps reporting the default from
     * init.
     */
    override fun F(color: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ambientShadowColor = color
            RenderNodeShadowColors.setAmbientShadowColor(renderNode, ColorConverter.toArgb(color))
        }
    }

    /**
     * u() sets this to false once a recording finishes.
     */
    override fun G(invalidated: Boolean) {
        visible = invalidated
    }

    override fun H(value: Float) {
        scaleX = value
        renderNode.setScaleX(value)
    }

    /**
     * Follows the same API 28 rule as F(): on older devices j() keeps returning the default from
     * init.
     */
    override fun I(color: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spotShadowColor = color
            RenderNodeShadowColors.setSpotShadowColor(renderNode, ColorConverter.toArgb(color))
        }
    }

    /**
     * The pivot packs two float bit patterns, x in the high 32 bits and y in the low; for example,
     * the bits of 10f over the bits of 20f put the pivot at (10, 20).
     */
    override fun J(pivot: Long) {
        pivotOffset = pivot
        // Both halves NaN: the pivot is unspecified, so it follows the center of the layer.
        if ((0x7fffffff7fffffffL and pivot) == 9205357640488583168L) {
            pivotCentered = true
            // Centres on the current size; while pivotCentered is true, B() follows later size
            // changes.
            renderNode.setPivotX((size shr 32).toInt() / 2f)
            renderNode.setPivotY((size and 0xffffffffL).toInt() / 2f)
            return
        }
        pivotCentered = false
        renderNode.setPivotX(Float.fromBits((pivot shr 32).toInt()))
        renderNode.setPivotY(Float.fromBits((pivot and 0xffffffffL).toInt()))
    }

    override fun K(): Float = scaleX

    /**
     * The strategy is stored first because updateLayerType reads it back through A().
     */
    override fun L(strategy: Int) {
        compositingStrategy = strategy
        updateLayerType()
    }

    override fun M(value: Float) {
        scaleY = value
        renderNode.setScaleY(value)
    }

    override fun P(): Float = rotationX

    override fun Q(value: Float) {
        translationX = value
        renderNode.setTranslationX(value)
    }

    fun discardDisplayList() {
        RenderNodeDisplayLists.discardDisplayList(renderNode)
    }

    override fun S(): Float = scaleY

    fun clip(): Boolean = clipRequested

    override fun a(): LazyRenderEffect? = layerOwner

    override fun b(): androidx.compose.ui.graphics.h? = colorFilter

    override fun c(): Int = blendMode

    override fun d(value: Float) {
        layerAlpha = value
        renderNode.setAlpha(value)
    }

    /**
     * Passing the same mode again does nothing, so the paint and layer type are only touched on a
     * real change.
     */
    override fun e(mode: Int) {
        if (!androidx.compose.ui.graphics.f.E(blendMode, mode)) {
            blendMode = mode
            // ensurePaint creates the paint if needed; applyLayerType, reached through
            // updateLayerType, then hands it to the node.
            ensurePaint().setXfermode(PorterDuffXfermode(androidx.compose.ui.graphics.a_2.b(mode)))
            updateLayerType()
        }
    }

    /**
     * A non-null filter forces the hardware layer directly. A null filter lets updateLayerType
     * pick the type from strategy and blend mode, since b() is then null.
     */
    override fun f(filter: androidx.compose.ui.graphics.h?) {
        colorFilter = filter
        if (filter != null) {
            applyLayerType(ModeValue.modeSecond())
            val paint = ensurePaint()
            paint.setColorFilter(ColorFilterConverter.toAndroidColorFilter(filter))
            renderNode.setLayerPaint(paint)
            return
        }
        updateLayerType()
    }

    override fun g(value: Float) {
        translationY = value
        renderNode.setTranslationY(value)
    }

    override fun getAlpha(): Float = layerAlpha

    override fun h(effect: LazyRenderEffect?) {
        layerOwner = effect
    }

    override fun i(): Boolean = renderNode.isValid()

    override fun j(): Long = spotShadowColor

    /**
     * One Matrix is allocated lazily and refilled on every call, so each call returns the same
     * object, overwritten by the next call.
     */
    override fun k(): Matrix {
        val matrix = layerMatrix ?: Matrix().also { layerMatrix = it }
        renderNode.getMatrix(matrix)
        return matrix
    }

    override fun l(): Float = cameraDistance

    override fun n(clip: Boolean) {
        clipRequested = clip
        updateClipFlags()
    }

    /**
     * outline may be null, which sets hasOutline false and so moves any requested clip to the
     * bounds; the size is kept for u().
     */
    override fun o(outline: Outline?, size: Long) {
        outlineSize = size
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipFlags()
    }

    /**
     * The field keeps the caller's value while the node gets it negated, so l() returns exactly
     * what was passed in.
     */
    override fun p(distance: Float) {
        cameraDistance = distance
        renderNode.setCameraDistance(-distance)
    }

    override fun q(value: Float) {
        rotationX = value
        renderNode.setRotationX(value)
    }

    override fun r(value: Float) {
        rotationY = value
        renderNode.setRotationY(value)
    }

    override fun s(value: Float) {
        shadowElevation = value
        renderNode.setElevation(value)
    }

    override fun t(value: Float) {
        rotationZ = value
        renderNode.setRotation(value)
    }

    override fun u(
        density: Density,
        layoutDirection: LayoutDirectionType,
        layer: LayerHandle,
        children: (DrawScope) -> Unit
    ) {
        // The recording canvas takes the larger of layer size and outline size on each axis, so an
        // outline that reaches past the bounds is still covered; for example, a 100x50 layer with
        // a 120x40 outline records on 120x50.
        val recordingCanvas = renderNode.start(
            maxOf((size shr 32).toInt(), (outlineSize shr 32).toInt()),
            maxOf((size and 0xffffffffL).toInt(), (outlineSize and 0xffffffffL).toInt())
        )
        // The outer finally ends the recording even if drawing throws, so the node is not left in
        // the started state.
        try {
            val holder = canvasHolder
            val previousCanvas = holder.getCanvas().getInternalCanvas()
            // The holder's canvas is pointed at the recording canvas, so drawing through the scope
            // lands in this node's display list.
            holder.getCanvas().setInternalCanvas(recordingCanvas)
            val inDstCanvas = holder.getCanvas()
            val scope: DrawScope = drawScope
            val drawSize = SizeConverter.toSize(size)
            // Point the draw context at the recording canvas, draw, then restore the previous context.
            val previousDensity = scope.S0().getDensity()
            val previousLayoutDirection = scope.S0().getLayoutDirection()
            val previousDrawCanvas = scope.S0().d()
            val previousSize = scope.S0().a()
            val previousLayer = scope.S0().f()
            val context = scope.S0()
            context.c(density)
            context.b(layoutDirection)
            context.h(inDstCanvas)
            context.e(drawSize)
            context.i(layer)
            inDstCanvas.save()
            // The inner finally puts back the density, layout direction, canvas, size and layer
            // read before drawing, even if the children throw, so the shared drawScope is ready
            // for its next use.
            try {
                children(scope)
            } finally {
                inDstCanvas.m()
                val restoredContext = scope.S0()
                restoredContext.c(previousDensity)
                restoredContext.b(previousLayoutDirection)
                restoredContext.h(previousDrawCanvas)
                restoredContext.e(previousSize)
                restoredContext.i(previousLayer)
            }
            holder.getCanvas().setInternalCanvas(previousCanvas)
        } finally {
            renderNode.end(recordingCanvas)
        }
        // Clears visible after each recording; only G() sets it back.
        G(false)
    }

    override fun v(): Float = shadowElevation

    /**
     * The cast needs the native canvas to be a DisplayListCanvas; any other canvas makes it throw
     * ClassCastException.
     */
    override fun w(canvas: androidx.compose.ui.graphics.Canvas) {
        val nativeCanvas = CanvasConverter.toNativeCanvas(canvas)
        (nativeCanvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    override fun x() {
        discardDisplayList()
    }

    override fun y(): Float = translationY

    override fun z(): Float = translationX

    companion object {
        /**
         * Only the starting value of the cameraDistance field; init does not send it to the node.
         */
        private const val DEFAULT_CAMERA_DISTANCE = 8.0f
        private var sLoadFailed = false
        /**
         * Starts true and is flipped once by the first constructor; every instance shares it.
         */
        private val sWarmedUp = AtomicBoolean(true)
    }
}
