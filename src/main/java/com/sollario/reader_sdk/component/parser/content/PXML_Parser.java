/*
 * Converts page PXML into media objects by walking the XML with a pull parser. Each element that
 * carries a "type" attribute becomes a JSON object of its attributes, and the resulting array is
 * handed to ReaderPageOverlayParser through mParserManager. The extras given to the constructor go
 * to the base parser. Missing XML gives null, and any error is reported with mResult returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;
import android.util.Xml;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.List;

/**
 * Builds a page's media objects (hotspots) from its PXML: each element with a "type" attribute is
 * one object, its attributes named as in the JSON hotspots (xpos, ypos, width, height, target,
 * file...), and is read as {@link ReaderPageOverlayParser} reads those.
 */
public class PXML_Parser extends BasicParser<List<MediaObject>> {

    private static final String TAG = PXML_Parser.class.getSimpleName();

    public PXML_Parser(Bundle extras) {
        super(extras);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<MediaObject> parse(Object obj) {
        super.parse(obj);
        try {
            if (mXmlString == null) {
                return null;
            }
            JSONArray objects = new JSONArray();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(mXmlString));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Elements without "type" are not copied, yet the loop still reaches their
                // children, so typed elements nested anywhere are each collected as separate
                // objects.
                if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "type") != null) {
                    JSONObject json = new JSONObject();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        // Every attribute value is put as a string, so numbers such as xpos arrive
                        // as text.
                        json.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    objects.put(json);
                }
            }
            Object parsed = mParserManager.parse(new ReaderPageOverlayParser(), objects, null);
            // Any result that is not a List becomes null rather than failing the cast.
            mResult = parsed instanceof List ? (List<MediaObject>) parsed : null;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
