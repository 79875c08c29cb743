/*
 * Declares a Salesforce interceptor type that adds nothing to Analytics.Interceptor.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface Salesforce {

    interface Interceptor<D : Enum<D>> : Analytics.Interceptor<D>
            where D : Analytics.Dimension {

    }
}
