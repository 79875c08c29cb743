/*
 * A data-binding base class that exposes a form's title text and its email and password fields,
 * each field as an input paired with its layout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormFieldsBinding extends androidx.databinding.ViewDataBinding {

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final TextView titleText;

    /**
     * Widgets arrive in argument order: title, email input, email layout, password input, password
     * layout. The two inputs share a type and so do the two layouts, so swapped arguments would
     * still compile.
     */
    protected FormFieldsBinding(Object obj, View view, int i, TextView textView, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2) {
        super(obj, view, i);
        this.titleText = textView;
        this.emailInput = textInputEditText;
        this.emailLayout = textInputLayout;
        this.passwordInput = textInputEditText2;
        this.passwordLayout = textInputLayout2;
    }
}
