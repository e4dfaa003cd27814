package ir.norrera.audioplayer.util;

/**
 * One entry of PlayerConstants.SONGS_LIST: what SongService plays (a file path or a URL) and
 * what its notification shows.
 */
public class MediaItem {

    private String title;
    private String artist;
    private String album;
    private String path;
    private long duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
