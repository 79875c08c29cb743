/*
 * Declares a menu configuration whose item lists are kept in a map by string key, with a default
 * key, settings, header and footer navigation bars, and cachable image strings.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IConfigMenu {
    String getDefaultKey();
    List<IConfigItem> getItems();
    void setItems(List<IConfigItem> items);
    List<IConfigItem> getItems(String key);
    void setItems(String key, List<IConfigItem> items);
    PSConfigMenuSettings getSettings();
    void setSettings(PSConfigMenuSettings settings);
    IConfigNavigationBar getHeader();
    IConfigNavigationBar getFooter();
    void setHeader(IConfigNavigationBar header);
    void setFooter(IConfigNavigationBar footer);
    Map<String, List<IConfigItem>> getItemMap();
    ArrayList<String> getCachableImages();
}
