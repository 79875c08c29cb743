/*
 * Extends the menu parser to produce a PSConfigFloatingMenu. The inherited parse builds the menu
 * first. This parse then copies its settings, items, header and footer into a new
 * PSConfigFloatingMenu and adds the "fab" item. The fab is parsed by a fresh ConfigItemParser
 * through the parser manager.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

public class ConfigFloatingMenuParser extends ConfigMenuParser<PSConfigFloatingMenu> {

    private static final String TAG = ConfigFloatingMenuParser.class.getSimpleName();

    /**
     * Called only with a non-null object. A result that is not an IConfigItem, or any error, gives
     * null.
     */
    protected IConfigItem parseFab(JSONObject fabObj) {
        IConfigItem item = null;
        try {
            Object object =
                mParserManager.parse(
                    new ConfigItemParser(),
                    fabObj,
                    null
                );
            if (object instanceof IConfigItem) {
                item = (IConfigItem) object;
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return item;
    }

    @Override
    public PSConfigFloatingMenu parse(Object obj) {
        super.parse(obj);
        try {
            // A new object is returned instead of mResult itself. If the inherited parse left
            // mResult null, the copy throws, the error is reported and null is returned.
            PSConfigFloatingMenu floatingMenu = new PSConfigFloatingMenu();
            floatingMenu.settings = mResult.settings;
            floatingMenu.setItems(mResult.getItems());
            floatingMenu.header = mResult.header;
            floatingMenu.footer = mResult.footer;
            JSONObject fabObj = mRootJson.optJSONObject("fab");
            if (fabObj != null) {
                floatingMenu.fab = parseFab(fabObj);
            }
            return floatingMenu;
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return null;
    }
}
