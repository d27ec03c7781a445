// Stand-in for the 2D engine's button (a renderer, not rebuilt): two bitmaps for up and pressed, a title sprite above,
// clicked when a touch is released inside it.
package es7xa.rt;

import android.graphics.Bitmap;

public class XButton {
	public Object tag;
	XSprite back, text;
	Bitmap normal, pressed;
	boolean click;

	public XButton(Bitmap normal, Bitmap pressed, String title, Object viewport, boolean fade) {
		this.normal = normal;
		this.pressed = pressed;
		back = new XSprite(normal);
		text = new XSprite(XBitmap.CBitmap(back.width, back.height));
		drawTitle(title, XColor.White(), 20);
	}

	public void setX(int x) {
		back.x = text.x = x;
	}

	public void setY(int y) {
		back.y = text.y = y;
	}

	public void setZ(int z) {
		back.setZ(z);
		text.setZ(z + 1);
	}

	public int width() {
		return back.width;
	}

	public XSprite getText() {
		return text;
	}

	public void setVisible(boolean visible) {
		back.visible = text.visible = visible;
	}

	public void drawTitle(String title, XColor color, int size) {
		text.clearBitmap();
		text.paint.setColor(color.color);
		text.paint.setTextSize(size);
		text.drawText(title, (back.width - XFont.GetWidth(title, text.paint)) / 2, (back.height - size) / 2);
	}

	public void update() {
		boolean in = back.visible && XInput.x >= back.x && XInput.x < back.x + back.width
				&& XInput.y >= back.y && XInput.y < back.y + back.height;
		back.bitmap = in && XInput.down ? pressed : normal;
		click = in && XInput.released;
	}

	public boolean isClick() {
		return click;
	}

	public void dispose() {
		back.disposeMin();
		text.dispose();
	}
}
