package com.example.leagues.user;

/**
 * The text style at the editor's cursor, or the one chosen in the font panel: bold, italic, underline,
 * strike-through, size in dp (0 = the editor's own size) and colour (0 = the editor's own colour).
 */
public class FontStyle {
    public boolean isBold;
    public boolean isItalic;
    public boolean isUnderline;
    public boolean isStreak;
    public int fontSize;
    public int color;
}
