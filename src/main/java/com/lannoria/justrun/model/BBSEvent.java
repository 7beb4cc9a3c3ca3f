package com.lannoria.justrun.model;

/**
 * An activity in the collected-activities list; the same item as Event.
 */
@SuppressWarnings("serial")
public class BBSEvent extends Event {
}
