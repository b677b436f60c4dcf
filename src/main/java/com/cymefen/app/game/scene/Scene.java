/*
 * Paints an optional scaled background, then each layer in insertion order. Touch events go first
 * to overridable hooks and then to the topmost visible, enabled sprite under the pointer. The
 * position recorded on ACTION_DOWN is what later move events are measured against, so a move is
 * judged only relative to the last down. The context passed to the constructor is also held as the
 * game activity, which supplies the screen size used to scale the background.
 */
package com.cymefen.app.game.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.graphics.BitmapUtils;
import com.cymefen.app.game.image.JImage;
import com.cymefen.app.game.layer.Layer;
import com.cymefen.app.game.sprite.Sprite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Scene {
	private int downX;
	private int downY;
	protected Canvas canvas = null;
	public Context context;
	protected JmActivity activity;
	private Bitmap background = null;
	private Paint paint = null;
	protected List layers = null;
	protected boolean visible = false;
	protected boolean enabled = false;
	private int moveX;
	private int moveY;
	private int touchX;
	private int touchY;

	public Scene(Context context) {
		this.context = context;
		// The context must be a JmActivity; any other context makes this cast throw
		// ClassCastException.
		this.activity = (JmActivity) context;
		this.layers = new ArrayList();
		this.paint = new Paint();
	}

	public final List getLayers() {
		return this.layers;
	}

	/**
	 * The background goes first at the top-left corner with no offset, and later layers in the
	 * list paint over earlier ones.
	 */
	public void draw(Canvas canvas) {
		this.canvas = canvas;
		if (this.background != null) {
			canvas.drawBitmap(this.background, 0.0F, 0.0F, this.paint);
		}
		Iterator iterator = this.layers.iterator();
		while (iterator.hasNext()) {
			Layer layer = (Layer) iterator.next();
			layer.draw(canvas);
		}
	}

	public final void addLayer(Layer layer) {
		if (this.layers == null) {
			this.layers = new ArrayList();
		}
		synchronized (this.layers) {
			this.layers.add(layer);
			layer.setScene(this);
		}
	}

	public final void loadBackground(String fileName) {
		JImage image = BitmapUtils.loadImage(this.context, fileName, false);
		if (image != null) {
			Bitmap bitmap = image.getBitmap();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] screenSize = this.activity.getScreenSize();
			int targetWidth;
			int targetHeight;
			// 横向图片按屏幕长边铺宽，纵向图片按屏幕短边铺宽
			if (width > height) {
				targetWidth = screenSize[0] > screenSize[1] ? screenSize[0] : screenSize[1];

				targetHeight = screenSize[0] < screenSize[1] ? screenSize[0] : screenSize[1];
			} else {
				targetWidth = screenSize[0] < screenSize[1] ? screenSize[0] : screenSize[1];

				targetHeight = screenSize[0] > screenSize[1] ? screenSize[0] : screenSize[1];
			}
			// Width and height scale separately, so the aspect ratio is not kept: an 800x600 image
			// on a 1080x1920 screen gets a target of 1920x1080 and factors 2.4 and 1.8.
			this.background = BitmapUtils.scaleBitmap(bitmap, (float) targetWidth / width, (float) targetHeight / height);
		}
	}

	public boolean onKeyDown(int keyCode) {
		return false;
	}

	public void onTouchDown(MotionEvent event) {
	}

	public void onTouchUp() {
	}

	public void onTouchMove(MotionEvent event) {
	}

	/**
	 * Returns true on every path, whether or not a sprite was hit.
	 */
	public final boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		this.touchX = (int) event.getX();
		this.touchY = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = this.touchX;
			this.downY = this.touchY;
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp();
			break;
		case MotionEvent.ACTION_MOVE:
			this.moveX = this.touchX;
			this.moveY = this.touchY;
			// A move is forwarded only once the pointer is more than ScreenConfig.touchSlop pixels
			// from the down point on either axis.
			if ((Math.abs(this.moveX - this.downX) > ScreenConfig.touchSlop)
					|| (Math.abs(this.moveY - this.downY) > ScreenConfig.touchSlop))
				onTouchMove(event);
			break;
		}
		if (this.layers != null) {
			// Layers and sprites are walked from the end back, so the ones drawn last, on top, are
			// hit first. The first sprite whose bounds contain the point ends the search, even on
			// a move event, which calls neither onPress nor onRelease.
			for (int j = this.layers.size() - 1; j >= 0; j--) {
				Layer layer = (Layer) this.layers.get(j);
				// Hidden or disabled layers are skipped entirely, so none of their sprites can
				// take the touch.
				if ((layer == null) || (!layer.isEnabled())
						|| (!layer.isVisible())) {
					continue;
				}
				List sprites = layer.getSprites();
				if (sprites != null) {
					for (int k = sprites.size() - 1; k >= 0; k--) {
						Sprite sprite = (Sprite) sprites.get(k);
						if (sprite == null) {
							continue;
						}
						Rect rect = null;
						if ((sprite == null)
								|| (!sprite.isVisible())
								|| (!sprite.isEnabled())) {
							continue;
						}
						rect = sprite.getBounds();
						if ((rect == null)
								|| (!rect.contains((int) event
										.getX(), (int) event.getY()))) {
							continue;
						}
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							sprite.onPress();
							break;
						case MotionEvent.ACTION_UP:
						// Cancel and outside events reach only this sprite loop, not the hooks
						// above, and still release the sprite under the pointer.
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
							sprite.onRelease();
							break;
						}
						return true;
					}
				}
			}
			return true;
		}
		return true;
	}

	public final List getLayerList() {
		return this.layers;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
