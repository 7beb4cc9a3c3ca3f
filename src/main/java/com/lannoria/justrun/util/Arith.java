/*
 * Adds and subtracts Float values by turning each into its decimal string and working in
 * BigDecimal. The result is then rounded back to a float.
 */
package com.lannoria.justrun.util;

import java.math.BigDecimal;

/**
 * 精确的加减法
 */
public class Arith {

	public static Float add(Float v1, Float v2) {
		return new BigDecimal(Float.toString(v1)).add(new BigDecimal(Float.toString(v2))).floatValue();
	}

	public static Float sub(Float v1, Float v2) {
		return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).floatValue();
	}
}
