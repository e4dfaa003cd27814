/*
 * Declares an empty class in the social package with no members.
 */
package ir.solvotro.social;

public class SocialTag
{
}
