/*
 * Wraps a Bitmap loaded from an asset path or given directly, optionally scaled by
 * ScreenConfig.scale through BitmapUtils. A null or empty path, or an IOException on open, leaves
 * the bitmap null. An OutOfMemoryError while decoding or scaling is logged and swallowed. The
 * width and height getters read the bitmap itself and return 0 when there is none, so the stored
 * width and height fields and their setters do not change what they report.
 */
package com.cymefen.app.game.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cymefen.app.game.config.ScreenConfig;
import com.cymefen.app.game.graphics.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理
 * 
 *
 */
public final class JImage {
	private Bitmap bitmap = null;
	private int width;
	private int height;

	public JImage(final Context context, final String path) {
		if (path == null || "".equals(path)) {
			return;
		}
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The stream is closed right after decoding, before any scaling.
		if (is != null) {
			try {
				this.bitmap = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A scale of exactly 1 skips BitmapUtils and keeps the decoded bitmap.
				if (ScreenConfig.scale != 1.0f) {
					// 根据屏幕进行缩放图片处理。
					this.bitmap = BitmapUtils
							.scaleBitmap(this.bitmap, ScreenConfig.scale);
				}
				this.width = this.bitmap.getWidth();
				this.height = this.bitmap.getHeight();
			} catch (OutOfMemoryError ex) {
				Log.e("msg", "OutOfMemoryError + JImage");
				ex.printStackTrace();
			}
		}
	}

	public JImage(final Context context, final String path,
			final boolean withResize) {
		if (path == null || "".equals(path)) {
			return;
		}
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (is != null) {
			try {
				this.bitmap = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Scales only when withResize is true and scale differs from 1.
				if (ScreenConfig.scale != 1.0f && withResize) {
					// 根据屏幕进行缩放图片处理。
					this.bitmap = BitmapUtils
							.scaleBitmap(this.bitmap, ScreenConfig.scale);
				}
				this.width = this.bitmap.getWidth();
				this.height = this.bitmap.getHeight();
			} catch (OutOfMemoryError ex) {
				Log.e("msg", "OutOfMemoryError + JImage");
				ex.printStackTrace();
			}
		}

	}

	/**
	 * bmp must not be null. With scale false the same Bitmap object is kept. The width and height
	 * fields come from bmp before scaling, while the getters report the possibly scaled bitmap's
	 * size.
	 */
	public JImage(final Bitmap bmp, final boolean scale) {
		if (scale) {
			this.bitmap = BitmapUtils.scaleBitmap(bmp, ScreenConfig.scale);
		} else {
			this.bitmap = bmp;
		}
		this.width = bmp.getWidth();
		this.height = bmp.getHeight();
	}

	/**
	 * Uses a fixed factor of 0.7, independent of ScreenConfig.scale. Each call passes the current
	 * bitmap, so repeated calls apply the factor again.
	 */
	public final void scaleDown() {
		if (this.bitmap != null) {
			this.bitmap = BitmapUtils.scaleBitmap(this.bitmap, 0.7f);
		}
	}

	public final void setWidth(final int width) {
		this.width = width;
	}

	/**
	 * A null argument clears the bitmap but leaves the previous width and height fields as they
	 * were.
	 */
	public final void setBitmap(final Bitmap bmp) {
		this.bitmap = bmp;
		if (this.bitmap != null) {
			this.width = bmp.getWidth();
			this.height = bmp.getHeight();
		}
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final void setHeight(final int height) {
		this.height = height;
	}

	/**
	 * Reads the bitmap, not the width field, so setWidth does not change the result.
	 */
	public final int getWidth() {
		if (this.bitmap != null) {
			return this.bitmap.getWidth();
		}
		return 0;
	}

	public final int getHeight() {
		if (this.bitmap != null) {
			return this.bitmap.getHeight();
		}
		return 0;
	}

}
