/*
 * Base activity for a WiEngine game that also routes in-app purchases. onCreate sets up a
 * fullscreen portrait window with a GL surface, registers with the Director, records the static
 * instance and creates the PAY singleton. The first onSurfaceChanged starts the subclass's scene,
 * while onSurfaceCreated may show a blocking alert instead. pay stores the caller's callback in cB
 * and posts a UI-thread task that calls PAY.pay_game, and PAY later reads cB through get_cb to
 * report the outcome.
 */
package plib.PWiyunToolCase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import pay.activity.PAY;

import pzy.activation.ICheckPointCallBack;

public abstract class PWiEngineActivity extends Activity implements Director.IDirectorLifecycleListener{
	private boolean mStarted;

	/**
	 * Determines if it can start rendering now, e.g., the UI is ready for rendering. As an example,
	 * for cross-platform games with assets hosted remotely, you need to show an initial view until
	 * the assets are ready. This method is called by onSurfaceCreated() to let you check if there
	 * are any preconditions to start the rendering. It's optional.
	 * 
	 * @return null when it can start rendering, or the reason to postpone
	 */
	protected String checkPrecondition() {
		return null;
	}

	protected abstract Scene getStartScene();
	
	private static PWiEngineActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this precedes the
		// surface creation below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		setContentView(new WYGLSurfaceView(this, false));

		Director.getInstance().addLifecycleListener(this);
		Director.getInstance().setScaleMode(1);
		 Director.getInstance().setBaseSize(480,800);
		 // Must come before initPay, because the PAY constructor reads this instance as its
		 // context.
		 instance = this;
		 //初始化支付
		 initPay();
	}
	
	 private void initPay (){
		 PAY.get_instance();
	 }
	 
	 
	 

	@Override
	protected void onPause() {
		super.onPause();

		// Keeps the Director's rendering in step with the activity lifecycle.
		Director.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Director.getInstance().resume();
	}

	@Override
	protected void onDestroy() {
		// The Director is ended before the activity's own teardown.
		Director.getInstance().end();

		super.onDestroy();
	}

	//
	// IDirectorLifecycleListener
	// 

	@Override
	public void onDirectorPaused() {
	}

	@Override
	public void onDirectorResumed() {
	}

	@Override
	public void onDirectorEnded() {
	}

	@Override
	public void onDirectorScreenCaptured(String path) {
	}
	
	@Override
	public void onSurfaceChanged(int w, int h) {
		// Later surface changes, such as a resize, reuse the running scene instead of starting it
		// again.
		if (!mStarted) {
			mStarted = true;
			
			Scene startScene = getStartScene();
			Director.getInstance().runWithScene(startScene);
		}
	}

	/*
	 * 支付！
	 */
	public static final int code_1 = 0;
	public static final int code_2 = 1;
	public static final int code_3 = 2;
	public static final int code_buy_replase = 3;
	/**
	 * The callback is kept in cB, not in the task, because PAY reads it back through get_cb after
	 * billing finishes.
	 */
	public void pay (ICheckPointCallBack callBack, int payCode) {
		cB = callBack;
		// Posted to the UI thread of the most recently created instance, so pay may be called from
		// the game thread.
		get_instance().runOnUiThread(new Activate(callBack, payCode));
	}
	ICheckPointCallBack cB;
	class Activate implements Runnable {
		int code;
		ICheckPointCallBack callback;
		public Activate(ICheckPointCallBack callBack, int payCode){
			code = payCode;
			callback = callBack;
		}
		@Override
		public void run() {
			// Only the code is passed on; the order uses the static instance as its activity.
			PAY.get_instance().pay_game(instance, code);
		}
	}
	
	public static PWiEngineActivity get_instance() {
		return instance;
	}
	
	public ICheckPointCallBack get_cb () {
		return cB;
	}
	
	/**
	 * After this call, get_cb returns null until pay stores a new callback.
	 */
	public void clean_cb () {
		cB = null;
	}
	
	//
	// IDirectorLifecycleListener
	// 

	@Override
	public void onSurfaceCreated() {
		
		final String alertMessage = checkPrecondition();
		// TextUtils.isEmpty treats both null and an empty string as no reason to wait, so no alert
		// is shown.
		if (!TextUtils.isEmpty(alertMessage)) {
			this.runOnUiThread(new Runnable() {
				
				public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PWiEngineActivity.this);
                    builder.setMessage(alertMessage).setNegativeButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Dismissing the alert closes the activity rather than retrying.
							finish();
						}
						
					}).show();
				}
			});
		}
	}

	@Override
	public void onSurfaceDestroyed() {
	}
	
	static {
		// Runs once when the class is loaded, before any instance exists, so the native engine
		// libraries are loaded before the Director is used.
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("lua");
		System.loadLibrary("chipmunk");
		System.loadLibrary("box2d");
		System.loadLibrary("wisound");
	}
}
