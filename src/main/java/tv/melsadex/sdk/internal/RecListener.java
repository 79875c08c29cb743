/*
 * Adds a string-valued click callback and a height change callback to BaseListener.
 */
package tv.melsadex.sdk.internal;

public interface RecListener extends BaseListener {

  void onRecClick(String string);

  void didChangeHeight(int i);
}
