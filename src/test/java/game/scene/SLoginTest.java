/*
 * Plays the login screen through taps on the 480x800 screen against GameServer. A tap at (240,
 * 100) closes the announcement, (240, 585) opens the server list, and (240, 660) logs in. The
 * tests cover list and login failures, maintenance, missing external storage, the back key,
 * resource and app updates, and remembering the chosen server.
 */
package game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import es7xa.rt.XView;
import es7xa.rt.XVal;

import game.data.DSave;
import game.root.GameTest;
import game.root.RV;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

public class SLoginTest extends GameTest {
	@Test
	public void startShowsServerVersionAndQQ() throws Exception {
		start();
		assertTrue(XView.screen().contains("星光一区  -运行\n当前版本1.0客服QQ:800020130"));
	}

	@Test
	public void startWithoutServerList() throws Exception {
		// A path that GameServer does not serve makes server.php fail to load.
		RV.configUrl = GameServer.url + "gone/";
		start();
		assertTrue(XView.screen().contains("服务器列表加载失败"));
		tap(240, 660);
		frames(1);
		assertEquals("服务器列表获取失败，请检测网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void announcementTakesTheFirstTap() throws Exception {
		start();
		assertTrue(XView.screen().contains("公告\n欢迎来到星光偶像！"));
		// While the announcement is up, the list-button tap only closes it; without an
		// announcement the same tap opens the list.
		tap(240, 585);
		assertFalse(XView.screen().contains("公告") || XView.screen().contains("星光三区"));
		GameServer.world.remove("announcement");
		start();
		assertFalse(XView.screen().contains("公告"));
		tap(240, 585);
		assertTrue(XView.screen().contains("星光三区"));
	}

	@Test
	public void serverListPicksAServer() throws Exception {
		start();
		tap(240, 100);
		tap(240, 585);
		SLogin login = (SLogin) XVal.scene;
		assertTrue(login.zz.visible && XView.screen().contains("星光一区  -运行\n星光二区  -火爆\n星光三区  -维护"));
		// y 245 lies in the second row, whose button starts at 150 + 70 = 220.
		tap(240, 245);
		assertFalse(login.zz.visible || XView.screen().contains("星光三区"));
		assertTrue(XView.screen().contains("星光二区  -火爆"));
	}

	@Test
	public void loginWithRoleReachesMain() throws Exception {
		login();
		// The saved oneID must be the fixed prefix followed by RV.oUser.uid.
		assertEquals("baidu" + RV.oUser.uid, new DSave().oneID);
		assertTrue(XView.screen().contains("星光一区\n小星  Lv.1\n金钱 500  钻石 20"));
	}

	@Test
	public void noRoleGoesToNewGameAndServerIsKept() throws Exception {
		start();
		tap(240, 100);
		tap(240, 585);
		tap(240, 245);
		tap(240, 660);
		waitFor(() -> XVal.scene instanceof SNewGame);
		// Picking the second row stores server_index 2, and a restart preselects that server.
		assertEquals(2, new DSave().server_index);
		start();
		assertTrue(XView.screen().contains("星光二区  -火爆"));
	}

	@Test
	public void maintenanceStopsLogin() throws Exception {
		start();
		tap(240, 100);
		tap(240, 585);
		// y 315 is the third row (150 + 2 × 70 = 290 upward), the server whose status 0 is
		// labelled as under maintenance.
		tap(240, 315);
		tap(240, 660);
		waitFor(() -> "：<很抱歉服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
		frames(30);
		// After 30 more frames the maintenance toast must still have been shown only once.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(XVal.scene instanceof SLogin && RV.dUser == null);
	}

	@Test
	public void failedLoginToastsOnceAndCanBeRetried() throws Exception {
		start();
		tap(240, 100);
		SLogin login = (SLogin) XVal.scene;
		// Breaking only the selected server's url makes login fail; restoring it lets the next tap
		// reach SMain.
		login.select_server.url = GameServer.url + "gone/";
		tap(240, 660);
		waitFor(() -> "：<登录服务器失败".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(500);
		frames(30);
		assertEquals(1, ShadowToast.shownToastCount());
		login.select_server.url = GameServer.url;
		tap(240, 660);
		waitFor(() -> XVal.scene instanceof SMain);
	}

	@Test
	public void noSdCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start();
		tap(240, 100);
		tap(240, 660);
		frames(1);
		assertEquals("没有检测到可用的SD卡_(:з」∠", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyLeaves() throws Exception {
		start();
		tap(240, 100);
		// 4 is KeyEvent.KEYCODE_BACK; two frames later the activity must be finishing.
		activity.onKeyDown(4, null);
		frames(2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resourceUpdate() throws Exception {
		// ver_r 3 above the bundled resource version 1 means update files 2 and 3 are fetched and
		// RV.fileList.var becomes 3.
		GameServer.world.put("ver_r", 3);
		String url = GameServer.url;
		// A broken GameServer.url makes the download fail; finally restores it so the later steps
		// reach the server.
		GameServer.url += "none/";
		start();
		tap(240, 100);
		tap(240, 660);
		// (125, 495) and (355, 495) fall inside MMessageBox's ok button (x 50 to 200) and cancel
		// button (x 280 to 430), both spanning y 470 to 520.
		tap(125, 495);
		try {
			waitFor(() -> "_(:з」∠下载异常了，请重试一下".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			GameServer.url = url;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "idolgame_ff_sns");
		// A failed download must leave no update_2.r behind.
		assertFalse(new File(dir, "update/update_2.r").exists());
		start();
		tap(240, 100);
		tap(240, 660);
		assertTrue(XView.screen().contains("提示\n检测到资源需要自动更新"));
		tap(355, 495);
		frames(2);
		assertFalse(XView.screen().contains("提示"));
		// Cancelling keeps resource version 1.
		assertEquals(1, RV.fileList.var);
		tap(240, 660);
		tap(125, 495);
		frames(1);
		assertFalse(XView.screen().contains("星光一区"));
		waitFor(() -> XView.screen().contains("星光一区"));
		assertTrue(new File(dir, "update/update_2.r").exists() && new File(dir, "update/update_3.r").exists());
		assertEquals(3, RV.fileList.var);
		// After a restart var is still 3. MainActivity reads fmap.b from external storage before
		// the asset, so the update must have written the new version there.
		start();
		assertEquals(3, RV.fileList.var);
		tap(240, 100);
		tap(240, 660);
		waitFor(() -> XVal.scene instanceof SMain);
	}

	@Test
	public void appUpdateOpensGameUrl() throws Exception {
		// With ver_d 14, the login tap must start an ACTION_VIEW intent for the market page, as
		// MainActivity.UpdateGame does.
		GameServer.world.put("ver_d", 14);
		start();
		tap(240, 100);
		tap(240, 660);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.mingxing.mi.sns", intent.getDataString());
	}
}
