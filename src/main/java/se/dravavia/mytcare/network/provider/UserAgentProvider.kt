package se.dravavia.mytcare.network.provider

/**
 * Supplies the User-Agent header value sent with every request.
 */
interface UserAgentProvider {
    val userAgent: String
}
