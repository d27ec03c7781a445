/*
 * Lists the given servers as buttons labelled with name and a status word, and shows sLogin.zz
 * while open. Update polls the buttons each frame. The first one clicked passes its server to
 * sLogin.updateB, disposes every button, hides zz and sets isDispose.
 */
package game.mini_other;

import android.graphics.Bitmap;

import es7xa.rt.XButton;

import game.data.DServer;
import game.root.RF;
import game.scene.SLogin;

import java.util.ArrayList;
import java.util.List;

//服务器列表
public class MLogin {
	public boolean isDispose = true;
	List<XButton> buttons = new ArrayList<XButton>();
	List<DServer> servers;
	SLogin sLogin;

	public void Init(List<DServer> servers, SLogin sLogin) {
		this.servers = servers;
		this.sLogin = sLogin;
		// status indexes this array, so only 0, 1 and 2 are valid; any other value throws.
		String[] status = new String[]{"维护", "运行", "火爆"};
		Bitmap bs = RF.loadBitmap("server_list/choice_b.png");
		for (int i = 0; i < servers.size(); i++) {
			XButton button = new XButton(bs, bs, servers.get(i).name + "  -" + status[servers.get(i).status], null, false);
			button.setZ(60);
			button.setX((480 - button.width()) / 2);
			// Rows start at y 150 and are 70 apart, so the second server's button sits at y 220;
			// setX centres each button on the 480-wide screen.
			button.setY(150 + i * 70);
			buttons.add(button);
		}
		sLogin.zz.visible = true;
		isDispose = false;
	}

	public void Update() {
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).update();
			if (buttons.get(i).isClick()) {
				sLogin.updateB(servers.get(i));
				for (XButton button : buttons)
					button.dispose();
				buttons.clear();
				sLogin.zz.visible = false;
				isDispose = true;
				return;
			}
		}
	}
}
