/*
 * Actor that draws a string, which may have several lines, with a bitmap font. The text is tinted
 * by the actor's own copy of the colour and faded by the parent alpha. activateLine clears the
 * text and starts line mode; addLine then appends one line at a time.
 */
package de.ixriza.piratesvszombies.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a text with its top left at the actor's position; after activateLine, each added line is
 * drawn below the one before.
 */
public class TextActor extends Actor {
	private String text;
	private final Color color;
	private final BitmapFont font;
	private boolean lines = false;

	public TextActor(float x, float y, String text, Color color, BitmapFont font) {
		this.text = text;
		// The colour is copied, so later changes to the caller's Color do not tint this text.
		this.color = new Color(color);
		this.font = font;
		setPosition(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		font.drawMultiLine(batch, text, getX(), getY());
	}

	public void activateLine() {
		lines = true;
		text = "";
	}

	public void addLine(String line) {
		// In line mode, the first line replaces the empty text. Otherwise a newline goes before
		// the line, so 'a' then 'b' gives "a\nb".
		text = text.length() == 0 && lines ? line : text + "\n" + line;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public BitmapFont getFont() {
		return font;
	}

	public BitmapFont.TextBounds getBounds() {
		return font.getMultiLineBounds(text);
	}
}
