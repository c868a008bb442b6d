/*
 * Draws a list of poster text entries onto a canvas. onDraw turns the public textBeans list into
 * PosterTextInfo objects through PosterTextRenderer.buildTextInfos and hands them, together with
 * the current scale, to PosterTextRenderer.drawTexts, so what appears depends only on textBeans
 * and scale. The view also keeps fill, stroke and guide paints, plus helpers that set a bean's
 * font, colour, shadow and stroke on those paints. Those helpers use originX, originY, endX, endY,
 * width and height as gradient geometry.
 */
package com.belribex.anycam;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belribex.anycam.entity.Poster;
import com.belribex.anycam.entity.PosterTextInfo;

import java.util.List;

public class PosterTextView extends View {
    private static final String TAG = PosterTextView.class.getSimpleName();
    public List<Poster.PosterTextBean> textBeans;
    private TextPaint fillPaint;
    private TextPaint strokePaint;
    private Paint basePaint;
    private Paint guidePaint;
    /**
     * Passed to the renderer on every draw; setScale does not request a redraw, so a new value
     * shows only on the next onDraw.
     */
    private float scale = 1.0f;
    private int originX;
    private int originY;
    private int width;
    private int height;
    private int endX;
    private int endY;

    public PosterTextView(Context context) {
        this(context, null);
    }

    private PosterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        basePaint = new Paint();
        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The guide paint is a green outline stroke 2 dp wide, converted to pixels through
        // DisplayUtil.
        guidePaint = new Paint();
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 2.0F));
        guidePaint.setColor(Color.GREEN);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public List<Poster.PosterTextBean> getTextBeanList() {
        return textBeans;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null or empty list draws nothing beyond the base View, and a null result from
        // buildTextInfos is skipped as well.
        if (textBeans != null && textBeans.size() > 0) {
            List<PosterTextInfo> posterTextInfos = PosterTextRenderer
                    .buildTextInfos(textBeans);
            if (posterTextInfos != null) {
                PosterTextRenderer.drawTexts(getContext(),
                        canvas, posterTextInfos, scale);
            }
        }
    }

    /**
     * Loads the typeface from assets/fonts/<font_name> into both the fill and stroke paints; a
     * missing or unreadable font throws, the exception is printed, and both paints keep their
     * previous typeface.
     */
    private void setTypeFace(Poster.PosterTextBean posterTextBean) {
        String font_name = posterTextBean.getFont_name();
        if (font_name != null) {
            AssetManager asset = getContext().getAssets();
            String fontPath = "fonts/" + font_name;
            Typeface typeFace = null;
            try {
                typeFace = Typeface.createFromAsset(asset, fontPath);
                if (typeFace != null) {
                    fillPaint.setTypeface(typeFace);
                    strokePaint.setTypeface(typeFace);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With two or more colours, both non-null, color_style chooses the fill: 2 is a horizontal
     * gradient from originX to endX, 1 is a vertical gradient from originY to endY, 3 is a radial
     * gradient, and any other style uses the first colour solid. A single colour is always solid,
     * and Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private void setTextColor(Poster.PosterTextBean posterTextBean) {
        List<String> color = posterTextBean.getColor();
        if (color != null && color.size() > 0) {
            if (color.size() >= 2) {
                String s = color.get(0);
                String s1 = color.get(1);
                if (s != null && s1 != null) {
                    int color_style = posterTextBean.getColor_style();
                    if (color_style == 2) {
                        float x0 = originX;
                        // The halves are computed with int division before widening to float, so a
                        // height of 101 gives 50.0, not 50.5.
                        float y0 = height / 2;
                        float x1 = endX;
                        float y1 = height / 2;
                        int color0 = Color.parseColor(s);
                        int color1 = Color.parseColor(s1);
                        LinearGradient linearGradient = new LinearGradient(x0, y0, x1, y1, color0, color1, Shader.TileMode.CLAMP);
                        fillPaint.setShader(linearGradient);
                    } else if (color_style == 1) {
                        float x0 = width / 2;
                        float y0 = originY;
                        float x1 = width / 2;
                        float y1 = endY;
                        int color0 = Color.parseColor(s);
                        int color1 = Color.parseColor(s1);
                        LinearGradient linearGradient = new LinearGradient(x0, y0, x1, y1, color0, color1, Shader.TileMode.CLAMP);
                        fillPaint.setShader(linearGradient);
                    } else if (color_style == 3) {
                        // The radius is half the larger side and the centre is the box centre
                        // offset by the origin; for width 300 and height 200 this gives r = 150,
                        // cx = 150 + originX, cy = 100 + originY.
                        float r = width > height ? width / 2 : height / 2;
                        float cx = width / 2 + originX;
                        float cy = height / 2 + originY;
                        int color0 = Color.parseColor(s);
                        int color1 = Color.parseColor(s1);
                        final RadialGradient radialGradient = new RadialGradient(cx, cy, r, color0, color1, Shader.TileMode.CLAMP);
                        fillPaint.setShader(radialGradient);
                    } else {
                        fillPaint.setColor(Color.parseColor(s));
                    }
                }
            } else {
                String s = color.get(0);
                if (s != null) {
                    fillPaint.setColor(Color.parseColor(s));
                }
            }
        }
    }

    private void setTextShadow(Poster.PosterTextBean posterTextBean) {
        // Only a flag of exactly 1 enables the shadow, and a null shadow colour skips it even when
        // enabled.
        if (posterTextBean.getShadow_enabled() == 1) {
            String shadow_color = posterTextBean.getShadow_color();
            if (shadow_color != null) {
                // Opacity is a 0 to 1 fraction scaled to an 8-bit alpha with truncation, for
                // example 0.5 gives 127. That alpha replaces any alpha in the parsed shadow
                // colour.
                int shadow_opacity = (int) (posterTextBean.getShadow_opacity() * 255);
                int color = Color.parseColor(shadow_color);
                int alphaColor = Color.argb(shadow_opacity, Color.red(color), Color.green(color),
                        Color.blue(color));
                float shadow_radius = posterTextBean.getShadow_radius();
                float shadow_dx = posterTextBean.getShadow_dx();
                float shadow_dy = posterTextBean.getShadow_dy();
                fillPaint.setShadowLayer(shadow_radius, shadow_dx, shadow_dy, alphaColor);
            }
        }
    }

    private void setStrokePaint(Poster.PosterTextBean posterTextBean) {
        // The stroke is reset to transparent first, so a bean without a stroke colour draws no
        // visible outline even if an earlier bean set one. The stroke width is only changed when a
        // colour is present.
        strokePaint.setColor(Color.TRANSPARENT);

        String stroke_color = posterTextBean.getStroke_color();
        if (stroke_color != null && !TextUtils.isEmpty(stroke_color)) {
            strokePaint.setColor(Color.parseColor(stroke_color));

            float stroke_size = posterTextBean.getStroke_size();
            strokePaint.setStrokeWidth(stroke_size);

            float textSize = strokePaint.getTextSize();
            strokePaint.setTextSize(textSize);
        }
    }
}
