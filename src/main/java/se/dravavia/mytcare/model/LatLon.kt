package se.dravavia.mytcare.model

/**
 * A data class for holding a [latitude] and [longitude] value pair.
 *
 * @property latitude latitude
 * @property longitude longitude
 *
 * @constructor Creates an instance
 */
data class LatLon(val latitude: Double, val longitude: Double) {

  /**
   * isEmpty uses data-class equality, so a genuine position at exactly these default coordinates
   * is also reported as empty.
   */
  companion object {
    /** Default latitude. */
    const val DEFAULT_LATITUDE: Double = 0.0

    /** Default longitude. */
    const val DEFAULT_LONGITUDE: Double = 0.0

    /** An empty instance. */
    val EMPTY = LatLon(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
  }

  /** Returns `true` if this is an [empty][EMPTY] instance. */
  fun isEmpty(): Boolean = this == EMPTY
}
