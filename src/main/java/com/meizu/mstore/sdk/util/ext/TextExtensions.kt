/*
 * String and map helpers for whitespace detection and indented JSON output.
 */
package com.meizu.mstore.sdk.util.ext

import com.google.gson.GsonBuilder
import java.util.regex.Pattern

fun String.containsSpace(): Boolean {
    // \s matches any whitespace character, such as a space, tab or newline, and an empty string
    // yields false.
    return Pattern.compile("\\s").matcher(this).find()
}

fun Map<String, String>.toPrettyJson(): String {
    return GsonBuilder().setPrettyPrinting().create().toJson(this)
}
