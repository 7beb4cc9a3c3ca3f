package com.lannoria.justrun.model;

/**
 * A label (tab) of the activity centre; the same {id, name} item as BBSNeighborhood.
 */
@SuppressWarnings("serial")
public class BBSPlate extends BBSNeighborhood {
}
