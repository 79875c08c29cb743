/*
 * Composable image wrappers that replace omitted arguments with defaults, get the image loader
 * through the composer and pass everything to AsyncImageImpl. Each method reads the previous bit
 * mask, where a set bit means that argument takes its default. The bit groups in changed and
 * changed1 are then repacked one slot later, because the loader becomes the third argument of the
 * inner call. The inner call gets 0 as its mask because no argument is left unresolved.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.ContentScale;

import coil.ImageLoader;
import coil.compose.EqualityDelegate;

import kotlin.jvm.functions.Function1;

public abstract class CoilImages {

    public static final void asyncImage(final Object data, final String contentDescription, Modifier modifier, Painter placeholder, Painter error, Painter fallback, Function1 onLoading, Function1 onSuccess, Function1 onError, Alignment alignment, ContentScale contentScale, float alpha, androidx.compose.ui.graphics.h colorFilter, int filterQuality, boolean crossfade, EqualityDelegate equalityDelegate, Composer composer, final int changed, final int changed1, final int previous) {
        composer.K(1693837359);
        // Bit 0x4 stands for the modifier. For example, previous = 0x24 gives both modifier and
        // fallback their defaults, and every other argument passes through.
        Modifier modifier1 = (previous & 4) == 0 ? modifier : Modifier.e0;
        Painter placeholder1 = (previous & 8) == 0 ? placeholder : null;
        Painter error1 = (previous & 16) == 0 ? error : null;
        // An omitted fallback takes the error painter as already resolved. So previous = 0x30
        // leaves both error and fallback null, and previous = 0x20 alone makes fallback equal to
        // the error argument.
        Painter fallback1 = (previous & 0x20) == 0 ? fallback : error1;
        Function1 onLoading1 = (previous & 0x40) == 0 ? onLoading : null;
        Function1 onSuccess1 = (previous & 0x80) == 0 ? onSuccess : null;
        Function1 onError1 = (previous & 0x100) == 0 ? onError : null;
        Alignment alignment1 = (previous & 0x200) == 0 ? alignment : Alignment.a.e();
        ContentScale contentScale1 = (previous & 0x400) == 0 ? contentScale : ContentScale.a.c();
        float alpha1 = (previous & 0x800) == 0 ? alpha : 1.0f;
        androidx.compose.ui.graphics.h colorFilter1 = (previous & 0x1000) == 0 ? colorFilter : null;
        int filterQuality1 = (previous & 0x2000) == 0 ? filterQuality : DrawScope.h0.b();
        boolean crossfade1 = (previous & 0x4000) == 0 ? crossfade : true;
        // This assigns the parameter directly. When bit 0x8000 is clear, the caller's delegate is
        // forwarded unchanged, even if it is null.
        if ((previous & 0x8000) != 0) {
            equalityDelegate = ModelEquality.defaultDelegate();
        }
        // The loader is not a parameter. It is read through the composer on every call and passed
        // as the inner call's third argument.
        ImageLoader imageLoader = ImageLoaderKt.getImageLoader(ImageLoaderLocals.localImageLoader(), composer, 6);
        // A mask such as 0x380 picks one three-bit group, and shifting left by three moves it to
        // the next group. For example, modifier's bits 7 to 9 land on bits 10 to 12, behind the
        // inserted loader. contentDescription's group (0x70) keeps its place.
        int flags = (changed & 0x70) | 0x248208 | (0x1C00 & (changed << 3)) | (0x1C00000 & (changed << 3)) | (0xE000000 & (changed << 3)) | (0x70000000 & (changed << 3));
        // The group at bits 28 to 30 of changed has no room left in flags. Shifting right by 27
        // and masking with 14 moves it to bits 1 to 3 of flags1. changed1's six groups then shift
        // by three, as in flags.
        int flags1 = ((changed >> 27) & 14) | (0x380000 & (changed1 << 3)) | ((changed1 << 3) & 0x70) | ((changed1 << 3) & 0x380) | ((changed1 << 3) & 0x1C00) | (0xE000 & (changed1 << 3)) | (0x70000 & (changed1 << 3));
        // The last mask is 0 because every default was already applied above.
        AsyncImageImpl.asyncImage(data, contentDescription, imageLoader, modifier1, placeholder1, error1, fallback1, onLoading1, onSuccess1, onError1, alignment1, contentScale1, alpha1, colorFilter1, filterQuality1, crossfade1, equalityDelegate, composer, flags, flags1, 0);
        composer.U();
    }

    /**
     * Follows the same pattern as asyncImage, but one transform and one state callback replace the
     * placeholder, error and fallback painters and the three per-state callbacks. Its default bits
     * therefore run from 0x8 for transform up to 0x800 for the equality delegate.
     */
    public static final void asyncImageWithTransform(final Object data, final String contentDescription, Modifier modifier, Function1 transform, Function1 onState, Alignment alignment, ContentScale contentScale, float alpha, androidx.compose.ui.graphics.h colorFilter, int filterQuality, boolean crossfade, EqualityDelegate equalityDelegate, Composer composer, final int changed, final int changed1, final int previous) {
        composer.K(1451072229);
        Modifier modifier1 = (previous & 4) == 0 ? modifier : Modifier.e0;
        // An omitted transform takes the default supplied by the ImagePainter companion.
        Function1 transform1 = (previous & 8) == 0 ? transform : ImagePainter.Companion.defaultTransform();
        Function1 onState1 = (previous & 16) == 0 ? onState : null;
        Alignment alignment1 = (previous & 0x20) == 0 ? alignment : Alignment.a.e();
        ContentScale contentScale1 = (previous & 0x40) == 0 ? contentScale : ContentScale.a.c();
        float alpha1 = (previous & 0x80) == 0 ? alpha : 1.0f;
        androidx.compose.ui.graphics.h colorFilter1 = (previous & 0x100) == 0 ? colorFilter : null;
        int filterQuality1 = (previous & 0x200) == 0 ? filterQuality : DrawScope.h0.b();
        boolean crossfade1 = (previous & 0x400) == 0 ? crossfade : true;
        if ((previous & 0x800) != 0) {
            equalityDelegate = ModelEquality.defaultDelegate();
        }
        ImageLoader imageLoader = ImageLoaderKt.getImageLoader(ImageLoaderLocals.localImageLoader(), composer, 6);
        int flags = (0x1C00 & (changed << 3)) | (changed & 0x70) | 0x208 | (0xE000 & (changed << 3)) | (0x70000 & (changed << 3)) | (0x380000 & (changed << 3)) | (0x1C00000 & (changed << 3)) | (0xE000000 & (changed << 3)) | (0x70000000 & (changed << 3));
        // The group at bits 28 to 30 of changed moves to the first group of flags1. changed1
        // supplies only two groups, which land on 0x70 and 0x380 after the shift, because only two
        // arguments remain beyond that point.
        int flags1 = ((changed >> 27) & 14) | (changed1 << 3 & 0x70) | (changed1 << 3 & 0x380);
        AsyncImageImpl.asyncImageWithTransform(data, contentDescription, imageLoader, modifier1, transform1, onState1, alignment1, contentScale1, alpha1, colorFilter1, filterQuality1, crossfade1, equalityDelegate, composer, flags, flags1, 0);
        composer.U();
    }
}
