/*
 * Empty request type with no fields or methods in this package.
 */
package ir.norrera.friendstracking.api.message.getMyMessages;

public class GetFriendListRequest {
}
