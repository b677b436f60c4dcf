/*
 * Runs the game under Robolectric for the menu tests. It builds GameActivity, reads the table
 * scene the activity set, sends touches and keys to the activity, draws frames onto off-screen
 * canvases, and runs the main looper after each step. Tests either let the table's own clock run
 * or, through dealt, stop it and call tick for one GameLoop step at a time.
 */
package com.cymefen.app.pdkpoker.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cymefen.app.game.GameView;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.core.GameActivity;
import com.cymefen.app.pdkpoker.resources.Sound;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: media info for MediaPlayer, the render loop's draw, and the touch and
 * key events that Android delivers to the activity.
 */
final class TableHost {
	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	final PokerTableView table;
	/**
	 * frame always draws onto this 480 × 320 bitmap, while shot uses a fresh one so its record
	 * holds a single frame.
	 */
	final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));

	TableHost() throws Exception {
		// Every media source reports a length of 1000 ms and no preparing delay, so Sound's
		// MediaPlayer can load and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		Field screen = GameView.class.getDeclaredField("currentScreen");
		screen.setAccessible(true);
		// The scene is read from GameView's private static currentScreen field.
		table = (PokerTableView) screen.get(null);
	}

	void touch(int action, float x, float y) {
		// Events carry zero down and event times; only the action and position matter here.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Presses and releases at the middle of a sprite, as a finger tap does. */
	void tap(Sprite sprite) {
		Rect r = sprite.getBounds();
		tap(r.centerX(), r.centerY());
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Idling runs what the touch posted to the main thread, such as dialogs and toasts, before
		// the test looks.
		idle();
	}

	void key(int keyCode) {
		// Only the press is sent, straight to onKeyDown.
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	/** One frame of the render loop, then what the other threads posted to the main thread. */
	void frame() {
		table.draw(canvas);
		idle();
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The timer that runs GameLoop's ticks. */
	Timer clock() throws Exception {
		Field timer = PokerTableView.class.getDeclaredField("clockTimer");
		timer.setAccessible(true);
		// The private clockTimer is read so tests can check it after the clock stops.
		return (Timer) timer.get(table);
	}

	/** A table whose round is dealt by the Start button, with the test running the clock. */
	static TableHost dealt() throws Exception {
		TableHost host = new TableHost();
		host.table.stopClock(); // the test runs the ticks itself
		host.tap(host.table.startButton);
		// Throws rather than returning a host that was never dealt to.
		if (!host.await(() -> host.table.phase == 1)) throw new AssertionError("no deal");
		return host;
	}

	void tick() {
		// One GameLoop pass runs on the test thread in place of the stopped clock.
		new GameLoop(table).run();
		idle();
	}

	/** Waits, drawing frames, until the condition holds; false after ten seconds. */
	boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Checks every 20 ms, drawing a frame each time so the scene can move on.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frame();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	/** What one frame draws: its bitmaps and their places. */
	ShadowCanvas shot() {
		Canvas frame = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		table.draw(frame);
		return Shadows.shadowOf(frame);
	}

	/** The strings one frame draws. */
	List<String> texts() {
		ShadowCanvas shadow = shot();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.add(shadow.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	static boolean soundPlayed(int rawId) throws Exception {
		Field pool = Sound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return Shadows.shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(rawId);
	}
}
