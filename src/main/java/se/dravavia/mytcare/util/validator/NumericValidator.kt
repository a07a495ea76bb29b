/*
 * Declares one check of whether a given string counts as numeric.
 */
package se.dravavia.mytcare.util.validator

interface NumericValidator {
    fun isValid(what: String): Boolean
}
