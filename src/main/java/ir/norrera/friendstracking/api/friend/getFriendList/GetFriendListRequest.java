/*
 * Empty request type with no fields or methods in this package.
 */
package ir.norrera.friendstracking.api.friend.getFriendList;

public class GetFriendListRequest {
}
