package game.root;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mingxing.mi.sns.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import es7xa.rt.XVal;

import game.scene.SMain;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.GameServer;

/** Starts the game as a user would, against the server stand-in, a new install each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected MainActivity activity;

	@Before
	public void freshProcess() throws Exception {
		// RV statics outlive a test in the same process, so the ones the tests read are reset
		// here.
		RV.configUrl = GameServer.start(System.getProperty("world"));
		RV.oUser = null;
		RV.dUser = null;
		RV.serverCof = null;
		RV.NoThouch = RV.isEXIT = RV.isLevelUp = RV.isPayOver = RV.isPayFristPayOrMothchPay = false;
		// paid is static and would otherwise carry over from an earlier test.
		MiCommplatform.paid = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Leaves the running game, if any, and starts it again. */
	protected void start() throws Exception {
		if (activity != null)
			activity.finish();
		// Stops the previous RT task so the old loop does not keep running beside the new one.
		if (RV.rTask != null)
			RV.rTask.task.stop();
		// Cleared so that waitFor sees the scene from this start, not the last one.
		XVal.scene = null;
		activity = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> XVal.scene != null);
	}

	/** Starts, closes the announcement, taps login and waits for the main screen. */
	protected void login() throws Exception {
		start();
		// The first tap closes the announcement. y 660 is the login button.
		tap(240, 100);
		tap(240, 660);
		waitFor(() -> XVal.scene instanceof SMain);
	}

	/** The user of the role that server 1 gives, in the stand-in's world. */
	protected JSONObject roleUser() throws Exception {
		return GameServer.world.getJSONArray("servers").getJSONObject(0).getJSONObject("role").getJSONObject("user");
	}

	protected void frames(int n) {
		// One frame is taken as 33 ms of main-looper time.
		ShadowLooper.idleMainLooper(33L * n, TimeUnit.MILLISECONDS);
	}

	protected void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 300 times, 40 ms apart, which is about 12 s of wall time, because the work
		// runs on other threads.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(40);
			frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A finger down and up at (x, y) on the 480x800 screen, then a frame. */
	protected void tap(int x, int y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales from the 480x800 design space to the view's actual size.
		float sx = view.getWidth() / 480f, sy = view.getHeight() / 800f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		frames(1);
	}
}
