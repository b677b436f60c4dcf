/*
 * Holds a positioned image whose bounds serve as its touch area, and advances an optional movement
 * on every draw call, so the frame rate sets how fast it moves. moveTo starts a straight-line
 * move, while path mode steps through a list of points, one per draw. Both kinds of move end by
 * setting moveState to -1 and applying visibleAfterMove to visible.
 */
package com.cymefen.app.game.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.graphics.BitmapUtils;
import com.cymefen.app.game.image.JImage;
import com.cymefen.app.game.layer.Layer;

import java.util.List;

public class Sprite {
	protected Context context;
	protected JImage image; // 精灵图片对象
	protected int x = 0;
	protected int y = 0;
	protected int width; // 精灵宽度
	protected int height; // 精灵高度
	protected Rect bounds; // 精灵外框对象
	protected boolean visible = true;
	protected boolean enabled = true;
	protected Layer layer; // 精灵所属的层
	protected int startX = -10000; // 精灵的起始坐标（移动前）
	protected int startY = -10000; // 精灵的起始坐标（移动前）
	protected int targetX = -10000; // 精灵的目标移动位置
	protected int targetY = -10000; // 精灵的目标移动位置
	protected int speed = 10; // 精灵的移动速度
	protected int progress = 0; // 精灵已移动的距离
	protected double distance = 0;// 精灵的起始和结束坐标距离
	protected int moveState = -1; // 移动状态：-1 停止，0 按路径移动，1 匀速移动
	protected List path = null; // 精灵移动的路径
	protected int pathIndex = 0; // 精灵移动的路径当前步数
	
	protected Paint paint = new Paint();
	
	protected boolean visibleAfterMove = true; // move state is end

	public Sprite() {}

	public Sprite(Context context, int x, int y, JImage bitmap) {
		this.context = context;
		// Constructor coordinates are multiplied by ScreenConfig.scale, while setPosition and setY
		// store the given values unchanged.
		this.x = (int) (x * ScreenConfig.scale);
		this.y = (int) (y * ScreenConfig.scale);
		this.image = bitmap;
		this.width = image.getWidth();
		this.height = image.getHeight();
		updateBounds();
	}

	public Sprite(Context context, int x, int y, String picFileName) {
		this.context = context;
		this.x = (int) (x * ScreenConfig.scale);
		this.y = (int) (y * ScreenConfig.scale);
		this.image = BitmapUtils.loadImage(context, picFileName, true);
		// If the image fails to load, width and height stay 0, and the resulting empty bounds
		// contain no touch point.
		if (image != null) {
			this.width = image.getWidth();
			this.height = image.getHeight();
		}
		updateBounds();
	}

	public void updateBounds() {
		this.bounds = new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
	}

	public final void setY(int y) {
		this.y = y;
		updateBounds();
	}
	
	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		updateBounds();
	}

	/**
	 * 精灵移动到目标位置
	 * 
	 * @param targetX
	 * @param targetY
	 * @param speed
	 */
	public final void moveTo(int targetX, int targetY, int speed) {
		this.startX = this.x;
		this.startY = this.y;
		this.targetX = targetX;
		this.targetY = targetY;
		this.speed = speed;
		this.moveState = 1;
		this.progress = 0;
		// Distance is computed once from the start point; for a move from (0,0) to (30,40) it is
		// 50.
		this.distance = Math.sqrt((this.targetX - this.startX) * (this.targetX - this.startX) + (this.targetY - this.startY) * (this.targetY - this.startY));
		this.visibleAfterMove = true;
	}

	public void draw(Canvas canvas) {
		if (this.visible) {
			// Bounds are refreshed before this frame's step, so they hold the position from the
			// previous draw.
			updateBounds();
			switch (this.moveState) {
			case 0: // 按路径移动
				if (this.path != null) {
					int size = this.path.size();
					// Past the last point, the index is clamped back, the move stops and the last
					// point is drawn again.
					if (this.pathIndex >= size) {
						this.pathIndex = (size - 1);
						this.moveState = -1;
						this.visible = this.visibleAfterMove;
					}
					Point point = (Point) this.path.get(this.pathIndex);
					this.x = point.x;
					this.y = point.y;
					this.pathIndex += 1;
				}
				break;
			case 1: // 匀速移动
				this.progress += this.speed;
				int dx = Math.abs(this.targetX - this.startX);
				int dy = Math.abs(this.targetY - this.startY);
				// Each axis advances in proportion to progress over distance: from (0,0) to
				// (30,40) at speed 10, the first frame gives steps 6 and 8 and the fifth reaches
				// (30,40). If start and target are equal, 0 divided by 0.0 is NaN, which casts to
				// 0, so the point stays put.
				int stepX = (int) (dx * this.progress / this.distance);
				int stepY = (int) (dy * this.progress / this.distance);
				// Arrival is checked before stepping, so the stop and the visibility change happen
				// one draw after the sprite reaches the target.
				if ((this.targetX == this.x) && (this.targetY == this.y)) {
					this.moveState = -1;
					this.visible = this.visibleAfterMove;
				}
				if (this.targetX > this.x) {
					this.x = (stepX + this.startX);
					// Clamping keeps the truncated step from passing the target on either side.
					if (this.x >= this.targetX)
						this.x = this.targetX;
				} else {
					this.x = (this.startX - stepX);
					if (this.x <= this.targetX)
						this.x = this.targetX;
				}
				if (this.targetY > this.y) {
					this.y = (stepY + this.startY);
					if (this.y >= this.targetY)
						this.y = this.targetY;
				} else {
					this.y = (this.startY - stepY);
					if (this.y <= this.targetY)
						this.y = this.targetY;
				}
			}

			if (this.image != null) {
				Bitmap bitmap = this.image.getBitmap();
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, this.x, this.y, paint);
				}
			}
		}
	}

	public final void setImage(JImage image) {
		this.image = image;
		this.width = this.image.getWidth();
		this.height = this.image.getHeight();
		updateBounds();
	}
	
	public final void setLayer(Layer layer) {
		this.layer = layer;
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public Rect getBounds() {
		return this.bounds;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void onPress() {}
	
	/**
	 * Unlike the string constructor, this builds the JImage directly rather than through
	 * BitmapUtils.loadImage.
	 */
	public final void loadImage(String fileName) {
		JImage loadedImage = new JImage(this.context, fileName, true);
		this.image = loadedImage;
		this.width = loadedImage.getWidth();
		this.height = loadedImage.getHeight();
		updateBounds();
	}
	
	public void onRelease() {}

	public final JImage getImage() {
		return this.image;
	}
	
	public final int getX() {
		return this.x;
	}
	
	public final int getY() {
		return this.y;
	}
	
	public final boolean isVisible() {
		return this.visible;
	}
	
	public final boolean isEnabled() {
		return this.enabled;
	}
}
