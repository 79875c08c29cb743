/*
 * Turns overlay JSON into a list of MediaObject: either an array of entries or a single entry,
 * which is wrapped as a one-element array. Each field is read from its lowercase key first, then
 * its capitalised form. Any exception discards the whole list: it is reported and null is
 * returned, as happens for an empty array too.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReaderPageOverlayParser extends BasicParser<List<MediaObject>> {

    private static final String TAG = ReaderPageOverlayParser.class.getSimpleName();

    @Override
    public List<MediaObject> parse(Object inputObject) {
         super.parse(inputObject);
        try {
            // A lone object input is wrapped so the loop below handles both shapes the same way.
            if(mRootArray == null && mRootJson != null){
                mRootArray = new JSONArray();
                mRootArray.put(mRootJson);
            }

            if (mRootArray != null) {
                int size = mRootArray.length();
                // An empty array falls through to return null rather than an empty list.
                if (size > 0) {

                    mResult = new ArrayList<MediaObject>();
                    for (int i = 0; i < size; i++) {
                        // Elements that are not objects give null and are skipped.
                        JSONObject jsonObject = mRootArray.optJSONObject(i);
                        if (jsonObject != null) {

                            MediaObject po = new MediaObject();

                            po.setMediaType(jsonObject.optString("type", jsonObject.optString("Type")));
                            // A missing coordinate becomes "0" and so 0.0. A non-numeric one
                            // throws NumberFormatException, which drops every overlay parsed so
                            // far.
                            po.setX(Double.parseDouble(jsonObject.optString("xpos", jsonObject.optString("Xpos", "0"))));
                            po.setY(Double.parseDouble(jsonObject.optString("ypos", jsonObject.optString("Ypos", "0"))));
                            po.setWidth(Double.parseDouble(jsonObject.optString("width", jsonObject.optString("Width", "0"))));
                            po.setHeight(Double.parseDouble(jsonObject.optString("height", jsonObject.optString("Height", "0"))));
                            po.setBgAlpha(jsonObject.optString("bgAlpha", jsonObject.optString("BgAlpha")));
                            po.setBgColour(jsonObject.optString("bgColour", jsonObject.optString("BgColour")));
                            po.setBorderAlpha(jsonObject.optString("borderAlpha", jsonObject.optString("BorderAlpha")));
                            po.setBorderColour(jsonObject.optString("borderColour", jsonObject.optString("BorderColour")));
                            // Only the text "true" in any case sets a border; a missing key gives
                            // "" and so false.
                            po.setBorder("true".equalsIgnoreCase(jsonObject.optString("border", jsonObject.optString("Border"))));
                            po.setTracking(jsonObject.optString("tracking", jsonObject.optString("Tracking")));
                            po.setPageId(jsonObject.optString("FeedPageGuid", jsonObject.optString("FeedPageGUID")));
                            // Page id priority is FeedPageGuid, then FileGuid, then
                            // EditionPageGuid, each taken only when the earlier ones are empty.
                            if (TextUtils.isEmpty(po.getPageId())) {
                                po.setPageId(jsonObject.optString("FileGuid", jsonObject.optString("FileGUID")));
                            }
                            if (TextUtils.isEmpty(po.getPageId())) {
                                po.setPageId(jsonObject.optString("EditionPageGuid", jsonObject.optString("EditionPageGUID")));
                            }
                            po.setTarget(jsonObject.optString("target", jsonObject.optString("Target")));

                            po.setFile(jsonObject.optString("file", jsonObject.optString("File")));
                            po.setSource(jsonObject.optString("source", jsonObject.optString("Source")));

                            po.setFileExt(jsonObject.optString("fileExt", jsonObject.optString("FileExt")));
                            po.setDescription(jsonObject.optString("description", jsonObject.optString("Description")));

                            po.setParam1(jsonObject.optString("param1", jsonObject.optString("Param1")));
                            po.setParam2(jsonObject.optString("param2", jsonObject.optString("Param2")));
                            po.setParam3(jsonObject.optString("param3", jsonObject.optString("Param3")));
                            po.setParam4(jsonObject.optString("param4", jsonObject.optString("Param4")));
                            po.setParam5(jsonObject.optString("param5", jsonObject.optString("Param5")));
                            po.setAutoplay(jsonObject.optBoolean("autoPlay", jsonObject.optBoolean("AutoPlay")));

                            // Video overlays take their target from param1 when it is present
                            if("VIDEO".equalsIgnoreCase(po.getMediaType()) || "VIMEO".equalsIgnoreCase(po.getMediaType())) {
                                // The has check keeps the plain target for a video entry that has
                                // no param1 key at all. The check ignores case, so a type of
                                // "Vimeo" also qualifies.
                                if (jsonObject.has("param1") || jsonObject.has("Param1")) {
                                    po.setTarget(jsonObject.optString("param1", jsonObject.optString("Param1")));
                                }
                            }

                            mResult.add(po);
                        }
                    }

                    //Save memory...
                    ((ArrayList<MediaObject>) mResult).trimToSize();

                    return mResult;
                }
            }
        }
        catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }
}
