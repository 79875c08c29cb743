/*
 * Builds and fills the view holder for an article metadata element. createViewHolder inflates the
 * opinion metadata layout into a MetadataViewHolder, and bindItem casts the element to Metadata
 * before passing it to the interface's default bindItem. The holder resolves each child view
 * through a Lazy on first use and reuses it on later binds. Its own bindItem writes the kicker,
 * headline, extra, intro and sponsor text. It then sets the visibility of the intro, sponsor,
 * bottom border and avatar from the same Metadata, each both ways, so a reused holder reflects
 * only the current item.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;
import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;
import com.google.android.flexbox.FlexboxLayout;

import kotlin.Lazy;
import kotlin.text.l;

import uicomponents.homepage.ui.views.KickerView;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.AuthorImageData;
import uicomponents.model.article.Metadata;

public final class ArticleMetadataAdapter implements ArticleDelegateAdapter {
    /**
     * Each call makes a new holder bound to the given parent. No holder is cached here.
     */
    @Override
    public ElementViewHolder createViewHolder(final ViewGroup viewGroup) {
        Intrinsics.h(viewGroup, "parent");
        return new MetadataViewHolder(viewGroup);
    }

    /**
     * The cast throws ClassCastException if an element other than Metadata reaches this adapter.
     */
    @Override
    public void bindItem(final ElementViewHolder elementViewHolder, final ArticleElement articleElement) {
        this.bindMetadataView(elementViewHolder, (Metadata)articleElement);
    }

    /**
     * Passes the item to ArticleDelegateAdapter's default bindItem rather than binding views here.
     */
    public void bindMetadataView(final ElementViewHolder elementViewHolder, final Metadata metadata) {
        ArticleDelegateAdapter.super.bindItem(elementViewHolder, metadata);
    }

    /**
     * Holds one inflated metadata layout. Its child views are looked up lazily and then kept for
     * the holder's lifetime.
     */
    public final class MetadataViewHolder extends ElementViewHolder {
        /**
         * Each Lazy field computes its value once on first getValue and returns that same value
         * afterwards, so repeated binds do not repeat findViewById.
         */
        private final Lazy avatarView$delegate;
        private final Lazy bottomBorder$delegate;
        private final Lazy extraTextView$delegate;
        private final Lazy headlineText$delegate;
        private final Lazy introText$delegate;
        private final Lazy kickerView$delegate;
        private final Lazy labelPadding$delegate;
        private final Lazy layoutParams$delegate;
        /**
         * Kept from the constructor argument.
         */
        private final ViewGroup parent;
        private final Lazy sponsorText$delegate;
        private final Lazy spacerTextView$delegate;

        public MetadataViewHolder(final ViewGroup parent) {
            // The item view is inflated from article_element_opinion_metadata against parent
            // before any lazy lookup can run, because every lookup searches itemView.
            super(ViewFactory.inflate(parent, LayoutIds2.article_element_opinion_metadata, false, 2, null));
            Intrinsics.h(parent, "parent");
            this.parent = parent;
            // Each lambda only captures this here; the lookup itself runs the first time its
            // getter is called.
            this.headlineText$delegate = LazyFactory.lazy(() -> headlineText_delegate$lambda$0(this));
            this.extraTextView$delegate = LazyFactory.lazy(() -> extraTextView_delegate$lambda$1(this));
            this.introText$delegate = LazyFactory.lazy(() -> introText_delegate$lambda$3(this));
            this.sponsorText$delegate = LazyFactory.lazy(() -> sponsorText_delegate$lambda$4(this));
            this.kickerView$delegate = LazyFactory.lazy(() -> kickerView_delegate$lambda$2(this));
            this.bottomBorder$delegate = LazyFactory.lazy(() -> bottomBorder_delegate$lambda$5(this));
            this.labelPadding$delegate = LazyFactory.lazy(() -> labelPadding_delegate$lambda$7(this));
            this.avatarView$delegate = LazyFactory.lazy(() -> avatarView_delegate$lambda$9(this));
            this.layoutParams$delegate = LazyFactory.lazy(() -> layoutParams_delegate$lambda$6());
            this.spacerTextView$delegate = LazyFactory.lazy(() -> spacerTextView_delegate$lambda$8(this));
        }

        private final View getBottomBorder() {
            return (View)this.bottomBorder$delegate.getValue();
        }

        private final TextView getExtraTextView() {
            return (TextView)this.extraTextView$delegate.getValue();
        }

        private final TextView getHeadlineText() {
            return (TextView)this.headlineText$delegate.getValue();
        }

        private final TextView getIntroText() {
            return (TextView)this.introText$delegate.getValue();
        }

        private final TextView getSponsorText() {
            return (TextView)this.sponsorText$delegate.getValue();
        }

        /**
         * Looks up the headline TextView by id inside itemView. The lookups below follow the same
         * pattern with their own ids.
         */
        private static final TextView headlineText_delegate$lambda$0(final MetadataViewHolder metadataViewHolder) {
            return (TextView)metadataViewHolder.itemView.findViewById(IdRes.articleHeadlineText);
        }

        private static final TextView introText_delegate$lambda$3(final MetadataViewHolder metadataViewHolder) {
            return (TextView)metadataViewHolder.itemView.findViewById(IdRes.articleIntroText);
        }

        /**
         * -2 is WRAP_CONTENT in Android layout params, so both width and height wrap their
         * content.
         */
        private static final FlexboxLayout.LayoutParams layoutParams_delegate$lambda$6() {
            return new FlexboxLayout.LayoutParams(-2, -2);
        }

        private static final TextView sponsorText_delegate$lambda$4(final MetadataViewHolder metadataViewHolder) {
            return (TextView)metadataViewHolder.itemView.findViewById(IdRes.articleSponsorText);
        }

        /**
         * Converts the label padding dimension resource to whole pixels for the current display.
         */
        private static final int labelPadding_delegate$lambda$7(final MetadataViewHolder metadataViewHolder) {
            return metadataViewHolder.itemView.getResources().getDimensionPixelSize(DimenRes.story_tile_label_padding);
        }

        /**
         * Creates a fresh TextView from the item's context instead of finding one in the layout.
         */
        private static final TextView spacerTextView_delegate$lambda$8(final MetadataViewHolder metadataViewHolder) {
            return new TextView(metadataViewHolder.itemView.getContext());
        }

        private static final KickerView kickerView_delegate$lambda$2(final MetadataViewHolder metadataViewHolder) {
            return (KickerView)metadataViewHolder.itemView.findViewById(IdRes.articleHierarchy);
        }

        private static final AvatarImageView avatarView_delegate$lambda$9(final MetadataViewHolder metadataViewHolder) {
            return (AvatarImageView)metadataViewHolder.itemView.findViewById(IdRes.articleTopAvatar);
        }

        private static final View bottomBorder_delegate$lambda$5(final MetadataViewHolder metadataViewHolder) {
            return metadataViewHolder.itemView.findViewById(IdRes.bottomBorder);
        }

        private static final TextView extraTextView_delegate$lambda$1(final MetadataViewHolder metadataViewHolder) {
            return (TextView)metadataViewHolder.itemView.findViewById(IdRes.articleExtraText);
        }

        /**
         * Casts to Metadata, so any other element type throws here.
         */
        @Override
        public void bind(final ArticleElement articleElement) {
            this.bindItem((Metadata)articleElement);
        }

        /**
         * Every visibility below is set both ways, so a holder rebound to a new item does not keep
         * views hidden or shown by an earlier one.
         */
        public void bindItem(final Metadata metadata) {
            Intrinsics.h(metadata, "item");
            this.getKickerView().bindKicker(metadata.getLabelSignifier());
            this.getHeadlineText().setText(metadata.getHeadline());
            // The extra data is passed through StringHelper.format before display rather than set
            // directly.
            this.getExtraTextView().setText(StringHelper.format(metadata.getExtraData()));
            this.getIntroText().setText(metadata.getIntro());
            final TextView introText = this.getIntroText();
            Intrinsics.g(introText, "<get-introText>(...)");
            // The intro is shown only when l.v0 returns false for its text. The sponsor line below
            // uses the same rule.
            ViewVisibility.setVisible(introText, !l.v0(metadata.getIntro()));
            this.getSponsorText().setText(metadata.getSponsor());
            final TextView sponsorText = this.getSponsorText();
            Intrinsics.g(sponsorText, "<get-sponsorText>(...)");
            ViewVisibility.setVisible(sponsorText, !l.v0(metadata.getSponsor()));
            final View bottomBorder = this.getBottomBorder();
            Intrinsics.g(bottomBorder, "<get-bottomBorder>(...)");
            // The border is visible unless the item sets hideBottomBorder.
            ViewVisibility.setVisible(bottomBorder, !metadata.getHideBottomBorder());
            final AuthorImageData headshotData = metadata.getHeadshotData();
            // With headshot data, the avatar is loaded and shown. Without it, the avatar is
            // hidden, so an earlier item's image cannot stay visible.
            if (headshotData != null) {
                this.getAvatarView().loadAvatar(headshotData);
                final AvatarImageView avatarView = this.getAvatarView();
                Intrinsics.g(avatarView, "<get-avatarImage>(...)");
                ViewUtils.show(avatarView);
            } else {
                ViewVisibility.setVisible(this.getAvatarView(), false);
            }
        }

        private final AvatarImageView getAvatarView() {
            return (AvatarImageView)this.avatarView$delegate.getValue();
        }

        private final KickerView getKickerView() {
            return (KickerView)this.kickerView$delegate.getValue();
        }
    }
}
