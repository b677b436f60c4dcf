/*
 * Static image cache filled once by init: 48 card fronts and 48 scaled-down copies cut from
 * cards.png, plus a texture map. Front and small getters return null for indices outside 0 to 47.
 * Every getter needs init to have run first.
 */
package com.cymefen.app.pdkpoker.resources;

import android.content.Context;

import com.cymefen.app.game.image.JImage;
import com.cymefen.app.game.graphics.BitmapUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CardCache {

	private static Context context = null;

	private static JImage[] frontImages = null;
	private static JImage[] smallImages = null;

	private static Map cardByType = null;

	public static JImage getFrontImage(int i) {
		return (i >= 0 && i < 48) ? frontImages[i] : null;
	}

	public static JImage getImage(Texture t) {
		return (JImage) cardByType.get(t);
	}

	public static void init(Context aContext) {
		context = aContext;

		JImage spriteSheet = new JImage(aContext, "cards.png", false);
		frontImages = BitmapUtils.splitSpriteSheet(spriteSheet);
		// Small images are split from the same sheet as the fronts and then scaled down.
		smallImages = BitmapUtils.splitSpriteSheet(spriteSheet);
		for (JImage jImage : smallImages) {

			jImage.scaleDown();
		}

		// create the card-by-type map
		cardByType = Collections.synchronizedMap(new HashMap());

		JImage image = new JImage(aContext,
				Texture.POKER_BACK_BIG.getFileName());
		// This is the only entry in the map, so getImage returns null for any other Texture.
		cardByType.put(Texture.POKER_BACK_BIG, image);

	}

	public static JImage getSmallImage(int i) {
		return (i >= 0 && i < 48) ? smallImages[i] : null;

	}

}
