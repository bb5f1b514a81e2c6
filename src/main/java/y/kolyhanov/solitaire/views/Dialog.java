/*
 * A two-button confirmation table: a centred message label over a Cancel button on the left and an
 * OK button on the right, both of fixed size. activate sets the message and a one-shot handler. A
 * click on either button calls the handler's onYes or onNo once, clears the handler, and then
 * tells the close listener, whether or not a handler was set. isActivated reports whether a
 * handler is still pending. The style supplies background, font and colour, and draw copies
 * style.color into the label's style on every frame.
 */
package y.kolyhanov.solitaire.views;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import y.kolyhanov.solitaire.UiStrings;

public class Dialog extends Table {
    public static final float BUTTON_HEIGHT = 128f;
    public static final float BUTTON_WIDTH = 230f;
    public static final float HEIGHT = 360f;
    public static final float WIDTH = 800f;

    /**
     * Style loadable from a skin. The copy constructor gives the copy its own Color but shares the
     * background and font.
     */
    public static class DialogStyle {
        public Color color;
        public Drawable background;
        public BitmapFont font;

        public DialogStyle () { }

        public DialogStyle (Drawable background, BitmapFont font) {
            this.background = background;
            this.font = font;
        }

        public DialogStyle (DialogStyle style) {
            this.background = style.background;
            this.font = style.font;
            if (style.color != null) this.color = new Color(style.color);
        }
    }

    public interface OnDialogHandleListener {
        void onYes();
        void onNo();
    }

    public interface OnDialogListener {
        void onDialogClose();
    }

    private DialogStyle style;
    private final Label label;
    private final TextButton mOk;
    private final TextButton mCancel;
    private final OnDialogListener mListener;
    private OnDialogHandleListener mInputListener;

    /**
     * The style is looked up in the skin by name and class; setSkin runs after the other
     * constructor has built the layout.
     */
    public Dialog(Skin skin, String styleName, TextButton okButton, TextButton cancelButton, OnDialogListener listener) {
        this(skin.get(styleName, DialogStyle.class), okButton, cancelButton, listener);
        setSkin(skin);
    }

    public Dialog(DialogStyle style, TextButton okButton, TextButton cancelButton, OnDialogListener listener) {
        this.mOk = okButton;
        this.mCancel = cancelButton;
        this.mListener = listener;

        // Clicks go through onYes and onNo, so a click and a direct call take the same path.
        mOk.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onYes();
            }
        });

        mCancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onNo();
            }
        });

        this.style = style;
        setStyle(style);

        this.top();

        // The label gets its own LabelStyle built from the dialog style's font and colour.
        label = new Label("", new Label.LabelStyle(style.font, style.color));
        label.setAlignment(Align.center);

        // The label spans both button columns; the buttons sit 50 units in from each side.
        add(label).padTop(15f).padBottom(75f).colspan(2).expandX();
        row();
        add(mCancel).align(Align.left).padLeft(50f).size(BUTTON_WIDTH, BUTTON_HEIGHT).expandX();
        add(mOk).align(Align.right).padRight(50f).size(BUTTON_WIDTH, BUTTON_HEIGHT).expandX();
        setSize(WIDTH, HEIGHT);
    }

    /**
     * A null message is ignored and leaves any earlier handler in place. A null listener is
     * accepted and leaves the dialog not activated.
     */
    public void activate(final String message, final OnDialogHandleListener listener) {
        if (message == null) {
            return;
        }

        mInputListener = listener;
        label.setText(message);
    }

    public void clearListener() {
        mInputListener = null;
    }

    public void clearText() {
        label.setText("");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Reassigning style.color therefore shows on the next frame without rebuilding the label.
        label.getStyle().fontColor = style.color;
        super.draw(batch, parentAlpha);
    }

    public DialogStyle getStyle() {
        return style;
    }

    public boolean isActivated() {
        return mInputListener != null;
    }

    /**
     * The handler is cleared after it runs, so a second click only reaches the close listener,
     * which is called without a null check.
     */
    public void onNo(){
        if (mInputListener != null) {
            mInputListener.onNo();
            mInputListener = null;
        }

        mListener.onDialogClose();
    }

    /**
     * Sets the button captions from the UI strings.
     */
    public void onShow(final UiStrings str){
        mOk.setText(str.getButtonOK());
        mCancel.setText(str.getButtonCancel());
    }

    public void onYes(){
        if (mInputListener != null) {
            mInputListener.onYes();
            mInputListener = null;
        }

        mListener.onDialogClose();
    }

    /**
     * Null is rejected. Only the background is reapplied; the label keeps its LabelStyle, though
     * its colour follows on the next draw.
     */
    public void setStyle (DialogStyle style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        this.style = style;
        setBackground(style.background);
    }
}
