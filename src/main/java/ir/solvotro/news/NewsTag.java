/*
 * An empty public class with no fields or methods.
 */
package ir.solvotro.news;

public class NewsTag {
}
