// Stand-in for the 2D engine's colour (a renderer, not rebuilt).
package es7xa.rt;

import android.graphics.Color;

public class XColor {
	public int color;

	public XColor(int r, int g, int b) {
		this(r, g, b, 255);
	}

	public XColor(int r, int g, int b, int a) {
		color = Color.argb(a, r, g, b);
	}

	public static XColor White() {
		return new XColor(255, 255, 255);
	}

	public static XColor Black() {
		return new XColor(0, 0, 0);
	}
}
