/*
 * Shows the background drawable of a TulleStyle, looked up by name in the skin, as an Image
 * stretched to the given width and height at the parent's origin. setStyle swaps the shown
 * drawable at once through setDrawable and rejects null.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Tulle extends Image {

	private TulleStyle	style;

	public Tulle(Skin skin, String styleName, float width, float height) {
		setStyle(skin.get(styleName, TulleStyle.class));
		setSize(width, height);
		// Position 0, 0 places the image at the bottom-left corner of its parent.
		setPosition(0, 0);
	}

	public TulleStyle getStyle() {
		return style;
	}

	public void setStyle(TulleStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		setDrawable(style.background);
	}

	public static class TulleStyle {

		public Drawable	background;

		public TulleStyle() {}

		public TulleStyle(Drawable background) {
			this.background = background;
		}

		/**
		 * Builds a TulleStyle from a MenuOpenerStyle by sharing its background drawable.
		 */
		public TulleStyle(MenuOpener.MenuOpenerStyle style) {
			this.background = style.background;
		}

	}

}
