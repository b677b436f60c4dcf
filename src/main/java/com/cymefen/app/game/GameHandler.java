/*
 * Routes screen changes and input from the activity to the current Scene. setScreen puts the new
 * scene into its own field and into GameView's static field, which the render thread reads. It
 * then applies the scene's fullscreen and orientation flags through JmActivity and appends the
 * scene to a stack. Key-down and touch calls go to that scene, and any exception becomes a logged
 * false, including a call made before the first setScreen.
 */
package com.cymefen.app.game;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cymefen.app.game.scene.Scene;

import java.util.LinkedList;

public final class GameHandler {
	private JmActivity activity = null;
	private Context context = null;
	private GameView view = null;
	private Window window;
	private WindowManager windowManager = null;
	private Scene currentScreen;
	private final LinkedList screenStack;

	public GameHandler(final JmActivity activity, final GameView view) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.view = view;
		this.window = activity.getWindow();
		this.windowManager = activity.getWindowManager();
		// 初始化
		this.screenStack = new LinkedList();
	}

	public final void setScreen(final Scene screen) {
		if (screen == null) {
			throw new RuntimeException("Cannot create a [Screen] instance !");
		}
		// Locks the incoming scene, and also the outgoing one when there is one, so the swap
		// cannot interleave with other code synchronized on either scene.
		synchronized (screen) {
			if (this.currentScreen == null) {
				GameView.currentScreen = screen;
				this.currentScreen = screen;
			} else {
				synchronized (this.currentScreen) {
					GameView.currentScreen = screen;
					this.currentScreen = screen;
				}
			}
			// 遷移先画面のフルスクリーン状態のチェック
			activity.setFullScreen(currentScreen.isEnabled());
			// アプリケーションの向きをチェック
			activity.setLandscape(currentScreen.isVisible());
			// 管理スタックに追加
			this.screenStack.add(screen);
		}
	}

	public final boolean handleKeyUp() {
		boolean result = false;
		try {
			if (currentScreen != null) {
				// 按键抬起时不做处理
			}
		} catch (Exception ex) {
			Log.e("jMGameHandler", "onKeyUp exception");
			ex.printStackTrace();
		}
		return result;
	}

	public final boolean handleKeyDown(final int keyCode) {
		boolean result = false;
		try {
			// A null current scene throws NullPointerException here, and the catch turns it into a
			// false result.
			result = currentScreen.onKeyDown(keyCode);
		} catch (Exception ex) {
			Log.e("jMGameHandler", "onKeyDown exception");
			ex.printStackTrace();
		}
		return result;
	}

	public final boolean handleTouch(final MotionEvent event) {
		boolean result = false;
		try {
			result = currentScreen.dispatchTouchEvent(event);
		} catch (Exception ex) {
			Log.e("jMGameHandler", "onTouchEvent exception");
			ex.printStackTrace();
		}
		return result;
	}

	public final JmActivity getActivity() {
		return activity;
	}
}
