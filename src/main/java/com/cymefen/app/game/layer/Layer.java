/*
 * Holds an ordered list of sprites for a scene. It draws them in list order and exposes the live
 * list, so the scene can hit-test touches from the last sprite back. Adding and removing lock the
 * list, and adding also sets the sprite's layer back-reference.
 */
package com.cymefen.app.game.layer;

import android.graphics.Canvas;

import com.cymefen.app.game.scene.Scene;
import com.cymefen.app.game.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

public final class Layer {
	
	protected Scene scene; // 该层所属于的场景
	protected List sprites = null; // 该层的精灵列表
	protected boolean visible = true; // 该层是否显示，默认是显示的
	protected boolean enabled = true; // 该层是否有效，默认为true，有效

	public Layer() {
		sprites = new ArrayList();
	}
	
	/**
	 * 清除该层的内容
	 */
	public final void clear() {
		if (sprites != null) {
			synchronized (sprites) {
				sprites.clear();
			}
		}
	}
	
	/**
	 * Later sprites in the list are drawn over earlier ones; only the visible flag is checked
	 * here, not enabled.
	 */
	public final void draw(Canvas canvas) {
		if (visible) {
			for (int i = 0; i < sprites.size(); i ++) {
				Sprite sprite = (Sprite) sprites.get(i);
				sprite.draw(canvas);
			}
		}
	}
	
	public final void setScene(Scene scene) {
		this.scene = scene;
	}
	
	public final void addSprite(Sprite sprite) {
		if (sprites == null) {
			sprites = new ArrayList();
		}
		synchronized (sprites) {
			sprites.add(sprite);
			sprite.setLayer(this);
		}
	}
	
	public final List getSprites() {
		return this.sprites;
	}
	
	public final void removeSprite(Sprite sprite) {
		if (sprites != null) {
			synchronized (sprites) {
				sprites.remove(sprite);
			}
		}
	}
	
	public final boolean isVisible() {
		return visible;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
}
