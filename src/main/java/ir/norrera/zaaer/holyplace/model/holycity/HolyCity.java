/*
 * Holds a city's id, name, gallery and sort order. compareTo uses Double.compare, so orders 2.5
 * and 1 sort 1 first, and a NaN order sorts after every number.
 */
package ir.norrera.zaaer.holyplace.model.holycity;

import ir.norrera.zaaer.holyplace.model.gallery.Gallery;

/**
 * A holy city. Cities sort by order ascending.
 */
public class HolyCity implements Comparable<HolyCity> {

	private String id;
	private String name;
	/**
	 * Has no getter; only compareTo reads it.
	 */
	private double order;
	private Gallery gallery;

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

	public void setOrder(double order) {
		this.order = order;
	}

	public Gallery getGallery() {
		return gallery;
	}

	public void setGallery(Gallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public int compareTo(HolyCity city) {
		return Double.compare(order, city.order);
	}
}
