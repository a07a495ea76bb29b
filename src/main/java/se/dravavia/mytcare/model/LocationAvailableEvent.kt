package se.dravavia.mytcare.model

/**
 * This class represents an event that signals that location information is available.
 */
class LocationAvailableEvent : Event()
