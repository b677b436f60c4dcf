/*
 * Launches the game on a TableHost and checks the first screen: orientation, fullscreen, where the
 * background, heads and four buttons are drawn, the buttons' fill, the clock and score texts, the
 * music, portrait sizing, and the clock stopping on destroy.
 */
package com.cymefen.app.pdkpoker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.resources.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Also the way to see the table here: it prints what the first frame draws. */
	@Test
	public void startShowsTheTable() throws Exception {
		TableHost host = new TableHost();
		PokerTableView table = host.table;
		// shot and texts each draw their own frame onto a fresh canvas.
		String shot = host.shot().getDescription();
		List<String> texts = host.texts();
		System.out.println("The table draws:\n" + shot + "\n" + texts);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
		assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(table.startButton.isVisible() && table.helpButton.isVisible());
		assertTrue(table.settingButton.isVisible() && table.backButton.isVisible());
		// background, three heads, then the Help, Setting, Start and Back buttons
		assertTrue(shot.contains("Bitmap at (220,225)\nBitmap at (350,80)\nBitmap at (90,80)\n"
				+ "Bitmap at (10,12)\nBitmap at (140,4)\nBitmap at (202,141)\nBitmap at (398,18)"));
		// every button rests in the same fill, and Help turns to the pressed one while held
		int rest = fill(table.startButton);
		for (Sprite button : List.of(table.helpButton, table.settingButton, table.backButton)) {
			assertEquals(rest, fill(button));
		}
		// The point (30, 28) lies inside the Help button, which is drawn from (10, 12).
		host.touch(MotionEvent.ACTION_DOWN, 30, 28);
		assertTrue(fill(table.helpButton) != rest);
		host.touch(MotionEvent.ACTION_UP, 30, 28);
		assertEquals(rest, fill(table.helpButton));
		// The first string drawn is a time in the 00:00:00 form.
		assertTrue(texts.get(0).matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(List.of("本桌积分：0", "上局积分：0"), texts.subList(1, 3));
		// music is a private static field in Sound, so it is read by reflection.
		Field music = Sound.class.getDeclaredField("music");
		music.setAccessible(true);
		assertTrue(((MediaPlayer) music.get(null)).isPlaying());

		// a portrait scene, set twice, keeps the shorter side as width
		host.activity.setLandscape(false);
		host.activity.setLandscape(false);
		assertTrue(ScreenConfig.screenWidth < ScreenConfig.screenHeight);
		// the table's clock stops with the activity
		host.controller.destroy();
		// destroy reaches onDestroy, which stops the table's clock, and a cancelled Timer throws
		// IllegalStateException when asked to schedule.
		assertThrows(IllegalStateException.class, () -> host.clock().schedule(new GameLoop(table), 1000));
	}

	static int fill(Sprite button) {
		// Pixel (3, 16) of the button's bitmap serves as the sample of its fill.
		return button.getImage().getBitmap().getPixel(3, 16);
	}
}
