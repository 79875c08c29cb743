/*
 * Feeds a ViewPager2 with one page per entry in items, building each through
 * StoryPageFragment.Companion.create from the story at that position plus adapter-wide settings.
 * Callers set those settings through the setters before pages are requested; createFragment reads
 * them at that moment, so a page reflects the values current when it was created. getItemCount
 * follows the size of the same items list.
 */
package com.calbedex.android_sdk.ui.slider;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AudioControl;
import unnamed.AdsConfig;
import unnamed.ExperienceType;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NativeAdParcelable;
import unnamed.Story;
import unnamed.UrlPresentationBehaviour;

/**
 * A FragmentStateAdapter that creates one page fragment per story.
 */
public final class StoryPagerAdapter extends FragmentStateAdapter {

    /**
     * setItems replaces the contents in place, and getItems returns this same list rather than a
     * copy, so changes made through it also change getItemCount.
     */
    public final ArrayList<Story> items = new ArrayList<>();

    public String[] getTexts() { return texts; };

    public void setTexts(String[] new_texts) { texts = new_texts; };

    public AdsConfig getConfig() {
        return config;
    }

    public void setConfig(AdsConfig conf) {
        config = conf;
    }

    public AdsConfig config;

    /**
     * Works like a Kotlin lateinit property: reading before setAudioControl has been called
     * throws, and createFragment reads it for every page, so it must be set before the pager asks
     * for fragments.
     */
    public AudioControl getAudioControl() {
        AudioControl audioControl = this._audioControl;
        if (audioControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_audioControl");
        }
        return audioControl;
    }

    public void setAudioControl(AudioControl value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this._audioControl = value;
    }

    public NativeAdParcelable[] getSlides() { return slides; }

    public void setSlides(NativeAdParcelable[] new_slides) { slides = new_slides; };

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer index) {
        selectedIndex = index;
    }

    public String getStoryId() { return storyId; }

    public void setStoryId(String id) { storyId = id; }

    public void setOffset(int posOffset) {
        positionOffset = posOffset;
    }

    public void setPositionLimit(int limit) {
        positionLimit = limit;
    }

    public List<Story> getItems() {
        return this.items;
    }

    /**
     * Clears and then copies, so an empty list leaves no items; passing getItems() itself clears
     * the source before copying and also ends up empty.
     */
    public void setItems(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.items.clear();
        if (!value.isEmpty()) {
            this.items.addAll(value);
        }

    }
    public ExperienceType getContentType() { return contentType; }

    public void setContentType(ExperienceType type) { contentType = type; };

    public final WeakReference parentRef;
    public void setUrlPresentationBehaviour(UrlPresentationBehaviour urlPB){
        Intrinsics.checkNotNullParameter(urlPB, "value");
        urlPresentationBehaviour = urlPB;
    }
    /**
     * positionOffset and positionLimit are not used by the adapter itself; createFragment forwards
     * both unchanged to every page.
     */
    public int positionOffset;
    public int positionLimit;

    public Integer selectedIndex;

    public String[] texts;

    public String storyId;

    public NativeAdParcelable[] slides;
    public AudioControl _audioControl;

    public UrlPresentationBehaviour urlPresentationBehaviour;

    public ExperienceType contentType;

    @Override
    public Fragment createFragment(int position) {
        StoryPageFragment.Companion companion = StoryPageFragment.Companion;
        Story story = this.getItems().get(position);
        String storyId = this.getStoryId();

        Integer selected = this.getSelectedIndex();
        // Comparing Integer with int unboxes, so the null check must come first; e.g.
        // selectedIndex 2 marks only the page at position 2 as selected, and a null index marks
        // none.
        boolean isSelected = selected != null && selected == position;
        AdsConfig config = this.getConfig();
        AudioControl audioControl = this.getAudioControl();

        UrlPresentationBehaviour urlBehaviour = this.urlPresentationBehaviour;
        // There is no getter with a default here, so a page requested before
        // setUrlPresentationBehaviour throws the same uninitialized-property exception as the
        // audio control.
        if (urlBehaviour == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_urlPresentationBehaviour");
        }
        WeakReference parentReference = this.parentRef;

        NativeAdParcelable[] slides = this.getSlides();
        ExperienceType contentType = this.getContentType();

        ExperienceType experienceType = contentType;
        // A missing content type falls back to STORY; everything else, including null slides or
        // texts, is passed on as it is.
        if (contentType == null) {
            experienceType = ExperienceType.STORY;
        }

        return companion.create(story, storyId, position, isSelected, config, audioControl, urlBehaviour, parentReference, slides, experienceType, this.positionOffset, this.positionLimit, this.getTexts());
    }

    @Override
    public int getItemCount() {
        return this.getItems().size();
    }

    public StoryPagerAdapter(Fragment pFragment, final WeakReference parentRef) {
        super(pFragment);
        Intrinsics.checkNotNullParameter(pFragment, "fragment");
        this.parentRef = parentRef;
    }
}
