package com.sollario.httputils.filemanager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip file into a folder on a background thread, telling its listener the number of
 * entries, each entry as it is written, and the end (or the error).
 */
public class PS_UnZipper {

    /** Progress and result of an extraction; called on the extraction thread. */
    public interface PS_UnZipListener {
        void setTotal(int total);

        void progressBarMax(int max);

        void setCurrent(int current);

        void progressBarUpdate(int current);

        void finishedEntry(ZipEntry entry, String entryPath, boolean success);

        void finishedSuccessfully();

        void unZipError(Exception ex);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PS_UnZipper");
        t.setDaemon(true);
        return t;
    });

    private final File mZipFile;
    private final File mOutputDir;
    private final PS_UnZipListener mListener;

    /**
     * @param zipFileName the zip's file name inside zipLocation, or "" when zipLocation is the
     *                    zip's full path
     * @param zipLocation the folder that holds the zip, or the zip's full path
     * @param outputDir   the folder to extract into
     */
    public PS_UnZipper(String zipFileName, String zipLocation, String outputDir, PS_UnZipListener listener) {
        mZipFile = zipFileName == null || zipFileName.isEmpty() ? new File(stripScheme(zipLocation)) : new File(stripScheme(zipLocation), zipFileName);
        mOutputDir = new File(stripScheme(outputDir));
        mListener = listener;
    }

    private static String stripScheme(String path) {
        return path != null && path.startsWith("file:") ? path.substring("file:".length()) : path;
    }

    /** Starts the extraction. */
    public void unzip() {
        EXECUTOR.execute(this::extract);
    }

    private void extract() {
        try (ZipFile zip = new ZipFile(mZipFile)) {
            int total = zip.size();
            if (mListener != null) {
                mListener.setTotal(total);
                mListener.progressBarMax(total);
            }
            String outputRoot = mOutputDir.getCanonicalPath() + File.separator;
            int current = 0;
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(mOutputDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outputRoot)) {
                    throw new IOException("Zip entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = new BufferedInputStream(zip.getInputStream(entry));
                         OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                current++;
                if (mListener != null) {
                    mListener.finishedEntry(entry, target.getPath(), true);
                    mListener.setCurrent(current);
                    mListener.progressBarUpdate(current);
                }
            }
            if (mListener != null) {
                mListener.finishedSuccessfully();
            }
        } catch (Exception e) {
            if (mListener != null) {
                mListener.unZipError(e);
            }
        }
    }
}
