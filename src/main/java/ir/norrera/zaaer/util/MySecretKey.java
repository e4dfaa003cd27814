/*
 * Declares a class with one private string field and no methods.
 */
package ir.norrera.zaaer.util;

public class MySecretKey {

	private String key = "pass";

}
