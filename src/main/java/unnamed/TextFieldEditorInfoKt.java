/*
 * Fills an EditorInfo from the text field's options. It derives the IME action, keyboard input
 * type, multi-line and capitalization flags, and auto-correct. It also sets the initial selection,
 * the initial text, content MIME types and handwriting support. The steps run in order because
 * later ones read inputType and imeOptions as the earlier steps left them.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

/**
 * Applies text field input options to an {@link EditorInfo}.
 */
public abstract class TextFieldEditorInfoKt {
    public static final void applyTo(EditorInfo editorInfo, CharSequence text, long selection, ImeOptions imeOptions, String[] contentMimeTypes) {
        int action = imeOptions.getImeAction();
        ImeAction.Companion imeActions = ImeAction.COMPANION;
        // Each action maps to the IME action value it sets, for example Go to 2. Done keeps the
        // starting 6. Default keeps 6 when single-line and becomes 0 otherwise.
        int options = 6;
        if (ImeAction.isSame(action, imeActions.getDefault())) {
            if (!imeOptions.getSingleLine()) {
                options = 0;
            }
        } else if (ImeAction.isSame(action, imeActions.getNone())) {
            options = 1;
        } else if (ImeAction.isSame(action, imeActions.getGo())) {
            options = 2;
        } else if (ImeAction.isSame(action, imeActions.getNext())) {
            options = 5;
        } else if (ImeAction.isSame(action, imeActions.getPrevious())) {
            options = 7;
        } else if (ImeAction.isSame(action, imeActions.getSearch())) {
            options = 3;
        } else if (ImeAction.isSame(action, imeActions.getSend())) {
            options = 4;
        } else if (!ImeAction.isSame(action, imeActions.getDone())) {
            // An action that matches none of the listed ones throws instead of falling back.
            throw new IllegalStateException("invalid ImeAction");
        }
        editorInfo.imeOptions = options;
        imeOptions.getPlatformOptions();
        HintLocaleHelper.INSTANCE.apply(editorInfo, imeOptions.getHintLocales());
        int type = imeOptions.getKeyboardType();
        KeyboardType.Companion keyboardType = KeyboardType.COMPANION;
        // The starting 3 is kept only for the Phone keyboard, whose branch is the negated check
        // below.
        int i = 3;
        if (KeyboardType.isSame(type, keyboardType.getText())) {
            i = 1;
        } else if (KeyboardType.isSame(type, keyboardType.getAscii())) {
            // Ascii uses the same input class as Text and also ORs its flag into imeOptions.
            editorInfo.imeOptions |= 0x80000000;
            i = 1;
        } else if (KeyboardType.isSame(type, keyboardType.getNumber())) {
            i = 2;
        } else if (!KeyboardType.isSame(type, keyboardType.getPhone())) {
            if (KeyboardType.isSame(type, keyboardType.getUri())) {
                i = 17;
            } else if (KeyboardType.isSame(type, keyboardType.getEmail())) {
                i = 33;
            } else if (KeyboardType.isSame(type, keyboardType.getPassword())) {
                i = 129;
            } else if (KeyboardType.isSame(type, keyboardType.getNumberPassword())) {
                i = 18;
            } else if (KeyboardType.isSame(type, keyboardType.getDecimal())) {
                i = 8194;
            } else {
                throw new IllegalStateException("Invalid Keyboard Type");
            }
        }
        editorInfo.inputType = i;
        // hasFlag(x, 1) holds for every input type with bit 0 set: 1, 17, 33, 129 and also Phone's
        // 3, since 3 & 1 is 1. It fails for 2, 18 and 8194. So multi-line and capitalization apply
        // to Phone too.
        if (!imeOptions.getSingleLine() && hasFlag(editorInfo.inputType, 1)) {
            editorInfo.inputType |= 0x20000;
            // This extra imeOptions flag is added only for multi-line fields that use the Default
            // action.
            if (ImeAction.isSame(imeOptions.getImeAction(), imeActions.getDefault())) {
                editorInfo.imeOptions |= 0x40000000;
            }
        }
        if (hasFlag(editorInfo.inputType, 1)) {
            int capitalization = imeOptions.getCapitalization();
            Capitalization.Companion capitalizations = Capitalization.COMPANION;
            // At most one capitalization flag is added; any other capitalization value adds none.
            if (Capitalization.isSame(capitalization, capitalizations.getCharacters())) {
                editorInfo.inputType |= 0x1000;
            } else if (Capitalization.isSame(capitalization, capitalizations.getWords())) {
                editorInfo.inputType |= 0x2000;
            } else if (Capitalization.isSame(capitalization, capitalizations.getSentences())) {
                editorInfo.inputType |= 0x4000;
            }
            if (imeOptions.getAutoCorrect()) {
                editorInfo.inputType |= 0x8000;
            }
        }
        editorInfo.initialSelStart = androidx.compose.ui.text.a0.m(selection);
        editorInfo.initialSelEnd = androidx.compose.ui.text.a0.h(selection);
        EditorInfoSupport.setInitialText(editorInfo, text);
        if (contentMimeTypes != null) {
            EditorInfoSupport.setContentMimeTypes(editorInfo, contentMimeTypes);
        }
        // This imeOptions flag is ORed in on every call, whatever the options.
        editorInfo.imeOptions |= 0x2000000;
        // Handwriting is switched off for Password and NumberPassword keyboards even when support
        // is enabled.
        if (HandwritingSupport.isEnabled() && !KeyboardType.isSame(imeOptions.getKeyboardType(), keyboardType.getPassword()) && !KeyboardType.isSame(imeOptions.getKeyboardType(), keyboardType.getNumberPassword())) {
            EditorInfoSupport.setHandwritingEnabled(editorInfo, true);
            HandwritingHelper.INSTANCE.apply(editorInfo);
        } else {
            EditorInfoSupport.setHandwritingEnabled(editorInfo, false);
        }
    }

    /**
     * True only when every bit of i2 is set in i.
     */
    private static final boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }
}
