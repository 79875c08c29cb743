package unnamed

/*
 * The type converters that StorifymeDatabase names; its DAOs need none of them (getRequiredConverters).
 */

object DateConverter
object ListConverter
object StoryConverter
object SettingsConverter
object StyleConverter
object WidgetConverter
object StatusConverter
object ContentConverter
