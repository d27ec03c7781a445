// Starts the game as a user would (the README's start command): MainActivity under Robolectric, against the server
// stand-in serving -Dworld=FILE, then prints the texts on screen.
package server;

import android.os.Environment;

import com.mingxing.mi.sns.MainActivity;

import es7xa.rt.XView;

import game.root.RV;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		RV.configUrl = GameServer.start(System.getProperty("world"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupActivity(MainActivity.class);
		for (int i = 0; i < 60; i++) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
		}
		System.out.println("---- screen ----\n" + XView.screen());
	}
}
