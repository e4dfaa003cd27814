/*
 * Declares a public class whose body is empty, holding no fields or methods.
 */
package ir.solvotro.mokeb;

public class MokebKarevanTag {
}
