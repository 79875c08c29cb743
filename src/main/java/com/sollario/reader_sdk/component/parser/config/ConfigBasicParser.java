/*
 * Template for parsing screen-level config views. parse(Object) asks the subclass for a fresh
 * result through getResult, then fills its settings, menu, floating menu, header and footer from
 * the matching keys of the root JSON object. Settings parsing is left to the subclass through
 * parseSettings. Each other section goes through a new sub-parser run by the parser manager. The
 * two toolbar keys, "navigationBar" and "footer", share one parser, so both are read the same way.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONObject;

public abstract class ConfigBasicParser
        <T extends PSConfigGenericView, S extends PSConfigGenericViewSettings>
        extends BasicParser<T> {

    private static final String TAG = ConfigBasicParser.class.getSimpleName();

    /**
     * Called only with a non-null settings object; its return value is stored as the view's
     * settings.
     */
    protected abstract S parseSettings(JSONObject settingsObj);
    /**
     * Called once per parse; the returned object becomes mResult and is filled in place.
     */
    protected abstract T getResult();

    /**
     * The three section helpers follow one pattern. A null argument gives null, and the
     * sub-parser's result is accepted only if it has the expected type. Any error is reported and
     * leaves null, so one bad section does not stop the others.
     */
    public PSConfigFloatingMenu parseFloatingMenu(JSONObject floatingMenuObj) {
        PSConfigFloatingMenu result = null;
        try {
            if (floatingMenuObj != null) {
                Object object =
                        mParserManager.parse(
                            new ConfigFloatingMenuParser(),
                            floatingMenuObj,
                            null
                        );
                if (object instanceof PSConfigFloatingMenu) {
                    result = (PSConfigFloatingMenu) object;
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return result;
    }

    public PSConfigMenu parseMenu(JSONObject menuObj) {
        PSConfigMenu result = null;
        try {
            if (menuObj != null) {
                Object object =
                        mParserManager.parse(
                            new ConfigMenuParser(),
                            menuObj,
                            null
                        );
                if (object instanceof PSConfigMenu) {
                    result = (PSConfigMenu) object;
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return result;
    }

    public IConfigNavigationBar parseToolbar(JSONObject navBarObj) {
        IConfigNavigationBar result = null;
        try {
            if (navBarObj != null) {
                Object object =
                        mParserManager.parse(
                            new ConfigNavigationBarParser(),
                            navBarObj,
                            null
                        );
                if (object instanceof IConfigNavigationBar) {
                    result = (IConfigNavigationBar) object;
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
    public T parse(Object obj) {
        super.parse(obj);
        try {
            // The result exists before mRootJson is read, so input that is not a JSON object
            // returns the bare instance instead of null.
            mResult = getResult();
            JSONObject tempObj = mRootJson.optJSONObject("settings");
            if (tempObj != null) {
                mResult.settings = parseSettings(tempObj);
            }

            // A key that is absent from the JSON leaves its field as getResult created it.
            tempObj = mRootJson.optJSONObject("menu");
            if (tempObj != null) {
                mResult.menu = parseMenu(tempObj);
            }

            tempObj = mRootJson.optJSONObject("floatingMenu");
            if (tempObj != null) {
                mResult.floatingMenu = parseFloatingMenu(tempObj);
            }

            tempObj = mRootJson.optJSONObject("navigationBar");
            if (tempObj != null) {
                mResult.header = parseToolbar(tempObj);
            }

            tempObj = mRootJson.optJSONObject("footer");
            if (tempObj != null) {
                mResult.footer = parseToolbar(tempObj);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return mResult;
    }
}
