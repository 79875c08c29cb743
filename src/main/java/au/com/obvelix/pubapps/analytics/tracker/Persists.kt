/*
 * Declares the nested marker interfaces FileTracker and Persister, without members.
 */
package au.com.obvelix.pubapps.analytics.tracker

interface Persists {

    interface FileTracker {

        interface Persister
    }
}
