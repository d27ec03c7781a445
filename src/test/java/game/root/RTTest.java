/*
 * Drives RV.rTask through logged-in sessions against GameServer. It covers tl rising over time,
 * the tips bar announcing finished skills, tasks and dates with their rewards, speeding a task
 * with diamonds, and the wait mask held while a main event runs.
 */
package game.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es7xa.rt.XView;

import game.data.DNotice;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class RTTest extends GameTest {
	@Test
	public void sessionTickEveryVipInterval() throws Exception {
		roleUser().put("viplv", 1);
		login();
		// viplv 1 is set on the server's role before login; tl must then reach 52 and one message
		// arrive.
		waitFor(() -> RV.dUser.tl >= 52 && RV.messages.size() == 1);
	}

	@Test
	public void completionsShowTheTipsBar() throws Exception {
		login();
		RT rt = RV.rTask;
		waitFor(() -> RV.dUser.sword == 5 && rt.draw.text.equals("技能声乐练习完毕"));
		assertEquals(0, RV.skills.get(0).stuats);
		DNotice task = RV.notice.get(0).list.get(0);
		waitFor(() -> task.stuats == 0 && rt.draw.text.equals("通告《街头演出》完成    获得金钱 50 获得经验 20"));
		// The task adds 50 money and 20 exp, giving 550 and 110, so upLevel's rule yields level 2
		// and sets isLevelUp.
		assertTrue(RV.dUser.money == 550 && RV.dUser.exp == 110 && RV.dUser.level == 2 && RV.isLevelUp);
		waitFor(() -> RV.dUser.goodwill == 10 && RV.dUser.gw_now == 10 && rt.draw.text.equals("约会《咖啡厅》完毕"));
		// Idles rt.width frames of 33 ms, then expects the tips text at x 800 and, 20 frames
		// later, its background at opacity 0.
		frames(rt.width);
		waitFor(() -> rt.draw.x == 800);
		frames(20);
		assertEquals(0, rt.draw_back.opacity, 0);
		// Forcing the finished skill back to stuats 1 must end at -1 without a second sword
		// reward.
		RV.skills.get(0).stuats = 1;
		waitFor(() -> RV.skills.get(0).stuats == -1);
		assertEquals(5, RV.dUser.sword);
	}

	@Test
	public void speedTaskSpendsDiamonds() throws Exception {
		login();
		DNotice ad = RV.notice.get(0).list.get(1), film = RV.notice.get(0).list.get(2);
		// -3 for the film task leaves it running and diamond at 20. The ad task costs 10 diamond
		// and completes at once with its money.
		assertEquals(-3, RV.rTask.speedTask(film));
		assertTrue(film.stuats == 1 && RV.dUser.diamond == 20);
		assertEquals(1, RV.rTask.speedTask(ad));
		assertTrue(ad.stuats == 0 && RV.dUser.diamond == 10 && RV.dUser.money >= 700);
	}

	@Test
	public void mainEventHoldsTheWaitMask() throws Exception {
		start();
		tap(240, 100);
		AtomicBoolean go = new AtomicBoolean(), ended = new AtomicBoolean();
		// SEvent spins until go is set, keeping the main event busy; EEvent only records that it
		// ran.
		RT.Event event = new RT.Event() {
			public boolean SEvent() {
				while (!go.get())
					Thread.yield();
				return false;
			}

			public boolean EEvent() {
				ended.set(true);
				return false;
			}
		};
		RV.rTask.SetMainEvent(event);
		// A second SetMainEvent while one is pending must return false.
		assertFalse(RV.rTask.SetMainEvent(event));
		// While the mask is up, this tap must not open the server list, whose third row would
		// show.
		tap(240, 585);
		assertTrue(RV.NoThouch && RV.rTask.zz.visible && RV.rTask.wait.visible);
		assertFalse(XView.screen().contains("星光三区"));
		go.set(true);
		// Once SEvent returns, EEvent must run and touches be allowed again, with both the mask
		// and the wait sprite hidden.
		waitFor(() -> ended.get() && !RV.NoThouch);
		assertFalse(RV.rTask.zz.visible || RV.rTask.wait.visible);
	}
}
