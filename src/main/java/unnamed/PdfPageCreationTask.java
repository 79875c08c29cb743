/*
 * Background task that builds patterned pages for a PDF, either as a new document or as an array
 * of pages for an existing one. The constructor stores the choices and prepares a cancelable
 * spinner dialog, which onPreExecute schedules to appear after 790 ms. doInBackground works out
 * the page size, orientation and colours and asks PDFDocGenerator for a one-page document.
 * handleResult then removes or dismisses the dialog and reports to the listener that matches
 * createNewDocument. Cancelling the dialog cancels the task.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFDocGenerator;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.controls.AddPageDialogFragment;
import com.soldebex.pdf.tools.R;

public class PdfPageCreationTask
extends AsyncTask<Void, Void, Boolean> {
    private AddPageDialogFragment.i pageColor;
    private String documentTitle;
    private boolean createNewDocument;
    private AddPageDialogFragment.l pattern;
    private AddPageDialogFragment.j orientation;
    private AddPageDialogFragment.OnAddNewPagesListener addPagesListener;
    private AddPageDialogFragment.k pageSize;
    private double pageHeight;
    private double pageWidth;
    private PDFDoc pdfDocument;
    private Page[] pages;
    private AddPageDialogFragment.OnCreateNewDocumentListener createDocumentListener;
    private int pageCount;
    private Handler handler;
    /**
     * Runs on the handler's thread when the delayed post fires, unless handleResult has removed it
     * first.
     */
    private Runnable showProgressRunnable = new Runnable(){

        @Override
        public void run() {
            PdfPageCreationTask.this.progressDialog.show();
        }
    };
    private ProgressDialog progressDialog;

    /**
     * Must run on a thread with a Looper, since new Handler() binds to the current thread's
     * Looper. pageCount sizes the pages array, so a negative count throws
     * NegativeArraySizeException.
     */
    public PdfPageCreationTask(Context context, int pageCount, String documentTitle, AddPageDialogFragment.k pageSize, AddPageDialogFragment.j orientation, AddPageDialogFragment.i pageColor, AddPageDialogFragment.l pattern, double pageWidth, double pageHeight, boolean createNewDocument, AddPageDialogFragment.OnCreateNewDocumentListener onCreateNewDocumentListener, AddPageDialogFragment.OnAddNewPagesListener onAddNewPagesListener) {
        this.pageCount = pageCount;
        this.documentTitle = documentTitle;
        this.createDocumentListener = onCreateNewDocumentListener;
        this.addPagesListener = onAddNewPagesListener;
        this.pageSize = pageSize;
        this.pageColor = pageColor;
        this.pattern = pattern;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.createNewDocument = createNewDocument;
        this.orientation = orientation;
        this.pages = new Page[pageCount];
        this.handler = new Handler();
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setMessage(context.getString(R.string.tools_misc_please_wait));
        // Style 0 is ProgressDialog.STYLE_SPINNER, matching the indeterminate setting.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(true);
        // cancel(true) interrupts the background thread, and AsyncTask then skips onPostExecute
        // for this run.
        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                PdfPageCreationTask.this.cancel(true);
                dialogInterface.dismiss();
            }
        });
    }

    protected Boolean doInBackground(Void ... voids) {
        AddPageDialogFragment.k size = this.pageSize;
        double width = 8.5;
        double height;
        // Width starts at 8.5 and is overwritten only by Ledger, A3, A4 and Custom; any other
        // size, including null, reaches the last branch and becomes 8.5 by 11.
        if (size == AddPageDialogFragment.k.Legal) {
            height = 14.0;
        } else if (size == AddPageDialogFragment.k.Ledger) {
            height = 17.0;
            width = 11.0;
        } else if (size == AddPageDialogFragment.k.A3) {
            height = 16.53;
            width = 11.69;
        } else if (size == AddPageDialogFragment.k.A4) {
            width = 8.27;
            height = 11.69;
        } else if (size == AddPageDialogFragment.k.Custom) {
            width = this.pageWidth;
            height = this.pageHeight;
        } else {
            height = 11.0;
        }
        // swap the sides when they do not match the requested orientation
        double outWidth;
        double outHeight;
        // For example, A4 with Landscape starts at 8.27 wide and 11.69 high; height is larger, so
        // the output is 11.69 by 8.27. Square pages and a null orientation keep the computed
        // sizes.
        if (this.orientation == AddPageDialogFragment.j.Portrait && width > height || this.orientation == AddPageDialogFragment.j.Landscape && height > width) {
            outWidth = height;
            outHeight = width;
        } else {
            outWidth = width;
            outHeight = height;
        }
        try {
            // Cancellation is checked only here, before any document is created; once generation
            // starts, the loop runs to the end.
            if (this.isCancelled()) {
                return false;
            }
            if (this.createNewDocument) {
                this.pdfDocument = new PDFDoc();
            }
            // lineShade is 0.85 for Blueprint and 0.35 for every other colour, and it fills three
            // consecutive arguments of each generator call.
            double lineShade = this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35;
            // background colour channels from a packed 0xRRGGBB value
            double red = (double)((AddPageDialogFragment.s[this.pageColor.ordinal()] & 0xFF0000) >> 16) / 255.0;
            double green = (double)((AddPageDialogFragment.s[this.pageColor.ordinal()] & 65280) >> 8) / 255.0;
            double blue = (double)(AddPageDialogFragment.s[this.pageColor.ordinal()] & 255) / 255.0;
            Page page = null;
            // Each of the seven patterns selects a different PDFDocGenerator call with its own
            // fixed arguments; any other pattern, including null, leaves doc null. For Lined,
            // White passes fixed values 1.0, 0.5, 0.5, 1.0, 0.8 and 0.8, while other colours scale
            // lineShade by 0.7 and 0.45, giving 0.595 and 0.3825 for Blueprint.
            PDFDoc doc = this.pattern == AddPageDialogFragment.l.Grid ? PDFDocGenerator.d(outWidth, outHeight, 0.25, 0.45, lineShade, lineShade, lineShade, red, green, blue) : (this.pattern == AddPageDialogFragment.l.Graph ? PDFDocGenerator.c(outWidth, outHeight, 0.25, 0.45, 1.7, 5, lineShade, lineShade, lineShade, red, green, blue) : (this.pattern == AddPageDialogFragment.l.Music ? PDFDocGenerator.g(outWidth, outHeight, 0.5, 10, 6.5, 0.25, lineShade, lineShade, lineShade, red, green, blue) : (this.pattern == AddPageDialogFragment.l.Lined ? PDFDocGenerator.f(outWidth, outHeight, 0.25, 0.45, lineShade, lineShade, lineShade, 1.2, this.pageColor == AddPageDialogFragment.i.White ? 1.0 : (this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35) * 0.7, this.pageColor == AddPageDialogFragment.i.White ? 0.5 : (this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35) * 0.7, this.pageColor == AddPageDialogFragment.i.White ? 0.5 : (this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35) * 0.7, this.pageColor == AddPageDialogFragment.i.White ? 1.0 : (this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35) * 0.45, this.pageColor == AddPageDialogFragment.i.White ? 0.8 : (this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35) * 0.45, this.pageColor == AddPageDialogFragment.i.White ? 0.8 : (this.pageColor == AddPageDialogFragment.i.Blueprint ? 0.85 : 0.35) * 0.45, red, green, blue, 0.85, 0.35) : (this.pattern == AddPageDialogFragment.l.Blank ? PDFDocGenerator.a(outWidth, outHeight, red, green, blue) : (this.pattern == AddPageDialogFragment.l.Dotted ? PDFDocGenerator.b(outWidth, outHeight, 0.25, 2.0, lineShade, lineShade, lineShade, red, green, blue) : (this.pattern == AddPageDialogFragment.l.IsometricDotted ? PDFDocGenerator.e(outWidth, outHeight, 0.25, 2.0, lineShade, lineShade, lineShade, red, green, blue) : null))))));
            // Page 1 is fetched once, on the first pass, and the same Page object is reused for
            // all pageCount iterations; if doc is null, page stays null. With pageCount zero the
            // loop is skipped and the task still returns true.
            for (int i = 0; i < this.pageCount; ++i) {
                if (page == null && doc != null) {
                    page = doc.getPage(1);
                }
                // When adding to an existing document, every slot of pages refers to that one Page
                // object.
                if (!this.createNewDocument) {
                    this.pages[i] = page;
                } else {
                    this.pdfDocument.S0(page);
                }
            }
            return true;
        }
        catch (PDFNetException pDFNetException) {
            return false;
        }
    }

    /**
     * Removing the pending callback first stops the dialog from appearing after the result; the
     * dialog is then dismissed if it is showing. On success, the listener is chosen by
     * createNewDocument and is skipped when null.
     */
    protected void handleResult(Boolean success) {
        super.onPostExecute(success);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.showProgressRunnable);
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (success.booleanValue()) {
            if (this.createNewDocument && this.createDocumentListener != null) {
                this.createDocumentListener.a(this.pdfDocument, this.documentTitle);
            }
            if (!this.createNewDocument && this.addPagesListener != null) {
                this.addPagesListener.a(this.pages);
            }
        }
    }

    protected void onPostExecute(Boolean success) {
        this.handleResult(success);
    }

    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; a task that ends within the delay never
        // shows the dialog.
        this.handler.postDelayed(this.showProgressRunnable, 790L);
    }

}
