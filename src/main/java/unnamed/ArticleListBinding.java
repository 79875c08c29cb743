/*
 * Binds a layout of nine views (a coordinator root, toolbar, logo and tagline images, plus id-only
 * app bar, collapsing toolbar, constraint layout, swipe refresh and list) and restyles the logo
 * and tagline from two booleans. Each setter stores its value, sets a dirty bit (1 for isAfr, 2
 * for isSmh) and requests a rebind, and invalidateAll sets bit 4. executeBindings later takes and
 * clears the bits under the object lock. It then applies only the view updates whose mask overlaps
 * those bits.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ArticleListBinding extends BaseArticleListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-only view to its slot in the array that mapBindings fills; slots 0 to 3 are not
     * listed here and hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit set of pending updates: 1 for isAfr, 2 for isSmh and 4 for a full rebind, while bits 8
     * and up are only set locally inside executeBindings. Starting at -1 marks everything pending
     * until the constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(ViewIdConstants.app_bar, 4);
        sViewsWithIds.put(ViewIdConstants.collapsing_toolbar_layout, 5);
        sViewsWithIds.put(ViewIdConstants.constraint_layout, 6);
        sViewsWithIds.put(ViewIdConstants.swipe_refresh, 7);
        sViewsWithIds.put(ViewIdConstants.recyclerView, 8);
    }

    public ArticleListBinding(DataBindingComponent component, View view) {
        // Asks for a 9-slot array, one more than the highest slot index used, before the private
        // constructor casts the slots.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    private ArticleListBinding(DataBindingComponent component, View view, Object[] os) {
        // The slot order here must match sViewsWithIds and the layout's tags, otherwise a slot
        // holds another view type and the cast throws ClassCastException.
        super(component, view, 0, (AppBarLayout) os[4], (CollapsingToolbarLayout) os[5], (ConstraintLayout) os[6], (CoordinatorLayout) os[0], (ImageView) os[2], (RecyclerView) os[8], (SwipeRefreshLayout) os[7], (ImageView) os[3], (Toolbar) os[1]);
        this.coordinatorLayout.setTag(null);
        this.logoImage.setTag(null);
        this.tagLineImage.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        // Schedules the first pass, so margins, both images and the toolbar title are applied once
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void setIsAfr(boolean isAfr) {
        this.isAfr = isAfr;
        // Only the bit update is locked, the same lock executeBindings holds while it reads and
        // clears the bits.
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(DefaultLimits.SMALL_LIMIT);
        super.requestRebind();
    }

    @Override
    public void setIsSmh(boolean isSmh) {
        this.isSmh = isSmh;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(DefaultLimits.LARGE_LIMIT);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the bits, and again after any
            // setter or invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because bit 4 overlaps every mask tested in executeBindings
            // (7, 6 and 5), so pending bits 1 and 2 are covered anyway.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a setter that runs during
            // binding leaves its bit for the next pass instead of losing it.
            localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean afr = this.isAfr;
        boolean smh = this.isSmh;
        // Each mask pairs an input bit with the full-rebind bit 4: 7 is either flag or full, 6 is
        // isSmh or full, and 5 is isAfr or full.
        long afrDirtyFlags = localDirtyFlags & 7L;
        float logoBottomMargin = 0.0f;
        boolean tagLineVisible = false;
        float logoTopMargin;
        if (afrDirtyFlags != 0L) {
            if (afrDirtyFlags != 0L) {
                if (afr) {
                    localDirtyFlags |= 16;
                } else {
                    // Bit 8 marks that isAfr is false while something relevant changed; further
                    // down it triggers loading the isSmh-based logo.
                    localDirtyFlags |= 8;
                }
            }
            if ((localDirtyFlags & 5) != 0) {
                localDirtyFlags |= afr ? 320L : 160L;
            }
            // Margins and tagline visibility depend only on isAfr. When true, both logo margins
            // are logo_margin_afr and the tagline hides. When false, the top margin is 0, the
            // bottom margin is logo_margin_bottom and the tagline shows.
            if ((localDirtyFlags & 5) != 0) {
                tagLineVisible = !afr;
                float bottomMargin = afr ? this.logoImage.getResources().getDimension(Dimens.logo_margin_afr)
                        : this.logoImage.getResources().getDimension(Dimens.logo_margin_bottom);
                if (afr) {
                    logoBottomMargin = this.logoImage.getResources().getDimension(Dimens.logo_margin_afr);
                }
                logoTopMargin = logoBottomMargin;
                logoBottomMargin = bottomMargin;
            } else {
                logoTopMargin = 0.0f;
            }
        } else {
            logoTopMargin = 0.0f;
        }
        Drawable tagLineDrawable;
        // The tagline image depends only on isSmh (smh artwork when true, the_age otherwise) and
        // is not touched when only isAfr changed.
        if ((localDirtyFlags & 6) != 0) {
            if ((localDirtyFlags & 8) != 0) {
                if (smh) {
                    localDirtyFlags |= 1024;
                } else {
                    localDirtyFlags |= 512;
                }
            }
            if ((localDirtyFlags & 6) != 0) {
                if (smh) {
                    localDirtyFlags |= 4096;
                } else {
                    localDirtyFlags |= 2048;
                }
            }
            Context tagLineImageContext;
            int iconRes;
            if (smh) {
                tagLineImageContext = this.tagLineImage.getContext();
                iconRes = Drawables.ic_tag_line_smh;
            } else {
                tagLineImageContext = this.tagLineImage.getContext();
                iconRes = Drawables.ic_tag_line_the_age;
            }
            tagLineDrawable = DrawableLoader.getDrawable(tagLineImageContext, iconRes);
        } else {
            tagLineDrawable = null;
        }
        // Example: setIsSmh(true) with isAfr false leaves dirty bits 2, so bit 8 was added above.
        // The logo becomes ic_logo_smh and the tagline its smh version, while the margins under
        // mask 5 are left as they are.
        long logoDirtyFlags = localDirtyFlags & 8L;
        Drawable logoDrawable;
        if (logoDirtyFlags != 0L) {
            if (logoDirtyFlags != 0L) {
                if (smh) {
                    localDirtyFlags |= 1024;
                } else {
                    localDirtyFlags |= 512;
                }
            }
            if ((localDirtyFlags & 6) != 0) {
                if (smh) {
                    localDirtyFlags |= 4096;
                } else {
                    localDirtyFlags |= 2048;
                }
            }
            Context logoImageContext;
            int iconRes;
            if (smh) {
                logoImageContext = this.logoImage.getContext();
                iconRes = Drawables.ic_logo_smh;
            } else {
                logoImageContext = this.logoImage.getContext();
                iconRes = Drawables.ic_logo_the_age;
            }
            logoDrawable = DrawableLoader.getDrawable(logoImageContext, iconRes);
        } else {
            logoDrawable = null;
        }
        // isAfr true overrides any isSmh logo with ic_logo_afr. For setIsAfr(true) alone bit 8 is
        // never set, so this branch is the only source of the logo drawable.
        long logoBindingFlags = localDirtyFlags & 7L;
        if (logoBindingFlags != 0L) {
            if (afr) {
                logoDrawable = DrawableLoader.getDrawable(this.logoImage.getContext(), Drawables.ic_logo_afr);
            }
        } else {
            logoDrawable = null;
        }
        if ((5L & localDirtyFlags) != 0) {
            LayoutBindingAdapters.setMarginTop(this.logoImage, logoTopMargin);
            LayoutBindingAdapters.setMarginBottom(this.logoImage, logoBottomMargin);
            LayoutBindingAdapters.setVisible(this.tagLineImage, tagLineVisible);
        }
        if (logoBindingFlags != 0L) {
            ImageBindingAdapters.setImageDrawable(this.logoImage, logoDrawable);
        }
        if ((6 & localDirtyFlags) != 0) {
            ImageBindingAdapters.setImageDrawable(this.tagLineImage, tagLineDrawable);
        }
        // The toolbar title is cleared only on a full rebind; setIsAfr and setIsSmh never touch
        // it.
        if ((localDirtyFlags & 4) != 0) {
            this.toolbar.setTitle(null);
        }
    }
}
