// Stand-in for the mobile billing SDK's listener: the callbacks that the game's PAY overrides.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);

	void onQueryFinish(int code, HashMap arg1);

	void onUnsubscribeFinish(int code);
}
