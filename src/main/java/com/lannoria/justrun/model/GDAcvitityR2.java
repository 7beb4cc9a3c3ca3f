package com.lannoria.justrun.model;

/**
 * A medal won by a run; the same item as Badge.
 */
@SuppressWarnings("serial")
public class GDAcvitityR2 extends Badge {
}
