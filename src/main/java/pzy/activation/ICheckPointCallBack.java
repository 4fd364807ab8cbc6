package pzy.activation;

/**
 * 支付结果回调：订购成功调用 onPast()，失败调用 onFailed()
 */
public interface ICheckPointCallBack {
	void onPast();

	void onFailed();
}
