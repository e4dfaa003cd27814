package ir.norrera.zaaer.social.api.models.news;

/**
 * One part of a news item, read from a JSON object with the keys:<br>
 * - type <br>
 * - content <br>
 */

public class NewsContent {

    /**
     * These values are compared against type by the is-methods below.
     */
    public static final String TEXT   = "text";
    public static final String WEB_LINK   = "web-link";
    public static final String TITLE   = "title";
    public static final String IMAGE   = "image";

    String type;
    String content;

    public NewsContent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * The is-methods call equals on this value, so a null type makes them throw.
     */
    private String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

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
