/*
 * Holds four static drawable resource ids, consecutive from 2131231108, for card inbox images and
 * push notification icons.
 */
package unnamed;

public abstract class MoEngageDrawableIds {
  public static int com_moengage_cards_ui_inbox_empty_image = 2131231108;

  public static int com_moengage_cards_ui_place_holder_image = 2131231109;

  public static int com_moengage_push_notification_large_icon = 2131231110;

  public static int com_moengage_push_notification_small_icon = 2131231111;
}
