/*
 * Declares an empty class with no fields, methods or state.
 */
package ir.solvotro.messenger;

public class MessageTag {

}
