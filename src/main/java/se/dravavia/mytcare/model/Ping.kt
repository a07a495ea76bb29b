package se.dravavia.mytcare.model

/**
 * A data class for holding a health status.
 *
 * @property healthy true if healthy
 *
 * @constructor Creates an instance
 */
data class Ping(val healthy: Boolean) {

  /**
   * Since EMPTY equals Ping(false), an unhealthy status cannot be told apart from it.
   */
  companion object {
    /** The default value for the health property. */
    const val DEFAULT_HEALTHY = false

    /** An empty instance. */
    val EMPTY = Ping(DEFAULT_HEALTHY)
  }
}
