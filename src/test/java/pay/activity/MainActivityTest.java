/*
 * Robolectric tests that start the game activity, idle the main looper, and check its window, the
 * engine Director's settings and listeners, the start scene, the precondition dialog, lifecycle
 * forwarding and payment through the billing stub. Director and Purchase are lazily created static
 * singletons and PAY keeps a static instance, so their state carries from test to test unless
 * reset. Payment tests call pay with a callback on the activity registered as the instance, expect
 * a result later sent to PAY's onBillingFinish to reach that callback, and read printed results by
 * capturing System.out.
 */
package pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import plib.PWiyunToolCase.PWiEngineActivity;
import pzy.activation.ICheckPointCallBack;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** 资源未就绪的游戏，记下 Director 的生命周期 */
	public static class NotReadyActivity extends MainActivity {
		/**
		 * Filled in arrival order; the lifecycle test compares the whole list, so an extra or
		 * missing callback fails it.
		 */
		final List<String> events = new ArrayList<>();

		@Override
		protected String checkPrecondition() {
			// A non-null reason is what the dialog test expects to see as the dialog's message.
			return "资源未就绪";
		}

		@Override
		public void onDirectorPaused() {
			// These overrides only record and do not call super.
			events.add("paused");
		}

		@Override
		public void onDirectorResumed() {
			events.add("resumed");
		}

		@Override
		public void onDirectorEnded() {
			events.add("ended");
		}
	}

	static class CallBack implements ICheckPointCallBack {
		/**
		 * Stays null until a callback fires; if both fire, the later one wins.
		 */
		String result;

		public void onPast() {
			result = "past";
		}

		public void onFailed() {
			result = "failed";
		}
	}

	@Before
	public void reset() {
		// Static singletons outlive one test, so each test starts with no Director listeners and
		// no PAY instance; otherwise activities from earlier tests would still get Director
		// events.
		Director.getInstance().listeners.clear();
		PAY.instance = null;
	}

	private PWiEngineActivity start(Class<? extends MainActivity> type) {
		// setup() takes the activity through create, start, resume and visible; idling then runs
		// posted work such as layout and toasts before any assertion.
		PWiEngineActivity activity = Robolectric.buildActivity(type).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Swaps System.out for a buffer, runs the job and idles the looper so output from posted work
	 * is caught too, then restores the stream and returns the trimmed text.
	 */
	private String printed(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		job.run();
		shadowOf(Looper.getMainLooper()).idle();
		System.setOut(out);
		return bytes.toString().trim();
	}

	@Test
	public void startsFullScreenWithEngineAndPayment() {
		PWiEngineActivity activity = start(MainActivity.class);
		Window window = activity.getWindow();
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(surface(activity) instanceof WYGLSurfaceView);
		Director director = Director.getInstance();
		assertTrue(director.listeners.contains(activity));
		// Scale mode 1 and base size 480 by 800 join to the string "1 480x800".
		assertEquals("1 480x800", director.scaleMode + " " + director.baseWidth + "x" + director.baseHeight);
		assertSame(activity, PWiEngineActivity.get_instance());

		assertEquals("YOUR_APP_ID YOUR_APP_KEY", Purchase.getInstance().appId + " " + Purchase.getInstance().appKey);
		// The stub's init calls onInitFinish(INIT_FINISHED) at once, so the latest toast must
		// carry that code's reason.
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_FINISHED), ShadowToast.getTextOfLatestToast());
	}

	private View surface(PWiEngineActivity activity) {
		// The engine view is expected as the first child of the content view.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void runsTheStartSceneOnceTheSurfaceIsThere() {
		PWiEngineActivity activity = start(MainActivity.class);
		Scene scene = Director.getInstance().runningScene;
		assertNotNull(scene);
		// Laying out the stub view fires onSurfaceCreated and onSurfaceChanged to the listeners;
		// the scene must stay the same and no dialog may appear.
		surface(activity).layout(0, 0, 100, 200);
		assertSame(scene, Director.getInstance().runningScene);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aReasonToWaitShowsADialogWhoseOkFinishes() {
		PWiEngineActivity activity = start(NotReadyActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("资源未就绪", shadowOf(dialog).getMessage().toString());
		// The negative button is the one expected to finish the activity; idling lets its click
		// handling run.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theLifeCyclePausesResumesAndEndsTheDirector() {
		// setup() already resumes once, giving "resumed"; pause, resume, pause then add "paused",
		// "resumed", "paused", stop adds nothing and destroy adds "ended".
		var controller = Robolectric.buildActivity(NotReadyActivity.class).setup();
		controller.pause().resume().pause().stop().destroy();
		assertEquals(List.of("resumed", "paused", "resumed", "paused", "ended"), controller.get().events);
	}

	@Test
	public void everyOrderIsUnpaidAndFails() {
		start(MainActivity.class);
		// Indexed by the code value, so the loop expects the codes to lie in 0 to 3; the last has
		// no paycode, so the stub answers NO_PAYCODE instead of NOT_PAID.
		String[] paycodes = { "YOUR_PAYCODE_01", "YOUR_PAYCODE_02", "YOUR_PAYCODE_03", null };
		for (int code = PWiEngineActivity.code_1; code <= PWiEngineActivity.code_buy_replase; code++) {
			CallBack callBack = new CallBack();
			int payCode = code;
			// Copied into payCode because the lambda needs an effectively final value.
			String out = printed(() -> PWiEngineActivity.get_instance().pay(callBack, payCode));
			assertEquals(paycodes[code], Purchase.getInstance().paycode);
			assertEquals("订购结果：" + Purchase.getReason(paycodes[code] == null ? Purchase.NO_PAYCODE : Purchase.NOT_PAID), out);
			assertEquals("failed", callBack.result);
		}
	}

	@Test
	public void aSuccessfulOrderPrintsItsDetailsAndPasses() {
		start(MainActivity.class);
		CallBack callBack = new CallBack();
		// Registers the callback through a normal order; this first unpaid result's output is
		// dropped.
		printed(() -> PWiEngineActivity.get_instance().pay(callBack, PWiEngineActivity.code_1));
		HashMap<String, String> order = new HashMap<>();
		for (String key : new String[] { "LeftDay", "OrderId", "Paycode", "TradeID", "OrderType" }) {
			order.put(key, key + "-value");
		}
		// Calls the listener directly with code 102 and a filled map; the test expects this to
		// reach onPast and print every value.
		String out = printed(() -> PAY.get_instance().onBillingFinish(102, order));
		for (String value : order.values()) {
			// The whole output is the failure message, so a missing value shows what was printed.
			assertTrue(out, out.contains(value));
		}
		assertEquals("past", callBack.result);
	}
}
