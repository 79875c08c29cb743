/*
 * Converts a ColorSpaceSpec into an android.graphics.ColorSpace in stages. First it compares the
 * spec for equality against each known named space and returns the matching platform space. Next,
 * on API 34 and later, it tries a separate lookup. Then, for RGB specs, it builds a custom
 * ColorSpace.Rgb from the spec's primaries, white point and transfer functions. Anything else maps
 * to sRGB.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.os.Build;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

final class ColorSpaceMapper {

    public static final ColorSpaceMapper INSTANCE = new ColorSpaceMapper();

    private ColorSpaceMapper() {
    }

    /**
     * The known spaces are checked in a fixed order, and the first one equal to the spec wins.
     */
    public static final ColorSpace toAndroidColorSpace(ColorSpaceSpec colorSpaceFactory) {
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getSrgb())) {
            return ColorSpace.get(ColorSpace.Named.SRGB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getAces())) {
            return ColorSpace.get(ColorSpace.Named.ACES);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getAcescg())) {
            return ColorSpace.get(ColorSpace.Named.ACESCG);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getAdobeRgb())) {
            return ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getBt2020())) {
            return ColorSpace.get(ColorSpace.Named.BT2020);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getBt709())) {
            return ColorSpace.get(ColorSpace.Named.BT709);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getCieLab())) {
            return ColorSpace.get(ColorSpace.Named.CIE_LAB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getCieXyz())) {
            return ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getDciP3())) {
            return ColorSpace.get(ColorSpace.Named.DCI_P3);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getDisplayP3())) {
            return ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getExtendedSrgb())) {
            return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getLinearExtendedSrgb())) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getLinearSrgb())) {
            return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getNtsc1953())) {
            return ColorSpace.get(ColorSpace.Named.NTSC_1953);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getProPhotoRgb())) {
            return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        }
        if (RuntimeChecks.areEqual(colorSpaceFactory, KnownColorSpaces.INSTANCE.getSmpteC())) {
            return ColorSpace.get(ColorSpace.Named.SMPTE_C);
        }
        // The API 34 helper is only called on SDK 34 or later. A null result means it found no
        // match, so the conversion goes on to the generic path.
        if (Build.VERSION.SDK_INT >= 34) {
            ColorSpace colorSpace = ColorSpaceApi34.toAndroidColorSpace(colorSpaceFactory);
            if (colorSpace != null) {
                return colorSpace;
            }
        }
        // An unmatched spec that is not RGB cannot be built from primaries, so it maps to plain
        // sRGB.
        if (!(colorSpaceFactory instanceof RgbColorSpaceSpec)) {
            return ColorSpace.get(ColorSpace.Named.SRGB);
        }
        RgbColorSpaceSpec rgbSpec = (RgbColorSpaceSpec)colorSpaceFactory;
        // The white point is converted to an XYZ float array, which is the form the Rgb factories
        // accept.
        float[] whitePoint = rgbSpec.getWhitePoint().toXyz();
        TransferCoefficients transfer = rgbSpec.getTransferParameters();
        ColorSpace.Rgb.TransferParameters parameters = null;
        if (transfer != null) {
            TransferParametersMarker.mark();
            parameters = TransferParametersFactory.create(transfer.getA(), transfer.getB(), transfer.getC(), transfer.getD(), transfer.getE(), transfer.getF(), transfer.getG());
        }
        ColorSpace.Rgb colorSpace;
        // When transfer parameters exist, the space uses a parametric transfer curve. Otherwise
        // the spec's OETF and EOTF functions are wrapped as DoubleUnaryOperator, unboxing each
        // Number they return.
        if (parameters != null) {
            RgbMarker.mark();
            colorSpace = RgbWithParametersFactory.create(colorSpaceFactory.getName(), rgbSpec.getPrimaries(), whitePoint, parameters);
        } else {
            RgbMarker.mark();
            String name = colorSpaceFactory.getName();
            float[] primaries = rgbSpec.getPrimaries();
            Function1 oetf = rgbSpec.getOetf();
            DoubleUnaryOperator oetfOperator = value -> ((Number) oetf.invoke(value)).doubleValue();
            Function1 eotf = rgbSpec.getEotf();
            // The min and max are taken only from component 0, and that single range is passed for
            // the whole space.
            colorSpace = RgbWithOperatorsFactory.create(name, primaries, whitePoint, oetfOperator,
                    value -> ((Number) eotf.invoke(value)).doubleValue(), rgbSpec.getMinValue(0), rgbSpec.getMaxValue(0));
        }
        return (ColorSpace)colorSpace;
    }
}
