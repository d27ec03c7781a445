/*
 * Scene built with a DServer. Bulid draws that server's name over a line saying it has no role
 * yet; a message that is not a DServer makes the cast throw.
 */
package game.scene;

import es7xa.rt.XBitmap;
import es7xa.rt.XSprite;

import ex7xa.game.scene.SBase;

import game.data.DServer;

//该服务器还没有角色
public class SNewGame extends SBase {
	XSprite draw;

	public SNewGame(DServer server) {
		super(server);
	}

	public void Bulid(Object message) {
		draw = new XSprite(XBitmap.CBitmap(480, 200));
		draw.setZ(10);
		draw.drawText("\\s[22]" + ((DServer) message).name + "\\n\\s[18]还没有角色", 20, 20);
	}
}
