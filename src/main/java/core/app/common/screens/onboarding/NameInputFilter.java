package core.app.common.screens.onboarding;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Keeps names to letters (any script), spaces, dots, apostrophes and hyphens: "Anne-Marie O'Neil"
 * passes whole, while digits and other symbols typed or pasted are dropped.
 */
public final class NameInputFilter implements InputFilter {
    public static final NameInputFilter INSTANCE = new NameInputFilter();

    private NameInputFilter() {
    }

    private static boolean isAllowed(char c) {
        return Character.isLetter(c) || c == ' ' || c == '.' || c == '\'' || c == '-';
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean allAllowed = true;
        for (int i = start; i < end; i++) {
            if (!isAllowed(source.charAt(i))) {
                allAllowed = false;
                break;
            }
        }
        // null keeps the text as typed.
        if (allAllowed) {
            return null;
        }
        SpannableStringBuilder kept = new SpannableStringBuilder();
        for (int i = start; i < end; i++) {
            if (isAllowed(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        return kept;
    }
}
