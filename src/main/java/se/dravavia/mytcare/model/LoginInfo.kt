package se.dravavia.mytcare.model

import se.dravavia.mytcare.util.extension.empty

/**
 * A data class for holding information regarding a user. The [EMPTY] object uses the default
 * values [DEFAULT_FIRST_NAME], [DEFAULT_LAST_NAME] and [DEFAULT_TOKEN].
 *
 * @property firstName first name
 * @property lastName last name
 * @property token token
 *
 * @constructor Creates an instance
 */
data class LoginInfo(
  val firstName: String,
  val lastName: String,
  val token: String
) {

  /**
   * EMPTY must stay below the defaults, because companion values initialise in declaration order.
   * isEmpty compares structurally, so any LoginInfo built from these same defaults counts as
   * empty.
   */
  companion object {
    /** The default value for the first name property. */
    val DEFAULT_FIRST_NAME = String.empty()

    /** The default value for the last name property. */
    val DEFAULT_LAST_NAME = String.empty()

    /** The default value for the token property. */
    val DEFAULT_TOKEN = String.empty()

    /** An empty instance. */
    val EMPTY = LoginInfo(DEFAULT_FIRST_NAME, DEFAULT_LAST_NAME, DEFAULT_TOKEN)
  }

  /** Returns `true` if this is an [empty][EMPTY] instance. */
  fun isEmpty(): Boolean = this == EMPTY

  /** Returns `true` if this is not an [empty][EMPTY] instance. */
  fun isNotEmpty(): Boolean = !isEmpty()
}
