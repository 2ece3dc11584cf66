/*
 * Declares an empty public class that has no fields, no methods and only the default constructor.
 */
package com.talbeto.ecall.e_call.Event;

public class ChangeElevatorStatusEvent {
}
