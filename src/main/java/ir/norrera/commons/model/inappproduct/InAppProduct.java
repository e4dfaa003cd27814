package ir.norrera.commons.model.inappproduct;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A product sold in the app store, known by its sku. Once bought it carries its order.
 */
@DatabaseTable
public class InAppProduct {

	public static final String SKU_COLUMN = "sku";

	@DatabaseField(columnName = SKU_COLUMN, id = true)
	private String sku;

	@DatabaseField
	private String title;

	@DatabaseField
	private String price;

	@DatabaseField
	private String description;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Order order;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * Two products are the same when their skus are.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof InAppProduct && sku != null && sku.equals(((InAppProduct) o).sku);
	}

	@Override
	public int hashCode() {
		return sku == null ? 0 : sku.hashCode();
	}
}
