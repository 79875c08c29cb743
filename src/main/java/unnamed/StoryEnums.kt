package unnamed

/*
 * The stories widget's style choices, as its configuration (ConfigurationEntity) holds them.
 */

/** Where a story's title text sits. */
enum class TextAlign { LEFT, CENTER, RIGHT }

/** Where a story's label (live, new) sits: inside the story's image or half outside it. */
enum class LabelPosition { IN, OUT }

/** How a story's title is shown: inline on the image, or below it. */
enum class PresentationMode { INLINE, BELOW, UNDEFINED }

/** Where the widget's title sits. */
enum class HeaderAlign { LEFT, CENTER, RIGHT }
