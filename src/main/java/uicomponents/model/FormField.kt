/*
 * Two constants naming the email and password fields of a form.
 */
package uicomponents.model

enum class FormField {
    FIELD_EMAIL,
    FIELD_PASSWORD
}
