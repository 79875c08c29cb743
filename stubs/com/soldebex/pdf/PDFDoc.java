// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF document as a list of pages. Opening reads each page object's MediaBox from the file (a
 * page without one is US letter size); saving writes the pages back the same way.
 */
public class PDFDoc {

    public enum InsertBookmarkMode {
        NONE,
        INSERT,
        INSERT_GOTO_ONLY
    }

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])([^>]*?/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\])?");

    private final List<Page> mPages = new ArrayList<>();
    private final ReentrantLock mLock = new ReentrantLock();
    private boolean mModified;

    public PDFDoc() {
    }

    public PDFDoc(String path) {
        this(read(path));
    }

    public PDFDoc(byte[] bytes) {
        if (bytes == null) {
            throw new PDFNetException("PDFDoc", "No data");
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new PDFNetException("PDFDoc", "Not a PDF");
        }
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            if (matcher.group(2) != null) {
                double x1 = Double.parseDouble(matcher.group(2));
                double y1 = Double.parseDouble(matcher.group(3));
                double x2 = Double.parseDouble(matcher.group(4));
                double y2 = Double.parseDouble(matcher.group(5));
                mPages.add(new Page(x2 - x1, y2 - y1));
            } else {
                mPages.add(new Page(612, 792));
            }
        }
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new PDFNetException("PDFDoc", e.getMessage());
        }
    }

    public int getPageCount() {
        return mPages.size();
    }

    /** The page at the 1-based number, or null. */
    public Page getPage(int pageNumber) {
        return pageNumber >= 1 && pageNumber <= mPages.size() ? mPages.get(pageNumber - 1) : null;
    }

    /** The page at the 1-based number (where a page iterator would start). */
    public Page O(int pageNumber) {
        return getPage(pageNumber);
    }

    /** Removes the page. */
    public void b1(Page page) {
        mModified |= mPages.remove(page);
    }

    /** Makes a new blank page with the given box (not yet in the document). */
    public Page M0(Rect box) {
        return new Page(box.l(), box.k());
    }

    /** Adds the page at the end. */
    public void S0(Page page) {
        mPages.add(page);
        mModified = true;
    }

    /** Inserts pages start..end (1-based) of the source before the given page number. */
    public void insertPages(int insertBeforePage, PDFDoc source, int start, int end, InsertBookmarkMode mode, Object progress) {
        List<Page> inserted = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            Page page = source.getPage(i);
            if (page != null) {
                inserted.add(new Page(page.n(), page.m()));
            }
        }
        int index = Math.max(0, Math.min(mPages.size(), insertBeforePage - 1));
        mPages.addAll(index, inserted);
        mModified = true;
    }

    /** Writes the document to the path. */
    public void save(String path, SDFDoc.SaveMode mode, Object progress) {
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int objectNumber = 1;
        for (Page page : mPages) {
            sb.append(objectNumber++).append(" 0 obj\n<< /Type /Page /MediaBox [0 0 ")
                    .append(page.n()).append(' ').append(page.m()).append("] >>\nendobj\n");
        }
        sb.append("%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            mModified = false;
        } catch (IOException e) {
            throw new PDFNetException("save", e.getMessage());
        }
    }

    /** Whether annotations or pages were changed since it was opened or saved. */
    public boolean F0() {
        if (mModified) {
            return true;
        }
        for (Page page : mPages) {
            if (!page.getAnnots().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRepairedXRef() {
        return false;
    }

    /** Sets up the document's security handler (no encryption here). */
    public boolean m0() {
        return true;
    }

    /** Takes the document lock. */
    public void L0() {
        mLock.lock();
    }

    /** Tries the document lock without waiting. */
    public boolean o1() {
        return mLock.tryLock();
    }

    /** Releases the document lock. */
    public void p1() {
        if (!mLock.isHeldByCurrentThread()) {
            throw new PDFNetException("unlock", "The lock is not held");
        }
        mLock.unlock();
    }

    public void close() {
        mPages.clear();
    }
}
