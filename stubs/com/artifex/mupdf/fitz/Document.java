// Stand-in for MuPDF's fitz Document (MuPDF's native library can't be had here). It reads a PDF file's page
// objects and their media boxes, so a reader can count pages and lay them out; it renders nothing.
package com.artifex.mupdf.fitz;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document {
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private final List<Page> pages = new ArrayList<>();

    private Document() {
    }

    public static Document openDocument(String path) {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + path, e);
        }
        // MuPDF also opens XPS, EPUB and CBZ files, which this stub rejects with a
        // RuntimeException.
        if (!text.startsWith("%PDF-")) {
            throw new RuntimeException("not a PDF document: " + path);
        }
        Rect fallback = mediaBox(text, new Rect(0, 0, 612, 792));
        Document document = new Document();
        Matcher objects = OBJECT.matcher(text);
        // Page objects kept in compressed object streams are not found here, though MuPDF reads
        // them.
        while (objects.find()) {
            String body = objects.group(1);
            if (PAGE.matcher(body).find()) {
                document.pages.add(new Page(mediaBox(body, fallback)));
            }
        }
        if (document.pages.isEmpty()) {
            throw new RuntimeException("no pages in document: " + path);
        }
        return document;
    }

    private static Rect mediaBox(String text, Rect fallback) {
        Matcher m = MEDIA_BOX.matcher(text);
        if (!m.find()) {
            return fallback;
        }
        return new Rect(Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)),
                Float.parseFloat(m.group(3)), Float.parseFloat(m.group(4)));
    }

    public int countPages() {
        return pages.size();
    }

    public Page loadPage(int number) {
        return pages.get(number);
    }

    public void destroy() {
        pages.clear();
    }
}
