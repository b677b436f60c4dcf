/*
 * Runs the render loop on a SurfaceView. Once the surface exists, a thread repeatedly locks the
 * canvas, fills it black, lets the static current scene draw, posts the frame and sleeps
 * frameDelay milliseconds. The constructor registers with ScreenConfig and takes the GameHandler
 * from it. Key and touch events are passed up to JmActivity, which hands them back to that
 * handler.
 */
package com.cymefen.app.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.scene.Scene;

/**
 * 游戏主画面，循环绘制当前场景
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * Written by GameHandler.setScreen on the caller's thread and read each frame by the render
	 * thread; it stays null until the first scene is set.
	 */
	protected static Scene currentScreen = null;
	private JmActivity activity = null;
	private Context context = null;
	private GameHandler handler = null;
	// 以下是启动游戏主线程，更新画面用
	private SurfaceHolder holder = null;
	private Canvas canvas = null;
	private Rect clipRect = null;
	private Thread thread = null;
	/**
	 * Volatile so the render thread sees the false written by surfaceDestroyed and leaves the loop
	 * after its current frame.
	 */
	private volatile boolean bRun = false;
	/**
	 * The sleep comes after drawing, so the real frame period is the draw time plus this delay,
	 * and the frame rate falls below 1000 / frameDelay as drawing slows.
	 */
	private int frameDelay = 30; // 游戏循环延迟，以毫秒为单位(30 --> 每秒出33帧画面)

	public GameView(final JmActivity activity, final int frameDelay) {
		super(activity.getApplicationContext());
		context = activity.getApplicationContext();
		// 初始游戏设定
		ScreenConfig.initGame(activity, this);
		handler = ScreenConfig.getGame();
		this.activity = handler.getActivity();
		// 取得Holder对象，设定窗口接点
		holder = getHolder();
		holder.addCallback(this);
		holder.setKeepScreenOn(true);
		// 设定游戏循环延迟
		this.frameDelay = frameDelay;
		// 建立更新画画板呼叫范围
		final int[] screenSize = activity.getScreenSize();
		// Covers the screen size read at construction; a later rotation does not update it.
		clipRect = new Rect(0, 0, screenSize[0], screenSize[1]);
	}

	public final GameHandler getGameHandler() {
		return handler;
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return activity.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
		return activity.onKeyUp(keyCode, event);
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		return activity.onTouchEvent(event);
	}

	@Override
	public final void run() {
		// 游戏框架处理 ------------------------
		while (bRun) {
			// A null canvas or a still-null scene throws inside this block. The exception is
			// dropped and the frame skipped, and finally posts only a canvas that was actually
			// locked.
			try {
				// 取得画布
				canvas = holder.lockCanvas(clipRect);
				// 画布清空
				canvas.drawColor(Color.BLACK);
				// 图形重描画
				currentScreen.draw(canvas);
			} catch (Exception ex) {
				// do nothing
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// フレーム間に置くべきの処理．
			SystemClock.sleep(frameDelay); // 延迟
		}
	}

	@Override
	public final void surfaceChanged(final SurfaceHolder holder,
			final int format, final int width, final int height) {
	}

	@Override
	public final void surfaceCreated(final SurfaceHolder holder) {
		// 起動メインスレッド
		try {
			// bRun is set before start so the new thread enters the loop at once; every surface
			// creation starts a fresh thread.
			bRun = true;
			thread = new Thread(this);
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void surfaceDestroyed(final SurfaceHolder holder) {
		// 終了メインスレッド
		if (thread != null) {
			try {
				bRun = false;
				// SystemClock.sleep in run ignores interrupts, so this call does not shorten the
				// wait. The thread exits at its next bRun check, and nothing here waits for it to
				// finish.
				thread.interrupt();
				thread = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
