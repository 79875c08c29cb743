/*
 * Converts a JSON array of section objects into a list of ReaderSection, reading each section's
 * name and target. A numeric target is also kept as the start page.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReaderSectionParser extends BasicParser<List<ReaderSection>> {

    private static final String TAG = ReaderSectionParser.class.getSimpleName();

    public ReaderSectionParser(){
        super();
    }

    public ReaderSection parseReaderSectionItem(JSONObject rootObject){
        ReaderSection item = new ReaderSection();
        try {
            item.name = rootObject.optString("sectionName");
            item.target = rootObject.optString("target");
            // A target of "5" gives startPage 5. A non-numeric target throws, is reported, and the
            // section is still returned with its name and target.
            if(!TextUtils.isEmpty(item.target)) {
                item.startPage = Integer.parseInt(item.target);
            }
        }
        catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return item;
    }

    @Override
    public List<ReaderSection> parse(Object rootObject) {
         super.parse(rootObject);

        try {
            // Input that is not an array leaves mRootArray null; the catch reports it and mResult
            // is returned as it stands.
            int arrayLength = mRootArray.length();
            mResult = new ArrayList<ReaderSection>(arrayLength);
            for(int i=0; i < arrayLength; i++){
                // A non-object element gives null, which parseReaderSectionItem reports and turns
                // into an empty section that is still added.
                JSONObject jsonItem = mRootArray.optJSONObject(i);
                ReaderSection section = parseReaderSectionItem(jsonItem);
                if(section != null) {
                    mResult.add(section);
                }
            }
        }
        catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return mResult;
    }
}
