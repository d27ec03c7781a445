/*
 * Main screen scene: Init draws the selected server's name, the user's name and level, money and
 * diamond. It reads RV.selectServer and RV.dUser, so a successful RF.Login must come first.
 */
package game.scene;

import es7xa.rt.XBitmap;
import es7xa.rt.XSprite;

import ex7xa.game.scene.SBase;

import game.root.RV;

//主界面：登录所得
public class SMain extends SBase {
	XSprite draw;

	public SMain() {
		super(null);
	}

	public void Init() {
		draw = new XSprite(XBitmap.CBitmap(480, 200));
		draw.setZ(10);
		draw.drawText("\\s[22]" + RV.selectServer.name + "\\n" + RV.dUser.name + "  Lv." + RV.dUser.level
				+ "\\n\\s[18]金钱 " + RV.dUser.money + "  钻石 " + RV.dUser.diamond, 20, 20);
	}
}
