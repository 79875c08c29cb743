/*
 * Drives the PDF page reader on the four-page fixture issue: opening and searching it, showing
 * spreads in landscape, closing on a missing file or a new issue, and the crop flow that saves
 * clippings. Each test starts from a freshly written issue and opens the activity through open().
 * It then checks state through the reader view, the page range label and the intents the shadow
 * records. The crop tests play both sides: they hand the recorded request to a real CropImage
 * activity, then pass its result back to the reader.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.util.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import unnamed.ClippingStore;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs before every test, so each one opens the same four pages, two articles and one link.
     */
    @Before
    public void writeIssue() throws Exception {
        IssueFiles.write(context, 4);
    }

    private PdfActivity open() {
        ActivityController<PdfActivity> controller = Robolectric.buildActivity(PdfActivity.class, IssueFiles.intent(context));
        // setup runs create, start and resume. The idle that follows lets queued main-looper work
        // finish before the caller reads any view.
        PdfActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String pageRange(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_page_range)).getText().toString();
    }

    @Test
    public void opensTheIssueSearchesItAndZoomsToTheArticleFound() {
        PdfActivity activity = open();
        assertEquals(4, activity.readerView.getAdapter().getCount());
        assertEquals("1 / 4", pageRange(activity));

        EditText search = activity.findViewById(R.id.et_search_field);
        search.setText("volcano");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // A term that no article matches shows a plain text message in the popup instead of a
        // result list.
        assertEquals("No results for \"volcano\"", ((TextView) activity.searchPopup.getContentView()).getText().toString());
        activity.searchPopup.dismiss();

        // This term matches only article a3 on page 3, whose title contains the word.
        search.setText("bridge");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.searchPopup.isShowing());
        ListView results = (ListView) activity.searchPopup.getContentView();
        assertEquals(1, results.getAdapter().getCount());

        results.performItemClick(results, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 3 is reader index 2. The scale above 1 shows the view has zoomed in, not only
        // turned to the page.
        assertEquals(2, activity.readerView.getDisplayedViewIndex());
        assertEquals("3 / 4", pageRange(activity));
        assertTrue("zoomed to the article", activity.readerView.mScale > 1f);
    }

    @Test
    @Config(qualifiers = "land")
    public void showsSpreadsInLandscapeAndSinglePagesWhenAsked() {
        // Auto-rotation is turned on before the activity is created, together with the landscape
        // qualifier, to get the two-page layout the assertions expect.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        PdfActivity activity = open();
        assertEquals(2, PdfActivity.pdfCore.getDisplayPages());
        // With two pages shown, four pages make three items: page 1 alone, then pages 2-3, then
        // page 4. Index 1 is therefore labelled 2-3 / 4.
        assertEquals(3, activity.readerView.getAdapter().getCount());

        activity.readerView.setDisplayedViewIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2-3 / 4", pageRange(activity));

        // Asking for single pages rebuilds the adapter with one item per page.
        activity.toggleDisplayPages(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PdfActivity.pdfCore.getDisplayPages());
        assertEquals(4, activity.readerView.getAdapter().getCount());
    }

    @Test
    public void anIssueWhoseFileIsMissingClosesTheScreen() {
        // issue9 was never written, so the activity finishes during setup.
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class,
                IssueFiles.intent(context).putExtra("file_key", "issue9")).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntentForAnotherIssueOpensItOnceThisScreenHasClosed() {
        ActivityController<PdfActivity> controller = Robolectric.buildActivity(PdfActivity.class, IssueFiles.intent(context)).setup();
        PdfActivity activity = controller.get();
        // A new intent for a different issue finishes this screen at once. The test looks for the
        // started intent only after pause, stop and destroy, which is when the new issue is
        // expected to be launched.
        controller.newIntent(IssueFiles.intent(context).putExtra("file_key", "issue2"));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the requested issue is opened", next);
        assertEquals("issue2", next.getStringExtra("file_key"));
    }

    /**
     * Searches the view tree depth-first for the first Button whose text equals the given text,
     * and returns null when none does.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cropsAClippingOfThePageAndKeepsIt() {
        PdfActivity activity = open();
        activity.startCropImage();
        // The crop screen is started for a result, so the request is read from the for-result
        // queue.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(CropImage.class.getName(), request.intent.getComponent().getClassName());

        CropImage crop = Robolectric.buildActivity(CropImage.class, request.intent).setup().get();
        button(crop.getWindow().getDecorView(), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();

        // Handing the crop result back is expected to make the reader store one clipping under the
        // intent's newsfeed id, after which getProgress reports 1.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        List<?> clippings = new ClippingStore(context).getItems(IssueFiles.NEWSFEED_ID);
        assertEquals(1, clippings.size());
        assertEquals(1, new ClippingStore(context).getProgress(IssueFiles.NEWSFEED_ID));
    }

    @Test
    public void aCancelledCropIsNotStartedAgainOnTheNextLayoutPass() {
        PdfActivity activity = open();
        activity.startCropImage();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_RETAKE is expected to bring the crop screen back on the next global layout, which
        // the dispatch below triggers.
        shadowOf(activity).receiveResult(request, CropImage.RESULT_RETAKE, new Intent());
        activity.readerView.getViewTreeObserver().dispatchOnGlobalLayout();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drains any further recorded requests, so the final assertion sees only what the second
        // layout pass starts.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }

        // A cancel, unlike a retake, must leave nothing to start on the next layout.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, new Intent());
        activity.readerView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aCropFrameDraggedPastTheImagesEdgeStopsThereWhole() {
        PdfActivity activity = open();
        activity.startCropImage();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The image the request points to gives the bounds the frame must stay within.
        Bitmap image = BitmapFactory.decodeFile(request.getStringExtra("image-path"));
        int w = image.getWidth(), h = image.getHeight();
        CropImage crop = Robolectric.buildActivity(CropImage.class, request).setup().get();
        // The crop view is taken as the first child of the first child of the content frame.
        View cropView = ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h / 2f, 0));
        // Drags from the middle to ten image widths to the right, far past the right edge.
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w / 2f + 10 * w, h / 2f, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w / 2f + 10 * w, h / 2f, 0));

        button(crop.getWindow().getDecorView(), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Rect frame = shadowOf(crop).getResultIntent().getParcelableExtra("crop-rect");
        // The expected frame keeps its width of w*3/4 - w/4 and its span from h/4 to h*3/4, with
        // the right edge pinned at w. For w = 400 and h = 800 that gives left 200, top 200, right
        // 400 and bottom 600.
        assertEquals(new Rect(w - (w * 3 / 4 - w / 4), h / 4, w, h * 3 / 4), frame);
    }
}
