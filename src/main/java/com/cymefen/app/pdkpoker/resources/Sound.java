/*
 * Static audio holder: init loads six sound effects into a SoundPool under keys 0 to 5 and
 * prepares looping background music. It must run before playMusic or playEffect.
 */
package com.cymefen.app.pdkpoker.resources;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.cymefen.app.pdkpoker.core.R;

import java.util.HashMap;

public final class Sound {
	private static SoundPool soundPool;
	private static HashMap soundIds;
//	播放音乐使用MediaPlayer类
	private static MediaPlayer music;

	public static void playMusic() {
		music.start();
	}

	public static void init(Context context) {
		// At most 4 effects play at once, all on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		
		soundIds.put(0, soundPool.load(context, R.raw.dani, 1));
		soundIds.put(1, soundPool.load(context, R.raw.fapai, 1));
		soundIds.put(2, soundPool.load(context, R.raw.outcard, 1));
		soundIds.put(3, soundPool.load(context, R.raw.pass, 1));
		soundIds.put(4, soundPool.load(context, R.raw.fail, 1));
		soundIds.put(5, soundPool.load(context, R.raw.success, 1));

		music = MediaPlayer.create(context, R.raw.back);
		music.setLooping(true);
	}

	public static void playEffect(Context context, int effectId) {
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Volume is twice the music stream's share of its maximum, so 6 of 15 gives 0.8 and
		// anything above half exceeds 1.0. A key outside 0 to 5 yields null, and unboxing it
		// throws.
		float currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
				* 2.0f
				/ am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Play the sound with the correct volume
		soundPool.play((Integer) soundIds.get(effectId), currentVolume,
				currentVolume, 1, 0, 1.0f);
	}

}
