/*
 * A bottom bar table with an opener spanning the first row above four buttons: menu, new, again
 * and undo. Each button forwards its click to the handler when one is set. The bar slides
 * vertically: showAnim moves it to y = 0 and hideAnim to y = -180, each in 0.2 s. Both record
 * isShown as soon as the action is added, not when the move ends. calcShowHide picks the direction
 * from the current y and that recorded state.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Menu extends Table {
    /**
     * The height is fixed; the width comes from the constructor.
     */
    private static final float HEIGHT = 260f;

    public static class MenuStyle {
        public Drawable background;

        public MenuStyle () { }

        public MenuStyle (Drawable background) {
            this.background = background;
        }

        /**
         * Takes only the background from a dialog style.
         */
        public MenuStyle (Dialog.DialogStyle style) {
            this.background = style.background;
        }
    }

    public interface OnMenuHandleListener {
        void onMenuAction();
        void onNewAction();
        void onAgainAction();
        void onUndoAction();
    }

    private final MenuOpener mMenuOpener;
    private final MenuButton mMenuButton;
    private final MenuButton mNewButton;
    private final MenuButton mAgainButton;
    private final MenuButton mUndoButton;

    private final OnMenuHandleListener mListener;
    private final float mWidth;

    private MenuStyle style;

    private boolean isShown;

    /**
     * The style is looked up in the skin by name and class before the skin is attached.
     */
    public Menu(Skin skin, String styleName, MenuOpener menuOpener, MenuButton menuButton, MenuButton newButton, MenuButton againButton, MenuButton undoButton, OnMenuHandleListener listener, float width) {
        this(skin.get(styleName, MenuStyle.class), menuOpener, menuButton, newButton, againButton, undoButton, listener, width);
        setSkin(skin);
    }

    public Menu(MenuStyle style, MenuOpener menuOpener, MenuButton menuButton, MenuButton newButton, MenuButton againButton, MenuButton undoButton, OnMenuHandleListener listener, float width) {

        this.mMenuOpener = menuOpener;
        this.mMenuButton = menuButton;
        this.mNewButton = newButton;
        this.mAgainButton = againButton;
        this.mUndoButton = undoButton;
        this.mListener = listener;
        this.mWidth = width;

        mMenuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mListener != null) {
                    mListener.onMenuAction();
                }
            }
        });

        mNewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mListener != null) {
                    mListener.onNewAction();
                }
            }
        });

        mAgainButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mListener != null) {
                    mListener.onAgainAction();
                }
            }
        });

        mUndoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mListener != null) {
                    mListener.onUndoAction();
                }
            }
        });

        this.style = style;
        setStyle(style);

        // The opener spans the four button columns below it.
        add(mMenuOpener).colspan(4).expand();

        row();

        add(mMenuButton).expand();
        add(mNewButton).expand();
        add(mAgainButton).expand();
        add(mUndoButton).expand();

        // pack lays out the cells, then setSize overrides the size with the given width and the
        // fixed height.
        pack();

        setSize(mWidth, HEIGHT);
    }

    /**
     * A shown bar stays shown unless it is below -30; a hidden bar opens once it is above -150.
     * For example, shown at y = -20 stays shown and shown at -40 hides, while hidden at -100 opens
     * and hidden at -160 stays hidden.
     */
    public void calcShowHide(){
        if (isShown ? !(getY() < -30f) : getY() > -150f) {
            showAnim();
        } else {
            hideAnim(false);
        }
    }

    public MenuStyle getStyle() {
        return style;
    }

    /**
     * With delay true the move waits 0.5 s first. The current x is read when the action is built,
     * so the bar moves only vertically.
     */
    public void hideAnim(final boolean delay){
        this.addAction(delay ?
                Actions.sequence(Actions.delay(0.5f), Actions.moveTo(this.getX(), -180f, 0.2f, Interpolation.linear)) :
                Actions.moveTo(this.getX(), -180f, 0.2f, Interpolation.linear));
        this.isShown = false;
    }

    public void setStyle (MenuStyle style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        this.style = style;
        setBackground(style.background);
    }

    /**
     * addAction does not remove a move that is still running, so an earlier hide and this show run
     * together.
     */
    public void showAnim() {
        this.addAction(Actions.moveTo(this.getX(), 0, 0.2f, Interpolation.linear));
        this.isShown = true;
    }
}
