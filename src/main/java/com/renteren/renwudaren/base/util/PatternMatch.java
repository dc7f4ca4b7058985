package com.renteren.renwudaren.base.util;

import java.util.regex.Pattern;

/**
 * Format rules for the login and password forms.
 */
public class PatternMatch {

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A password: 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    private static PatternMatch instance;

    private PatternMatch() {
    }

    public static synchronized PatternMatch getInstance() {
        if (instance == null) {
            instance = new PatternMatch();
        }
        return instance;
    }

    public boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
