/*
 * Draws a Lottie text layer one character at a time. The constructor always creates the text
 * document animation, plus fill colour, stroke colour, stroke width and tracking animations when
 * the layer's text properties define them, and calls a(this) and addAnimation on each. On every
 * draw, drawLayer reads the current document and its font, then sets paint colour, alpha and
 * stroke width from the animations or, when one is absent, from the document. It then either draws
 * each character from the composition's glyph shapes or draws it as typeface text, depending on
 * lottieDrawable.W(). In both cases it shifts the canvas right after each character by its advance
 * plus tracking. Glyph shape content is built once per glyph and cached in a map.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends LayerBase
{
    private final LottieDrawable lottieDrawable;
    private final com.airbnb.lottie.a_2 composition;
    private final l textAnimation;
    /**
     * Single-char scratch buffer reused for drawing and measuring, so no array is allocated per
     * character.
     */
    private final char[] charBuffer;
    /**
     * Scratch rectangle that path.computeBounds writes into.
     */
    private final RectF pathBounds;
    /**
     * Scratch matrix rebuilt for each glyph path from the layer matrix.
     */
    private final Matrix glyphMatrix;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. fillPaint fills and strokePaint outlines, and both get
     * colour and alpha on every drawLayer call.
     */
    private final Paint fillPaint;
    private final Paint strokePaint;
    /**
     * Maps each glyph to its list of path content objects. It is filled on first use and read on
     * later frames.
     */
    private final Map glyphPathCache;
    /**
     * These four stay null when the text properties lack the matching value. drawLayer then uses
     * the document's static value instead.
     */
    private BaseKeyframeAnimation fillColorAnimation;
    private BaseKeyframeAnimation strokeColorAnimation;
    private BaseKeyframeAnimation strokeWidthAnimation;
    private BaseKeyframeAnimation trackingAnimation;
    
    /**
     * The text animation is created unconditionally. Each optional animation is created only when
     * textProperties is non-null and its value is set.
     */
    TextLayer(final LottieDrawable lottieDrawable, final LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        this.charBuffer = new char[1];
        this.pathBounds = new RectF();
        this.glyphMatrix = new Matrix();
        this.fillPaint = new Paint(1) {
            {
                this.setStyle(Paint.Style.FILL);
            }
        };
        this.strokePaint = new Paint(1) {
            {
                this.setStyle(Paint.Style.STROKE);
            }
        };
        this.glyphPathCache = new HashMap();
        this.lottieDrawable = lottieDrawable;
        this.composition = layerModel.getComposition();
        (this.textAnimation = layerModel.getText().createAnimation()).a(this);
        this.addAnimation(this.textAnimation);
        final TextProperties textProperties = layerModel.getTextProperties();
        if (textProperties != null) {
            final AnimatableColor fillColor = textProperties.fillColor;
            if (fillColor != null) {
                (this.fillColorAnimation = fillColor.createAnimation()).a(this);
                this.addAnimation(this.fillColorAnimation);
            }
        }
        if (textProperties != null) {
            final AnimatableColor strokeColor = textProperties.strokeColor;
            if (strokeColor != null) {
                (this.strokeColorAnimation = strokeColor.createAnimation()).a(this);
                this.addAnimation(this.strokeColorAnimation);
            }
        }
        if (textProperties != null) {
            final AnimatableFloat strokeWidth = textProperties.strokeWidth;
            if (strokeWidth != null) {
                (this.strokeWidthAnimation = strokeWidth.createAnimation()).a(this);
                this.addAnimation(this.strokeWidthAnimation);
            }
        }
        if (textProperties != null) {
            final AnimatableFloat tracking = textProperties.tracking;
            if (tracking != null) {
                (this.trackingAnimation = tracking.createAnimation()).a(this);
                this.addAnimation(this.trackingAnimation);
            }
        }
    }
    
    /**
     * Skips drawing when the paint's ARGB colour is exactly 0, or when it is a stroke of zero
     * width.
     */
    private void drawChars(final char[] chars, final Paint paint, final Canvas canvas) {
        if (paint.getColor() == 0) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0.0f) {
            return;
        }
        // Draws only the first char at the origin. Horizontal placement comes from the canvas
        // translations made after each character.
        canvas.drawText(chars, 0, 1, 0.0f, 0.0f, paint);
    }
    
    /**
     * scale is the document size divided by 100.
     */
    private void drawGlyphPaths(final FontGlyph glyph, final Matrix matrix, final float n, final TextDocument document, final Canvas canvas) {
        final List glyphPaths = this.getGlyphPaths(glyph);
        for (int i = 0; i < glyphPaths.size(); ++i) {
            final Path path = ((com.airbnb.lottie.animation.content.b) glyphPaths.get(i)).getPath();
            path.computeBounds(this.pathBounds, false);
            this.glyphMatrix.set(matrix);
            // preTranslate and preScale apply in glyph space before the layer matrix. The baseline
            // shift is scaled by dpScale and is not affected by the glyph scale.
            this.glyphMatrix.preTranslate(0.0f, (float) -document.baselineShift * ScaleUtils.dpScale());
            this.glyphMatrix.preScale(n, n);
            path.transform(this.glyphMatrix);
            // When strokeOverFill is true, the stroke is painted last so it sits on top. Otherwise
            // the fill covers the inner half of the stroke.
            if (document.strokeOverFill) {
                this.drawPath(path, this.fillPaint, canvas);
                this.drawPath(path, this.strokePaint, canvas);
            }
            else {
                this.drawPath(path, this.strokePaint, canvas);
                this.drawPath(path, this.fillPaint, canvas);
            }
        }
    }
    
    /**
     * Puts the char in the shared buffer, then uses the same paint order rule as drawGlyphPaths.
     */
    private void drawCharacter(final char c, final TextDocument document, final Canvas canvas) {
        this.charBuffer[0] = c;
        if (document.strokeOverFill) {
            this.drawChars(this.charBuffer, this.fillPaint, canvas);
            this.drawChars(this.charBuffer, this.strokePaint, canvas);
        }
        else {
            this.drawChars(this.charBuffer, this.strokePaint, canvas);
            this.drawChars(this.charBuffer, this.fillPaint, canvas);
        }
    }
    
    private void drawPath(final Path path, final Paint paint, final Canvas canvas) {
        if (paint.getColor() == 0) {
            return;
        }
        if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0.0f) {
            return;
        }
        canvas.drawPath(path, paint);
    }
    
    private void drawTextWithGlyphs(final TextDocument document, final Matrix matrix, final FontSpec font, final Canvas canvas) {
        // Glyph shapes are defined at size 100, so size 50 draws them at scale 0.5.
        final float n = (float) document.size / 100.0f;
        final float f = ScaleUtils.getScale(matrix);
        final String text = document.text;
        for (int i = 0; i < text.length(); ++i) {
            // The glyph is looked up by a hash of the character, font family and style. A
            // character without a glyph is skipped and adds no advance.
            final FontGlyph glyph = (FontGlyph)this.composition.c().e(FontGlyph.hashFor(text.charAt(i), font.getFamily(), font.getStyle()));
            if (glyph != null) {
                this.drawGlyphPaths(glyph, matrix, n, document, canvas);
                // The advance is the glyph width times scale, dpScale and the matrix scale f. For
                // example, with width 60, scale 0.5, a dpScale of 2 and f 1, the advance is 60.
                float n2 = (float) glyph.getWidth() * n * ScaleUtils.dpScale() * f;
                // Document tracking is divided by 10. The animated tracking value is added
                // undivided, and the sum is scaled by f. With tracking 20 and no animation, the
                // advance above grows by 2 to 62.
                final float n3 = document.tracking / 10.0f;
                final BaseKeyframeAnimation trackingAnimation = this.trackingAnimation;
                if (trackingAnimation != null) {
                    n2 += ((n3 + (float)trackingAnimation.h()) * f);
                }
                else {
                    n2 += n3 * f;
                }
                canvas.translate(n2, 0.0f);
            }
        }
    }
    
    /**
     * Draws nothing if lottieDrawable.A finds no typeface for the font's family and style.
     * drawLayer still restores the canvas afterwards.
     */
    private void drawTextWithTypeface(final TextDocument document, final FontSpec font, final Matrix matrix, final Canvas canvas) {
        final float f = ScaleUtils.getScale(matrix);
        final Typeface typeface = this.lottieDrawable.A(font.getFamily(), font.getStyle());
        if (typeface == null) {
            return;
        }
        final String text = document.text;
        this.lottieDrawable.z();
        this.fillPaint.setTypeface(typeface);
        // Text size is the document size times dpScale. The stroke paint copies the typeface and
        // size so both paints outline identical glyphs.
        this.fillPaint.setTextSize((float)(document.size * ScaleUtils.dpScale()));
        this.strokePaint.setTypeface(this.fillPaint.getTypeface());
        this.strokePaint.setTextSize(this.fillPaint.getTextSize());
        for (int i = 0; i < text.length(); ++i) {
            final char char1 = text.charAt(i);
            this.drawCharacter(char1, document, canvas);
            this.charBuffer[0] = char1;
            // The advance is the measured width of this one char from fillPaint, plus tracking
            // computed as in drawTextWithGlyphs.
            float f2 = this.fillPaint.measureText(this.charBuffer, 0, 1);
            final float n = document.tracking / 10.0f;
            final BaseKeyframeAnimation trackingAnimation = this.trackingAnimation;
            if (trackingAnimation != null) {
                f2 += (n + (float)trackingAnimation.h()) * f;
            }
            else {
                f2 += n * f;
            }
            canvas.translate(f2, 0.0f);
        }
    }
    
    private List getGlyphPaths(final FontGlyph glyph) {
        // Returns the cached list when this glyph has been seen before. Otherwise it builds one
        // content object per shape, wired to this drawable and this layer.
        if (this.glyphPathCache.containsKey(glyph)) {
            return (List)this.glyphPathCache.get(glyph);
        }
        final List shapes = glyph.getShapes();
        final int size = shapes.size();
        final ArrayList list = new ArrayList(size);
        for (int i = 0; i < size; ++i) {
            list.add(new com.airbnb.lottie.animation.content.b(this.lottieDrawable, this, (GlyphShape)shapes.get(i)));
        }
        this.glyphPathCache.put(glyph, list);
        return list;
    }
    
    /**
     * super runs first. Then, at most one matching animation gets the callback through m. A key
     * whose animation is null gets nothing beyond super.
     */
    @Override
    public void addValueCallback(final Object o, final KeyframeValueHolder keyframeValueHolder) {
        super.addValueCallback(o, keyframeValueHolder);
        if (o == LottieProperty.a && this.fillColorAnimation != null) {
            this.fillColorAnimation.m(keyframeValueHolder);
        }
        else if (o == LottieProperty.b && this.strokeColorAnimation != null) {
            this.strokeColorAnimation.m(keyframeValueHolder);
        }
        else if (o == LottieProperty.k && this.strokeWidthAnimation != null) {
            this.strokeWidthAnimation.m(keyframeValueHolder);
        }
        else if (o == LottieProperty.l && this.trackingAnimation != null) {
            this.trackingAnimation.m(keyframeValueHolder);
        }
    }
    
    @Override
    void drawLayer(final Canvas canvas, final Matrix matrix, final int n) {
        // Balanced by restore on both exits, which also undoes the per-character translations.
        canvas.save();
        // In typeface mode, the canvas takes the layer matrix. In glyph mode, the canvas is left
        // alone and each path is transformed by the matrix instead.
        if (!this.lottieDrawable.W()) {
            canvas.setMatrix(matrix);
        }
        final TextDocument document = (TextDocument)this.textAnimation.h();
        // The font is found by the document's font name in composition.g(). If there is no match,
        // the layer is skipped for this frame.
        final FontSpec font = (FontSpec)this.composition.g().get(document.fontName);
        if (font == null) {
            canvas.restore();
            return;
        }
        if (this.fillColorAnimation != null) {
            this.fillPaint.setColor((int)this.fillColorAnimation.h());
        }
        else {
            this.fillPaint.setColor(document.color);
        }
        if (this.strokeColorAnimation != null) {
            this.strokePaint.setColor((int)this.strokeColorAnimation.h());
        }
        else {
            this.strokePaint.setColor(document.strokeColor);
        }
        // Opacity runs from 0 to 100 and is mapped to 0 to 255 with integer math, so 50 gives 127.
        // Alpha is set after setColor because setColor replaces the alpha.
        final int alpha = (Integer)this.layerTransform.getOpacity().h() * 255 / 100;
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        // An animated stroke width is used as is. The document width is scaled by dpScale and the
        // matrix scale.
        if (this.strokeWidthAnimation != null) {
            this.strokePaint.setStrokeWidth((float)this.strokeWidthAnimation.h());
        }
        else {
            this.strokePaint.setStrokeWidth((float)(document.strokeWidth * ScaleUtils.dpScale() * ScaleUtils.getScale(matrix)));
        }
        if (this.lottieDrawable.W()) {
            this.drawTextWithGlyphs(document, matrix, font, canvas);
        }
        else {
            this.drawTextWithTypeface(document, font, matrix, canvas);
        }
        canvas.restore();
    }
}
