/*
 * Maps a gallery row keyed by a caller-supplied string id, holding a nullable name and the index
 * of the currently selected image. The picture list has no DatabaseField annotation, so ORMLite
 * neither stores nor loads it; it lives only in memory and must be filled through setPictures.
 */
package ir.norrera.zaaer.holyplace.model.gallery;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable
public class Gallery {

	// ///////////////////////////////////////
	// ///////////// Constants //////////////
	// ///////////////////////////////////////

	public static final String ID_COLUMN = "id";
	public static final String NAME_COLUMN = "name";
	public static final String SELECTED_IMAGE_COLUMN = "selectedImage";

	// ///////////////////////////////////////
	// ///////// Attributes & Rels //////////
	// ///////////////////////////////////////

	@DatabaseField(columnName = ID_COLUMN, id = true)
	private String id;

	@DatabaseField(columnName = NAME_COLUMN, canBeNull = true)
	private String name;

	/**
	 * The city's pictures, as HolyCityMgr reads them from the city's info.json.
	 */
	private List<Picture> pictures;

	/**
	 * Stored as a plain int position; nothing here checks it against the size of pictures, so
	 * callers must keep it within range.
	 */
	@DatabaseField(columnName = SELECTED_IMAGE_COLUMN, canBeNull = true)
	private int selectedImage;

	// ///////////////////////////////////////
	// ///////// Getters & setters /////////
	// ///////////////////////////////////////

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Picture> getPictures() {
		return pictures;
	}

	public void setPictures(List<Picture> pictures) {
		this.pictures = pictures;
	}

	public int getSelectedImage() {
		return selectedImage;
	}

	public void setSelectedImage(int selectedImage) {
		this.selectedImage = selectedImage;
	}

}
