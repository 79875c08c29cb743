/*
 * Declares a navigation bar configuration holding items and settings; addItem, with an optional
 * insert position, and removeItem act on the list passed in as an argument.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;

public interface IConfigNavigationBar {
    PSConfigNavigationBarItems getItems();
    PSConfigNavigationBarSettings getSettings();
    void setItems(PSConfigNavigationBarItems items);
    void setSettings(PSConfigNavigationBarSettings settings);
    void addItem(List<IConfigItem> items, IConfigItem item);
    void addItem(List<IConfigItem> items, IConfigItem item, int position);
    void removeItem(List<IConfigItem> items, IConfigItem item);
    ArrayList<String> getCachableImages();
}
