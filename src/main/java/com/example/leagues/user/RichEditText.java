/*
 * A rich-text EditText that stores each style as its own span kind over ranges of characters. The
 * public setters record a style in current and, when a range is selected, rewrite the spans there
 * through applyToSelection and apply. onTextChanged runs apply over each inserted range so that
 * typed text takes all six styles of current, while setText raises loading so that loaded text
 * keeps its own spans. onSelectionChanged reads current back from the text with styleAt when the
 * cursor moves without the length changing, and passes the listener a copy. make and valueOf
 * convert between the kind codes and the Android span classes.
 */
package com.example.leagues.user;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.example.leagues.handle.RichEditImageGetter;

/**
 * The article editor: bold, italic, underline, strike-through, size and colour apply to the selected text, or,
 * with no selection, to what is typed next; images go in at the cursor. The style at the cursor is reported to
 * the OnSelectChangeListener.
 */
public class RichEditText extends AppCompatEditText {
    /**
     * Kind codes shared by apply, make and valueOf; in both switches, any code not matched earlier
     * is treated as colour.
     */
    private static final int BOLD = 0, ITALIC = 1, UNDERLINE = 2, STREAK = 3, SIZE = 4, COLOR = 5;
    private OnSelectChangeListener onSelectChangeListener;
    /** The style of the text typed next; null while the view is being built. */
    private FontStyle current = new FontStyle();
    /**
     * True only while setText runs, so onTextChanged leaves loaded text with the spans it arrived
     * with instead of stamping the current style over it.
     */
    private boolean loading;
    /**
     * The text length seen at the last text or selection change; onSelectionChanged compares it
     * with the present length to tell typing apart from a cursor move.
     */
    private int lastLength;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectChangeListener {
        void onSelect(int selectionStart, int selectionEnd);

        void onFontStyleChang(FontStyle fontStyle);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * Each on/off setter changes the style for future typing and, only when a range is selected,
     * sets or clears that style there with the value 1.
     */
    public void setBold(boolean bold) {
        current.isBold = bold;
        applyToSelection(BOLD, 1, bold);
    }

    public void setItalic(boolean italic) {
        current.isItalic = italic;
        applyToSelection(ITALIC, 1, italic);
    }

    public void setUnderline(boolean underline) {
        current.isUnderline = underline;
        applyToSelection(UNDERLINE, 1, underline);
    }

    public void setStreak(boolean streak) {
        current.isStreak = streak;
        applyToSelection(STREAK, 1, streak);
    }

    /** Size in dp; 0 goes back to the editor's own size. */
    public void setFontSize(int fontSize) {
        current.fontSize = fontSize;
        // The size is itself the span value, so 0 becomes a clear: apply removes the size spans
        // over the selection and adds none.
        applyToSelection(SIZE, fontSize, fontSize > 0);
    }

    /** Colour as ARGB; 0 goes back to the editor's own colour. */
    public void setFontColor(int fontColor) {
        current.color = fontColor;
        // As with size, colour 0 clears the colour spans of the selection instead of adding a
        // colour span.
        applyToSelection(COLOR, fontColor, fontColor != 0);
    }

    /** Puts the image at this path (a file, or an http URL) in place of the selection, on a line of its own. */
    public void setImg(String path) {
        Drawable drawable = new RichEditImageGetter(getContext(), this).getDrawable(path);
        // U+FFFC is the character the ImageSpan draws over. The span covers only that character,
        // not the newline, and keeps path as its source for replaceImg.
        SpannableString image = new SpannableString("\uFFFC\n");
        image.setSpan(new ImageSpan(drawable, path), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Selection offsets are -1 when there is no selection; clamping to 0 then puts the image
        // at the start. min and max handle a backwards selection, e.g. start 7 and end 3 replace
        // [3, 7) with the two new characters.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), image);
    }

    /** Points the images shown from oldPath at newPath (e.g. the address of the uploaded copy), keeping the picture. */
    public void replaceImg(String oldPath, String newPath) {
        Editable text = getText();
        // getSpans returns an array, so spans can be removed inside the loop. Every image whose
        // source equals oldPath is swapped, and oldPath must not be null.
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            if (oldPath.equals(span.getSource())) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                // The new span reuses the same drawable and the exact range, so only the source
                // changes; its flags become exclusive-exclusive whatever they were before.
                text.setSpan(new ImageSpan(span.getDrawable(), newPath), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The flag stays raised for all of super.setText, which covers the onTextChanged calls it
        // makes.
        loading = true;
        super.setText(text, type);
        loading = false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // current is still null when the TextView constructor sets text before this class's fields
        // are initialised, so the style work is skipped then.
        if (current == null) {
            return;
        }
        // Deletions insert nothing and are skipped. Every kind is applied, whether on or off,
        // because the spans are exclusive and never grow by themselves. For example, typing x at 5
        // inside bold [0, 10) with bold off splits the span into [0, 5) and [6, 10).
        if (!loading && lengthAfter > 0) {
            int end = start + lengthAfter;
            apply(BOLD, 1, current.isBold, start, end);
            apply(ITALIC, 1, current.isItalic, start, end);
            apply(UNDERLINE, 1, current.isUnderline, start, end);
            apply(STREAK, 1, current.isStreak, start, end);
            apply(SIZE, current.fontSize, current.fontSize > 0, start, end);
            apply(COLOR, current.color, current.color != 0, start, end);
        }
        lastLength = text.length();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (current == null) {
            return;
        }
        // A cursor moved by typing keeps the chosen style; one moved by the user takes the style found there.
        if (length() == lastLength) {
            // styleAt gives size and colour 0 where the text has none, so typing there falls back
            // to the editor's defaults.
            current = styleAt(selStart, selEnd);
        }
        lastLength = length();
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelect(selStart, selEnd);
            // The listener gets a copy, so changes it makes never reach current.
            onSelectChangeListener.onFontStyleChang(copy(current));
        }
    }

    private void applyToSelection(int kind, int value, boolean on) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        // Nothing happens for a bare cursor (start == end) or for no selection (-1); the caller's
        // change to current then affects only what is typed next.
        if (start >= 0 && start < end) {
            apply(kind, value, on, start, end);
        }
    }

    /** Sets (on) or clears one style on [start, end), splitting the spans of that style that reach outside it. */
    private void apply(int kind, int value, boolean on, int start, int end) {
        Editable text = getText();
        if (text == null || start >= end) {
            return;
        }
        // First pass: every span of this kind returned for the range is removed, and its parts
        // before start and after end are put back with the old value. A span that only touches the
        // range, e.g. [0, 5) for [5, 8), comes back whole.
        for (Object span : text.getSpans(start, end, Object.class)) {
            Integer old = valueOf(span, kind);
            if (old == null) {
                continue;
            }
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            text.removeSpan(span);
            if (s < start) {
                text.setSpan(make(kind, old), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (e > end) {
                text.setSpan(make(kind, old), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Second pass, only when setting: neighbouring spans of the same kind and value that end
        // at start or begin at end are merged in, so runs don't break up. For example, with bold
        // on [0, 5) and bold applied to [5, 8), the first pass puts [0, 5) back and this pass
        // replaces it with one span [0, 8).
        if (on) {
            int s = start;
            int e = end;
            // The search reaches one character past each edge, clamped to the text, so that spans
            // touching the range are found.
            for (Object span : text.getSpans(Math.max(start - 1, 0), Math.min(end + 1, text.length()), Object.class)) {
                Integer old = valueOf(span, kind);
                if (old != null && old == value && (text.getSpanEnd(span) == start || text.getSpanStart(span) == end)) {
                    s = Math.min(s, text.getSpanStart(span));
                    e = Math.max(e, text.getSpanEnd(span));
                    text.removeSpan(span);
                }
            }
            text.setSpan(make(kind, value), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The style of the first selected character, or of the character before the cursor. */
    private FontStyle styleAt(int selStart, int selEnd) {
        FontStyle style = new FontStyle();
        // A cursor reads the character before it, and a selection reads its first character. A
        // cursor at 4 reads index 3; a cursor at 0 gives -1 and so the plain style.
        int at = selStart == selEnd ? selStart - 1 : Math.min(selStart, selEnd);
        Editable text = getText();
        if (text == null || at < 0 || at >= text.length()) {
            return style;
        }
        // The flags are ORed over all spans found; for size and colour, the last matching span
        // wins.
        for (Object span : text.getSpans(at, at + 1, Object.class)) {
            style.isBold |= valueOf(span, BOLD) != null;
            style.isItalic |= valueOf(span, ITALIC) != null;
            style.isUnderline |= valueOf(span, UNDERLINE) != null;
            style.isStreak |= valueOf(span, STREAK) != null;
            if (valueOf(span, SIZE) != null) {
                style.fontSize = valueOf(span, SIZE);
            }
            if (valueOf(span, COLOR) != null) {
                style.color = valueOf(span, COLOR);
            }
        }
        return style;
    }

    private static FontStyle copy(FontStyle style) {
        FontStyle copy = new FontStyle();
        copy.isBold = style.isBold;
        copy.isItalic = style.isItalic;
        copy.isUnderline = style.isUnderline;
        copy.isStreak = style.isStreak;
        copy.fontSize = style.fontSize;
        copy.color = style.color;
        return copy;
    }

    /**
     * Size spans are made in dp (the true flag), which matches what valueOf reports.
     */
    private Object make(int kind, int value) {
        switch (kind) {
            case BOLD:
                return new StyleSpan(Typeface.BOLD);
            case ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case UNDERLINE:
                return new UnderlineSpan();
            case STREAK:
                return new StrikethroughSpan();
            case SIZE:
                return new AbsoluteSizeSpan(value, true);
            default:
                return new ForegroundColorSpan(value);
        }
    }

    /** The value of the span if it carries this kind of style (1 for the on/off kinds), otherwise null. */
    private Integer valueOf(Object span, int kind) {
        switch (kind) {
            case BOLD:
                // Style bits are tested, so a single BOLD_ITALIC span counts as both bold and
                // italic.
                return span instanceof StyleSpan && (((StyleSpan) span).getStyle() & Typeface.BOLD) != 0 ? 1 : null;
            case ITALIC:
                return span instanceof StyleSpan && (((StyleSpan) span).getStyle() & Typeface.ITALIC) != 0 ? 1 : null;
            case UNDERLINE:
                return span instanceof UnderlineSpan ? 1 : null;
            case STREAK:
                return span instanceof StrikethroughSpan ? 1 : null;
            case SIZE:
                return span instanceof AbsoluteSizeSpan ? Integer.valueOf(sizeInDp((AbsoluteSizeSpan) span)) : null;
            default:
                return span instanceof ForegroundColorSpan ? Integer.valueOf(((ForegroundColorSpan) span).getForegroundColor()) : null;
        }
    }

    private int sizeInDp(AbsoluteSizeSpan span) {
        // Pixel-sized spans are converted to dp so they compare with setFontSize values; e.g. 48
        // px at density 3.0 gives 16.
        return span.getDip() ? span.getSize() : Math.round(span.getSize() / getResources().getDisplayMetrics().density);
    }
}
