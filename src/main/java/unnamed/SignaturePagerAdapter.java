package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soldebex.pdf.interfaces.OnCreateSignatureListener;
import com.soldebex.pdf.interfaces.OnSavedSignatureListener;
import com.soldebex.pdf.tools.R;

import java.util.HashMap;

/**
 * Pager adapter for the signature pages. When saved signatures are shown, the
 * first page lists the saved signatures and the second page creates a new one;
 * otherwise only the creation page is shown.
 */
public class SignaturePagerAdapter extends FragmentPagerBase {

    private final String createTitle;
    private final String listTitle;
    private Toolbar primaryToolbar;
    private Toolbar secondaryToolbar;
    private int signatureMode;
    private float strokeWidth;
    private boolean hasSavedTab;
    private boolean editable;
    private boolean showToolbar;
    private OnCreateSignatureListener createListener;
    private OnSavedSignatureListener savedListener;
    private boolean autoSave;
    private HashMap options;
    private boolean showHints;
    private int editTitleId;
    private int[] toolIds;
    /**
     * Last fragment reported by setPrimaryItem, compared by identity so the toolbar setup runs
     * only when the primary page actually changes.
     */
    private Fragment currentFragment;
    private boolean closeOnSave;
    private boolean pinned;

    /**
     * SignaturePagerAdapter with a fragment manager and tab/page titles.
     *
     * @param fm             The fragment manager.
     * @param createTitle    Title of the first page when saved signatures are shown.
     * @param listTitle      Title of the signature creation page.
     * @param toolbar1       The primary toolbar.
     * @param toolbar2       The secondary toolbar.
     * @param signatureMode  The signature input mode.
     * @param strokeWidth    The stroke width.
     * @param hasSavedTab    Whether there is a page with the list of saved signatures.
     * @param editable       Whether the signature is editable.
     * @param showToolbar    Whether to show the toolbar or not.
     * @param editResId      The title of the edit menu item on the creation page.
     * @param createListener The listener for signature creation.
     * @param savedListener  The listener for signature selection.
     * @param autoSave       Whether to auto save or not.
     * @param options        Options for signature creation.
     * @param showHints      Whether hints are shown.
     * @param closeOnSave    Whether to close on save.
     */
    public SignaturePagerAdapter(
            FragmentManager fm,
            String createTitle,
            String listTitle,
            Toolbar toolbar1,
            Toolbar toolbar2,
            int signatureMode,
            float strokeWidth,
            boolean hasSavedTab,
            boolean editable,
            boolean showToolbar,
            int editResId,
            OnCreateSignatureListener createListener,
            OnSavedSignatureListener savedListener,
            boolean autoSave,
            HashMap options,
            boolean showHints,
            boolean closeOnSave) {
        super(fm);

        this.createTitle = createTitle;
        this.listTitle = listTitle;
        this.primaryToolbar = toolbar1;
        this.secondaryToolbar = toolbar2;
        this.signatureMode = signatureMode;
        this.strokeWidth = strokeWidth;
        this.hasSavedTab = hasSavedTab;
        this.editable = editable;
        this.showToolbar = showToolbar;
        this.createListener = createListener;
        this.savedListener = savedListener;
        this.editTitleId = editResId;
        this.autoSave = autoSave;
        this.options = options;
        this.showHints = showHints;
        this.closeOnSave = closeOnSave;
    }

    /**
     * Reads pinned and toolIds at the moment the page is created, so setPinned and setToolIds only
     * affect pages created after they are called. If setToolIds was never called, toolIds is
     * passed as null.
     */
    private SignatureFragment createSignatureFragment() {
        SignatureFragment fragment = SignatureFragment.newInstance(
                signatureMode,
                strokeWidth,
                editable,
                pinned,
                showToolbar,
                hasSavedTab,
                autoSave,
                options,
                showHints,
                closeOnSave, toolIds);

        // set listener
        fragment.setOnCreateSignatureListener(createListener);

        // share toolbars
        fragment.setToolbar(primaryToolbar);

        return fragment;
    }

    /**
     * The saved list page gets both toolbars, while the creation page gets only the primary one.
     */
    private SavedSignaturePickerFragment createSavedFragment() {
        // fragment for showing a list of saved signatures
        final SavedSignaturePickerFragment fragment = SavedSignaturePickerFragment.newInstance();

        // share toolbars
        fragment.setToolbars(primaryToolbar, secondaryToolbar);

        // set listener
        fragment.setListener(savedListener);

        return fragment;
    }

    @Override
    public int getCount() {
        // The page count must agree with getItem and getPageTitle: two pages with the saved tab,
        // otherwise one.
        return hasSavedTab ? 2 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. With the saved tab, position 0 is the saved list
        // and any other position is the creation page.
        if (hasSavedTab) {
            switch (position) {
                case 0:
                    return createSavedFragment();
                default:
                    return createSignatureFragment();
            }
        } else {
            return createSignatureFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the saved tab, position 0 gets createTitle and position 1 gets listTitle, and any
        // other position yields null. Without it, the single page gets listTitle.
        if (hasSavedTab) {
            switch (position) {
                case 0:
                    return createTitle;
                case 1:
                    return listTitle;
            }
            return null;
        } else {
            return listTitle;
        }
    }

    /**
     * Sets whether the signature creation page is in pinned mode.
     *
     * @param pinned whether the pinned mode is used.
     * @return the {@link SignaturePagerAdapter}
     */
    public SignaturePagerAdapter setPinned(boolean pinned) {
        // Returns this so calls can be chained before the pager creates its pages.
        this.pinned = pinned;
        return this;
    }

    /**
     * Sets custom tool ids passed to the signature creation page.
     *
     * @param toolIds the custom tool ids.
     * @return the {@link SignaturePagerAdapter}
     */
    public SignaturePagerAdapter setToolIds(int... toolIds) {
        // The array is stored as given and read when the creation page is built.
        this.toolIds = toolIds;
        return this;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // Repeated calls for the same primary page are ignored, so listeners and toolbar setup are
        // not reapplied on every layout pass.
        if (currentFragment != fragment) {
            currentFragment = fragment;
            // Both pages share the same toolbars, so each one rebinds its listeners and toolbar
            // handling whenever it becomes primary.
            if (currentFragment instanceof SavedSignaturePickerFragment) {
                ((SavedSignaturePickerFragment) currentFragment).setListener(savedListener);
                ((SavedSignaturePickerFragment) currentFragment).setToolbarListener(container.getContext());
                // The primary toolbar's menu must contain controls_action_edit, since the item
                // returned by findItem is used directly. Its title changes with the page.
                primaryToolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(R.string.tools_qm_edit);
            } else if (currentFragment instanceof SignatureFragment) {
                ((SignatureFragment) currentFragment).setOnCreateSignatureListener(createListener);
                ((SignatureFragment) currentFragment).setupToolbar(container.getContext());
                primaryToolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(editTitleId);
            }

            // make sure the primary toolbar is showing
            primaryToolbar.setVisibility(View.VISIBLE);
            // The secondary toolbar is hidden on every page change, including a change to the
            // saved list page.
            secondaryToolbar.setVisibility(View.GONE);
        }
    }
}
