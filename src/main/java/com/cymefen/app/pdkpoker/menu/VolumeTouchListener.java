/*
 * Touch handler that maps the finger's x position across the touched view onto music volume steps
 * 0 to 15. It sets both the seek bar and the music stream on down, move and up events.
 */
package com.cymefen.app.pdkpoker.menu;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

final class VolumeTouchListener implements android.view.View.OnTouchListener {
	VolumeTouchListener(PokerTableView table, SeekBar seekbar, AudioManager audiomanager) {
		super();
		this.table = table;
		mSeekBar = seekbar;
		mAudioManager = audiomanager;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		boolean isConsumed;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isConsumed = true;
			int width = v.getWidth();
			// The step is x over width times 15, truncated: a touch at x 120 on a 300-wide view
			// gives 120/300*15 = 6.
			mSeekBar.setProgress((int) ((e.getX() / (width * 1.0)) * 15D));
			int position = (int) ((e.getX() / (width * 1.0)) * 15D);
			// Flag 0 shows no system volume UI.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, position, 0);
			break;

		// ACTION_UP has no break, so after setting the volume it falls into default and returns
		// false.
		case MotionEvent.ACTION_UP:
			int width_up = v.getWidth();
			mSeekBar.setProgress((int) ((e.getX() / (width_up * 1.0)) * 15D));
			int position_up = (int) ((e.getX() / (width_up * 1.0)) * 15D);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, position_up, 0);

		default:
			isConsumed = false;
			break;

		case MotionEvent.ACTION_MOVE:
			isConsumed = true;
			int width_move = v.getWidth();
			mSeekBar.setProgress((int) ((e.getX() / (width_move * 1.0)) * 15D));
			int position_move = (int) ((e.getX() / (width_move * 1.0)) * 15D);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, position_move, 0);
			break;
		}
		return isConsumed;
	}

	final PokerTableView table;
	private final SeekBar mSeekBar;
	private final AudioManager mAudioManager;
}
