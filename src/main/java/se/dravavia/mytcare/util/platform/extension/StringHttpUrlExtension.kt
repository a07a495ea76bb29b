package se.dravavia.mytcare.util.platform.extension

import android.util.Patterns
import android.webkit.URLUtil
import java.net.URL
import se.dravavia.mytcare.util.extension.empty

/**
 * @return parsed host from [String] to see if it's a valid URL
 */
fun String.getHostOrNull(): String? = when (isNotValidHttpUrl()) {
    true -> null
    // A string that passes validation but fails to parse also yields null.
    false -> try {
        URL(this).host
    } catch (e: Exception) {
        null
    }
}

/**
 * @return parsed URL port from [String] to see if it's a valid URL
 */
fun String.getPortOrNull(): Int? = when (isNotValidHttpUrl()) {
    true -> null
    false -> try {
        // URL.port is -1 when no port is written; the scheme default is never returned.
        when (val port = URL(this).port) {
            -1 -> null
            else -> port
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * @return valid base url parsed from [String]
 */
fun String.getBaseHttpUrlOrNull(): String? = if (isNotValidHttpUrl()) {
    null
} else {
    try {
        val url = URL(this)
        val protocol = "${url.protocol}://"
        val userInfo = url.userInfo?.let { "$it@" } ?: String.empty()
        val host = url.host
        val port = if (url.port != -1) ":${url.port}" else String.empty()
        "$protocol$userInfo$host$port"
    } catch (e: Exception) {
        null
    }
}

/**
 * Validates [this] [String] if its representation doesn't match the valid http/https URL pattern
 */
private fun String.isNotValidHttpUrl(): Boolean = !isValidHttpUrl()

/**
 * Validates [this] [String] if its representation matches the valid http/https URL pattern
 */
private fun String.isValidHttpUrl(): Boolean =
    (URLUtil.isHttpUrl(this) || URLUtil.isHttpsUrl(this)) && Patterns.WEB_URL.matcher(this)
        .matches()
