package ir.norrera.zaaer.holyplace.model.holycity;

import java.util.List;

/**
 * A city's info.json: id, name, order and its pictures, each naming its image file by hash.
 */
public class HolyCityJson {

	private String id;
	private String name;
	private double order;
	private List<IconObject> image;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getOrder() {
		return order;
	}

	public List<IconObject> getImage() {
		return image;
	}

	public static class IconObject {
		private FileObject file;

		public FileObject getFile() {
			return file;
		}
	}

	public static class FileObject {
		private String hash;

		public String getHash() {
			return hash;
		}
	}
}
