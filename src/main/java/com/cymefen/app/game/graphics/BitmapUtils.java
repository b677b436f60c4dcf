package com.cymefen.app.game.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.cymefen.app.game.image.JImage;
import com.cymefen.app.game.config.ScreenConfig;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {


	/**
	 * This matrix is shared by both scaleBitmap overloads and is reset before each use so that no
	 * earlier scale carries over.
	 */
	private static final Matrix scaleMatrix = new Matrix();


	/**
	 * Returns src itself when scale is exactly 1 or when allocation throws OutOfMemoryError, so
	 * callers may get the unscaled input back rather than a new bitmap.
	 */
	public static Bitmap scaleBitmap(Bitmap src, float scale) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		Bitmap output = null;

		if (scale == 1.0f) {
			output = src;
		} else {
			scaleMatrix.reset();
			scaleMatrix.postScale(scale, scale);
			try {
				output = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, scaleMatrix, true);
			} catch (OutOfMemoryError e) {
				// Out of memory, no scale
				Log.e("JGraphicsUtils", "getResize OutOfMemoryError");
				output = src;
				e.printStackTrace();
			}
		}

		return output;
	}

	/**
	 * Same as the uniform overload with independent axes; src comes back unchanged only when both
	 * factors are exactly 1.
	 */
	public static Bitmap scaleBitmap(Bitmap src, float scaleX, float scaleY) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();

		Bitmap output = null;

		if (scaleX == 1.0f && scaleY == 1.0f) {
			output = src;
		} else {
			scaleMatrix.reset();
			scaleMatrix.postScale(scaleX, scaleY);
			try {
				output = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, scaleMatrix, true);
			} catch (OutOfMemoryError e) {
				// Out of memory, no scale
				Log.e("JGraphicsUtils", "getResize OutOfMemoryError");
				output = src;
				e.printStackTrace();
			}
		}

		return output;
	}

	/**
	 * It will create a JImage from an asset file. If withResize is true, it
	 * will scale the image by the screen scale factor.
	 * 
	 * @return JImage object, or null if the image could not be loaded
	 */
	public static final JImage loadImage(Context context, String resFileName, boolean withResize) {
		InputStream is = null;
		JImage img = null;

		// Check to make sure that the filename isn't null
		// and it doesn't equal to ""
		if ((resFileName == null) || (resFileName.equals("")))
			return img;

		// An OutOfMemoryError during decoding or scaling yields null instead of propagating.
		try {
			// Attempt to load up the image using asset stream

			try {
				is = context.getResources().getAssets().open(resFileName);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (is != null) {
				Bitmap bmp = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Bitmap out = null;

				if (bmp != null) {
					// Scales only when the caller asks for it and the screen scale differs from 1;
					// otherwise the decoded bitmap is wrapped as is.
					if (ScreenConfig.scale != 1.0f && withResize) {
						out = BitmapUtils.scaleBitmap(bmp, ScreenConfig.scale);
					} else {
						out = bmp;
					}

					img = new JImage(out, false);
				}
			}
		} catch (OutOfMemoryError e) {
			// Out of memory, no image
			Log.e("JGraphicsUtils", "loadImage OutOfMemoryError");
			e.printStackTrace();
		}

		return img;
	}

	/**
	 * Loads the sheet unscaled and cuts it into 4 rows by 13 columns, stored row-major at i*13+j.
	 * Tile size uses integer division, so leftover edge pixels are dropped; a 1000-pixel-wide
	 * sheet gives 76-pixel tiles. A tile whose crop runs out of memory stays null.
	 */
	public static final JImage[] loadSpriteSheet(Context context, String fileName) {
		JImage spriteSheet = loadImage(context, fileName, false);
		if (spriteSheet != null) {
			Bitmap sh = spriteSheet.getBitmap();
			if (sh != null) {
				JImage[] tile = new JImage[52];
				int wUnit = sh.getWidth() / 13;
				int hUnit = sh.getHeight() / 4;
				Bitmap cur = null;
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 13; j++) {
						int x = j * wUnit;
						int y = i * hUnit;
						try {
							// Attempt to create a new bitmap for the sprite
							// that just been determined above
							cur = Bitmap.createBitmap(sh, x, y, wUnit, hUnit);

							if (cur != null) {
								// If the tile at this location isn't filled
								// then create a new JImage and store it.
								if (tile[(i * 13) + j] == null) {
									tile[(i * 13) + j] = new JImage(cur, true);
								} else {
									// If the current tile has been filled then
									// simply set the new bitmap to it

									Bitmap out = BitmapUtils.scaleBitmap(cur, ScreenConfig.scale);
									tile[(i * 13) + j].setBitmap(out);

								}
							}
						} catch (OutOfMemoryError e) {
							Log.e("JGraphicsUtils", "out of memory");
							e.printStackTrace();
						}
					}
				}
				return tile;
			}
		}
		return null;

	}

	/**
	 * Same slicing as loadSpriteSheet but with 12 columns, giving 48 tiles at i*12+j. Returns null
	 * when img or its bitmap is null.
	 */
	public static final JImage[] splitSpriteSheet(JImage img) {
		if (img != null) {
			Bitmap sh = img.getBitmap();
			if (sh != null) {
				JImage tile[] = new JImage[48];
				int wUnit = sh.getWidth() / 12;
				int hUnit = sh.getHeight() / 4;
				Bitmap cur = null;
				for (int i = 0; i < 4; i++) {
					for (int j = 0; j < 12; j++) {
						int x = j * wUnit;
						int y = i * hUnit;
						try {
							// Attempt to create a new bitmap for the sprite
							// that just been determined above
							cur = Bitmap.createBitmap(sh, x, y, wUnit, hUnit);

							if (cur != null) {
								// If the tile at this location isn't filled
								// then create a new JImage and store it.
								if (tile[(i * 12) + j] == null) {
									tile[(i * 12) + j] = new JImage(cur, true);
								} else {
									// If the current tile has been filled then
									// simply set the new bitmap to it

									Bitmap out = BitmapUtils.scaleBitmap(cur, ScreenConfig.scale);
									tile[(i * 12) + j].setBitmap(out);
									tile[(i * 12) + j].setWidth(out.getWidth());
									tile[(i * 12) + j].setHeight(out.getHeight());
								}
							}
						} catch (OutOfMemoryError e) {
							Log.e("JGraphicsUtils", "out of memory");
							e.printStackTrace();
						}
					}
				}

				return tile;
			}
		}
		return null;

	}
}
