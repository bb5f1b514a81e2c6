/*
 * Shows a fixed 144 by 144 table whose background comes from a MenuButtonStyle looked up by name
 * in the skin. The background is applied again from the current style on every draw, so a change
 * to the style's drawable field shows on the next frame. A ClickListener is attached during
 * construction and can be read back so callers can query click state.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;

public class MenuButton extends Table {

	/**
	 * These are static but not final, so they are shared by all buttons; the constructor reads
	 * them once through setSize.
	 */
	private static float	WIDTH	= 144f;
	private static float	HEIGHT	= 144f;

	private ClickListener	clickListener;

	private boolean			programmaticChangeEvents	= false;

	private MenuButtonStyle	style;

	public MenuButton(Skin skin, String styleName) {
		super(skin);
		initialize();
		// Skin.get throws when no MenuButtonStyle is registered under styleName, so a bad name
		// fails at construction.
		setStyle(skin.get(styleName, MenuButtonStyle.class));
		setSize(WIDTH, HEIGHT);
	}

	private void initialize() {

		// Without Touchable.enabled the table would not be hit, and the ClickListener below would
		// never receive clicks.
		setTouchable(Touchable.enabled);

		addListener(clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (programmaticChangeEvents) {
					// The change event is obtained and released without being fired.
					Pools.free(Pools.obtain(ChangeListener.ChangeEvent.class));
				}
			}
		});

	}

	@Override
	public void draw(Batch batch, float a) {
		// Layout is validated before the background is applied again, so super.draw paints the
		// current style.background.
		validate();
		setBackground(style.background);
		super.draw(batch, a);
	}

	public ClickListener getClickListener() {
		return clickListener;
	}

	public MenuButtonStyle getStyle() {
		return style;
	}

	public void setProgrammaticChangeEvents(boolean programmaticChangeEvents) {
		this.programmaticChangeEvents = programmaticChangeEvents;
	}

	public void setStyle(MenuButtonStyle style) {
		// A null style is rejected here, so draw can read style.background without a null check on
		// style.
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		setBackground(style.background);
	}

	public static class MenuButtonStyle {

		public Drawable	background;

		public MenuButtonStyle() {}

		public MenuButtonStyle(Drawable background) {
			this.background = background;
		}

		/**
		 * Only the Drawable reference is copied, so both styles share one drawable.
		 */
		public MenuButtonStyle(MenuButton.MenuButtonStyle style) {
			this.background = style.background;
		}

	}

}
