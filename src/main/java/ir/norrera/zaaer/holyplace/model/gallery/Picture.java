package ir.norrera.zaaer.holyplace.model.gallery;

/**
 * One gallery picture: its image file (under the data folder's files) and the title and author the
 * pager shows.
 */
public class Picture {

	private String path;
	private String title;
	private String author;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}
}
