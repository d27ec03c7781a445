/*
 * A two-button dialog. init draws the title and text on a 440x300 panel at (20, 250) and adds ok
 * and cancel buttons, each 150x50, at x 50 and 280 and y 470. Update polls both buttons; a click
 * disposes all three sprites, sets isDispose and records status 1 for ok or 2 for cancel. ok wins
 * if both register in one frame.
 */
package game.mini_other;

import android.graphics.Bitmap;
import android.graphics.Color;

import es7xa.rt.XBitmap;
import es7xa.rt.XButton;
import es7xa.rt.XSprite;

//提示框：status 1 确定，2 取消
public class MMessageBox {
	public boolean isDispose = true;
	public int status;
	XSprite back;
	XButton ok, cancel;

	public void init(String title, String text, String ok, String cancel) {
		Bitmap bmp = XBitmap.CBitmap(440, 300);
		bmp.eraseColor(Color.rgb(30, 40, 80));
		back = new XSprite(bmp);
		back.drawText("\\s[24]" + title + "\\n\\s[18]" + text, 20, 20);
		back.x = 20;
		back.y = 250;
		back.setZ(1000);
		this.ok = button(ok, 50);
		this.cancel = button(cancel, 280);
		// Resetting to 0 makes a reused box read as undecided until a button is clicked.
		status = 0;
		isDispose = false;
	}

	XButton button(String title, int x) {
		Bitmap normal = XBitmap.CBitmap(150, 50), pressed = XBitmap.CBitmap(150, 50);
		normal.eraseColor(Color.rgb(60, 110, 200));
		pressed.eraseColor(Color.rgb(25, 50, 110));
		XButton button = new XButton(normal, pressed, title, null, false);
		button.setZ(1001);
		button.setX(x);
		button.setY(470);
		return button;
	}

	public void Update() {
		ok.update();
		cancel.update();
		if (ok.isClick())
			close(1);
		else if (cancel.isClick())
			close(2);
	}

	void close(int status) {
		this.status = status;
		back.dispose();
		ok.dispose();
		cancel.dispose();
		isDispose = true;
	}
}
