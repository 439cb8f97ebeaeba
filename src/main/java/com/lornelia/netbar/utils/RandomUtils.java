/*
 * Builds random strings from the 62 ASCII letters and digits, drawing each character independently
 * from SecureRandom.
 */
package com.lornelia.netbar.utils;

import java.security.SecureRandom;

public class RandomUtils {
    private static final String LETTERS_AND_NUMBERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 指定长度的随机字母数字串，用作请求的nonce
     */
    public static String getRandomOfLetterAndNumber(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) is uniform over the table, so a length of 16 gives about 95 bits of
            // randomness; a length of 0 gives an empty string.
            sb.append(LETTERS_AND_NUMBERS.charAt(RANDOM.nextInt(LETTERS_AND_NUMBERS.length())));
        }
        return sb.toString();
    }
}
