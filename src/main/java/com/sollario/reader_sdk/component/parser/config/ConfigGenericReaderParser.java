/*
 * Sets up ConfigBasicParser for the generic reader view. getResult supplies an empty
 * PSConfigGenericReader, and settings go through ConfigGenericReaderSettingsParser. After the base
 * fills the common sections, parse copies "pubGuid" into uniqueId.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public class ConfigGenericReaderParser
        extends ConfigBasicParser<PSConfigGenericReader, PSConfigGenericReaderSettings> {

    private static final String TAG = ConfigGenericReaderParser.class.getSimpleName();

    /**
     * A new instance on each call, so every parse starts from an empty reader.
     */
    @Override
    protected PSConfigGenericReader getResult() {
        return new PSConfigGenericReader();
    }

    @Override
    public PSConfigGenericReaderSettings parseSettings(JSONObject settingsObj) {
        PSConfigGenericReaderSettings result = null;
        try {
            if (settingsObj != null) {
                Object object =
                    mParserManager.parse(
                        new ConfigGenericReaderSettingsParser(),
                        settingsObj,
                        null
                    );
                if (object instanceof PSConfigGenericReaderSettings) {
                    result = (PSConfigGenericReaderSettings) object;
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return result;
    }

    @Override
    public PSConfigGenericReader parse(Object obj) {
        super.parse(obj);
        // A missing "pubGuid" stores the empty string rather than null.
        if (mResult != null) {
            mResult.uniqueId = mRootJson.optString("pubGuid");
        }
        return mResult;
    }
}
