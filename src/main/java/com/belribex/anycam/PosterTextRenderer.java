/*
 * buildTextInfos turns the template's text beans into PosterTextInfo through a Gson round trip,
 * keeping only usable entries. drawTexts then draws each one onto the canvas at the given scale.
 * Every text gets fresh paints, so nothing carries over between texts or calls. Colour strings go
 * to Color.parseColor, so a value it cannot parse throws out of drawTexts.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.belribex.anycam.entity.Poster;
import com.belribex.anycam.entity.PosterTextInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a template's texts: each text is fitted into the box of its two points (poster units times
 * scale), shrinking from font_size down to min_font_size until its widest line fits, with its
 * colour or two-colour gradient, stroke, shadow, alignment and line spacing.
 */
public final class PosterTextRenderer {
    private PosterTextRenderer() {
    }

    /** Copies the texts that have two points and a text; the two types share their field names. */
    public static List<PosterTextInfo> buildTextInfos(List<Poster.PosterTextBean> beans) {
        // A null input gives an empty list, not null.
        List<PosterTextInfo> infos = new ArrayList<>();
        if (beans == null) return infos;
        Gson gson = new Gson();
        for (Poster.PosterTextBean bean : beans) {
            if (bean != null && bean.getText() != null && bean.getPoints() != null && bean.getPoints().size() >= 2) {
                // The JSON round trip copies the fields whose names match. A field present in only
                // one type keeps its default.
                infos.add(gson.fromJson(gson.toJson(bean), PosterTextInfo.class));
            }
        }
        return infos;
    }

    public static void drawTexts(Context context, Canvas canvas, List<PosterTextInfo> infos, float scale) {
        for (PosterTextInfo info : infos) {
            PosterTextInfo.PointsBean p1 = info.getPoints().get(0), p2 = info.getPoints().get(1);
            // The first point is the top-left corner and the second the bottom-right. For example,
            // (10,20) and (110,60) at scale 2 give the box 20,40 to 220,120, which is 200 wide. A
            // second point left of the first makes the width negative, so shrinking runs down to
            // the minimum.
            RectF box = new RectF(p1.getX() * scale, p1.getY() * scale, p2.getX() * scale, p2.getY() * scale);
            // split drops trailing empty lines, so a text ending in newlines has no blank lines at
            // the bottom.
            String[] lines = info.getText().split("\n");
            TextPaint fill = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            Typeface typeface = loadTypeface(context, info.getFont_name());
            if (typeface != null) fill.setTypeface(typeface);
            float size = info.getFont_size() * scale;
            float minSize = info.getMin_font_size() * scale;
            fill.setTextSize(size);
            // Shrinks one pixel at a time and stops at the first fit, at min_font_size, or at 1.
            // For example, font_size 40 and min 20 at scale 2 start at 80 and never go below 40,
            // even if the text still overflows.
            while (size > minSize && size > 1 && widest(fill, lines) > box.width()) {
                fill.setTextSize(--size);
            }
            applyColor(fill, info, box);
            if (info.getShadow_enabled() == 1 && !TextUtils.isEmpty(info.getShadow_color())) {
                int color = Color.parseColor(info.getShadow_color());
                // Opacity 0..1 becomes alpha 0..255, with 0.5 giving 127. The shadow colour's own
                // alpha is replaced.
                fill.setShadowLayer(info.getShadow_radius() * scale, info.getShadow_dx() * scale,
                        info.getShadow_dy() * scale, Color.argb((int) (info.getShadow_opacity() * 255),
                                Color.red(color), Color.green(color), Color.blue(color)));
            }
            TextPaint stroke = null;
            if (!TextUtils.isEmpty(info.getStroke_color())) {
                // The stroke copies the fitted size and typeface but drops the gradient and
                // shadow, so only the fill casts a shadow.
                stroke = new TextPaint(fill);
                stroke.setShader(null);
                stroke.clearShadowLayer();
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(info.getStroke_size() * scale);
                stroke.setColor(Color.parseColor(info.getStroke_color()));
            }
            Paint.FontMetrics metrics = fill.getFontMetrics();
            // Line height runs from ascent to descent plus the scaled line_space.
            float lineHeight = metrics.descent - metrics.ascent + info.getLine_space() * scale;
            // Centres the block on the box and moves from its top to the first baseline. For
            // example, with centre 100, two lines of 50 and ascent -38, y = 100 - 50 + 38 = 88.
            float y = box.centerY() - lineHeight * lines.length / 2f - metrics.ascent;
            for (String line : lines) {
                float width = fill.measureText(line);
                // A null or unknown alignment centres the line.
                float x = "left".equals(info.getAlignment()) ? box.left
                        : "right".equals(info.getAlignment()) ? box.right - width : box.centerX() - width / 2f;
                // The stroke is drawn first, so the fill covers its inner half.
                if (stroke != null) canvas.drawText(line, x, y, stroke);
                canvas.drawText(line, x, y, fill);
                y += lineHeight;
            }
        }
    }

    private static float widest(TextPaint paint, String[] lines) {
        float widest = 0;
        for (String line : lines) widest = Math.max(widest, paint.measureText(line));
        return widest;
    }

    /** One colour fills; two make a gradient: style 1 top to bottom, 2 left to right, 3 radial. */
    private static void applyColor(TextPaint paint, PosterTextInfo info, RectF box) {
        List<String> colors = info.getColor();
        if (colors == null || colors.isEmpty()) {
            paint.setColor(Color.BLACK);
            return;
        }
        int c0 = Color.parseColor(colors.get(0));
        paint.setColor(c0);
        if (colors.size() < 2) return;
        int c1 = Color.parseColor(colors.get(1));
        if (info.getColor_style() == 1) {
            paint.setShader(new LinearGradient(0, box.top, 0, box.bottom, c0, c1, Shader.TileMode.CLAMP));
        } else if (info.getColor_style() == 2) {
            paint.setShader(new LinearGradient(box.left, 0, box.right, 0, c0, c1, Shader.TileMode.CLAMP));
        } else if (info.getColor_style() == 3) {
            paint.setShader(new RadialGradient(box.centerX(), box.centerY(),
                    Math.max(box.width(), box.height()) / 2f, c0, c1, Shader.TileMode.CLAMP));
        }
    }

    private static Typeface loadTypeface(Context context, String fontName) {
        // An empty name, or an asset that fails to load, returns null, and the paint keeps its
        // default typeface.
        if (TextUtils.isEmpty(fontName)) return null;
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
