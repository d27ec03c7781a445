// Stand-in for the 2D engine's font helper (a renderer, not rebuilt): the drawn width of a text, its \s[n] and \c[r,g,b] marks left out.
package es7xa.rt;

import android.graphics.Paint;

public class XFont {
	public static int GetWidth(String text, Paint paint) {
		return (int) paint.measureText(text.replaceAll("\\\\[sc]\\[[^\\]]*\\]", ""));
	}
}
