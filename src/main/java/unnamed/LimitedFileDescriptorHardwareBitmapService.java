/*
 * Decides for each image request whether hardware bitmaps may be used. Pixel targets under 75 in
 * either dimension are refused at once. Every other request gets a flag cached from counting the
 * entries of the process's descriptor directory, and that count is refreshed only on some calls.
 */
package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import tv.melsadex.coil.util.Logger;

/**
 * Allows hardware bitmaps only while the number of open file descriptors stays below a limit;
 * the count is refreshed every 50 calls.
 */
final class LimitedFileDescriptorHardwareBitmapService extends HardwareBitmapPolicy {

    @NotNull
    public static final LimitedFileDescriptorHardwareBitmapService INSTANCE = new LimitedFileDescriptorHardwareBitmapService();

    @NotNull
    private static final File fdDirectory;

    /**
     * Counts calls since the last re-count; it is only read and written inside the synchronized
     * check.
     */
    private static volatile int callCount;

    private static volatile boolean canAllocate;

    private LimitedFileDescriptorHardwareBitmapService() {
        super(null);
    }

    private final synchronized boolean checkFileDescriptors(Logger logger) {
        // A call that finds callCount below 50 only increments it and returns the cached flag; the
        // call that finds 50 resets it and re-counts.
        if (callCount++ >= 50) {
            callCount = 0;
            File dir = fdDirectory;
            String[] names = dir.list();
            // File.list returns null when the directory cannot be read; that counts as zero
            // descriptors, which turns allocation back on.
            int fdCount = (names != null ? names : new String[0]).length;
            // For example, 800 open descriptors turns hardware off until a later re-count finds
            // fewer than 750.
            canAllocate = fdCount < 750;
            if (!canAllocate && logger != null && logger.b() <= 5) {
                logger.a("LimitedFileDescriptorHardwareBitmapService", 5,
                        Intrinsics.q("Unable to allocate more hardware bitmaps. Number of used file descriptors: ", fdCount),
                        null);
            }
        }
        return canAllocate;
    }

    @Override
    public boolean allowHardware(@NotNull TargetSize size, Logger logger) {
        Intrinsics.h(size, "size");
        // Size types other than PixelTargetSize skip the 75 check and go straight to the counter.
        if (size instanceof PixelTargetSize) {
            PixelTargetSize pixelSize = (PixelTargetSize) size;
            if (pixelSize.getWidth() < 75 || pixelSize.getHeight() < 75) {
                return false;
            }
        }
        return checkFileDescriptors(logger);
    }

    static {
        File dir = new File("/proc/self/fd");
        fdDirectory = dir;
        canAllocate = true;
    }
}
