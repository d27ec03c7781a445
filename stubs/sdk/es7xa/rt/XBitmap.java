// Stand-in for the 2D engine's bitmap helper (a renderer, not rebuilt).
package es7xa.rt;

import android.graphics.Bitmap;

public class XBitmap {
	public static Bitmap CBitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}
}
