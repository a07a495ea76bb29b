/*
 * Accepts only strings made of ASCII digits.
 */
package se.dravavia.mytcare.util.validator

import javax.inject.Inject

class NumericValidatorImpl @Inject constructor() : NumericValidator {

    /**
     * "123" passes, while "", "-5", "1.5" and "12 " fail. The pattern is compiled anew on each
     * call.
     */
    override fun isValid(what: String) = what.matches(REGEX_STR.toRegex())

    companion object {
        private const val REGEX_STR = "^[0-9]+$"
    }
}
