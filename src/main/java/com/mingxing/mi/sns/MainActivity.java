/*
 * Starts the game on the main thread. onCreate fills the shared RV fields first: the activity,
 * resources, external-storage state and saved preferences. It then reads the resource list from
 * fmap.b on external storage, or from the bundled asset when that file is absent, and sets an
 * XView as the content. A background thread fetches server.php under RV.configUrl and hands the
 * answer to a new SLogin scene on the UI thread. The static helpers reach the activity only
 * through RV.activity, so they need onCreate to have run.
 */
package com.mingxing.mi.sns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import es7xa.rt.XBitmap;
import es7xa.rt.XInput;
import es7xa.rt.XRWFile;
import es7xa.rt.XVal;
import es7xa.rt.XView;
import es7xa.rt.XWeb;

import game.data.DFileList;
import game.data.DSave;
import game.root.RT;
import game.root.RV;
import game.scene.SLogin;

import java.io.File;
import java.io.FileInputStream;

public class MainActivity extends Activity {
	public static Handler EXIT;//退出

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RV.activity = this;
		RV.res = getResources();
		RV.isSD = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		RV.save = new DSave();
		// Posting any message to EXIT finishes the activity on the main looper; EXIT stays null
		// until onCreate has run.
		EXIT = new Handler(Looper.getMainLooper(), message -> {
			finish();
			return true;
		});
		File fmap = new File(Environment.getExternalStorageDirectory() + "/idolgame_ff_sns/fmap.b");
		try {
			// A missing asset or an unreadable file is only printed, and RV.fileList is then not
			// assigned.
			RV.fileList = new DFileList(new XRWFile(fmap.exists() ? new FileInputStream(fmap) : getAssets().open("fmap.b")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RV.Mask = XBitmap.CBitmap(1, 1);
		setContentView(new XView(this));
		RV.rTask = new RT();
		new Thread(() -> {
			String answer = XWeb.getUrl(RV.configUrl + "server.php");
			// The blocking request runs off the UI thread, and the scene swap runs back on it,
			// whatever the request returned.
			runOnUiThread(() -> XVal.scene = new SLogin(answer));
		}).start();
	}

	public static void ShowToast(String text) {
		RV.activity.runOnUiThread(() -> Toast.makeText(RV.activity, text, Toast.LENGTH_SHORT).show());
	}

	public static void CallBack(RT.Event event) {
		RV.activity.runOnUiThread(() -> {
			event.EEvent();
			// ClearMEvent is called only after the event's EEvent has run, and both run on the UI
			// thread.
			RV.rTask.ClearMEvent();
		});
	}

	public static void UpdateGame(String url) {
		RV.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// Back is consumed here and only flagged in XInput.BackButton; the activity is not
		// finished in this method.
		XInput.BackButton = true;
		return true;
	}
}
