package com.lannoria.justrun.model;

import java.io.Serializable;

/**
 * A sign-up item of activities; the reply that carries it is not read.
 */
@SuppressWarnings("serial")
public class RegItem implements Serializable {
}
