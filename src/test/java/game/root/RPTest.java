/*
 * Checks purchases through RP against the local GameServer. Nothing changes until
 * MiCommplatform.paid is set. Diamonds, viplv and month_card arrive once the server records the
 * order as paid, and failures show their own toasts.
 */
package game.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

public class RPTest extends GameTest {
	RP rp = new RP();

	/**
	 * Sets the next billing call to paid and buys goods at the given index. Only for expected
	 * toasts starting with "(" does it tell GameServer that the order's cpUserInfo was paid. It
	 * then waits until the latest toast matches.
	 */
	void pay(int goods, String toast) throws Exception {
		MiCommplatform.paid = true;
		rp.pay(RV.goods.get(goods));
		if (toast.startsWith("("))
			GameServer.pay(MiCommplatform.getInstance().order.cpUserInfo);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void diamondsArriveOnlyWhenPaid() throws Exception {
		login();
		// paid is still false from freshProcess here, so diamond must stay 20, touches stay
		// allowed and no toast appears.
		new RP().pay(RV.goods.get(1));
		frames(5);
		assertTrue(!RV.NoThouch && RV.dUser.diamond == 20 && ShadowToast.shownToastCount() == 0);
		pay(1, "(｡・`ω´･)充值成功，钻石已到账");
		assertTrue(RV.dUser.diamond == 80 && RV.dUser.diamond_c == 6 && RV.dUser.viplv == 1);
		assertTrue(RV.isPayOver && RV.isPayFristPayOrMothchPay && RV.messages.size() == 2);
		assertEquals("充值成功|钻石", ShadowLog.getLogsForTag("TCAgent").get(0).msg);
		// Port 1 on localhost refuses the connection, so the next order request fails.
		RV.baseUrl = "http://127.0.0.1:1/";
		pay(1, "QAQ获取商品失败，请点击右上角刷新按钮重新拉取订单");
	}

	@Test
	public void monthCard() throws Exception {
		roleUser().put("diamond_c", 6);
		login();
		pay(0, "(｡・`ω´･)月卡开通成功！");
		assertTrue(RV.dUser.month_card == 29 && RV.dUser.diamond == 320 && RV.dUser.viplv == 2);
		assertTrue(RV.isPayFristPayOrMothchPay && RV.messages.size() == 2);
		assertEquals("充值成功|月卡", ShadowLog.getLogsForTag("TCAgent").get(0).msg);
	}

	@Test
	public void missingOrder() throws Exception {
		login();
		// The expected toast does not start with "(", so GameServer never records the payment and
		// diamond stays 20.
		pay(1, "订单不存在");
		assertTrue(RV.dUser.diamond == 20 && !RV.isPayOver);
	}
}
