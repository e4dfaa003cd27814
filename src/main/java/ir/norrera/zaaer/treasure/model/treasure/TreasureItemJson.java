package ir.norrera.zaaer.treasure.model.treasure;

/**
 * One item of a treasure, from its row's info.json: type is html, voice-html, voice or video;
 * fileUrl is where its media is downloaded from and filePath its file name under the multimedia
 * folder; fileSize is in megabytes and duration in seconds (TreasureItemMgr scales it to
 * milliseconds). Items sort by id.
 */
public class TreasureItemJson implements Comparable<TreasureItemJson> {

    private long id;
    private String title;
    private String author;
    private String description;
    private String type;
    private String fileUrl;
    private String filePath;
    private double fileSize;
    private int duration;
    private String imageUri;
    private String htmlUri;
    private String treasure;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public double getFileSize() {
        return fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getHtmlUri() {
        return htmlUri;
    }

    public void setHtmlUri(String htmlUri) {
        this.htmlUri = htmlUri;
    }

    public String getTreasure() {
        return treasure;
    }

    public void setTreasure(String treasure) {
        this.treasure = treasure;
    }

    @Override
    public int compareTo(TreasureItemJson item) {
        return Long.compare(id, item.id);
    }
}
