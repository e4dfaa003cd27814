/*
 * Reports whether a string contains any character from the right-to-left Unicode ranges below; one
 * match anywhere is enough.
 */
package ir.norrera.commons.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static final Pattern RTL_CHARACTERS = Pattern
			.compile("[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]");

	public static boolean isPersianString(String string) {
		Matcher matcher = RTL_CHARACTERS.matcher(string);
		return matcher.find();
	}
}
