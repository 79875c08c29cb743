/*
 * Holds, in final fields, the settings of one gradient fill in a Lottie animation: gradient kind,
 * path fill type, gradient colors, opacity, start and end points, and start and end alpha. The
 * ContentModel override a passes the drawable, the layer and this model to a new content object.
 * That object is built from this model rather than from copies of its fields.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;

public class ShapeFillModel implements ContentModel {
    private final AnimatableFloat alphaEnd;
    private final AnimatableFloat alphaStart;
    private final AnimatableGradientColor color;
    private final AnimatablePoint endPoint;
    private final Path.FillType fillType;
    private final String name;
    private final AnimatableIntValue opacity;
    private final GradientKind gradientType;
    private final AnimatablePoint startPoint;

    public ShapeFillModel(String name, GradientKind gradientType, Path.FillType fillType, AnimatableGradientColor color, AnimatableIntValue opacity, AnimatablePoint startPoint, AnimatablePoint endPoint, AnimatableFloat alphaStart, AnimatableFloat alphaEnd) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        // The constructor takes name first, but it is assigned here; the signature order and the
        // assignment order differ.
        this.name = name;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
    }

    @Override
    public Content a(LottieDrawable lottieDrawable, ContentLayer layer) {
        return new com.airbnb.lottie.animation.content.e(lottieDrawable, layer, this);
    }

    public AnimatablePoint getEndPoint() {
        return this.endPoint;
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    public AnimatableGradientColor getColor() {
        return this.color;
    }

    public GradientKind getGradientType() {
        return this.gradientType;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableIntValue getOpacity() {
        return this.opacity;
    }

    public AnimatablePoint getStartPoint() {
        return this.startPoint;
    }
}
