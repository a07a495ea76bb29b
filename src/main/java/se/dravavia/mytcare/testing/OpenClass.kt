package se.dravavia.mytcare.testing

/**
 * Meta-annotation for annotations that mark classes as open for inheritance
 * (e.g. via the `allOpen` plugin).
 *
 * This avoids having to add the 'open' keyword in front of all classes that otherwise would stay
 * closed for extension.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OpenClass
