/*
 * Keeps the screen size and scale factors as global mutable statics. setScreenSize derives
 * per-axis factors against a 480x320 baseline, and initGame creates the single shared GameHandler
 * that getGame returns, which is null until initGame is called.
 */
package com.cymefen.app.game.config;

import com.cymefen.app.game.GameHandler;
import com.cymefen.app.game.GameView;
import com.cymefen.app.game.JmActivity;

public final class ScreenConfig {
	  public static int screenWidth = 480;
	  public static int screenHeight = 320;
	  public static float scale = 1.0f;
	  public static float scaleX = 1.0f;
	  public static float scaleY= 1.0f;
	  
	  public static int touchSlop = 5;
	  
	  
	public static GameHandler getGame() {
		return game;
	}
	private static GameHandler game = null;
	
	public static void setScreenSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		scaleX = (float)screenWidth / 480;
		scaleY = (float)screenHeight / 320;
		// Taking the smaller factor keeps scaled content inside both axes, so 960x480 gives scaleX
		// 2.0, scaleY 1.5 and scale 1.5.
		scale = scaleX < scaleY ? scaleX : scaleY;
	}
	
	
	public static void initGame(JmActivity context, GameView gameScreen) {
		game = new GameHandler(context, gameScreen);
	}

}
