/*
 * Turns a Java-style unicode escape starting at index i into the one char it encodes and writes
 * that char to out. It returns how many input chars were consumed, or 0 when no escape starts at
 * i.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public class UnicodeUnescaper extends CharSequenceTranslator {
    @Override
    public int translate(CharSequence input, int i, Writer out) throws IOException {
        if (input.charAt(i) == '\\' && i + 1 < input.length() && input.charAt(i + 1) == 'u') {
            int i2 = 2;
            while (i + i2 < input.length() && input.charAt(i2 + i) == 'u') {
                i2++;
            }
            if (i + i2 < input.length() && input.charAt(i + i2) == '+') {
                i2++;
            }
            int i3 = i + i2;
            int i4 = i3 + 4;
            if (i4 <= input.length()) {
                CharSequence subSequence = input.subSequence(i3, i4);
                try {
                    out.write((char) Integer.parseInt(subSequence.toString(), 16));
                    return i2 + 4;
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Unable to parse unicode value: " + subSequence, e);
                }
            }
            throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" + input.subSequence(i, input.length()) + "' due to end of CharSequence");
        }
        return 0;
    }
}
