/*
 * Empty class with no fields, used as the body of the bookmark PUT call.
 */
package ir.norrera.commons.map.api.bookmark;

public class AddBookmarkRequest {
}
