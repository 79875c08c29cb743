/*
 * Shared base for the SDK's parsers. At construction it fetches the parser, config and endpoint
 * managers from the ReaderManagerInstance singleton. Its parse method sorts the input into
 * mRootJson, mRootArray or mXmlString. Subclasses override parse(Object), call super.parse first,
 * and then build mResult from those fields, so the base must classify the input before any
 * subclass reads it. readExtras is the hook run once input is accepted, and errors are reported
 * through ReaderManager.reportError instead of thrown.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasicParser<T> implements IParser<T> {

    private static final String TAG = BasicParser.class.getSimpleName();

    protected IParserManager mParserManager;
    protected IConfigManager mConfigManager;
    protected Bundle mExtras;
    protected T mDefault;
    protected String mOrigin;
    protected IEndpointManager mEndpointManager;
    public T mResult;
    @Nullable public JSONObject mRootJson;
    @Nullable public JSONArray mRootArray;
    public String mXmlString;
    public boolean mParsingXML = false;

    public BasicParser() {
        // Failures are reported rather than thrown, so construction always completes but the
        // manager fields may be left null.
        try {
            mParserManager = ReaderManagerInstance.getInstance().getParserManager();
            mConfigManager = ReaderManagerInstance.getInstance().getConfigManager();
            mEndpointManager = ReaderManagerInstance.getInstance().getEndpointManager();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public BasicParser(Bundle extras) {
        try {
            mExtras = extras;
            mParserManager = ReaderManagerInstance.getInstance().getParserManager();
            mConfigManager = ReaderManagerInstance.getInstance().getConfigManager();
            mEndpointManager = ReaderManagerInstance.getInstance().getEndpointManager();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void readExtras() { }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    public String getOrigin() {
        return mOrigin;
    }

    /**
     * Turns "no value" markers into null: an empty String and the Integer -1 both give null, so ""
     * -> null, -1 -> null, 5 -> 5, "a" -> "a". Any other non-null object, including a Long -1, is
     * returned unchanged.
     */
    public Object parseValue(Object value) {
        Object result = null;
        if (value instanceof String) {
            if (!((String) value).isEmpty()) {
                result = value;
            }
        } else if (value instanceof Integer) {
            if (((Integer) value) != -1) {
                result = value;
            }
        } else if (value != null){
            result = value;
        }
        return result;
    }

    @Override
    public void setDefault(T element) {
        mDefault = element;
    }

    @Override
    public void setExtras(Bundle extras) {
        mExtras = extras;
    }

    public void setOrigin(String origin) {
        mOrigin = origin;
    }

    @Override
    public T parse(Object obj) {
        return parse(obj, -1);
    }

    @Override
    public T parse(Object obj, int pos) {
        try {

            // Clears the JSON roots and the result left by any earlier call before the new input
            // is sorted.
            mRootJson = null;
            mRootArray = null;
            mResult = null;
            if (obj instanceof JSONObject) {
                mRootJson = (JSONObject) obj;
            } else if (obj instanceof String) {
                String str = (String) obj;
                // Strings are sorted by their first character only, so a string with leading
                // whitespace matches no branch. A malformed body after "{" or "[" makes the
                // org.json constructor throw, which is reported and yields null.
                if (str.startsWith("{")) {
                    mRootJson = new JSONObject((String) obj);
                } else if (str.startsWith("[")) {
                    mRootArray = new JSONArray((String) obj);
                } else if (str.startsWith("<")) {
                    mParsingXML = true;
                    mXmlString = str;
                }
            } else if (obj instanceof JSONArray) {
                mRootArray = (JSONArray) obj;
            }

            // Input that was not recognized raises NothingToParseException, which is reported
            // below. The base code never assigns a result, so a subclass's result comes from its
            // own work after super.parse.
            if (mRootJson == null && mRootArray == null && mXmlString == null) {
                throw new NothingToParseException();
            } else {
                readExtras();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
