/*
 * Paints a single background drawable from a PlaceViewStyle at the widget's position and does
 * nothing else. Draw always uses the 160 by 240 constants rather than the actor's current size, so
 * a later setSize changes layout bounds but not the painted area. Nothing is drawn when the
 * drawable is null.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class PlaceView extends Widget {

	public static final int	HEIGHT	= 240;
	public static final int	WIDTH	= 160;

	private PlaceViewStyle	style;

	public PlaceView(Skin skin, String styleName) {
		// Skin.get throws if styleName has no PlaceViewStyle, before the null check in setStyle is
		// reached.
		this(skin.get(styleName, PlaceViewStyle.class));
	}

	public PlaceView(PlaceViewStyle style) {
		setStyle(style);
		this.style = style;
		setSize(WIDTH, HEIGHT);
	}

	@Override
	public void draw(Batch batch, float a) {
		if (style != null && style.background != null) {
			float x = getX();
			float y = getY();
			// Scale, rotation and color tint are not applied here; the drawable is drawn unscaled
			// at the fixed size.
			style.background.draw(batch, x, y, WIDTH, HEIGHT);
		}
	}

	public PlaceViewStyle getStyle() {
		return style;
	}

	public void setStyle(PlaceViewStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}

	public static class PlaceViewStyle {

		public Drawable	background;

		public PlaceViewStyle() {}

		public PlaceViewStyle(Drawable background) {
			this.background = background;
		}

		public PlaceViewStyle(PlaceView.PlaceViewStyle style) {
			this.background = style.background;
		}

	}

}
