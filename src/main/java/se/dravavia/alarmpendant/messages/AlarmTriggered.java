/*
 * Declares a class with no fields or methods, so instances carry no data or behaviour.
 */
package se.dravavia.alarmpendant.messages;

public class AlarmTriggered {

}
