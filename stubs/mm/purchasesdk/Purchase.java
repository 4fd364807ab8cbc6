// Stand-in for the mobile billing SDK: it reaches no billing service and never charges,
// so every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_FINISHED = 100;
	public static final int NOT_PAID = 401;
	public static final int NO_PAYCODE = 402;

	private static Purchase instance;
	public String appId, appKey, paycode;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISHED);
	}

	/**
	 * Only paycode and listener are used here, so count, which the SDK takes as the order
	 * quantity, has no effect.
	 */
	public void order(Context context, String paycode, int count, String userData, boolean flag, OnPurchaseListener listener) {
		this.paycode = paycode;
		listener.onBillingFinish(paycode == null ? NO_PAYCODE : NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_FINISHED:
			return "初始化完成（计费替身）";
		case NOT_PAID:
			return "未付费：计费替身不收费";
		case NO_PAYCODE:
			return "未给计费代码";
		default:
			return "未知结果 " + code;
		}
	}
}
