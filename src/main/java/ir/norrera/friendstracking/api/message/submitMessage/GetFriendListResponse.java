/*
 * Empty response type passed to the callback of this package's GET call.
 */
package ir.norrera.friendstracking.api.message.submitMessage;

public class GetFriendListResponse {
}
