/*
 * Builds strings of the requested length, each character picked uniformly from 62 letters and
 * digits by the instance's SecureRandom; a negative length throws NegativeArraySizeException.
 */
package ir.norrera.commons.util;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits.
 */
public class RandomString {
	private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final SecureRandom random = new SecureRandom();

	public String nextString(int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++)
			chars[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
		return new String(chars);
	}
}
