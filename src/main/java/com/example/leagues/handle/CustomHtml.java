/*
 * Converts between styled Android text and a small HTML form in both directions, so editor text
 * can make a round trip. toHtml splits the text into lines at each newline and each line into runs
 * where the set of styles stays the same, and it wraps each run in its own opening and closing
 * tags. fromHtml reads the source once, character by character. It keeps a stack of open tags and
 * puts their spans on the output when a tag closes or when the source ends. Spaces that toHtml
 * writes as &nbsp; keep fromHtml from collapsing them.
 */
package com.example.leagues.handle;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML for the article editor, both ways, with what android.text.Html lacks: font sizes.
 * Tags: p, br, b/strong, i/em, u, strike/s/del, font color, span style="color:..;font-size:..px", img src.
 */
public class CustomHtml {
    /**
     * Matches one attribute as name=value with a double-quoted, single-quoted or bare value;
     * groups 3, 4 and 5 hold whichever form matched.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    /**
     * Anchored at the start or after a semicolon, so a property such as background-color is not
     * taken for color.
     */
    private static final Pattern STYLE_COLOR = Pattern.compile("(?:^|;)\\s*color\\s*:\\s*([^;]+)");
    /**
     * Only pixel sizes are read; a size in other units gives no size span.
     */
    private static final Pattern STYLE_SIZE = Pattern.compile("font-size\\s*:\\s*(\\d+(?:\\.\\d+)?)px");

    private CustomHtml() {
    }

    /**
     * The text as HTML. option Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE keeps the lines in one paragraph, separated
     * by br; Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL puts each line in a paragraph of its own.
     */
    public static String toHtml(Spanned text, int option) {
        StringBuilder out = new StringBuilder();
        boolean individual = option == Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL;
        // Empty text gives an empty string, with no paragraph tags at all.
        if (text.length() == 0) {
            return "";
        }
        if (!individual) {
            out.append("<p>");
        }
        int start = 0;
        // The <= lets a text that ends in a newline produce one last empty line: "ab\n" gives
        // "<p>ab<br></p>" in consecutive mode and "<p>ab</p><p></p>" in individual mode, while
        // "ab" ends after one pass.
        while (start <= text.length()) {
            // When no newline is left, indexOf returns the text length, so the last line runs to
            // the end and start then passes the length, which ends the loop.
            int end = indexOf(text, '\n', start);
            if (individual) {
                out.append("<p>");
            }
            line(out, text, start, end);
            if (individual) {
                out.append("</p>");
            } else if (end < text.length()) {
                out.append("<br>");
            }
            start = end + 1;
        }
        if (!individual) {
            out.append("</p>");
        }
        return out.toString();
    }

    private static int indexOf(Spanned text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return text.length();
    }

    /** One line, cut where the styles change; each piece is wrapped in the tags of its styles. */
    private static void line(StringBuilder out, Spanned text, int start, int end) {
        int next;
        for (int i = start; i < end; i = next) {
            // Moves to the next place where any CharacterStyle starts or ends, so every span in
            // styles covers the whole run from i to next.
            next = text.nextSpanTransition(i, end, CharacterStyle.class);
            CharacterStyle[] styles = text.getSpans(i, next, CharacterStyle.class);
            // Tags opened for this run are closed in reverse at its end, so nesting stays valid
            // even where spans overlap. Each run closes all its tags, so bold "ab" with italic
            // only on "b" gives "<b>a</b>" and then b inside bold and italic tags opened anew.
            List<String> closing = new ArrayList<>();
            ImageSpan image = null;
            for (CharacterStyle style : styles) {
                if (style instanceof ImageSpan) {
                    image = (ImageSpan) style;
                } else if (style instanceof StyleSpan) {
                    int s = ((StyleSpan) style).getStyle();
                    if ((s & Typeface.BOLD) != 0) {
                        open(out, closing, "<b>", "</b>");
                    }
                    if ((s & Typeface.ITALIC) != 0) {
                        open(out, closing, "<i>", "</i>");
                    }
                } else if (style instanceof UnderlineSpan) {
                    open(out, closing, "<u>", "</u>");
                } else if (style instanceof StrikethroughSpan) {
                    open(out, closing, "<strike>", "</strike>");
                } else if (style instanceof AbsoluteSizeSpan) {
                    AbsoluteSizeSpan size = (AbsoluteSizeSpan) style;
                    // Sizes are written in dp: a dip span is kept as it is, and a pixel span is
                    // divided by the screen density, so 48 px at density 3.0 becomes 16.
                    int dp = size.getDip() ? size.getSize() : Math.round(size.getSize() / Resources.getSystem().getDisplayMetrics().density);
                    open(out, closing, "<span style=\"font-size:" + dp + "px;\">", "</span>");
                } else if (style instanceof ForegroundColorSpan) {
                    // The mask drops the alpha byte, so 0x80FF0000 is written as #FF0000 and the
                    // transparency is lost.
                    int color = ((ForegroundColorSpan) style).getForegroundColor() & 0xFFFFFF;
                    open(out, closing, String.format(Locale.US, "<font color=\"#%06X\">", color), "</font>");
                }
            }
            // An image run writes its source in place of the characters it covers, and its style
            // tags still wrap it. If several images share the run, the last one in styles wins.
            if (image != null) {
                out.append("<img src=\"").append(escape(image.getSource(), true)).append("\">");
            } else {
                for (int j = i; j < next; j++) {
                    char c = text.charAt(j);
                    // A space at the start of a line or after another space becomes &nbsp;, so
                    // runs of spaces survive fromHtml, which collapses literal whitespace: "a  b"
                    // is written "a &nbsp;b".
                    if (c == ' ' && (j == start || text.charAt(j - 1) == ' ')) {
                        out.append("&nbsp;");
                    } else {
                        out.append(escape(String.valueOf(c), false));
                    }
                }
            }
            for (int k = closing.size() - 1; k >= 0; k--) {
                out.append(closing.get(k));
            }
        }
    }

    private static void open(StringBuilder out, List<String> closing, String tag, String close) {
        out.append(tag);
        closing.add(close);
    }

    /**
     * Replaces only <, > and &, plus double quotes inside attributes; a null string gives an empty
     * one.
     */
    private static String escape(String s, boolean attribute) {
        if (s == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == '"' && attribute) {
                out.append("&quot;");
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Styled text from HTML. Images come from imageGetter (a grey box without one); tags this class does not know
     * go to tagHandler, if any, with a null XMLReader. flags is there for the signature of Html.fromHtml: there is
     * one mode, in which each paragraph starts a new line.
     */
    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        List<Open> stack = new ArrayList<>();
        boolean paragraphSeen = false;
        boolean rawSpace = false;
        int i = 0;
        while (i < source.length()) {
            char c = source.charAt(i);
            if (c == '<') {
                // A '<' with no '>' after it takes the rest of the source as the tag.
                int close = source.indexOf('>', i);
                if (close < 0) {
                    close = source.length();
                }
                String tag = source.substring(i + 1, close).trim();
                i = close + 1;
                // Comments, doctype and processing instructions are dropped with no output.
                if (tag.isEmpty() || tag.startsWith("!") || tag.startsWith("?")) {
                    continue;
                }
                boolean end = tag.startsWith("/");
                // Takes the name up to the first space or slash and lower-cases it, so "<BR/>" and
                // "<br>" both give br.
                String name = (end ? tag.substring(1) : tag).trim().split("[\\s/]", 2)[0].toLowerCase(Locale.US);
                rawSpace = false;
                if (end) {
                    // Looks for the nearest open tag with the same name and closes everything
                    // above it along with it, so in "<b><i>x</b>y" both spans cover x and y stays
                    // plain. An end tag with no match is ignored.
                    for (int k = stack.size() - 1; k >= 0; k--) {
                        if (stack.get(k).name.equals(name)) {
                            while (stack.size() > k) {
                                Open open = stack.remove(stack.size() - 1);
                                for (Object span : open.spans) {
                                    // Skipped when the tag enclosed no text, because
                                    // SpannableStringBuilder rejects an exclusive span of zero
                                    // length.
                                    if (open.start < out.length()) {
                                        out.setSpan(span, open.start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                // Tags handed to the tag handler get their closing call here, in
                                // the order they are popped.
                                if (open.other && tagHandler != null) {
                                    tagHandler.handleTag(false, open.name, out, null);
                                }
                            }
                            break;
                        }
                    }
                    continue;
                }
                // Starts at the current end of the output; br and img continue before the push, so
                // they never go on the stack.
                Open open = new Open(name, out.length());
                switch (name) {
                    case "br":
                        out.append('\n');
                        continue;
                    case "img":
                        String src = attribute(tag, "src");
                        // Without a getter, or when it returns null, a light grey box of 100 by
                        // 100 is used.
                        Drawable drawable = imageGetter == null ? null : imageGetter.getDrawable(src);
                        if (drawable == null) {
                            drawable = new ColorDrawable(Color.LTGRAY);
                            drawable.setBounds(0, 0, 100, 100);
                        }
                        int at = out.length();
                        // The object replacement character carries an ImageSpan whose source is
                        // src, so toHtml can write the same src back.
                        out.append('\uFFFC');
                        out.setSpan(new ImageSpan(drawable, src), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        continue;
                    case "p":
                    case "div":
                        // Starts a new line for every paragraph except a first one at the very
                        // beginning: "<p>ab</p><p>cd</p>" gives "ab\ncd", and "<p></p><p>a</p>"
                        // gives "\na" because paragraphSeen is already set.
                        if (paragraphSeen || out.length() > 0) {
                            out.append('\n');
                        }
                        paragraphSeen = true;
                        open.start = out.length();
                        break;
                    case "b":
                    case "strong":
                        open.spans.add(new StyleSpan(Typeface.BOLD));
                        break;
                    case "i":
                    case "em":
                        open.spans.add(new StyleSpan(Typeface.ITALIC));
                        break;
                    case "u":
                        open.spans.add(new UnderlineSpan());
                        break;
                    case "strike":
                    case "s":
                    case "del":
                        open.spans.add(new StrikethroughSpan());
                        break;
                    case "font":
                    case "span":
                        String style = attribute(tag, "style");
                        Matcher size = STYLE_SIZE.matcher(style == null ? "" : style);
                        if (size.find()) {
                            // The size is taken as dp and rounded, so font-size:14.6px gives 15.
                            open.spans.add(new AbsoluteSizeSpan(Math.round(Float.parseFloat(size.group(1))), true));
                        }
                        Matcher color = STYLE_COLOR.matcher(style == null ? "" : style);
                        // A color in style wins over a color attribute; toHtml writes the
                        // attribute form on font tags.
                        Integer argb = parseColor(color.find() ? color.group(1) : attribute(tag, "color"));
                        if (argb != null) {
                            open.spans.add(new ForegroundColorSpan(argb));
                        }
                        break;
                    default:
                        // Unknown tags still go on the stack so that their end tag can reach the
                        // handler; they add no spans.
                        open.other = true;
                        if (tagHandler != null) {
                            tagHandler.handleTag(true, name, out, null);
                        }
                }
                stack.add(open);
            } else if (c == '&') {
                int semi = source.indexOf(';', i);
                // An entity is looked for only if a semicolon follows within 10 characters.
                // Otherwise, or for an unknown name such as "&copy;", the '&' is kept as text and
                // reading goes on with the next character.
                String entity = semi < 0 || semi - i > 10 ? null : entity(source.substring(i + 1, semi));
                if (entity == null) {
                    out.append('&');
                    i++;
                } else {
                    out.append(entity);
                    i = semi + 1;
                }
                rawSpace = false;
            } else {
                // Literal spaces, tabs, CR and LF collapse into one space, and none is written at
                // the start of the output or right after a newline: "a \n b" gives "a b". Entities
                // are appended in the other branch and skip this collapse.
                boolean space = c == ' ' || c == '\n' || c == '\r' || c == '\t';
                if (!space) {
                    out.append(c);
                } else if (!rawSpace && out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
                    out.append(' ');
                }
                rawSpace = space;
                i++;
            }
        }
        // Tags still open at the end of the source run to the end of the output; the handler gets
        // no closing call for them.
        for (Open open : stack) {
            for (Object span : open.spans) {
                if (open.start < out.length()) {
                    out.setSpan(span, open.start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return out;
    }

    /** A tag opened and not yet closed: where its text starts and the spans it puts on that text. */
    private static class Open {
        final String name;
        int start;
        boolean other;
        final List<Object> spans = new ArrayList<>();

        Open(String name, int start) {
            this.name = name;
            this.start = start;
        }
    }

    private static String attribute(String tag, String name) {
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            // The first attribute with that name wins, compared case-insensitively. The tag name
            // is scanned too, but as a bare word with no '=' it never matches.
            if (m.group(1).equalsIgnoreCase(name)) {
                String value = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
                return unescape(value);
            }
        }
        return null;
    }

    /**
     * Decodes entities anywhere in the value with no length limit, so "a&amp;b" gives "a&b"; an
     * unknown entity is copied one character at a time.
     */
    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < value.length()) {
            int semi = value.indexOf(';', i);
            String entity = value.charAt(i) != '&' || semi < 0 ? null : entity(value.substring(i + 1, semi));
            out.append(entity == null ? String.valueOf(value.charAt(i)) : entity);
            i = entity == null ? i + 1 : semi + 1;
        }
        return out.toString();
    }

    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        // Expands three-digit shorthand, so #f00 becomes #ff0000; any other form, such as a name
        // or #AARRGGBB, goes to Color.parseColor as it is, and a value it rejects gives null.
        if (v.matches("#[0-9a-fA-F]{3}")) {
            v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
        }
        try {
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String entity(String name) {
        switch (name) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return " ";
            default:
                try {
                    if (name.startsWith("#x") || name.startsWith("#X")) {
                        // "#x41" and "#65" both give "A". A malformed or out-of-range number
                        // throws and gives null, since NumberFormatException is an
                        // IllegalArgumentException.
                        return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
                    }
                    if (name.startsWith("#")) {
                        return new String(Character.toChars(Integer.parseInt(name.substring(1))));
                    }
                } catch (IllegalArgumentException e) {
                    return null;
                }
                return null;
        }
    }
}
