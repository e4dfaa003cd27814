/*
 * Holds one block of a news body, a type string and its content, as produced by News.getContents;
 * the is methods compare the type against the four known constants.
 */
package ir.solvotro.news.model.news;

public class NewsContent {

    public static final String TEXT = "text";
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    /**
     * This type string contains a hyphen, and must match the "type" value in stored content
     * exactly.
     */
    public static final String WEB_LINK = "web-link";

    String type;
    String content;

    public NewsContent(String type , String content) {
        this.type = type;
        this.content = content;
    }

    private String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Exactly one of these checks is true for a known type; a type matching none of the constants
     * makes all four false.
     */
    public boolean isText() {
        return getType().equals(TEXT);
    }

    public boolean isTitle() {
        return getType().equals(TITLE);
    }

    public boolean isImage() {
        return getType().equals(IMAGE);
    }

    public boolean isWebLink() {
        return getType().equals(WEB_LINK);
    }
}
