/*
 * Wraps the text into lines with Paint.breakText, at a width defaulting to 480 scaled pixels, and
 * draws the lines one text size apart after the base class has drawn any image and applied any
 * movement. The setters and draw share one textPaint, created by whichever runs first. With a
 * positive rotation, it rotates the canvas and maps each line's position back so the line lands
 * near the rotated point.
 */
package com.cymefen.app.game.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.Rasterizer;
import android.graphics.Shader;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.pdkpoker.core.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws wrapped text with its own paint, textPaint, offset by (textX, textY) from the sprite
 * position, and optionally rotated.
 */
public final class TextSprite extends Sprite {
	protected String text;
	protected int textX = 0; // 相对Sprite位置的，文字x坐标。相对所属图层的位置为：x + textX。
	protected int textY = 0; // 相对Sprite位置的，文字y坐标。相对所属图层的位置为：y + textY。
	protected float textSize = 24.0F;
	protected int textColor = Color.BLACK;
	protected Paint textPaint = null;
	protected int alpha = 255;
	protected boolean antiAlias = true; // 抗锯齿
	protected boolean bold = false;// 粗体
	protected boolean shadowed = false; // 阴影
	protected PathEffect pathEffect = null;
	protected Rasterizer rasterizer = null;
	protected Shader shader = null;
	protected Paint.Align align = Paint.Align.LEFT;
	protected int wrapWidth = -1; // 文字长度超过多少后换行
	protected float rotation = 0.0F;
	protected int pivotX = 0;
	protected int pivotY = 0;
	protected boolean multiLine = true; // 默认可以换行

	public TextSprite() {
		super();
	}
	
	/**
	 * This constructor leaves the sprite position at 0,0 and puts the scaled position into textX
	 * and textY; the text size is truncated after scaling, so 25 at scale 1.5 becomes 37.
	 */
	public TextSprite(int x, int y, String text, int textSize) {
		this.textX = (int) (x * ScreenConfig.scale);
		this.textY = (int) (y * ScreenConfig.scale);
		this.text = text;
		this.textSize = (int) (textSize * ScreenConfig.scale);
		this.textColor = ScreenConfig.getGame().getActivity().getResources().getColor(R.color.darkorange);
		if (textPaint == null) {
			this.textPaint = new Paint();
		}
		this.textPaint.setTextSize(this.textSize);
		this.textPaint.setColor(this.textColor);
		// Height stays 0, so the bounds later built from x, y, width and height are empty and take
		// no touches.
		this.width = (int) this.textPaint.measureText(text);
		this.rotation = 0.0f;
	}
	
	private static List wrapText(int wrapWidth, String text, Paint paint) {
		ArrayList lines = new ArrayList();
		int length = text.length();
		float[] measuredWidth = new float[1];
		measuredWidth[0] = 0.0F;
		int start = 0;
		while (start < length) {
			// breakText returns how many characters from start fit in wrapWidth; the chunk is then
			// cut at its first newline, otherwise after its last space, otherwise at the full
			// count.
			int count = paint.breakText(text, start, length, true, wrapWidth, measuredWidth);
			int newlineIndex = text.substring(start, start + count).indexOf('\n');
			int spaceIndex = text.substring(start, start + count).lastIndexOf(' ');
			// A newline at index 0 of the chunk does not split, since only positive indexes count.
			// With ten characters fitting, "hello world again" first yields "hello " with its
			// trailing space and resumes at "world".
			if (newlineIndex > 0) {
				lines.add(text.substring(start, start + newlineIndex));
				start += 1 + newlineIndex;
			} else {
				if (spaceIndex <= 0) {
					lines.add(text.substring(start, start + count));
					start += count;
				} else {
					lines.add(text.substring(start, start + spaceIndex + 1));
					start += 1 + spaceIndex;
				}
			}
		}
		return lines;
	}

	public final void setBold() {
		this.bold = true;
		// textPaint is created on demand so styling set before the first draw is kept. draw only
		// creates a paint when textPaint is still null.
		if (this.textPaint == null) {
			this.textPaint = new Paint();
			this.textPaint.setTextSize(this.textSize);
			this.textPaint.setColor(this.textColor);
		}
		this.textPaint.setFakeBoldText(true);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		if (this.visible) {
			super.draw(canvas);
			if (this.text != null && (!"".equals(this.text))) {
				if (this.textPaint == null) {
					this.textPaint = new Paint();
					this.textPaint.setColor(this.textColor);
					this.textPaint.setTextSize(this.textSize);
				}
				this.textPaint.setAntiAlias(this.antiAlias);
				// The -1 default is replaced on the first draw and kept for later draws.
				if (this.wrapWidth == -1) {
					this.wrapWidth = (int) (480.0F * ScreenConfig.scale);
				}
				List lines = wrapText(this.wrapWidth, this.text, this.textPaint);
				if (lines != null) {
					int lineCount = lines.size();
					// Only a positive angle takes the rotated path; zero or negative rotation
					// draws unrotated.
					if (this.rotation > 0.0F) {
						canvas.save();
						canvas.rotate(this.rotation);
						
						// 旋转后文字相对精灵位置的偏移
						double angle = (this.rotation * 3.14D) / 180.0D;
						double dx = this.textX - this.pivotX / 2;
						double dy = this.textY - this.pivotY / 2;
						// The offset is the distance from the halved pivot to (textX, textY),
						// turned by the angle and shifted by half the image size, then rounded
						// half up to a whole pixel.
						double offsetX = new BigDecimal(Math.sqrt(dy * dy + dx * dx) * Math.cos(angle) + this.getImage().getWidth() / 2.0D).setScale(0, RoundingMode.HALF_UP).doubleValue();
						double offsetY = new BigDecimal(Math.sqrt(dy * dy + dx * dx) * Math.sin(angle) + this.getImage().getHeight() / 2.0D).setScale(0, RoundingMode.HALF_UP).doubleValue();
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 96));
						for (int l = 0; l < lineCount; l++) {
							String line = (String) lines.get(l);
							// 将坐标转换到旋转后的画布坐标系
							double lineX = this.x + offsetX;
							double lineY = this.y + offsetY + (double) this.textSize * l;
							// canvas.rotate turns drawn coordinates about the origin, so the
							// target point is turned back by the inverse rotation here and lands
							// near (lineX, lineY) on screen.
							float drawX = (int) new BigDecimal(lineX * Math.cos(angle) + lineY * Math.sin(angle)).setScale(0, RoundingMode.HALF_UP).doubleValue();
							float drawY = (int) new BigDecimal(lineY * Math.cos(angle) - lineX * Math.sin(angle)).setScale(0, RoundingMode.HALF_UP).doubleValue();
							canvas.drawText(line, drawX, drawY, this.textPaint);
							if (!this.multiLine)
								break;
						}
						canvas.restore();
					} else {
						for (int j = 0; j < lineCount; j++) {
							// Without rotation, line j is drawn at the sprite position plus
							// (textX, textY), moved down j text sizes; with multiLine false, only
							// the first line is drawn.
							canvas.drawText((String) lines.get(j), this.x + this.textX, this.y + this.textY + this.textSize * j, this.textPaint);
							if (!this.multiLine)
								break;
						}
						
					}
				}
			}
		}
	}
	
	public final void setText(String text) {
		this.text = text;
		if (this.textPaint == null) {
			this.textPaint = new Paint();
			this.textPaint.setColor(this.textColor);
			this.textPaint.setTextSize(this.textSize);
		}
		// width is measured with textPaint's current size and is not remeasured on later draws.
		this.width = (int) this.textPaint.measureText(text);
	}
	
	public final void setTextX(int textX) {
		this.textX = textX;
	}
	
	public final void setTextY(int textY) {
		this.textY = textY;
	}

	public final void setTextColor(int color) {
		this.textColor = color;
		if (this.textPaint == null) {
			this.textPaint = new Paint();
			this.textPaint.setTextSize(this.textSize);
		}
		this.textPaint.setColor(this.textColor);
	}
	
}
