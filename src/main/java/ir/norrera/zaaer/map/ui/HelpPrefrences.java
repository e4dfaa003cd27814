/*
 * Declares a public class with no fields or methods.
 */
package ir.norrera.zaaer.map.ui;

public class HelpPrefrences {

}
