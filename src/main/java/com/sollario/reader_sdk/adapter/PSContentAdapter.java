/*
 * Pager adapter that turns each entry of an IContent list into a page fragment. makeFragment picks
 * the content at the requested position and hands it to getNewFragmentInstance, which is the hook
 * that creates the fragment. In this class that hook returns null, so it yields a fragment only
 * where it is overridden.
 */
package com.sollario.reader_sdk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.util.List;

public class PSContentAdapter extends BasePagerAdapter<IContent, List<IContent>>{
    private static final String TAG = PSContentAdapter.class.getSimpleName();

    public PSContentAdapter(FragmentManager fm, List<IContent> contents) {
        super(fm, contents);
    }

    @Override
    public Fragment makeFragment(int position) {
        IContent content =null;
        try {
            List<IContent> contents = getContents();
            // An empty or null list leaves content null; an out-of-range position throws, is
            // reported, and also leaves it null.
            if(contents !=null && contents.size()>0){
                content = contents.get(position);
            }

        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // Runs even when content is null, so the factory must accept a null argument.
        return getNewFragmentInstance(content);
    }

    public Fragment getNewFragmentInstance(IContent content){
        return null;
    }

    public void setArguments(Fragment fragment, BaseContent content){

    }


}
