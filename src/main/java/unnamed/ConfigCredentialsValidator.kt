package unnamed

import javax.inject.Inject
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.model.FormField

/**
 * The sign-in forms' checks: the email by its pattern, the password by the rule of the app config
 * (rules.validation.password), whose error message is shown when the password fails it.
 */
class ConfigCredentialsValidator @Inject constructor(
    metroErrorUtil: MetroErrorUtil,
    private val configRepository: BaseConfigRepository
) : BaseEmailValidator(metroErrorUtil) {

    override fun validatePassword(password: String): String? {
        val rule = configRepository.getRules2().validation.password
        return validateField(FormField.FIELD_PASSWORD, password, { Regex(rule.regex).containsMatchIn(it) }, rule.errorMessage)
    }
}
