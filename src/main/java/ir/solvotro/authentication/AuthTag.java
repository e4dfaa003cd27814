/*
 * Empty class with no fields or methods; it holds nothing.
 */
package ir.solvotro.authentication;

public class AuthTag {

}
