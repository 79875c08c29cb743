package unnamed

/**
 * How the story viewer pages through a widget's stories: one story a page side by side (STORY), stacked
 * vertically (VERTICAL), or short videos that skip within one page (SHORTS). A widget hands the name on in
 * the viewer's bundle ("experience_type").
 */
enum class ExperienceType {
    STORY,
    VERTICAL,
    SHORTS;

    companion object {
        /** The type with that name, or null when the bundle names none. */
        fun fromValue(value: String?): ExperienceType? = entries.firstOrNull { it.name == value }
    }
}
