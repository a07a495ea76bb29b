package se.dravavia.mytcare.model

/**
 * This is the root of the event hierarchy.
 */
open class Event
