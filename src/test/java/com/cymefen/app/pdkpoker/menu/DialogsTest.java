/*
 * Opens the help, settings and exit dialogs from the table's buttons on a fresh TableHost. It
 * checks how each dialog closes and what it changes: the music volume, the table's silentMode, or
 * the app's exit.
 */
package com.cymefen.app.pdkpoker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cymefen.app.pdkpoker.cards.GameRules;
import com.cymefen.app.pdkpoker.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	TableHost host;
	PokerTableView t;

	@Before
	public void launch() throws Exception {
		host = new TableHost();
		t = host.table;
	}

	static CharSequence title(Dialog dialog) {
		// Robolectric's dialog shadow records the title that was set.
		return Shadows.shadowOf(dialog).getTitle();
	}

	@Test
	public void helpShowsTheRulesAndClosesOnBackOrOutside() {
		host.tap(t.helpButton);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertEquals("游戏帮助", title(help));
		TextView text = help.findViewById(R.id.help_msg);
		assertEquals(GameRules.rules, text.getText().toString());
		assertTrue(text.getParent() instanceof ScrollView);
		// Both halves of the back key are sent, because a dialog acts on the key's release after
		// seeing its press.
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(help.isShowing());

		host.tap(t.helpButton);
		help = ShadowDialog.getLatestDialog();
		// A touch outside the window also closes help.
		help.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(help.isShowing());
	}

	@Test
	public void settingsTouchSetsTheVolumeOkAppliesAndCancelOnlyCloses() {
		AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set before opening, so the bar starts from a known 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		host.tap(t.settingButton);
		Dialog settings = ShadowDialog.getLatestDialog();
		SeekBar bar = settings.findViewById(R.id.menu_setting_progress);
		assertEquals(15, bar.getMax());
		assertEquals(5, bar.getProgress());
		assertTrue(bar.getWidth() > 0);
		// A press at 60 percent of the width maps to 0.6 × 15 = 9, and the volume follows at once,
		// before OK is pressed.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.6f, 5, 0));
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		settings.findViewById(R.id.menusetting_redio_sound_no).performClick();
		// Cancel drops the sound-off choice, so silentMode stays false, but the 9 already applied
		// by the touch remains.
		settings.findViewById(R.id.setting_cancel).performClick();
		assertFalse(settings.isShowing());
		assertFalse(t.silentMode);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		host.tap(t.settingButton);
		settings = ShadowDialog.getLatestDialog();
		bar = settings.findViewById(R.id.menu_setting_progress);
		// A reopened dialog reads the current volume again.
		assertEquals(9, bar.getProgress());
		bar.setProgress(4);
		settings.findViewById(R.id.menusetting_redio_sound_no).performClick();
		// OK applies both the sound-off choice and the bar's 4.
		settings.findViewById(R.id.setting_button).performClick();
		assertFalse(settings.isShowing());
		assertTrue(t.silentMode);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void exitAsksFirstCancelKeepsTheGameAndOkEndsTheApp() {
		host.tap(t.backButton);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出游戏吗？", title(exit));
		exit.findViewById(R.id.dl3_bt2).performClick();
		assertFalse(exit.isShowing());
		// Cancel leaves the start screen as it was, with the activity still running.
		assertTrue(t.startButton.isVisible() && !host.activity.isFinishing());

		// The back key opens the same exit dialog as the back button.
		host.key(KeyEvent.KEYCODE_BACK);
		exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals("确定要退出游戏吗？", title(exit));
		SecurityManager before = System.getSecurityManager();
		// This manager turns System.exit into a SecurityException that carries the exit status, so
		// the test process keeps running. checkPermission allows everything else, including
		// putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		String ended = null;
		try {
			exit.findViewById(R.id.dl3_bt1).performClick();
		} catch (SecurityException e) {
			ended = e.getMessage();
		} finally {
			// The old manager is restored even when no exit happens.
			System.setSecurityManager(before);
		}
		// OK ended the app with status 0, and the dialog is no longer showing.
		assertEquals("exit 0", ended);
		assertFalse(exit.isShowing());
	}
}
