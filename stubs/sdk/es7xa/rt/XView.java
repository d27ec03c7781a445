// Stand-in for the 2D engine's view (a renderer, not rebuilt): draws the visible sprites in z order on a 480x800 screen
// and runs a frame about 30 times a second on the main looper: sprite moves, XVal.scene.update(), then the one-shot input is cleared.
package es7xa.rt;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XView extends View {
	static final List<XSprite> sprites = new CopyOnWriteArrayList<XSprite>();
	Handler handler = new Handler(Looper.getMainLooper());
	Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (((Activity) getContext()).isFinishing())
				return;
			for (XSprite sprite : sprites)
				sprite.move();
			if (XVal.scene != null)
				XVal.scene.update();
			XInput.released = false;
			XInput.BackButton = false;
			invalidate();
			handler.postDelayed(this, 33);
		}
	};

	public XView(Activity activity) {
		super(activity);
		sprites.clear();
		handler.post(frame);
	}

	static List<XSprite> sorted() {
		List<XSprite> list = new ArrayList<XSprite>(sprites);
		list.sort(Comparator.comparingInt(s -> s.z));
		return list;
	}

	/** The texts on screen, back to front, a line each. */
	public static String screen() {
		StringBuilder b = new StringBuilder();
		for (XSprite s : sorted())
			if (s.visible && s.opacity > 0 && !s.text.isEmpty())
				b.append(s.text).append('\n');
		return b.toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		canvas.scale(getWidth() / 480f, getHeight() / 800f);
		for (XSprite s : sorted()) {
			if (!s.visible || s.bitmap.isRecycled())
				continue;
			paint.setAlpha((int) (s.opacity * 255));
			canvas.save();
			canvas.translate(s.x, s.y);
			canvas.scale(s.zoomX, s.zoomY);
			canvas.drawBitmap(s.bitmap, 0, 0, paint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		XInput.x = (int) (e.getX() * 480 / getWidth());
		XInput.y = (int) (e.getY() * 800 / getHeight());
		XInput.down = e.getAction() != MotionEvent.ACTION_UP;
		XInput.released |= !XInput.down;
		return true;
	}
}
