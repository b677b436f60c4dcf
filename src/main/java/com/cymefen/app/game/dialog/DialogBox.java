/*
 * Draws a centered message dialog as a Sprite: a nine-patch background stretched over computed
 * bounds, an optional title, then the message split into lines. The bounds are sized from the
 * title and message text metrics with fixed 20-pixel paddings and centered on the screen size read
 * from the JmActivity passed in. setTitle and setMessage replace the constructor's text sizes and
 * colors. The background appears only after loadBackground has been called.
 */
package com.cymefen.app.game.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.core.R;

/**
 * 游戏对话框
 * 
 * 
 */
public class DialogBox extends Sprite {
	/**
	 * Must be a JmActivity, since draw casts it to read the screen size.
	 */
	private Context activity = null;
	private NinePatch background = null;
	private String title = "";
	private Paint titlePaint = null;
	private String message = "";
	private Paint messagePaint = null;
	private String[] lines = null;
	private int screenWidth;
	private int screenHeight;
	/**
	 * The bounds are recomputed on every draw while this is false.
	 */
	private boolean sizeComputed = false;
	private Paint backgroundPaint = null;

	/**
	 * 构造函数
	 */
	public DialogBox(final Context activity) {
		this.activity = activity;
		// 标题
		titlePaint = new Paint();
		titlePaint.setTextSize(18);
		titlePaint.setColor(Color.BLACK);
		titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// 信息
		messagePaint = new Paint();
		messagePaint.setTextSize(16);
		messagePaint.setColor(Color.BLACK);
		messagePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// 背景
		this.backgroundPaint = new Paint();
	}

	/**
	 * 加载背景图片
	 */
	public final void loadBackground() {
		final Bitmap bitmap = BitmapFactory.decodeResource(activity
				.getResources(), R.drawable.dialog_bg);
		byte[] chunk = bitmap.getNinePatchChunk();
		background = new NinePatch(bitmap, chunk, null);
	}

	@Override
	public final void draw(final Canvas canvas) {
		if (visible) {
			// 分割信息行
			lines = message.split("\n");
			// Example with the constructor sizes 18 and 16 and two message lines: height = 18 + 20
			// + 20 + 16 * 2 + 40 = 130. On an 800 x 480 screen with a widest line of 260, width =
			// 300, giving bounds (250, 175, 550, 305).
			if (!sizeComputed) {
				// 取得画面大小
				int[] screenSize = ((JmActivity) activity).getScreenSize();
				screenWidth = screenSize[0];
				screenHeight = screenSize[1];
				// 计算对话范围
				// 枠高度＋标题Padding＋标题高度＋标题与信息的Padding＋信息行数分的信息高度＋信息尽头的Padding
				final int messageHeight = (int) titlePaint.getTextSize()
						+ 20 + 20 + (int) messagePaint.getTextSize()
						* lines.length + 40;
				// 计算信息最大宽度
				int messageWidth = (int) titlePaint.measureText(title);
				// Width starts from the title width, so a title longer than every line sets the
				// box width.
				for (int i = 0; i < lines.length; i++) {
					int width = (int) messagePaint.measureText(lines[i]);
					if (width > messageWidth) {
						messageWidth = width;
					}
				}
				// 枠的宽度＝信息的最大宽度＋左右的Padding（1枠当最小20）
				messageWidth = messageWidth + 20 * 2;
				// 修正范围
				this.bounds = new Rect((screenWidth - messageWidth) / 2,
						(screenHeight - messageHeight) / 2,
						(screenWidth + messageWidth) / 2,
						(screenHeight + messageHeight) / 2);
			}
			// 背景描画处理
			if (background != null) {
				// Without loadBackground only the text is drawn, straight onto the canvas.
				background.setPaint(backgroundPaint);
				background.draw(canvas, this.bounds);
			}
			// Text starts 20 px inside the top-left corner. drawText positions by baseline, so the
			// title baseline sits one title text size lower.
			int startX = this.bounds.left + 20;
			int startY = this.bounds.top + 20;
			// 标题描画
			if (title != null && !"".equals(title)) {
				startY = (int) (startY + titlePaint.getTextSize());
				canvas.drawText(title, startX, startY, titlePaint);
			}
			// 信息描画
			if (lines != null && !"".equals(lines)) {
				// A 20 px gap follows the title, or the top padding when there is no title, and
				// each further line drops by one message text size.
				startY = startY + 20;
				startY = (int) (startY + messagePaint.getTextSize());
				for (int i = 0; i < lines.length; i++) {
					canvas
							.drawText(lines[i], startX, startY
									+ messagePaint.getTextSize() * i,
									messagePaint);
				}
			}
		}
	}

	/**
	 * 背景Paint设定
	 */
	public final void setBackgroundPaint(final Paint bgPaint) {
		this.backgroundPaint = bgPaint;
	}

	/**
	 * 标题设定
	 */
	public final void setTitle(final String title) {
		this.title = title;
		if (titlePaint == null) {
			titlePaint = new Paint();
		}
		// Replaces the constructor's size of 18 with 20 times ScreenConfig.scale, which also
		// changes the computed dialog height.
		titlePaint.setTextSize(20 * ScreenConfig.scale);
		titlePaint.setColor(Color.BLACK);
	}

	/**
	 * 对话范围的取得
	 */
	@Override
	public final Rect getBounds() {
		return bounds;
	}

	/**
	 * 对话信息的设定
	 */
	public final void setMessage(final String message) {
		this.message = message;
		if (messagePaint == null) {
			messagePaint = new Paint();
		}
		// Message text becomes 18 times scale and blue, replacing the constructor's 16 and black.
		messagePaint.setTextSize(18 * ScreenConfig.scale);
		messagePaint.setColor(Color.BLUE);
	}
}
