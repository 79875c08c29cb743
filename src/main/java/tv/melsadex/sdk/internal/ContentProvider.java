/*
 * Exposes a title, URL and description of content as plain strings.
 */
package tv.melsadex.sdk.internal;

public interface ContentProvider {
    String getTitle();

    String getUrl();

    String getDescription();
}
