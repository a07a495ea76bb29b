package se.dravavia.mytcare.testing

/**
 * Marks a class as open for inheritance (e.g. via the `allOpen` plugin).
 *
 * This avoids having to add the 'open' keyword in front of all classes that otherwise would stay
 * closed for extension.
 */
@OpenClass // Mind usage of the custom annotation. It helps to open class.
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OpenForTesting
