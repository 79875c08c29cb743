package unnamed

/**
 * How a stories widget's viewer shows its stories ([experienceType]) and the app's properties for
 * it ([additionalProps]); the widget hands both on in the viewer's bundle.
 */
data class WidgetExperience(val experienceType: ExperienceType, val additionalProps: List<String>)
