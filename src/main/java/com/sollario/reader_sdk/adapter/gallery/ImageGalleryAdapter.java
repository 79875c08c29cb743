/*
 * Pager adapter that builds one ImageFragment per Image in the base class's content list, passing
 * that Image in the fragment's "arg_content" argument. It also keeps an ImageGallery that callers
 * set and read back; page creation itself does not read it.
 */
package com.sollario.reader_sdk.adapter.gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.fragment.content.ImageFragment;

import java.util.List;

public class ImageGalleryAdapter extends BasePagerAdapter<Image, List<Image>> {

    private ImageGallery mImageGallery;

    public ImageGalleryAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public ImageGallery getImageGallery() {
        return mImageGallery;
    }

    @Override
    public Fragment makeFragment(int position) {
        Fragment f = new ImageFragment();
        try {
            // set arguments for the Fragment
            Image img = mContents.get(position);
            Bundle args = new Bundle();
            args.putParcelable("arg_content", img);
            f.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    public void setImageGallery(ImageGallery g) {
        this.mImageGallery = g;
    }

}
