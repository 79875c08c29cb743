/*
 * Contract for reading and storing which edition was last viewed.
 */
package com.sollario.reader_sdk.component.preferences;

public interface IPreferenceManager {

    /* Last Viewed Edition */
    String getLastViewedEdition();
    void setLastViewedEdition(String edition);

}
