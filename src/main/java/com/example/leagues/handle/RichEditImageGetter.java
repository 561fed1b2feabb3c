/*
 * Supplies the drawable for each img source met while HTML becomes editor text, and each
 * drawable's bounds decide how much room the image takes. A remote source gets a LevelListDrawable
 * whose level 0 is the grey placeholder. When Glide delivers the bitmap, it becomes level 1 and
 * the matching ImageSpan is set again so the editor measures the line anew. placeholder and fit
 * both size against maxWidth.
 */
package com.example.leagues.handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.leagues.user.RichEditText;

/**
 * Images of the article editor, sized to the editor's width: a file path is read at once; an http address shows a
 * grey box until Glide has loaded it, and the editor then lays that line out again.
 */
public class RichEditImageGetter implements Html.ImageGetter {
    private final Context context;
    private final RichEditText richEditText;

    public RichEditImageGetter(Context context, RichEditText richEditText) {
        this.context = context;
        this.richEditText = richEditText;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source != null && (source.startsWith("http://") || source.startsWith("https://"))) {
            final LevelListDrawable drawable = new LevelListDrawable();
            Drawable empty = placeholder();
            drawable.addLevel(0, 0, empty);
            drawable.setBounds(empty.getBounds());
            Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Drawable image = fit(new BitmapDrawable(context.getResources(), resource));
                    drawable.addLevel(1, 1, image);
                    drawable.setLevel(1);
                    drawable.setBounds(image.getBounds());
                    Editable text = richEditText.getText();
                    // Spans are matched by drawable identity. Removing the span and setting it
                    // again over the same range makes the editor measure that line with the new
                    // height. If no span holds this drawable, nothing is set again.
                    for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                        if (span.getDrawable() == drawable) {
                            int start = text.getSpanStart(span);
                            int end = text.getSpanEnd(span);
                            text.removeSpan(span);
                            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            });
            return drawable;
        }
        // A null source, or a file that BitmapFactory cannot decode, falls back to the grey
        // placeholder.
        Bitmap bitmap = source == null ? null : BitmapFactory.decodeFile(source);
        return bitmap == null ? placeholder() : fit(new BitmapDrawable(context.getResources(), bitmap));
    }

    private Drawable placeholder() {
        Drawable drawable = new ColorDrawable(Color.LTGRAY);
        int width = maxWidth();
        // The box is as wide as the editor and half as tall, e.g. 1000×500 for a 1000-pixel
        // editor.
        drawable.setBounds(0, 0, width, width / 2);
        return drawable;
    }

    /** Scales the image down to the editor's width, keeping its proportions. */
    private Drawable fit(Drawable drawable) {
        // Sizes are at least 1, so a zero size never reaches the division. Images narrower than
        // max keep their size and are never scaled up. Wider ones shrink in proportion: 2000×1500
        // at max 1000 gives 1500*1000/2000 = 750, so 1000×750.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        int max = maxWidth();
        if (width > max) {
            height = height * max / width;
            width = max;
        }
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private int maxWidth() {
        // Before layout the editor's width is 0, so the screen width in pixels is used instead.
        int width = richEditText.getWidth() - richEditText.getPaddingLeft() - richEditText.getPaddingRight();
        return width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
    }
}
