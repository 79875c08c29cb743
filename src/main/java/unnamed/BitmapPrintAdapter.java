/*
 * Feeds a list of bitmaps to the Android print framework as a PDF with one page per list entry.
 * onLayout stores the print attributes and reports the page count. onWrite later builds the PDF
 * from those stored attributes, so it needs onLayout to have run first. Each bitmap is scaled to
 * fit its page and centred, keeping its aspect ratio.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** Prints bitmaps (the selected clippings), one a page, each fitted to its page. */
public class BitmapPrintAdapter extends PrintDocumentAdapter {
    private final Context context;
    private final List<Bitmap> bitmaps;
    private PrintAttributes attributes;

    public BitmapPrintAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                         LayoutResultCallback callback, Bundle extras) {
        // The attributes are saved even when layout is cancelled, because onWrite reads this field
        // to size the PDF pages.
        attributes = newAttributes;
        if (cancel.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The page count equals the list size, nulls included. Passing true reports the layout as
        // changed every time, so the framework asks for a fresh write.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("clippings.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                .setPageCount(bitmaps.size())
                .build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                        WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        try {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                // Every entry gets a page, so a null bitmap leaves a blank page and the page count
                // still matches onLayout.
                PdfDocument.Page page = document.startPage(i);
                if (bitmap != null) {
                    Canvas canvas = page.getCanvas();
                    Matrix matrix = new Matrix();
                    // This maps the bitmap's box onto the canvas with uniform scaling and
                    // centring. A 200x100 bitmap on a 600x800 canvas scales by 3 to 600x300 and
                    // sits 250 from the top.
                    matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), Matrix.ScaleToFit.CENTER);
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                document.finishPage(page);
            }
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            // The requested page ranges are not consulted; all pages are written and reported as
            // ALL_PAGES.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Closing in finally releases the document after both success and IOException.
            document.close();
        }
    }
}
