package ir.norrera.commons.model.inappproduct;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A purchase as the app store reports it: its order id, state, time (ms) and purchase token.
 */
@DatabaseTable
public class Order {

	@DatabaseField(id = true)
	private String id;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private OrderState state;

	@DatabaseField
	private long time;

	@DatabaseField
	private String token;

	public void setId(String id) {
		this.id = id;
	}

	public OrderState getState() {
		return state;
	}

	public void setState(OrderState state) {
		this.state = state;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * The store's purchaseState: 0 bought, 1 canceled, 2 refunded.
	 */
	public static final class OrderState implements Serializable {

		private static final long serialVersionUID = 1L;

		public static final OrderState ORDER_STATE_BUY = new OrderState(0);

		public static final OrderState ORDER_STATE_CANCELED = new OrderState(1);

		public static final OrderState ORDER_STATE_REFUNDED = new OrderState(2);

		private final int code;

		private OrderState(int code) {
			this.code = code;
		}

		/**
		 * Reads the purchaseState text the store sends; any other value throws
		 * IllegalArgumentException.
		 */
		public static OrderState valueOf(String purchaseState) {
			switch (Integer.parseInt(purchaseState)) {
			case 0:
				return ORDER_STATE_BUY;
			case 1:
				return ORDER_STATE_CANCELED;
			case 2:
				return ORDER_STATE_REFUNDED;
			default:
				throw new IllegalArgumentException(purchaseState);
			}
		}

		private Object readResolve() {
			return valueOf(String.valueOf(code));
		}
	}
}
