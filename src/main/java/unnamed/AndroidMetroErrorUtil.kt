/*
 * Turns failures and form fields into user-facing text from the app's resources. Each throwable
 * goes through RetrofitExceptionWrapper, and both the message and the title read that wrapped
 * exception's message, so a title and a body built from one error show the same text. Labels and
 * errors for form fields come from a when over FormField's two cases with no else branch.
 */
package unnamed

import android.content.Context
import com.calbevel.ink.metro.R
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.MetroException
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.model.FormField

/**
 * The texts of errors and form fields, from the app's resources: a failure becomes a
 * MetroException (network, service, authorisation or unknown), whose message is the text shown.
 */
class AndroidMetroErrorUtil(private val context: Context) : MetroErrorUtil {

    private val exceptionWrapper = RetrofitExceptionWrapper(context)

    /**
     * Nothing is cached: getErrorMessage and getErrorTitle each wrap the same throwable again on
     * every call.
     */
    override fun toMetroException(throwable: Throwable): MetroException = exceptionWrapper.wrap(throwable)

    override fun getErrorMessage(throwable: Throwable): String? = toMetroException(throwable).message

    override fun getErrorTitle(throwable: Throwable): String? = toMetroException(throwable).message

    override fun getErrorString(resId: Int): String? = context.getString(resId)

    override fun getString(resId: Int): String? = context.getString(resId)

    /**
     * The when is used as an expression, so it must cover every FormField case for this to
     * compile.
     */
    override fun getFieldLabel(fieldName: FormField): String? = context.getString(
        when (fieldName) {
            FormField.FIELD_EMAIL -> R.string.form_field_email
            FormField.FIELD_PASSWORD -> R.string.form_field_password
        }
    )

    override fun getFieldError(fieldName: FormField): String? = context.getString(
        when (fieldName) {
            FormField.FIELD_EMAIL -> R.string.form_field_email_error
            FormField.FIELD_PASSWORD -> R.string.form_field_password_error
        }
    )
}
