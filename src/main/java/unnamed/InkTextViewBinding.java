/*
 * Data binding for a root FrameLayout, a ConstraintLayout container, an InkTextView and a divider,
 * which pushes four nullable inputs onto those views. Each setter stores its value, sets its own
 * bit in dirtyFlags under the object lock and requests a rebind. executeBindings takes and clears
 * the flags, then updates only the views whose bits are set. Bit 0x10, set by invalidateAll, is
 * part of every mask, so a full invalidate reapplies all four inputs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import uicomponents.common.ui.views.InkTextView;

public class InkTextViewBinding extends BaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * The bits are 0x1 textScale, 0x2 lineSpacing, 0x4 selected, 0x8 letterSpacing and 0x10 all.
     * The field starts at -1 until the constructor's invalidateAll sets it to 0x10.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public InkTextViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 4 views; the private constructor reads index 0 as the root
        // FrameLayout, 1 as the container, 2 as the divider and 3 as the InkTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InkTextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (InkTextView) bindings[3], (View) bindings[2], (ConstraintLayout) bindings[1]
        );
        // Each bound view's tag is cleared and setRootTag attaches this binding to root;
        // invalidateAll then schedules the first full bind.
        this.inkTextView.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means an input or a full invalidate is still waiting for
            // executeBindings.
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because the all-inputs bit 0x10 already covers any
            // bits still pending.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }


    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // The property ids are 7 for selected, 10 for letterSpacing, 11 for lineSpacing and 12 for
        // textScale.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLetterSpacing(@Nullable Float LetterSpacing) {
        this.letterSpacing = LetterSpacing;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLineSpacing(@Nullable Float LineSpacing) {
        this.lineSpacing = LineSpacing;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setTextScale(@Nullable Float TextScale) {
        this.textScale = TextScale;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DIRTY;
        synchronized(this) {
            // Reading and clearing under the lock means that a setter running during this pass
            // leaves its bit for the next pass instead of losing it.
            DIRTY = dirtyFlags;
            dirtyFlags = 0;
        }
        Float textScale = this.textScale;
        Float lineSpacing = this.lineSpacing;
        Boolean selected = this.selected;
        Float letterSpacing = this.letterSpacing;
        float letterSpacingJavaLangObjectNull = 0;
        float textScaleJavaLangObjectNull = 0;
        float lineSpacingJavaLangObjectNull = 0;
        boolean selectedJavaLangObjectNull;
        TextStyle textStyle;
        int textColor;
        float lineSpaceDimension;
        float textSizeDimension;

        if ((DIRTY & 0x11L) != 0) {
            // safeUnbox turns a null input into 0, or false for selected, instead of throwing.
            textScaleJavaLangObjectNull = ViewDataBinding.safeUnbox(textScale);
        }
        if ((DIRTY & 0x12L) != 0) {
            lineSpacingJavaLangObjectNull = ViewDataBinding.safeUnbox(lineSpacing);
        }
        long selectedDirty = DIRTY & 0x14L;
        if (selectedDirty != 0) {
            selectedJavaLangObjectNull = ViewDataBinding.safeUnbox(selected);
            if (selectedDirty != 0) {
                if (selectedJavaLangObjectNull) {
                    DIRTY |= 0x1540L;
                } else {
                    DIRTY |= 0xaa0L;
                }
            }
            // When selected is true this picks PRIMARY_BOLD, ThemeColors.primary_text,
            // line_space_0 and text_size_sub_title1. When it is false or null it picks
            // SECONDARY_REGULAR, BaseColors.black_dark, line_space_5 and text_size_body1.
            textStyle = selectedJavaLangObjectNull ? TextStyle.PRIMARY_BOLD : TextStyle.SECONDARY_REGULAR;
            textColor = getColorFromResource(this.inkTextView, selectedJavaLangObjectNull ? ThemeColors.primary_text : BaseColors.black_dark);
            lineSpaceDimension = this.inkTextView.getResources().getDimension(selectedJavaLangObjectNull ? Dimens.line_space_0 : Dimens.line_space_5);
            textSizeDimension = this.inkTextView.getResources().getDimension(selectedJavaLangObjectNull ? Dimens.text_size_sub_title1 : Dimens.text_size_body1);
        } else {
            // These defaults never reach the views, because the same 0x14 mask guards their use
            // below.
            selectedJavaLangObjectNull = false;
            textStyle = null;
            textColor = 0;
            lineSpaceDimension = 0;
            textSizeDimension = 0;
        }
        long letterSpacingDirty = DIRTY & 0x18L;
        if (letterSpacingDirty != 0) {
            letterSpacingJavaLangObjectNull = ViewDataBinding.safeUnbox(letterSpacing);
        }
        if ((DIRTY & 0x14L) != 0) {
            TextBindings.setTextStyle(this.inkTextView, textStyle);
            TextViewBindingAdapter.b(this.inkTextView, lineSpaceDimension);
            this.inkTextView.setTextColor(textColor);
            TextViewBindingAdapter.d(this.inkTextView, textSizeDimension);
            TextBindings.setDividerVisible(this.divider, selectedJavaLangObjectNull);
        }
        if ((DIRTY & 0x11L) != 0) {
            ViewBindingAdapter.b(this.inkTextView, textScaleJavaLangObjectNull);
        }
        if ((DIRTY & 0x12L) != 0) {
            // Line and letter spacing are applied to the container, not to the text view.
            TextBindings.setContainerLineSpacing(this.container, lineSpacingJavaLangObjectNull);
        }
        if (letterSpacingDirty != 0) {
            TextBindings.setContainerLetterSpacing(this.container, letterSpacingJavaLangObjectNull);
        }
    }
}
