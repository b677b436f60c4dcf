package com.cymefen.app.pdkpoker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void startShowsTheTable() throws Exception {
		TableHost host = new TableHost();
		PokerTableView table = host.table;
		host.frame();
		System.out.println(Shadows.shadowOf(host.canvas).getDescription());
		org.robolectric.shadows.ShadowCanvas c = Shadows.shadowOf(host.canvas);
		for (int i = 0; i < c.getTextHistoryCount(); i++) System.out.println(c.getDrawnTextEvent(i).text + " @" + c.getDrawnTextEvent(i).x + "," + c.getDrawnTextEvent(i).y);
		java.lang.reflect.Field m = com.cymefen.app.pdkpoker.resources.Sound.class.getDeclaredField("music"); m.setAccessible(true);
		System.out.println("playing " + ((android.media.MediaPlayer) m.get(null)).isPlaying());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
		assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(table.startButton.isVisible() && table.helpButton.isVisible());
		assertTrue(table.settingButton.isVisible() && table.backButton.isVisible());
	}
}
