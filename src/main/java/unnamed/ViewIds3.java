/*
 * Holds static view identifiers for preference screen parts: the icon frame, header and detail
 * panes, sliding pane layout, list, seek bar, spinner and switch widgets.
 */
package unnamed;

public abstract class ViewIds3 {
  public static int icon_frame = 2131362943;

  public static int preferences_detail = 2131363634;

  public static int preferences_header = 2131363635;

  public static int preferences_sliding_pane_layout = 2131363636;

  public static int recycler_view = 2131363927;

  public static int seekbar = 2131364069;

  public static int seekbar_value = 2131364070;

  public static int spinner = 2131364142;

  public static int switchWidget = 2131364262;
}
