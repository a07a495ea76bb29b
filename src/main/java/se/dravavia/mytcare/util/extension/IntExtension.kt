package se.dravavia.mytcare.util.extension

/**
 * Reads the hex digits of an Int as decimal, so 0x25 (37) gives 25. Digits a–f, including those of
 * any negative number, make toInt throw NumberFormatException.
 */
fun Int.trimHexPrefix(): Int {
    return Integer.toHexString(this).toInt()
}
