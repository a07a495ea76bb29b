package se.dravavia.mytcare.util.platform.preferences

/**
 * Typed key-value storage; each getter returns defaultValue when the key is not set.
 */
interface Preferences {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)

    fun getInt(key: String, defaultValue: Int): Int
    fun putInt(key: String, value: Int)

    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long)

    fun getString(key: String, defaultValue: String): String
    fun putString(key: String, value: String)

    fun clear()
}
