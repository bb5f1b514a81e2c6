/*
 * Builds screen widgets from the game's shared skin, each factory pairing a style name constant
 * with fixed sizes and an optional click listener. Every call returns a new widget. The dialog and
 * menu factories assemble their parts from the same private factories, so those parts use the same
 * skin styles.
 */
package y.kolyhanov.solitaire.screens;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import y.kolyhanov.solitaire.CardGame;
import y.kolyhanov.solitaire.views.Dialog;
import y.kolyhanov.solitaire.views.Menu;
import y.kolyhanov.solitaire.views.MenuButton;
import y.kolyhanov.solitaire.views.MenuOpener;
import y.kolyhanov.solitaire.views.PlaceView;
import y.kolyhanov.solitaire.views.Tulle;

public class UIScreenBase extends ScreenBase {

    /**
     * Default sizes used by the factories below; IC_SIZE is the side of the square icon buttons.
     */
    public static final float BUTTON_HEIGHT = 200f;
    public static final float BUTTON_WIDTH = 560f;
    public static final float LABEL_HEIGHT = 50f;
    public static final float LABEL_WIDTH = 670f;
    public static final float IC_SIZE = 200f;

    /**
     * Style names looked up in the game skin; a lookup fails if the skin has no style under that
     * name.
     */
    public static final String SKIN_DEFAULT = "default";
    public static final String SKIN_MENU = "menu";
    public static final String SKIN_LABEL_GREEN = "green";
    public static final String SKIN_LABEL_GRAY = "gray";
    public static final String SKIN_LABEL_TITLE = "title";
    public static final String SKIN_LABEL_RULES = "rules";
    public static final String SKIN_LABEL_RULES_TITLE = "rules-title";
    public static final String SKIN_LABEL_TIMER = "timer";
    public static final String SKIN_LABEL_GOLD = "gold";
    public static final String SKIN_MENU_AGAIN = "again";
    public static final String SKIN_MENU_NEW = "new";
    public static final String SKIN_MENU_UNDO = "undo";
    public static final String SKIN_BUTTON_OK = "ok";
    public static final String SKIN_BUTTON_CANCEL = "cancel";
    public static final String SKIN_IC_SETTINGS = "settings";
    public static final String SKIN_IC_SOUND = "sound";
    public static final String SKIN_IC_LANGUAGE = "language";
    public static final String SKIN_IC_SHARE = "share";
    public static final String SKIN_IC_BACK = "back";
    public static final String SKIN_PLACE_ACE = "ace";
    public static final String SKIN_PLACE_KING = "king";
    public static final String SKIN_PLACE_EMPTY = "empty";
    public static final String SKIN_PLACE_DESC = "desc";

    public UIScreenBase(CardGame pGame) {
        super(pGame);
    }

    /**
     * Fresh OK and Cancel buttons are made on each call, so two dialogs never share button actors;
     * the listener is passed straight to Dialog.
     */
    public Dialog createDialog(Dialog.OnDialogListener pListener) {
        return new Dialog(mGame.getSkin(), SKIN_DEFAULT, createOkTextButton(), createCancelTextButton(), pListener);
    }

    private TextButton createOkTextButton() {
        // Made with empty text and the dialog's button size, the same as the Cancel button.
        final TextButton button = new TextButton("", mGame.getSkin(), SKIN_BUTTON_OK);
        button.setSize(Dialog.BUTTON_WIDTH, Dialog.BUTTON_HEIGHT);
        return button;
    }

    private TextButton createCancelTextButton() {
        final TextButton button = new TextButton("", mGame.getSkin(), SKIN_BUTTON_CANCEL);
        button.setSize(Dialog.BUTTON_WIDTH, Dialog.BUTTON_HEIGHT);
        return button;
    }

    /**
     * Square icon from the named ImageButton style; a null listener adds nothing.
     */
    private ImageButton createIcon(String pIndex, ClickListener pClickListener) {
        final ImageButton button = new ImageButton(mGame.getSkin(), pIndex);
        button.setSize(IC_SIZE, IC_SIZE);
        if (pClickListener != null) {
            button.addListener(pClickListener);
        }
        return button;
    }

    public ImageButton createIconSettings(ClickListener pClickListener) {
        return createIcon(SKIN_IC_SETTINGS, pClickListener);
    }

    public ImageButton createIconSound(ClickListener pClickListener) {
        return createIcon(SKIN_IC_SOUND, pClickListener);
    }

    public ImageButton createIconShare(ClickListener pClickListener) {
        return createIcon(SKIN_IC_SHARE, pClickListener);
    }

    public ImageButton createIconBack(ClickListener pClickListener) {
        return createIcon(SKIN_IC_BACK, pClickListener);
    }

    /**
     * The place factories differ only by style name and set no size, leaving sizing to PlaceView.
     */
    public PlaceView createPlaceAce() {
        return new PlaceView(mGame.getSkin(), SKIN_PLACE_ACE);
    }

    public PlaceView createPlaceKing() {
        return new PlaceView(mGame.getSkin(), SKIN_PLACE_KING);
    }

    public PlaceView createPlaceEmpty() {
        return new PlaceView(mGame.getSkin(), SKIN_PLACE_EMPTY);
    }

    public PlaceView createPlaceDesc() {
        return new PlaceView(mGame.getSkin(), SKIN_PLACE_DESC);
    }

    /**
     * Unlike the other label factories, this sets no size, so the label keeps whatever size an
     * empty-text Label gets.
     */
    public Label createLabelGray() {
        return new Label("", mGame.getSkin(), SKIN_LABEL_GRAY);
    }

    public Label createLabel() {
        final Label label = new Label("", mGame.getSkin(), SKIN_DEFAULT);
        label.setSize(LABEL_WIDTH, LABEL_HEIGHT);
        return label;
    }

    public Label createLabelTitle() {
        final Label label = new Label("", mGame.getSkin(), SKIN_LABEL_TITLE);
        label.setSize(LABEL_WIDTH, LABEL_HEIGHT);
        return label;
    }

    /**
     * Rules labels are 600 wide, 70 narrower than LABEL_WIDTH (670).
     */
    public Label createLabelRules() {
        final Label label = new Label("", mGame.getSkin(), SKIN_LABEL_RULES);
        label.setSize(600f, LABEL_HEIGHT);
        return label;
    }

    public Label createLabelRulesTitle() {
        final Label label = new Label("", mGame.getSkin(), SKIN_LABEL_RULES_TITLE);
        label.setSize(600f, LABEL_HEIGHT);
        return label;
    }

    /**
     * Taller than the other labels: 60 instead of LABEL_HEIGHT 50.
     */
    public Label createLabelTimer() {
        final Label label = new Label("", mGame.getSkin(), SKIN_LABEL_TIMER);
        label.setSize(LABEL_WIDTH, 60f);
        return label;
    }

    public MenuButton createMenuButton(ClickListener pClickListener) {
        return createMenuButton(pClickListener, SKIN_MENU);
    }

    public MenuButton createMenuNewButton(ClickListener pClickListener) {
        return createMenuButton(pClickListener, SKIN_MENU_NEW);
    }

    public MenuButton createMenuAgainButton(ClickListener pClickListener) {
        return createMenuButton(pClickListener, SKIN_MENU_AGAIN);
    }

    public MenuButton createMenuUndoButton(ClickListener pClickListener) {
        return createMenuButton(pClickListener, SKIN_MENU_UNDO);
    }

    /**
     * Shared by the four public menu-button factories, which differ only by style name; a null
     * listener adds nothing.
     */
    private MenuButton createMenuButton(ClickListener pClickListener, String pSkinName) {
        final MenuButton button = new MenuButton(mGame.getSkin(), pSkinName);
        if (pClickListener != null) {
            button.addListener(pClickListener);
        }
        return button;
    }

    public MenuOpener createMenuOpener() {
        final MenuOpener menuOpener = new MenuOpener(mGame.getSkin(), SKIN_DEFAULT);
        // The opener is marked touchable explicitly so that input events reach it.
        menuOpener.setTouchable(Touchable.enabled);
        return menuOpener;
    }

    /**
     * The opener and all four menu buttons are built with null listeners, so none of them gets a
     * click listener here; the only listener passed is pListener, handed to Menu with pBarSize.
     */
    public Menu createMenu(Menu.OnMenuHandleListener pListener, float pBarSize) {
        return new Menu(mGame.getSkin(), SKIN_DEFAULT, createMenuOpener(), createMenuButton(null), createMenuNewButton
                (null), createMenuAgainButton(null), createMenuUndoButton(null), pListener, pBarSize);
    }

    /**
     * The caller's width and height are passed through, with no defaults applied.
     */
    public Tulle createTulle(float pWidth, float pHeight) {
        return new Tulle(mGame.getSkin(), SKIN_DEFAULT, pWidth, pHeight);
    }

    /**
     * General text buttons start with empty text at BUTTON_WIDTH by BUTTON_HEIGHT, 560 by 200.
     */
    public TextButton createTextButton(ClickListener pClickListener) {
        final TextButton button = new TextButton("", mGame.getSkin(), SKIN_DEFAULT);
        button.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
        if (pClickListener != null) {
            button.addListener(pClickListener);
        }
        return button;
    }
}
