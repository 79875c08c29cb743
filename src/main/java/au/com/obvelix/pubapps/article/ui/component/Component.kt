/*
 * Ties each component to a data type that implements the nested Data marker, which has no members.
 */
package au.com.obvelix.pubapps.article.ui.component

interface Component<T: Component.Data> {
    interface Data
}
