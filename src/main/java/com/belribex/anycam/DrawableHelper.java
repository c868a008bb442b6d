/*
 * Builds and installs view backgrounds. GradientBuilder collects shape, fill, gradient, corner and
 * stroke settings through chained setters and converts dp sizes to pixels with the display
 * density. build() turns those settings into a GradientDrawable, and applyTo installs it through
 * setBackground, which picks the call the running SDK level supports. Builders come only from
 * builder(), since the constructor is private. DrawableListBuilder loads drawable resources into
 * parallel lists, and DrawableState holds state arrays and drawables.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class DrawableHelper
{
     /** 
      * 设定背景，4.1以下版本调用setBackgroundDrawable
      */
     @SuppressWarnings("deprecation")
     public static void setBackground(View view, Drawable drawable) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
               view.setBackground(drawable);
          } else {
               view.setBackgroundDrawable(drawable);
          }
     }

     /**
      * Each call returns a new builder, so builders share no settings.
      */
     public static GradientBuilder builder() {
          return new GradientBuilder();
     }

     /**
      * The class has no methods, so its two lists start empty, its single drawable starts null,
      * and filling happens only through the public fields.
      */
     public final static class DrawableState
     {
          public List<int[]> stateRanges ;
          public List<Drawable> drawableList ;  
          public Drawable drawable;

          public DrawableState()
          {
               this.stateRanges = new ArrayList<int[]>();
               this.drawableList = new ArrayList<Drawable>();
          }
     }
     
     public final static class DrawableListBuilder
     {
          public List<Integer> indices;
          public List<Integer> ids;
          public List<Drawable> drawables;

          public DrawableListBuilder()
          {
               this.indices = new ArrayList<Integer>();
               this.ids = new ArrayList<Integer>();
               this.drawables = new ArrayList<Drawable>();
          }

          public final DrawableListBuilder addDrawable(Context context, int drawableId)
          {
               Drawable d = context.getResources().getDrawable(drawableId);
               this.drawables.add(d);

               // position is read before the add, so after three calls indices and ids both hold
               // 0, 1, 2, matching each drawable's index in drawables. An unknown resource id
               // throws before anything is added.
               int position = this.indices.size();
               this.indices.add(position);
               this.ids.add(position);

               return this;
          }
     }

     /**
      * Setters return this for chaining, and fields are read only when build() runs, so a later
      * setter call overrides an earlier one.
      */
     public final static class GradientBuilder
     {
          public GradientDrawable.Orientation orientation;
          public int shape;
          public int[] gradientColors;
          private int solidColor;
          public float cornerRadius;
          private int strokeWidth;
          private int strokeColor;
          private float[] cornerRadii;
          private int width;
          private int height;

          /**
           * Defaults give a rectangle filled with black and a top-to-bottom orientation.
           */
          private GradientBuilder()
          {
               this.shape = GradientDrawable.RECTANGLE;
               this.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
               this.solidColor = Color.BLACK;
          }

          public final GradientBuilder setSolidColor(int solidColor)
          {
               this.solidColor = solidColor;
               // Clearing the gradient makes build() use the solid fill, so whichever of the solid
               // and gradient setters runs last wins.
               gradientColors = null;
               return this;
          }

          public final GradientBuilder setSolidColorHex(String solidColor)
          {
               // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
               // IllegalArgumentException on one it can't parse.
               this.solidColor = Color.parseColor(solidColor);
               gradientColors = null;
               return this;
          }

          public final GradientBuilder setCornerRadius(Context context, float cornerRadius)
          {
               if (cornerRadius == 0) {
                    this.cornerRadius = 0;
               } else {
                    // Converts dp to whole pixels with rounding: density 1.5 and 3 dp give
                    // (int)(5.0) = 5 px. Zero skips the lookup, so context is not used.
                    this.cornerRadius = (int)(context.getResources().getDisplayMetrics().density * cornerRadius + 0.5F);
               }
               return this;
          }

          public final GradientBuilder setStroke(Context context, float width, int color)
          {
               if (width == 0) {
                    strokeWidth = 0;
               } else {
                    // Uses the same dp-to-pixel rounding, and a width of 0 leaves the stroke off
                    // in build().
                    strokeWidth = (int)(context.getResources().getDisplayMetrics().density * width + 0.5F);
               }
               strokeColor = color;
               return this;
          }

          public final GradientBuilder setStrokeHex(Context context, float width, String color)
          {
               if (width == 0) {
                    this.strokeWidth = 0;
               } else {
                    this.strokeWidth = (int)(context.getResources().getDisplayMetrics().density * width + 0.5F);
               }
               this.strokeColor = Color.parseColor(color);
               return this;
          }

          public final GradientBuilder setGradient(GradientDrawable.Orientation orientation, int startColor, int endColor)
          {
               this.orientation = orientation;
               // A non-null color array makes build() skip the solid fill.
               this.gradientColors = new int[] {startColor, endColor};
               return this;
          }

          public final GradientBuilder setGradientHex(GradientDrawable.Orientation orientation, String startColor, String endColor)
          {
               return setGradient(orientation, Color.parseColor(startColor), Color.parseColor(endColor));
          }

          public final GradientDrawable build()
          {
               // In solid mode the color array is null here, and setColor below supplies the fill.
               GradientDrawable drawable = new GradientDrawable(this.orientation, this.gradientColors);
               drawable.setShape(this.shape);
               if (this.gradientColors == null) {
                    drawable.setColor(this.solidColor);
               }
               // A per-corner radii array, when present, takes precedence over the single radius.
               if (this.cornerRadii != null) {
                    drawable.setCornerRadii(this.cornerRadii);
               } else {
                    drawable.setCornerRadius(this.cornerRadius);
               }
               // With zero width no stroke is added, so strokeColor alone has no effect.
               if (this.strokeWidth > 0) {
                    drawable.setStroke(this.strokeWidth, this.strokeColor);
               }
               // Size is set only when both dimensions are positive.
               if ((this.width > 0) && (this.height > 0)) {
                    drawable.setSize(this.width, this.height);
               }
               // A linear type draws the two gradient colors along the chosen orientation.
               drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

               return drawable;
          }

          public final GradientDrawable applyTo(View view)
          {
               // Builds a new drawable on each call, so views given backgrounds here never share
               // one instance.
               GradientDrawable drawable = build();
               DrawableHelper.setBackground(view, drawable);
               return drawable;
          }
     }
}
