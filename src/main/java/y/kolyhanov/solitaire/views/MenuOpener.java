/*
 * Shows a fixed 144 by 64 table whose background comes from a MenuOpenerStyle looked up by name in
 * the skin. Draw applies the current style's drawable again before painting, so a change to
 * style.background shows on the next frame. setStyle rejects null, which keeps draw from
 * dereferencing a missing style.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MenuOpener extends Table {

	private static float		WIDTH	= 144f;
	private static float		HEIGHT	= 64f;

	private MenuOpenerStyle	style;

	public MenuOpener(Skin skin, String styleName) {
		super(skin);
		setStyle(skin.get(styleName, MenuOpenerStyle.class));
		setSize(WIDTH, HEIGHT);
	}

	@Override
	public void draw(Batch batch, float a) {
		validate();
		setBackground(style.background);
		super.draw(batch, a);
	}

	public MenuOpenerStyle getStyle() {
		return style;
	}

	public void setStyle(MenuOpenerStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		setBackground(style.background);
	}

	public static class MenuOpenerStyle {

		public Drawable	background;

		public MenuOpenerStyle() {}

		public MenuOpenerStyle(Drawable background) {
			this.background = background;
		}

		/**
		 * The copy shares the source style's Drawable reference.
		 */
		public MenuOpenerStyle(MenuOpener.MenuOpenerStyle style) {
			this.background = style.background;
		}

	}

}
