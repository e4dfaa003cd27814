/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ir.norrera.commons.map.api.bookmark;

public class AddBookmarkService {
}
