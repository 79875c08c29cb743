package uicomponents.model.article

/**
 * Marks an Int that holds one of the view types of [ArticleViewType].
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ViewType
