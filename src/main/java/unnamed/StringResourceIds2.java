/*
 * Holds integer resource ids for media-control and loading descriptions, video download messages
 * and an image caption placeholder. The fields are public, static and not final.
 */
package unnamed;

public abstract class StringResourceIds2 {

    public static int play_button_content_desc = 2132018819;

    public static int pause_button_content_desc = 2132018759;

    public static int loading_icon_content_desc = 2132018333;

    public static int downloading_video = 2132017990;

    public static int error_download_video = 2132018052;

    public static int placeholder_article_image_caption = 2132018784;
}
