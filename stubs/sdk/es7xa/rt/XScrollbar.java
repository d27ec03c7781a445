// Stand-in for the 2D engine's progress bar (a renderer, not rebuilt): the front bitmap is stretched to value / max.
package es7xa.rt;

import android.graphics.Bitmap;

public class XScrollbar {
	XSprite back, bar;
	int value, max;

	public XScrollbar(Bitmap back, Bitmap bar, int value, int max) {
		this.back = new XSprite(back);
		this.bar = new XSprite(bar);
		setValue(value, max);
		update();
	}

	public void setValue(int value, int max) {
		this.value = value;
		this.max = max;
	}

	public void update() {
		bar.zoomX = (float) value / max;
	}

	public void SetVisible(boolean visible) {
		back.visible = bar.visible = visible;
	}

	public void setX(int x) {
		back.x = bar.x = x;
	}

	public void setY(int y) {
		back.y = bar.y = y;
	}

	public void setZ(int z) {
		back.setZ(z);
		bar.setZ(z + 1);
	}
}
