/*
 * Keeps one FontStyle as the panel's state: onClick changes it and reports the new value,
 * initFontStyle replaces it, and show() redraws every button from it after each of these. Sizes
 * and colours are matched by position across parallel arrays, and chosen colours are compared as
 * resolved colour values.
 */
package com.example.leagues.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.leagues.R;

/**
 * The font panel of the article editor: bold, italic, underline and strike-through switches, three sizes and four
 * colours. A tap on a chosen size or colour clears it again. Each choice goes to the OnFontPanelListener, and the
 * chosen items are shown at full strength, the others faded.
 */
public class FontStylePanel extends LinearLayout implements View.OnClickListener {
    /**
     * SIZES[i] belongs to SIZE_IDS[i], so both arrays must keep the same length and order.
     */
    private static final int[] SIZES = {14, 18, 24};
    private static final int[] SIZE_IDS = {R.id.font_small, R.id.font_middle, R.id.font_big};
    private static final int[] COLOR_IDS = {R.id.color_black, R.id.color_red, R.id.color_blue, R.id.color_gold};
    /**
     * COLORS[i] is the colour resource for COLOR_IDS[i], under the same pairing rule.
     */
    private static final int[] COLORS = {R.color.black, R.color.red, R.color.blueee, R.color.gold};
    private OnFontPanelListener onFontPanelListener;
    /**
     * Starts with every switch off, size 0 and colour 0, so nothing shows as chosen.
     */
    private FontStyle fontStyle = new FontStyle();

    public FontStylePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this LinearLayout is what lets the findViewById calls below find the
        // buttons.
        LayoutInflater.from(context).inflate(R.layout.font_style_panel, this);
        for (int id : new int[]{R.id.font_bold, R.id.font_italic, R.id.font_underline, R.id.font_streak}) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : SIZE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : COLOR_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        show();
    }

    public interface OnFontPanelListener {
        void insertImg();

        void setBold(boolean bold);

        void setItalic(boolean italic);

        void setUnderline(boolean underline);

        void setStreak(boolean streak);

        void setFontSize(int fontSize);

        void setFontColor(int fontColor);
    }

    /**
     * May be null, and every callback in onClick checks for that.
     */
    public void setOnFontPanelListener(OnFontPanelListener onFontPanelListener) {
        this.onFontPanelListener = onFontPanelListener;
    }

    /** Shows this style as the chosen one (the style at the editor's cursor). */
    public void initFontStyle(FontStyle fontStyle) {
        // The reference is kept, not copied, so later taps also change the caller's object.
        this.fontStyle = fontStyle;
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        OnFontPanelListener l = onFontPanelListener;
        // A switch flips its flag and reports the new value: with bold false, a tap makes it true
        // and calls setBold(true).
        if (id == R.id.font_bold) {
            fontStyle.isBold = !fontStyle.isBold;
            if (l != null) l.setBold(fontStyle.isBold);
        } else if (id == R.id.font_italic) {
            fontStyle.isItalic = !fontStyle.isItalic;
            if (l != null) l.setItalic(fontStyle.isItalic);
        } else if (id == R.id.font_underline) {
            fontStyle.isUnderline = !fontStyle.isUnderline;
            if (l != null) l.setUnderline(fontStyle.isUnderline);
        } else if (id == R.id.font_streak) {
            fontStyle.isStreak = !fontStyle.isStreak;
            if (l != null) l.setStreak(fontStyle.isStreak);
        }
        // These loops run on every click but act only when the id matches, so a switch tap changes
        // no size or colour.
        for (int i = 0; i < SIZE_IDS.length; i++) {
            if (id == SIZE_IDS[i]) {
                // A tap on the chosen size clears it: with fontSize 18, a tap on the middle size
                // gives 0, while with fontSize 0 or 14 it gives 18.
                fontStyle.fontSize = fontStyle.fontSize == SIZES[i] ? 0 : SIZES[i];
                if (l != null) l.setFontSize(fontStyle.fontSize);
            }
        }
        for (int i = 0; i < COLOR_IDS.length; i++) {
            if (id == COLOR_IDS[i]) {
                // fontStyle.color holds the colour value, not the resource id, so the resource is
                // resolved before the comparison.
                int color = ContextCompat.getColor(getContext(), COLORS[i]);
                fontStyle.color = fontStyle.color == color ? 0 : color;
                if (l != null) l.setFontColor(fontStyle.color);
            }
        }
        show();
    }

    private void show() {
        mark(R.id.font_bold, fontStyle.isBold);
        mark(R.id.font_italic, fontStyle.isItalic);
        mark(R.id.font_underline, fontStyle.isUnderline);
        mark(R.id.font_streak, fontStyle.isStreak);
        for (int i = 0; i < SIZE_IDS.length; i++) {
            // A fontSize of 0, or any value other than 14, 18 and 24, leaves all three size
            // buttons faded.
            mark(SIZE_IDS[i], fontStyle.fontSize == SIZES[i]);
        }
        for (int i = 0; i < COLOR_IDS.length; i++) {
            // A colour from initFontStyle lights a button only if it exactly equals one of the
            // four.
            mark(COLOR_IDS[i], fontStyle.color == ContextCompat.getColor(getContext(), COLORS[i]));
        }
    }

    private void mark(int id, boolean chosen) {
        View view = findViewById(id);
        // setSelected feeds any state-based drawables, and alpha 0.4 fades the items that are not
        // chosen.
        view.setSelected(chosen);
        view.setAlpha(chosen ? 1f : 0.4f);
    }
}
