/*
 * Base activity that sets up the game. onCreate hides the title bar, records the screen size in
 * ScreenConfig with the longer side as width, and then calls the subclass's initGame. initGameView
 * builds the GameView, takes the GameHandler from it and places the view in the root layout that
 * attachRootLayout shows. Key and touch events arriving here, including those forwarded by
 * GameView, reach the handler first.
 */
package com.cymefen.app.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.scene.Scene;

/**
 * 手机应用程序入口
 * 
 *
 */
public abstract class JmActivity extends Activity {
	/**
	 * Set to this in onCreate just before initGame, so initGameView must not run before that
	 * point.
	 */
	protected JmActivity activity = null;
	private int frameDelay = 30;
	private FrameLayout rootLayout = null;
	private GameView gameView = null;
	private GameHandler gameHandler = null;

	public final void setScreen(final Scene screen) {
		// Ignored until initGameView has created the handler.
		if (gameHandler != null) {
			gameHandler.setScreen(screen);
		}
	}

	public final void setFullScreen(final boolean enable) {
		// Only ever sets the fullscreen flag; passing false leaves any flag already set.
		if (enable) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public final int[] getScreenSize() {
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Reports the display as it is now, in pixels, so width and height follow the current
		// orientation.
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public abstract void initGame();

	/**
	 * The portrait branch swaps ScreenConfig width and height while width is the longer side, as
	 * onCreate stores it, so after any portrait call width is the shorter side.
	 */
	public final void setLandscape(final boolean isLandscape) {
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			if (ScreenConfig.screenWidth > ScreenConfig.screenHeight) {
				final int temp = ScreenConfig.screenHeight;
				ScreenConfig.screenHeight = ScreenConfig.screenWidth;
				ScreenConfig.screenWidth = temp;
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public final void attachRootLayout() {
		setContentView(rootLayout);
	}

	public final void initGameView() {
		gameView = new GameView(activity, frameDelay);
		gameHandler = gameView.getGameHandler();
		final RelativeLayout view = new RelativeLayout(JmActivity.this);
		view.addView(gameView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Without a root layout (before onCreate) the view is built but never added.
		if (rootLayout != null) {
			synchronized (rootLayout) {
				rootLayout.addView(view);
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题，最前面
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		// 生成根Layout
		rootLayout = new FrameLayout(this);
		// 取得当前系统屏幕大小
		final int[] screenSize = getScreenSize();
		// 设定屏幕大小
		final int screenWidth = (screenSize[0] > screenSize[1]) ? screenSize[0]
				: screenSize[1];
		final int screenHeight = (screenSize[0] < screenSize[1]) ? screenSize[0]
				: screenSize[1];
		// Example: a 480 x 800 display stores width 800 and height 480, whatever the current
		// orientation.
		ScreenConfig.setScreenSize(screenWidth, screenHeight);
		initGame();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// When the scene returns false, this returns false without calling super. The Activity's
		// default key handling runs only after the scene reports true, or when there is no
		// handler.
		boolean result = false;
		if (gameHandler != null) {
			result = gameHandler.handleKeyDown(keyCode);
			if (!result) {
				return result;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (gameHandler != null) {
			gameHandler.handleKeyUp();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// With no handler, touches are reported as not handled.
		if (gameHandler != null) {
			return gameHandler.handleTouch(event);
		}
		return false;
	}
}
