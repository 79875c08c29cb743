/*
 * RecyclerView adapter that lists ReaderSections as rows of section names. A row whose name
 * matches selectedSection, ignoring case, is underlined and white, and every other row is gray.
 * Each row view carries its ReaderSection as a tag under R.id.tag_metaItem and gets the click
 * listener passed in at construction, so the listener can read which section was tapped. Every
 * position reports view type 1, so rows use the pagebrowser_section_item layout, and binding
 * errors are reported to ReaderManager instead of thrown.
 */
package com.sollario.reader_sdk.adapter.reader;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderSection;

import java.util.List;

public class SectionPageBrowserAdapter extends BaseRecyclerViewAdapter<ReaderSection, SectionPageBrowserAdapter.SectionViewHolder> {

    private static final String TAG = "SectionPageBrowserAdapter";
    public boolean mOrientationLand = false;
    /**
     * Read at each bind, so a new value only shows on rows as they are bound again; the empty
     * default matches only a section with an empty name.
     */
    public String selectedSection = "";

    public SectionPageBrowserAdapter(View.OnClickListener listener, @NonNull List<ReaderSection> items) {
        super(listener);
        setItems(items);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionText;
        public View.OnClickListener onClickListener;

        public SectionViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            try {
                onClickListener = listener;
                // Stays null when the layout has no R.id.section_text view.
                sectionText = itemView.findViewById(R.id.section_text);

                if (onClickListener != null) {
                    itemView.setOnClickListener(onClickListener);
                }
            } catch (Throwable e) {
                com.sollario.reader_sdk.component.object.content.ContentException contentException = new com.sollario.reader_sdk.component.object.content.ContentException(com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION, SectionPageBrowserAdapter.getLogTag());
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }

        public void bindDatatoViewHolder(int index, ReaderSection s, String selectedSection) {
            try {
                // The tag is set before the text, so a row still carries its section even if the
                // text binding below fails.
                itemView.setTag(R.id.tag_metaItem, s);
                String sectionName = s.name;
                // A null name throws here and is reported, leaving the row with whatever text it
                // showed before.
                if (sectionName.equalsIgnoreCase(selectedSection)) {
                    SpannableString spanString = new SpannableString(sectionName);
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    // Only this branch checks for a missing text view; in the other branch a null
                    // sectionText throws and ends in the report below.
                    if (sectionText != null) {
                        sectionText.setText(spanString);
                        sectionText.setTextColor(Color.WHITE);
                    }
                } else {
                    sectionText.setText(sectionName);
                    // The gray color comes from a different library's resource class.
                    sectionText.setTextColor(ContextCompat.getColor(itemView.getContext(), com.soldebex.pdf.tools.R.color.gray));
                }
            } catch (Throwable e) {
                com.sollario.reader_sdk.component.object.content.ContentException contentException = new com.sollario.reader_sdk.component.object.content.ContentException(com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION, SectionPageBrowserAdapter.getLogTag());
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // make all items same view
        return 1;
    }

    @Override
    public int getLayout(int viewType) {
        // getItemViewType always returns 1, so this adapter's own positions never select
        // view_simple_text.
        if (viewType == 1) {
            return R.layout.pagebrowser_section_item;
        } else {
            return R.layout.view_simple_text;
        }
    }

    @Override
    protected SectionViewHolder getViewHolder(View v, int viewType) {
        try {
            // Both branches, and the fallback in the catch, build the same holder type with the
            // same click listener.
            if (viewType == 1) {
                return new SectionViewHolder(v, mItemClickListener);
            } else {
                return new SectionViewHolder(v, mItemClickListener);
            }
        } catch (Throwable e) {
            com.sollario.reader_sdk.component.object.content.ContentException contentException = new com.sollario.reader_sdk.component.object.content.ContentException(com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
            return new SectionViewHolder(v, mItemClickListener);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        try {
            // The position indexes mList directly; a position out of range throws and is reported
            // instead of crashing the list.
            holder.bindDatatoViewHolder(position, mList.get(position), selectedSection);
        } catch (Throwable e) {
            com.sollario.reader_sdk.component.object.content.ContentException contentException = new com.sollario.reader_sdk.component.object.content.ContentException(com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Gives the inner holder class the same tag for its error reports.
     */
    static String getLogTag() {
        return TAG;
    }
}
