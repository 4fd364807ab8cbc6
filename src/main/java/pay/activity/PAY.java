/*
 * Wraps the purchase SDK's shared Purchase object for the game. Constructing PAY sets the app info
 * and starts init with the engine activity as context, registering PAY as the listener. pay_game
 * turns an engine code into a paycode string and places an order. The SDK then calls
 * onBillingFinish, which builds a result string and reports success or failure through the
 * callback that the activity's pay method stored.
 */
package pay.activity;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import plib.PWiyunToolCase.PWiEngineActivity;

public class PAY implements OnPurchaseListener {
	public static PAY instance;
	
	/**
	 * Needs PWiEngineActivity.get_instance() to be set already, because init takes it as context;
	 * the activity's onCreate sets instance before calling initPay.
	 */
	public PAY(){
		instance = this;
		 purchase = Purchase.getInstance();
		   //设置应用信息
		   purchase.setAppInfo(APPID, APPKEY);
		   //初始化
		   purchase.init(PWiEngineActivity.get_instance(), this);
	}
	/**
	 * Creates PAY on the first call and returns the same object afterwards, so appInfo and init
	 * run once unless the constructor is called directly.
	 */
	public static PAY get_instance() {
		if (instance == null) {
			instance = new PAY();
		}
		return instance;
	}
	/**
	 * 选择支付代码
	 * @param paycode_num
	 */
	public void pay_game(Activity ins,int paycode_num){
		String paycode = null;
		// Any other value, for example code_buy_replase (3), matches no case and leaves paycode
		// null, and that null is still passed to order.
		switch (paycode_num) {
		case PWiEngineActivity.code_1:
			paycode = "YOUR_PAYCODE_01";
			break;
		case PWiEngineActivity.code_2:
			paycode = "YOUR_PAYCODE_02";
			break;
		case PWiEngineActivity.code_3:
			paycode = "YOUR_PAYCODE_03";
			break;
		default:
			break;
		}
		
		try {
			 // An exception from order is printed and swallowed, and this method then returns
			 // without calling the activity's callback.
			 purchase.order(ins, paycode, 1, "helloworld", false, this);
		 } catch (Exception e) {
		  e.printStackTrace();
		 }
		
	}
	
	
	
	/**
	  * 以下为接口回调方法
	  */
	  
	 @Override
	 public void onAfterApply() {
	 }
	 
	 @Override
	 public void onAfterDownload() {
	 }
	 
	 @Override
	 public void onBeforeApply() {
	 }
	 
	 @Override
	 public void onBeforeDownload() {
	 }
	 
	 @Override
	 public void onInitFinish(int code) {
	  // The init result is only shown as a short toast; no other state changes.
	  String result = "初始化结果：" + Purchase.getReason(code);
	  Toast.makeText(PWiEngineActivity.get_instance(), result, Toast.LENGTH_SHORT).show();
	 }
	 
	 @Override
	 public void onBillingFinish(int code, HashMap arg1) {
	  String result = "订购结果：";
	 
	  // 102、104、1001 视为订购成功
	  if (code == 102 || code == 104 || code == 1001) {
	   result += "订购成功";
	   
	   // Each optional field is appended only when it is present and not blank, e.g. OrderId "A1"
	   // adds ",OrderID ： A1".
	   if (arg1 != null) {
	    String leftDay = (String) arg1.get("LeftDay");
	    if (leftDay != null && leftDay.trim().length() != 0) {
	     result += ("," + "剩余时间 ： " + leftDay);
	    }
	    
	    String orderID = (String) arg1.get("OrderId");
	    if (orderID != null && orderID.trim().length() != 0) {
	     result += ("," + "OrderID ： " + orderID);
	    }
	    
	    String paycode = (String) arg1.get("Paycode");
	    if (paycode != null && paycode.trim().length() != 0) {
	     result += ("," + "Paycode:" + paycode);
	    }
	    
	    String tradeID = (String) arg1.get("TradeID");
	    if (tradeID != null && tradeID.trim().length() != 0) {
	     result += ("," + "tradeID:" + tradeID);
	    }
	    
	    String orderType = (String) arg1.get("OrderType");
	    if (orderType != null && orderType.trim().length() != 0) {
	     result += ("," + "ORDERTYPE:" + orderType);
	    }
	   }
	   // Success and failure both reach the caller only through the callback stored in the
	   // activity's cB.
	   PWiEngineActivity.get_instance().get_cb().onPast();
	  } else {
	   result += Purchase.getReason(code);
	   PWiEngineActivity.get_instance().get_cb().onFailed();
	  }
	  // The assembled text is only printed to standard output and never shown to the player.
	  System.out.println(result);
	 }
	 
	 @Override
	 public void onQueryFinish(int code, HashMap arg1) {
	 }
	 
	 @Override
	 public void onUnsubscribeFinish(int code) {
	 }
	 
	 
	 /**
	  * Set by the constructor and shared by every PAY call.
	  */
	 public static Purchase purchase;
	 
	 //商户相关信息（请修改此处参数）
	 private static final String APPID = "YOUR_APP_ID";
	 private static final String APPKEY = "YOUR_APP_KEY";
	 
	 }
