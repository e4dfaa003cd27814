/*
 * Binds to an in-app billing service at construction and, once bound, uses it to look up product
 * details, start purchases and list owned purchases, reporting outcomes through a BazaarListener.
 * Every service call first waits in waitForConnection for onServiceConnected to set the binder
 * field, so calls made right after construction can block the calling thread for several seconds.
 * A purchase stores a random developer payload against its product in productOrderMap. When
 * responsePurchase receives the activity result, it verifies the signature, and checkBuy matches
 * the returned payload back to that product. closeService unbinds when finished.
 */
package ir.norrera.commons.vending.bazaar;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import ir.norrera.commons.model.inappproduct.InAppProduct;
import ir.norrera.commons.model.inappproduct.Order;
import ir.norrera.commons.util.RandomString;
import ir.norrera.commons.vending.billing.Security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BazaarManager implements ServiceConnection, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Length of the random developer payload generated for each purchase and used as the
	 * productOrderMap key.
	 */
	private static final int PAYLOAD_STRING_MAX_LENGTH = 25;

	private static final int RESPONSE_OK = 0;

	/**
	 * Response code that makes retriveInAppProducts call productListFailed; any other non-zero
	 * code yields an empty list with no callback.
	 */
	private static final int RESPONSE_FAILED = 6;

	private static final int API_VERSION = 3;

	/**
	 * In milliseconds; waitForConnection steps its counter by 1000 toward this bound.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;

	private final Context context;

	private final RandomString randomString;

	private IInAppBillingService inAppBillingService;

	private final String publicKey;

	/**
	 * Maps a developer payload to the product being bought. purchaseProduct adds entries and
	 * checkBuy removes them, so each payload can confirm at most one order.
	 */
	private final Map<String, InAppProduct> productOrderMap;

	/**
	 * Request code passed to startIntentSenderForResult; responsePurchase ignores results with any
	 * other code unless their data is null.
	 */
	public static final int REQUEST_PURCHASE_CODE = 1001;

	private static final String CAFE_PRODUCT_DESCRIPTION = "description";

	private static final String CAFE_PRODUCT_SKU = "productId";

	private static final String CAFE_PRODUCT_TITLE = "title";

	private static final String CAFE_PRODUCT_PRICE = "price";

	private static final String CAFE_PURCHASE_TIME = "purchaseTime";

	private static final String CAFE_PURCHASE_TOKEN = "purchaseToken";

	private static final String CAFE_PURCHASE_DEVELOPER_PAYLOAD = "developerPayload";

	private static final String CAFE_PURCHASE_STATE = "purchaseState";

	private static final String CAFE_PURCHASE_ORDERID = "orderId";

	private final BazaarListener cafeListener;

	/**
	 * Binding is asynchronous, so the service field stays null until onServiceConnected runs;
	 * methods called before then wait in waitForConnection.
	 */
	public BazaarManager(Context context, String publicKey, BazaarListener cafeListener) {
		this.context = context;
		randomString = new RandomString();
		this.publicKey = publicKey;
		productOrderMap = new HashMap<String, InAppProduct>();
		this.cafeListener = cafeListener;
		initService();
	}

	private void initService() {
		Intent serviceIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
		// a service intent must name its package since Android 5 (targetSdk 21)
		serviceIntent.setPackage("com.farsitel.bazaar");
		context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returns an empty list on any failure, because the inner call throws before the assignment.
	 * Only a RemoteException, which includes the connection timeout, reaches the listener.
	 */
	public List<InAppProduct> getInAppProductsBySku(ArrayList<String> skuList) {
		List<InAppProduct> list = new ArrayList<InAppProduct>();
		try {
			list = listInAppProductsBySku(skuList);
		} catch (RemoteException e) {
			cafeListener.remoteNotRespond();
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Unbinds only while connected. After onServiceDisconnected, or if binding never completed,
	 * the field is null and nothing is unbound.
	 */
	public void closeService() {
		if (inAppBillingService != null) {
			context.unbindService(this);
		}
	}

	private List<InAppProduct> listInAppProductsBySku(ArrayList<String> skuList) throws RemoteException, JSONException {
		waitForConnection();
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		final Bundle skuDetails = inAppBillingService.getSkuDetails(API_VERSION, context.getPackageName(), "inapp", querySkus);
		return retriveInAppProducts(skuDetails);
	}

	/**
	 * Returns the first detail for the SKU, or null when the lookup yields nothing, including
	 * after a failure swallowed by getInAppProductsBySku.
	 */
	public InAppProduct getInAppProduct(String sku) throws JSONException {
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add(sku);
		List<InAppProduct> products = getInAppProductsBySku(skuList);
		return products.size() == 0 ? null : products.get(0);
	}

	// Polls once a second until the billing service is bound, giving up after CONNECTION_TIMEOUT.
	private void waitForConnection() throws RemoteException {
		// The counter runs 1000, 2000 and so on up to 9000, so at most nine one-second sleeps
		// happen before the null check below. An interrupt is printed and the loop carries on.
		for (int i = 1000; i < CONNECTION_TIMEOUT; i += 1000) {
			if (inAppBillingService != null) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (inAppBillingService == null) {
			// Callers treat this timeout like any other service failure, reporting it through
			// remoteNotRespond.
			throw new RemoteException();
		}
	}

	/**
	 * A null bundle or a non-zero code gives an empty list. Each DETAILS_LIST entry is a JSON
	 * string parsed into one product, and a malformed entry aborts the whole list with
	 * JSONException.
	 */
	private List<InAppProduct> retriveInAppProducts(Bundle skuDetails) throws JSONException {
		List<InAppProduct> productList = new ArrayList<InAppProduct>();
		if (skuDetails != null) {
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == RESPONSE_OK) {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				for (String thisResponse : responseList) {
					JSONObject object = new JSONObject(thisResponse);
					InAppProduct product = createDetailsInAppProduct(object);
					productList.add(product);
				}
			} else if (response == RESPONSE_FAILED) {
				cafeListener.productListFailed();
			}
		}
		return productList;
	}

	/**
	 * All four keys are required; getString throws JSONException if any is missing.
	 */
	private InAppProduct createDetailsInAppProduct(JSONObject object) throws JSONException {
		String sku = object.getString(CAFE_PRODUCT_SKU);
		String price = object.getString(CAFE_PRODUCT_PRICE);
		String title = object.getString(CAFE_PRODUCT_TITLE);
		String description = object.getString(CAFE_PRODUCT_DESCRIPTION);
		InAppProduct product = new InAppProduct();
		product.setSku(sku);
		product.setTitle(title);
		product.setPrice(price);
		product.setDescription(description);
		return product;
	}

	private Order createOrder(JSONObject object) throws JSONException {
		Order order = new Order();
		String orderId = object.getString(CAFE_PURCHASE_ORDERID);
		String time = object.getString(CAFE_PURCHASE_TIME);
		String state = object.getString(CAFE_PURCHASE_STATE);
		String token = object.getString(CAFE_PURCHASE_TOKEN);
		order.setId(orderId);
		// The state string must equal an OrderState constant name, otherwise valueOf throws
		// IllegalArgumentException rather than JSONException. The time string must parse as a
		// long.
		order.setState(Order.OrderState.valueOf(state));
		order.setTime(Long.parseLong(time));
		order.setToken(token);
		return order;
	}

	/**
	 * Generates a payload, records which product it belongs to, then launches the store's buy
	 * flow. The activity's result for REQUEST_PURCHASE_CODE must be passed to responsePurchase to
	 * complete the order.
	 */
	public void purchaseProduct(InAppProduct product, Activity activity) throws IntentSender.SendIntentException {
		try {
			waitForConnection();
			String developerPayload = randomString.nextString(PAYLOAD_STRING_MAX_LENGTH);
			productOrderMap.put(developerPayload, product);
			Bundle buyIntenBundle = inAppBillingService.getBuyIntent(API_VERSION, context.getPackageName(), product.getSku(), "inapp", developerPayload);
			PendingIntent pendingIntent = buyIntenBundle.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_PURCHASE_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		} catch (RemoteException e) {
			cafeListener.remoteNotRespond();
			e.printStackTrace();
		}
	}

	/**
	 * Null data is reported as a cancel with no order or product, whatever the request code.
	 * Otherwise the signature is checked first, and only RESULT_OK together with response 0 goes
	 * on to checkBuy; every other combination is reported as a failure.
	 */
	public void responsePurchase(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			orderCanceled(null, null);
		} else if (requestCode == REQUEST_PURCHASE_CODE) {
			// A missing extra defaults to -1, which never equals RESPONSE_OK, so it counts as a
			// failure.
			int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (Security.verifyPurchase(publicKey, purchaseData, dataSignature)) {
				if ((resultCode == Activity.RESULT_OK) && (responseCode == RESPONSE_OK)) {
					try {
						checkBuy(purchaseData);
					} catch (JSONException e) {
						orderFailed();
						e.printStackTrace();
					} catch (RemoteException e) {
						cafeListener.remoteNotRespond();
						e.printStackTrace();
					}
				} else {
					orderFailed();
				}
			} else {
				orderFailed();
			}
		}
	}

	private void orderSucceed(InAppProduct product, Order order) {
		product.setOrder(order);
		cafeListener.orderSucceed(order, product);
	}

	private void orderCanceled(Order order, InAppProduct product) {
		cafeListener.orderCanceled(order, product);
	}

	private void orderFailed() {
		cafeListener.orderFailed();
	}

	/**
	 * Matches the purchase back to the product recorded under its payload. A null listing lookup
	 * with a known payload succeeds with the stored product. A listing equal, by
	 * InAppProduct.equals, to the stored product succeeds with the listing. An unknown or already
	 * used payload, or mismatched products, fails.
	 */
	private void checkBuy(String purchaseData) throws JSONException, RemoteException {
		JSONObject jo = new JSONObject(purchaseData);
		String sku = jo.getString(CAFE_PRODUCT_SKU);
		// Re-queries the service and can block in waitForConnection; a lookup failure is swallowed
		// and gives null here.
		InAppProduct purchasedProduct = getInAppProduct(sku);
		String devPayload = jo.getString(CAFE_PURCHASE_DEVELOPER_PAYLOAD);
		Order order = createOrder(jo);
		if (order.getState().equals(Order.OrderState.ORDER_STATE_BUY)) {
			// The entry is removed even if the order then fails, so a second delivery of the same
			// payload finds nothing and is reported as failed.
			InAppProduct mapProduct = productOrderMap.remove(devPayload);
			if ((purchasedProduct == null) && (mapProduct != null)) {
				orderSucceed(mapProduct, order);
			} else if ((purchasedProduct != null) && (purchasedProduct.equals(mapProduct))) {
				orderSucceed(purchasedProduct, order);
			} else {
				orderFailed();
			}
		} else {
			// Any state other than bought reports a cancel carrying the parsed order and the
			// listing product, and leaves the payload entry in the map.
			orderCanceled(order, purchasedProduct);
		}
	}

	/**
	 * A null token requests the first page. A RemoteException becomes an empty list plus
	 * remoteNotRespond, but the null that the helper returns on a non-OK response is passed
	 * straight through.
	 */
	public List<InAppProduct> getPurchasedProducts() {
		List<InAppProduct> purchasedProducts;
		try {
			purchasedProducts = getPurchasedProducts(null);
		} catch (RemoteException e) {
			cafeListener.remoteNotRespond();
			e.printStackTrace();
			purchasedProducts = new ArrayList<InAppProduct>();
		}
		return purchasedProducts;
	}

	/**
	 * Fetches one page of owned purchases, attaches a parsed order to each product whose signature
	 * verifies, and recurses on the continuation token until none is returned.
	 */
	private List<InAppProduct> getPurchasedProducts(String purchaseContinuationToken) throws RemoteException {
		waitForConnection();
		List<InAppProduct> products = null;
		Bundle ownedItems = inAppBillingService.getPurchases(API_VERSION, context.getPackageName(), "inapp", purchaseContinuationToken);
		int response = ownedItems.getInt("RESPONSE_CODE");

		if (response == RESPONSE_OK) {
			ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			try {
				products = new ArrayList<InAppProduct>();
				// Pairs the i-th detail with the i-th purchase data and signature, so the details
				// must come back in the same order as ownedSkus and be no more numerous than the
				// other two lists.
				List<InAppProduct> orderedProducts = listInAppProductsBySku(ownedSkus);
				for (int i = 0; i < orderedProducts.size(); i++) {
					InAppProduct product = orderedProducts.get(i);
					String purchaseData = purchaseDataList.get(i);
					String dataSignature = signatureList.get(i);

					// Purchases whose signature fails verification are dropped with no callback.
					if (Security.verifyPurchase(publicKey, purchaseData, dataSignature)) {
						JSONObject jo = new JSONObject(purchaseData);
						Order order = createOrder(jo);
						product.setOrder(order);
						products.add(product);
					}
				}
			} catch (JSONException e) {
				// A parse error stops the loop but keeps the products already added, and paging
				// still continues.
				e.printStackTrace();
			}
			String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
			if (continuationToken != null) {
				List<InAppProduct> continuationProducts = getPurchasedProducts(continuationToken);
				products.addAll(continuationProducts);
			}
		}
		return products;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Setting this field is what waitForConnection polls for.
		inAppBillingService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Later calls wait again and may time out, and closeService will skip unbinding.
		inAppBillingService = null;
	}

}
