// Stand-in for the 2D engine's sprite (a renderer, not rebuilt): a bitmap with place, z, zoom, opacity and timed
// fades and slides, drawn by XView; the text drawn on it (no outline) is kept in text.
package es7xa.rt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XSprite {
	static final Pattern MARK = Pattern.compile("\\\\([sc])\\[([^\\]]*)\\]|\\\\n");
	public int x, y, width, height;
	public float zoomX = 1, zoomY = 1, opacity = 1;
	public boolean visible = true;
	public Object tag;
	public Paint paint = new Paint();
	public String text = "";
	Bitmap bitmap;
	int z, fadeFrames, slideFrames, toX, toY;
	float toOpacity;

	public XSprite(Bitmap bitmap) {
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		paint.setColor(Color.WHITE);
		XView.sprites.add(this);
	}

	public void setZ(int z) {
		this.z = z;
	}

	public void drawRect(Rect rect, XColor color) {
		Paint fill = new Paint();
		fill.setColor(color.color);
		new Canvas(bitmap).drawRect(rect, fill);
	}

	public void drawText(String s, int x, int y) {
		drawText(s, x, y, 0, null);
	}

	public void drawText(String s, int x, int y, int type, XColor shadow) {
		Canvas canvas = new Canvas(bitmap);
		Matcher m = MARK.matcher(s);
		int left = x, at = 0;
		while (true) {
			boolean found = m.find();
			String run = s.substring(at, found ? m.start() : s.length());
			canvas.drawText(run, x, y + paint.getTextSize(), paint);
			x += paint.measureText(run);
			text += run;
			if (!found)
				return;
			at = m.end();
			if (m.group(1) == null) {
				x = left;
				y += paint.getTextSize() + 4;
				text += "\n";
			} else if (m.group(1).equals("s")) {
				paint.setTextSize(Integer.parseInt(m.group(2)));
			} else {
				String[] c = m.group(2).split(",");
				paint.setColor(Color.rgb(Integer.parseInt(c[0].trim()), Integer.parseInt(c[1].trim()), Integer.parseInt(c[2].trim())));
			}
		}
	}

	public void clearBitmap() {
		bitmap.eraseColor(Color.TRANSPARENT);
		text = "";
	}

	public void updateBitmap() {
	}

	public void fadeTo(float opacity, int frames) {
		toOpacity = opacity;
		fadeFrames = frames;
	}

	public void slideTo(int x, int y, int frames) {
		toX = x;
		toY = y;
		slideFrames = frames;
	}

	void move() {
		if (fadeFrames > 0)
			opacity = fadeFrames == 1 ? toOpacity : opacity + (toOpacity - opacity) / fadeFrames;
		fadeFrames--;
		if (slideFrames > 0) {
			x += (toX - x) / slideFrames;
			y += (toY - y) / slideFrames;
			slideFrames--;
		}
	}

	public void disposeMin() {
		XView.sprites.remove(this);
	}

	public void dispose() {
		disposeMin();
		bitmap.recycle();
	}
}
