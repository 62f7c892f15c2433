package common.utils;

import com.blankj.utilcode.util.RegexUtils;

/**
 * Tells whether a text is an email address.
 */
public final class EmailValidator {
    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        return RegexUtils.isEmail(email);
    }
}
