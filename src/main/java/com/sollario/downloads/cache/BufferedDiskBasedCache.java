/*
 * Stores Volley cache entries as files under a root directory and tracks each entry's file length
 * in memory, in access order, with the running total in mTotalSize. initialize rebuilds that index
 * from the files on disk, reading only each file's marker and key. get reads a whole file back
 * into an Entry, and put writes it, records its size and prunes. Pruning deletes the keys whose
 * last put is oldest until the total is under 90% of the limit. Each method that reads or changes
 * the index is synchronized.
 */
package com.sollario.downloads.cache;

import com.android.volley.Cache;
import com.android.volley.Header;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Volley disk cache that reads and writes its entry files through buffered streams. Each entry is
 * one file in the root directory, named from its key: a header (key and the HTTP cache fields) and
 * the body. Files are removed oldest-first once the total passes the size limit.
 */
public class BufferedDiskBasedCache implements Cache {

    /**
     * Written first in every entry file; a file that does not start with it is not read as an
     * entry by either initialize or get.
     */
    private static final int MAGIC = 0x20240501;
    /**
     * Pruning stops once the total falls below this share of the limit: with a 10,000,000-byte
     * limit it deletes until the total is under 9,000,000, so the next few puts do not prune
     * again.
     */
    private static final float HYSTERESIS_FACTOR = 0.9f;

    private final File mRootDirectory;
    private final int mMaxCacheSizeInBytes;
    /** File length of each key's entry, in access order. */
    private final Map<String, Long> mEntries = new LinkedHashMap<>(16, .75f, true);
    /**
     * Sum of the sizes in mEntries, kept in step by putSize, remove, prune and clear.
     */
    private long mTotalSize = 0;

    /**
     * Nothing is read from disk until initialize runs; before that the index is empty and get
     * finds nothing.
     */
    public BufferedDiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    /** The entry file's name for a key: the hash codes of the key's two halves. */
    public static String getFilenameForKey(String key) {
        // Example: "abcd" splits into "ab" and "cd", and their two String hash codes are joined;
        // either may be negative, so the name can hold a minus sign.
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }

    /**
     * The file sits directly in the root directory; its existence alone does not mean the key is
     * indexed.
     */
    public File getFileForKey(String key) {
        return new File(mRootDirectory, getFilenameForKey(key));
    }

    @Override
    public synchronized void initialize() {
        // A missing root is created and left empty, so there is nothing to index.
        if (!mRootDirectory.exists()) {
            mRootDirectory.mkdirs();
            return;
        }
        File[] files = mRootDirectory.listFiles();
        // listFiles returns null when the path is not a readable directory, and the index then
        // stays empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            // Only the marker and key are read, and the file's length on disk, header included, is
            // what counts toward the total.
            try (DataInputStream in = open(file)) {
                if (in.readInt() != MAGIC) {
                    // Files with another marker are skipped but kept on disk, and never count
                    // toward the limit.
                    continue;
                }
                putSize(in.readUTF(), file.length());
            } catch (IOException e) {
                // A file too short or unreadable to yield its marker and key is deleted.
                file.delete();
            }
        }
    }

    @Override
    public synchronized Entry get(String key) {
        // Only indexed keys are looked up, so an entry file that initialize or put never recorded
        // is not returned.
        if (!mEntries.containsKey(key)) {
            return null;
        }
        Entry entry = get(getFileForKey(key));
        if (entry == null) {
            // A key whose file is missing or unreadable is dropped from the index, and its file is
            // deleted, so the total stays in step.
            remove(key);
        }
        return entry;
    }

    /** Reads the entry kept in the given file, or null when it holds none. */
    public Entry get(File file) {
        // A null file, a directory or a missing path each give null.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (DataInputStream in = open(file)) {
            if (in.readInt() != MAGIC) {
                return null;
            }
            // The stored key is read only to skip past it to the fields.
            in.readUTF();
            Entry entry = new Entry();
            // A boolean flag comes before the etag because writeUTF cannot store null; false means
            // no etag. The read order must match write field for field.
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            List<Header> headers = new ArrayList<>(headerCount);
            // Header names are looked up case-insensitively; when a name repeats, the map keeps
            // the last value while the list keeps them all.
            Map<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < headerCount; i++) {
                Header header = new Header(in.readUTF(), in.readUTF());
                headers.add(header);
                headerMap.put(header.getName(), header.getValue());
            }
            entry.allResponseHeaders = headers;
            entry.responseHeaders = headerMap;
            // The body comes after its length, and readFully throws EOFException on a truncated
            // file, which makes this method return null.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            entry.data = data;
            return entry;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean hasEntry(String key) {
        // True only when the key is indexed and its file still exists; the file is not read, so an
        // unreadable file still counts.
        return mEntries.containsKey(key) && getFileForKey(key).exists();
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        File file = getFileForKey(key);
        // Only a successful write is counted, at the file's length after writing, header included.
        if (write(file, key, entry)) {
            putSize(key, file.length());
            // Pruning runs after the new size is added, when the key just written is newest in
            // access order, so it is deleted last.
            prune();
        }
    }

    /**
     * Stores the entry under the key. When the directory is this cache's root the entry joins the
     * cache; another directory gets the entry file written there.
     */
    public synchronized void put(String key, File directory, Entry entry) {
        // A null directory or the root itself falls back to the plain put, so the entry is indexed
        // and counted.
        if (directory == null || directory.equals(mRootDirectory)) {
            put(key, entry);
            return;
        }
        directory.mkdirs();
        // Files in other directories are not indexed, counted or pruned, and a failed write there
        // is not reported.
        write(new File(directory, getFilenameForKey(key)), key, entry);
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // get returns null for unknown or unreadable keys, and then nothing is rewritten.
        Entry entry = get(key);
        if (entry != null) {
            // A softTtl of 0 lies in the past, so Volley sees the entry as needing a refresh;
            // fullExpire also zeroes ttl so the entry counts as expired.
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            // Rewriting the whole file stores the new times and moves the key to the newest place
            // in the eviction order.
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        // The file is deleted even when the key was not indexed; its size is subtracted only when
        // it was.
        getFileForKey(key).delete();
        Long size = mEntries.remove(key);
        if (size != null) {
            mTotalSize -= size;
        }
    }

    @Override
    public synchronized void clear() {
        // Only plain files directly under the root are deleted; subdirectories and their contents
        // stay.
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        mEntries.clear();
        mTotalSize = 0;
    }

    private boolean write(File file, String key, Entry entry) {
        // Parent directories are made first, which the extra directory given to put needs.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Opening the FileOutputStream truncates any old file, and the catch deletes a partial
        // one. An IOException while closing, which flushes the buffer, also reaches the catch, so
        // true means the data reached the file.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeUTF(key);
            // Fields go in the same order get(File) reads them, since the format stores no field
            // names.
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            // When only the header map is set, it is turned into a list so get can rebuild both
            // forms.
            List<Header> headers = entry.allResponseHeaders;
            if (headers == null) {
                headers = new ArrayList<>();
                if (entry.responseHeaders != null) {
                    for (Map.Entry<String, String> h : entry.responseHeaders.entrySet()) {
                        headers.add(new Header(h.getKey(), h.getValue()));
                    }
                }
            }
            // writeUTF throws UTFDataFormatException for a string over 65,535 encoded bytes, which
            // fails the whole write.
            out.writeInt(headers.size());
            for (Header header : headers) {
                out.writeUTF(header.getName());
                out.writeUTF(header.getValue());
            }
            // A null body is written as zero bytes and reads back as an empty array, not null.
            byte[] data = entry.data != null ? entry.data : new byte[0];
            out.writeInt(data.length);
            out.write(data);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    private void putSize(String key, long size) {
        // Re-putting a key replaces its old size, so a 500-byte entry rewritten at 700 bytes adds
        // 200 to the total; the key also moves to the newest place.
        Long old = mEntries.put(key, size);
        mTotalSize += size - (old != null ? old : 0);
    }

    private void prune() {
        // Below the limit nothing is pruned.
        if (mTotalSize < mMaxCacheSizeInBytes) {
            return;
        }
        Iterator<Map.Entry<String, Long>> iterator = mEntries.entrySet().iterator();
        // Iteration starts at the eldest key in access order. Example: with a limit of 1000 and a
        // total of 1000, entries are deleted until the total is under 900.
        while (iterator.hasNext() && mTotalSize >= mMaxCacheSizeInBytes * HYSTERESIS_FACTOR) {
            Map.Entry<String, Long> e = iterator.next();
            // The file and its index entry are removed together, the index one through the
            // iterator, which lets the loop go on.
            getFileForKey(e.getKey()).delete();
            mTotalSize -= e.getValue();
            iterator.remove();
        }
    }

    private static DataInputStream open(File file) throws IOException {
        // Buffered so the many small readInt and readUTF calls do not each go to the file.
        return new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    }
}
