package com.jalnelia.picka.util2

fun String.applyNextLine(): String {
    // Replaces the two characters backslash and n with a real newline; "a\\nb" becomes "a",
    // newline, "b".
    return replace("\\n", "\n")
}
fun String.getFileExtension(): String {
    // Cuts at the first dot, so "a.tar.gz" gives "tar.gz". With no dot, indexOf is -1 and the
    // whole string is returned.
    return substring(indexOf(".") + 1)
}

/**
 * Empty, non-numeric or out-of-range text such as "2147483648" yields 1.
 */
fun String.toIntDefaultOne(): Int {
    return try {
        Integer.parseInt(this)
    } catch (e: NumberFormatException) {
        1
    }
}

/**
 * Object form the callers name (FileUtil.x(s)); each member is the extension above.
 */
object FileUtil {
    fun toIntOrOne(s: String): Int = s.toIntDefaultOne()

    fun getFileExtension(s: String): String = s.getFileExtension()

    fun replaceEscapedNewlines(s: String): String = s.applyNextLine()
}
