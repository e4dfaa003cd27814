/*
 * Callbacks through which BazaarManager reports purchase outcomes, product-list failures and a
 * billing service that is unbound or unresponsive.
 */
package ir.norrera.commons.vending.bazaar;

import ir.norrera.commons.model.inappproduct.InAppProduct;
import ir.norrera.commons.model.inappproduct.Order;

public interface BazaarListener {

	void orderSucceed(Order order, InAppProduct product);

	void orderCanceled(Order order, InAppProduct product);

	void orderFailed();

	void productListFailed();

	void remoteNotRespond();

}
