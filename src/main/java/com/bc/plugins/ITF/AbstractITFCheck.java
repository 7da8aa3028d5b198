package com.bc.plugins.ITF;

/**
 * An ITF check digit method.
 */
public abstract class AbstractITFCheck {

	/**
	 * @param code the digits
	 * @return the check digit, "?" or null when the code is not accepted
	 */
	public abstract String check(String code);
}
