/*
 * Validates an email string for a form field and returns either an empty string or an error
 * message. validateEmail builds a regex-backed predicate and routes it through
 * validateWithDefaults, which fills in defaults chosen by the mask and then calls validateField.
 * validateField rejects null or blank input first, then runs the predicate. On failure it chooses
 * between a custom error and the one supplied by the shared MetroErrorUtil.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import uicomponents.auth.CredentialsValidator;
import uicomponents.common.dependencies.MetroErrorUtil;
import uicomponents.model.FormField;

public abstract class BaseEmailValidator implements CredentialsValidator {
    private final MetroErrorUtil metroErrorUtil;

    public BaseEmailValidator(MetroErrorUtil metroErrorUtil) {
        Intrinsics.checkNotNullParameter(metroErrorUtil, "metroErrorUtil");
        this.metroErrorUtil = metroErrorUtil;
    }

    /**
     * Bit 4 of mask replaces validator with acceptAll, and bit 8 replaces error with null. Other
     * arguments stay as passed. A non-null marker always throws.
     */
    public static String validateWithDefaults(BaseEmailValidator baseEmailValidator, FormField formField, String email, Function1 validator, String error, int mask, Object marker) {
        // The marker is checked before any default is applied, so a non-null marker throws even
        // when mask is zero.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: validate");
        }
        if ((mask & 4) != 0) {
            validator = new Function1() {
                @Override
                public final Object invoke(Object value) {
                    return Boolean.valueOf(BaseEmailValidator.acceptAll((String) value));
                }
            };
        }
        if ((mask & 8) != 0) {
            error = null;
        }
        return baseEmailValidator.validateField(formField, email, validator, error);
    }

    private static final boolean acceptAll(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return true;
    }

    private static final boolean isValidEmail(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matches(it);
    }

    @Override
    public String validateEmail(String email) {
        Function1 validator = new Function1() {
            @Override
            public final Object invoke(Object value) {
                return Boolean.valueOf(BaseEmailValidator.isValidEmail((String) value));
            }
        };
        // Mask 8 clears the error argument, so a failed match always falls back to
        // metroErrorUtil's error for FIELD_EMAIL.
        return validateWithDefaults(this, FormField.FIELD_EMAIL, email, validator, null, 8, null);
    }

    /**
     * Returns "" when valid, otherwise an error string. Null input, and blank input, get
     * the empty-field error before the validator runs.
     */
    protected final String validateField(FormField fieldName, String email, Function1<? super String, Boolean> validator, String error) {
        Intrinsics.checkNotNullParameter(fieldName, "fieldName");
        Intrinsics.checkNotNullParameter(validator, "validator");
        if (email != null && !StringsKt.isBlank(email)) {
            if (!validator.invoke(email).booleanValue()) {
                // A non-empty custom error wins over the default one
                if (error != null && error.length() > 0) {
                    return error;
                }
                return this.metroErrorUtil.getFieldError(fieldName);
            }
            return "";
        }
        return this.metroErrorUtil.getFieldError(fieldName);
    }
}
