/*
 * String helpers: an empty-string factory on the companion, and a null-safe non-blank check.
 */
package se.dravavia.mytcare.util.extension

fun String.Companion.empty(): String = ""

/**
 * True only for non-null text that has at least one non-whitespace character.
 */
fun CharSequence?.isNotNullOrBlank(): Boolean = !this.isNullOrBlank()
