/*
 * Writes a fixture issue under the app's files directory and builds the intent that opens it, so
 * reader tests run against real files. write lays out metro/issue1 with a PDF of the requested
 * page count, one thumbnail per page, and a SQLite index of pages, articles, sections and links.
 * intent names the same folder and file key, so write must run before an activity is started with
 * it. NEWSFEED_ID ties the intent to the clipping records that tests read back.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Lays out one downloaded issue as the newsstand leaves it: its PDF, its index and its page thumbnails. */
final class IssueFiles {
    static final String NEWSFEED_ID = "nf-1";

    private IssueFiles() {
    }

    /**
     * folder_name and file_key match the directory and file names that write uses. Tests swap
     * file_key to point at an issue that was never written.
     */
    static Intent intent(Context context) {
        return new Intent(context, PdfActivity.class)
                .putExtra("file_key", "issue1")
                .putExtra("newsfeed_id", NEWSFEED_ID)
                .putExtra("date_info", "14 December 2026.pdf")
                .putExtra("publication", "Metro")
                .putExtra("folder_name", "metro")
                .putExtra("article_box_enabled", true);
    }

    static File write(Context context, int pages) throws IOException {
        File dir = new File(context.getFilesDir(), "metro/issue1");
        new File(dir, "pagepng").mkdirs();
        // Object 1 is the catalog and object 2 the page tree. Page objects are numbered from 3, so
        // four pages become objects 3 to 6.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        pdf.append("2 0 obj << /Type /Pages /Count ").append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 600 800] >> endobj\n");
            // Thumbnails are numbered from 1 with three digits: page 1 is t_001.png, and page 12
            // would be t_012.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("pagepng/t_%03d.png", i + 1)))) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
        pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "issue1.pdf"))) {
            out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        File index = new File(dir, "issue1.sqlite");
        // The index is removed first because write runs before every test. CREATE TABLE on a file
        // left by an earlier run would fail on the existing tables.
        index.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(index, null);
        db.execSQL("CREATE TABLE pages (page_number INTEGER PRIMARY KEY, read INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE articles (id TEXT PRIMARY KEY, page_number INTEGER, title TEXT, content TEXT,"
                + " left INTEGER, top INTEGER, right INTEGER, bottom INTEGER)");
        db.execSQL("CREATE TABLE sections (title TEXT, page INTEGER)");
        db.execSQL("CREATE TABLE links (page_number INTEGER, type INTEGER, left INTEGER, top INTEGER, right INTEGER,"
                + " bottom INTEGER, target TEXT)");
        for (int i = 1; i <= pages; i++) {
            db.execSQL("INSERT INTO pages (page_number) VALUES (?)", new Object[]{i});
        }
        // These rows always name pages 1 and 3, whatever the page count. The link on page 3 covers
        // the same rectangle as article a3 and targets it.
        db.execSQL("INSERT INTO articles VALUES ('a1', 1, 'Council budget passed', 'Rates rise', 50, 50, 550, 300)");
        db.execSQL("INSERT INTO articles VALUES ('a3', 3, 'Harbour bridge reopens', 'Traffic flows again', 100, 400, 400, 700)");
        db.execSQL("INSERT INTO sections VALUES ('News', 1), ('Sport', 3)");
        db.execSQL("INSERT INTO links VALUES (3, 1, 100, 400, 400, 700, 'a3')");
        db.close();
        return dir;
    }
}
