/*
 * Decodes bitmaps from file descriptors for Glide by handing them to a Downsampler. It declines
 * very large files on devices from two manufacturers. Glide asks handles before decode, so the
 * size gate sits in handles and decode does no check of its own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

public final class FileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    private final Downsampler downsampler;

    public FileDescriptorBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    private boolean isFileSizeSupported(ParcelFileDescriptor resource) {
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer match ignores case, and on other devices the size is never read.
        if ("HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer)) {
            long fileSize = resource.getStatSize();
            // The limit is 512 × 1024 × 1024 = 536,870,912 bytes, and a file of exactly that size
            // still passes.
            if (fileSize > 512L * 1024L * 1024L) {
                return false;
            }
        }
        return true;
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public Resource<Bitmap> decode(ParcelFileDescriptor source, int width, int height, Options options) throws IOException {
        return decodeDescriptor(source, width, height, options);
    }

    public Resource<Bitmap> decodeDescriptor(ParcelFileDescriptor source, int width, int height, Options options) throws IOException {
        return downsampler.decode(source, width, height, options);
    }

    @Override // com.bumptech.glide.load.ResourceDecoder
    public boolean handles(ParcelFileDescriptor source, Options options) {
        return canDecodeDescriptor(source, options);
    }

    public boolean canDecodeDescriptor(ParcelFileDescriptor source, Options options) {
        // The size check runs first, so the downsampler is never asked about a descriptor that was
        // already rejected.
        return isFileSizeSupported(source) && downsampler.handles(source);
    }
}
