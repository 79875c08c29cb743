/*
 * Pushes three nullable inputs (rank, image alpha and text alpha) onto the imageRank view of an
 * inflated layout, and uses a bit set to track which inputs are stale. Each setter stores its
 * value, ORs its own bit into mDirtyFlags under the instance lock, and then calls a(id) and y().
 * r() marks every input stale. h() takes a snapshot of the bits, clears them and applies only the
 * view updates whose inputs changed, so a setter call made after that snapshot is applied in the
 * next pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import uicomponents.common.ui.views.InkTextView;

public class ArticleImageBinding extends ArticleImageBindingBase {
    private static final androidx.databinding.b.i sIncludes = null;
    /**
     * Maps the ids of the two views found by id to their slots in the bindings array: articleImage
     * goes to 2 and the credit text to 3. Slots 0 and 1 do not come from this table.
     */
    private static final SparseIntArray sViewsWithIds;
    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.articleImage, 2);
        sViewsWithIds.put(R.id.articleImageCreditText, 3);
    }
    /**
     * Stale-input bits are 0x1 for image alpha, 0x2 for text alpha, 0x4 for rank and 0x8 for
     * everything. The initial -1 has every bit set until the constructor's call to r() overwrites
     * it with 0x8.
     */
    private long mDirtyFlags = -1L;
    public ArticleImageBinding(DataBindingComponent bindingComponent, View root) {
        // Builds a four-slot bindings array for the root view and hands it to the private
        // constructor.
        this(bindingComponent, root, androidx.databinding.b.u(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ArticleImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 2 is the ImageView, 1 the rank text view, 3 the credit text and 0
        // the root ConstraintLayout. The casts fail if the layout's views are not of these types.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (InkTextView) bindings[1]
            , (InkTextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        this.imageRank.setTag(null);
        this.rootLayout.setTag(null);
        D(root);
        // Forces a first full pass by marking every input stale.
        r();
    }
    @Override
    public void r() {
        synchronized(this) {
                // This assigns rather than ORs, so pending per-field bits are replaced. Nothing is
                // lost, because 0x8 is part of every mask in h().
                mDirtyFlags = 0x8L;
        }
        y();
    }
    @Override
    public boolean p() {
        synchronized(this) {
            // True while any input is still waiting for h() to apply it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRank(Integer Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        a(3);
        super.y();
    }
    @Override
    public void setImageAlpha(Float ImageAlpha) {
        this.mImageAlpha = ImageAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(4);
        super.y();
    }
    @Override
    public void setTextAlpha(Float TextAlpha) {
        this.mTextAlpha = TextAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        a(5);
        super.y();
    }

    @Override
    protected void h() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter's bit either lands in
        // this snapshot or stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Float ImageAlpha = this.mImageAlpha;
        Float TextAlpha = this.mTextAlpha;
        Integer Rank = this.mRank;

        float imageAlphaFloat = 0f;
        float textAlphaFloat = 0f;
        int rankJavaLangObjectNull = 0;

        // Each mask pairs one field's bit with 0x8. For example, after only setTextAlpha the flags
        // are 0x2: 0x2 & 0xa is nonzero, so text alpha is read, while 0x2 & 0xc and 0x2 & 0x9 are
        // 0, so rank and image alpha are skipped.
        long dirtyFlags10 = dirtyFlags & 0xaL;
        if (dirtyFlags10 != 0) {
            // read TextAlpha.floatValue()
            textAlphaFloat = androidx.databinding.b.z(TextAlpha);
        }
        long dirtyFlags12 = dirtyFlags & 0xcL;
        if (dirtyFlags12 != 0) {
            // read Rank == null ? 0 : Rank
            rankJavaLangObjectNull = androidx.databinding.b.A(Rank);
        }
        long dirtyFlags9 = dirtyFlags & 0x9L;
        if (dirtyFlags9 != 0) {
            // read ImageAlpha.floatValue()
            imageAlphaFloat = androidx.databinding.b.z(ImageAlpha);
        }

        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // Each view write reuses the mask of its matching read, so a read that was skipped
            // never pushes its 0 default onto the view.
            TextViewBindingAdapter.b(this.imageRank, imageAlphaFloat);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.imageRank.setTextColor(rankJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.d(this.imageRank, textAlphaFloat);
        }
    }
}
