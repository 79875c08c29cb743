package uicomponents.common.dependencies

import uicomponents.core.network.MetroException
import uicomponents.model.FormField

/**
 * Adds error and form-field message lookups on top of plain string resources, so both come from
 * one dependency.
 */
interface MetroErrorUtil : MetroResProvider {
    /**
     * Get the error message for the given throwable.
     */
    fun getErrorMessage(throwable: Throwable): String?

    /**
     * Get the error message for the given resource id.
     */
    fun getErrorString(resId: Int): String?

    /**
     * Get the label associated to the given field.
     */
    fun getFieldLabel(fieldName: FormField): String?

    /**
     * Get the error message associated to the given form field.
     */
    fun getFieldError(fieldName: FormField): String?

    /**
     * Get the error title for the given throwable.
     */
    fun getErrorTitle(throwable: Throwable): String?

    /**
     * Convert a Throwable to a MetroException.
     */
    fun toMetroException(throwable: Throwable): MetroException
}
