/*
 * Holds a list of type T as the contents of a fragment pager and reports that list's size as the
 * page count. When no list is set, the count falls back to the parent adapter's. All three
 * constructors call the init() hook after assigning fields, so subclass overrides run before the
 * subclass's own field initialisers.
 */
package com.sollario.reader_sdk.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class BasePagerAdapter<T, L extends List<T>> extends FragmentPagerAdapter {

    private static final String TAG = BasePagerAdapter.class.getSimpleName();
    protected L mContents;


    public BasePagerAdapter(FragmentManager fm){
        super(fm);
        init();
    }


    public BasePagerAdapter(FragmentManager fm, L contents){
        this(fm, contents, 1);
    }

    public BasePagerAdapter(FragmentManager fm, L contents, int behaviour){
        super (fm, behaviour);
        mContents = contents;
        init();
    }

    protected void init(){

    }

    public L getContents() {
        return mContents;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rather than the fallback; only a null list uses the parent's
        // count.
        int superCount = super.getCount();
        if(mContents != null){
            return mContents.size();
        }
        return superCount;
    }

    public void setContents(L contents){
        mContents = contents;
    }
}
