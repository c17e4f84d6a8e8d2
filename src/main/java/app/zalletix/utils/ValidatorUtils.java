package app.zalletix.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the customer types.
 */
public class ValidatorUtils {
    /**
     * A mainland mobile number: 11 digits, 1 then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A phone number: up to 20 digits, with "-" or a leading "+".
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9-]{3,20}$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
