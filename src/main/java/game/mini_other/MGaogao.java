/*
 * Shows RV.serverCof.announcement on a 420x500 translucent panel at z 1000 until the next touch
 * release. When there is no text, init leaves isDispose true; otherwise it clears it.
 */
package game.mini_other;

import android.graphics.Rect;

import es7xa.rt.XBitmap;
import es7xa.rt.XColor;
import es7xa.rt.XInput;
import es7xa.rt.XSprite;

import game.root.RV;

//公告
public class MGaogao {
	public boolean isDispose = true;
	XSprite back;

	public void init() {
		if (RV.serverCof == null || RV.serverCof.announcement == null || RV.serverCof.announcement.isEmpty())
			return;
		back = new XSprite(XBitmap.CBitmap(420, 500));
		back.drawRect(new Rect(0, 0, 420, 500), new XColor(20, 20, 50, 230));
		back.drawText("\\s[26]公告\\n\\s[18]" + RV.serverCof.announcement, 20, 20);
		back.x = 30;
		back.y = 150;
		back.setZ(1000);
		isDispose = false;
	}

	/**
	 * Call this only while isDispose is false, since back is null until init has drawn the panel.
	 */
	public void Update() {
		if (XInput.released) {
			back.dispose();
			isDispose = true;
		}
	}
}
