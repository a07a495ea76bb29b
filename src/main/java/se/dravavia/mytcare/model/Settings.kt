package se.dravavia.mytcare.model

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.mytcare.util.extension.empty

/**
 * A data class for holding the app settings. The [EMPTY] object uses the default values:
 * [DEFAULT_PHONE], [DEFAULT_SSN], [DEFAULT_URL], [DEFAULT_FIRST_NAME], [DEFAULT_LAST_NAME],
 * [DEFAULT_TOKEN] and [IpacsClientParameters.EMPTY].
 *
 * @property phone phone number
 * @property ssn social security number
 * @property url url
 * @property firstName first name
 * @property lastName last name
 * @property token token
 * @property ipacsParams ipacs client parameters
 *
 * @constructor Creates an instance
 */
data class Settings(
  val phone: String,
  val ssn: String,
  val url: String,
  val firstName: String,
  val lastName: String,
  val token: String,
  val ipacsParams: IpacsClientParameters
) {

  /**
   * EMPTY must stay declared after the six defaults, because companion values initialise in order
   * and a default read before its own initialiser would still be null. areEmpty compares all seven
   * fields structurally. A copy built from these defaults is therefore empty too, while any single
   * differing field, such as a set phone, makes areNotEmpty true.
   */
  companion object {
    /** The default value for the phone property. */
    val DEFAULT_PHONE = String.empty()

    /** The default value for the ssn property. */
    val DEFAULT_SSN = String.empty()

    /** The default value for the url property. */
    val DEFAULT_URL = String.empty()

    /** The default value for the first name property. */
    val DEFAULT_FIRST_NAME = String.empty()

    /** The default value for the last name property. */
    val DEFAULT_LAST_NAME = String.empty()

    /** The default value for the token property. */
    val DEFAULT_TOKEN = String.empty()

    /** An empty instance. */
    val EMPTY = Settings(
      DEFAULT_PHONE,
      DEFAULT_SSN,
      DEFAULT_URL,
      DEFAULT_FIRST_NAME,
      DEFAULT_LAST_NAME,
      DEFAULT_TOKEN,
      IpacsClientParameters.EMPTY
    )
  }

  /** Returns `true` if this is an [empty][EMPTY] instance. */
  fun areEmpty(): Boolean = this == EMPTY

  /** Returns `true` if this is not empty. */
  fun areNotEmpty(): Boolean = !areEmpty()
}
