/*
 * Classifies a nickname, checked in this order, as blank (NULL), wrong length, containing illegal
 * characters, or right.
 */
package com.oa.eastfirst.common;

/**
 * A nickname is 2 to 16 letters, digits, underscores or Chinese characters.
 */
public class NicknameValidator {
    public enum ValidationResult { NULL, RIGHT, WRONG_LENGTH, ILLEGAL_CHAR }

    public static ValidationResult validateNickname(String nickname) {
        if (nickname == null || nickname.trim().isEmpty()) {
            return ValidationResult.NULL;
        }
        if (nickname.length() < 2 || nickname.length() > 16) {
            return ValidationResult.WRONG_LENGTH;
        }
        // In Java, \w means ASCII letters, digits and underscore, so "a b" is ILLEGAL_CHAR.
        return nickname.matches("[\\w\\u4e00-\\u9fa5]+") ? ValidationResult.RIGHT : ValidationResult.ILLEGAL_CHAR;
    }
}
