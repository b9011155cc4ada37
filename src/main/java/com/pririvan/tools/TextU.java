/*
 * Tests strings for int or decimal form; isNumber accepts either.
 */
package com.pririvan.tools;

public class TextU {
	public static boolean isInteger(String value) {
		boolean res = false;
		try {
			Integer.parseInt(value);
			res = true;
		} catch (NumberFormatException e) {

		}
		return res;
	}

	public static boolean isDouble(String value) {
		boolean res = false;
		try {
			Double.parseDouble(value);
			// A dot is required, so "2.5" passes, "1e5" parses but fails, and "3" counts only as
			// an integer.
			if (value.contains(".")) {
				res = true;
			}
		} catch (NumberFormatException e) {

		}
		return res;
	}

	public static boolean isNumber(String value) {
		return isInteger(value) || isDouble(value);
	}
}
