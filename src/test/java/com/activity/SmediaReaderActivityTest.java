/*
 * Checks the reader's page thumbnails and clippings panel on the fixture issue, with one clipping
 * stored in advance. The setup writes the four-page issue, a small image file for the clipping,
 * and a clipping on page 2 under the fixture's newsfeed id. It then opens the reader with the
 * fixture's intent retargeted to this activity. The tests open panels through the activity's click
 * handlers, passing null for the view, and check selection, navigation, sharing and deletion.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.view.HeaderGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.ClippingEntity;
import unnamed.ClippingStore;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class SmediaReaderActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private SmediaReaderActivity reader;

    @Before
    public void openIssueWithOneClipping() throws Exception {
        File dir = IssueFiles.write(context, 4);
        // The clipping's image lives in clip_dir inside the issue folder, so the file exists
        // before the store and the share intent refer to it.
        File image = new File(dir, "clip_dir/0_crop.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        ClippingEntity clipping = new ClippingEntity();
        clipping.setNewsfeedId(IssueFiles.NEWSFEED_ID);
        clipping.setPageNumber(2);
        clipping.setRect(new Rect(10, 10, 300, 200));
        clipping.setTitle("Letters");
        clipping.setImagePath(image.getAbsolutePath());
        new ClippingStore(context).addClipping(clipping);

        // setClass keeps every extra of the fixture intent and changes only the target activity.
        Intent intent = IssueFiles.intent(context).setClass(context, SmediaReaderActivity.class);
        reader = Robolectric.buildActivity(SmediaReaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thumbnailsListThePagesAndOpenTheOneTapped() {
        HeaderGridView grid = reader.findViewById(R.id.thumbnails_phone);
        assertEquals(1, grid.getHeaderViewCount());
        assertEquals("a placeholder and four pages", 5, grid.getRealAdapter().getCount());

        reader.pageThumbnailsClicked(null);
        // the header row takes the grid's four first positions, so page 3 is at 4 + 3
        grid.performItemClick(grid, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        // Reader index 2 is page 3. The real adapter keeps the placeholder at position 0, so page
        // n sits at real position n and at grid position 4 + n.
        assertEquals(2, reader.readerView.getDisplayedViewIndex());
    }

    @Test
    public void thumbnailsShowTheCurrentPageSelectedAfterTheReaderMoved() {
        HeaderGridView grid = reader.findViewById(R.id.thumbnails_phone);
        reader.pageThumbnailsClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is closed before the reader moves, so the selection shown on reopening must
        // come from the reader's current page, not from an earlier tap.
        reader.doneThumbnailsClicked(null);
        reader.readerView.setDisplayedViewIndex(2);
        shadowOf(Looper.getMainLooper()).idle();

        reader.pageThumbnailsClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        // page 3 is at 4 + 3, after the header row
        assertEquals("page 3 is shown selected", 0xFF2060C0, ((ColorDrawable) grid.getChildAt(4 + 3).getBackground()).getColor());
    }

    @Test
    public void thumbnailsHeaderTakesAWholeRowAboveThePages() {
        HeaderGridView grid = reader.findViewById(R.id.thumbnails_phone);
        reader.pageThumbnailsClicked(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is the header's cell. Child 4, the first cell after the header row, must start
        // no higher than the header cell's bottom.
        View headerCell = grid.getChildAt(0);
        assertEquals("the header's cell is as wide as the grid", grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(),
                headerCell.getWidth());
        assertTrue("the first pages start below the header", grid.getChildAt(4).getTop() >= headerCell.getBottom());
    }

    @Test
    public void clippingsOpenSelectShareAndDelete() {
        reader.menuClicked(null);
        // The badge counts the single clipping stored in setup.
        assertEquals("1", ((TextView) reader.findViewById(R.id.clip_badge)).getText().toString());

        reader.pageClippingsClicked(null);
        ListView list = reader.findViewById(R.id.clippings_tablet);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built straight from the adapter and clicked. The clipping is on page 2, so
        // the reader is expected at index 1.
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the clipping's page is shown", 1, reader.readerView.getDisplayedViewIndex());

        // In select mode, a row click is expected to enable the email button.
        reader.selectClippingPhone(null);
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(reader.findViewById(R.id.toemail).isEnabled());
        reader.toEmailClicked(null);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The started intent is a chooser that wraps the email intent. The email intent carries
        // the clipping's one image and includes its title in the text.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(email);
        ArrayList<Uri> images = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Letters"));

        // Deleting the selected clipping empties the store for the newsfeed id.
        reader.clippingDeletePhone(null);
        assertEquals(0, new ClippingStore(context).getItems(IssueFiles.NEWSFEED_ID).size());
    }
}
