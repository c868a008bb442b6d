/*
 * Describes one poster layout: a lock value, a colour style, a canvas width and height, a
 * watermark, background colours, and three lists of layers for shapes, text and images. Each layer
 * carries its own list of points. The classes only store values, and getters hand back the stored
 * objects and lists themselves, so changing a returned list changes the poster. Unset lists and
 * objects read as null and unset numbers as 0, so callers that iterate over the layers need a null
 * check first.
 */
package com.belribex.anycam.entity;

import java.util.List;

public class Poster {


    /**
     * lock and color_style are plain ints with no range check, so any value set is kept and read
     * back as is.
     */
    private int lock;
    private int color_style;
    /**
     * canvas_width and canvas_height default to 0, so code that divides by them must handle a
     * canvas that was never set.
     */
    private float canvas_width;
    private float canvas_height;
    private PosterWatermarkBean poster_watermark;
    /**
     * background_color is a list of strings rather than a single value, and it may be null or
     * empty; nothing here checks its length.
     */
    private List<String> background_color;
    private List<PosterShapesBean> poster_shapes;
    private List<PosterTextBean> poster_text;
    /**
     * Each of the three layer lists holds its own element type, so a shape, a text and an image
     * layer cannot share one list.
     */
    private List<PosterImageBean> poster_image;

    public PosterWatermarkBean getPoster_watermark() {
        return poster_watermark;
    }

    public void setPoster_watermark(PosterWatermarkBean poster_watermark) {
        this.poster_watermark = poster_watermark;
    }

    public float getCanvas_width() {
        return canvas_width;
    }

    public void setCanvas_width(float canvas_width) {
        this.canvas_width = canvas_width;
    }

    public float getCanvas_height() {
        return canvas_height;
    }

    public void setCanvas_height(float canvas_height) {
        this.canvas_height = canvas_height;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getColor_style() {
        return color_style;
    }

    public void setColor_style(int color_style) {
        this.color_style = color_style;
    }

    public List<String> getBackground_color() {
        return background_color;
    }

    public void setBackground_color(List<String> background_color) {
        this.background_color = background_color;
    }

    public List<PosterShapesBean> getPoster_shapes() {
        return poster_shapes;
    }

    public void setPoster_shapes(List<PosterShapesBean> poster_shapes) {
        this.poster_shapes = poster_shapes;
    }

    public List<PosterTextBean> getPoster_text() {
        return poster_text;
    }

    public void setPoster_text(List<PosterTextBean> poster_text) {
        this.poster_text = poster_text;
    }

    public List<PosterImageBean> getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(List<PosterImageBean> poster_image) {
        this.poster_image = poster_image;
    }

    /**
     * PosterShapesBean combines a colour and alpha with a blur flag, an int blur_radius, an
     * editable flag, a perspective flag, an svg string and its own point list. blur and
     * blur_radius are stored independently, so a radius may be set while blur is false.
     */
    public static class PosterShapesBean {
        private String color;
        private float alpha;
        private boolean blur;
        private int blur_radius;
        private boolean editable;
        private boolean perspective;
        private String svg;
        private List<PointsBean> points;

        public String getSvg() {
            return svg;
        }

        public void setSvg(String svg) {
            this.svg = svg;
        }

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public boolean isBlur() {
            return blur;
        }

        public void setBlur(boolean blur) {
            this.blur = blur;
        }

        public int getBlur_radius() {
            return blur_radius;
        }

        public void setBlur_radius(int blur_radius) {
            this.blur_radius = blur_radius;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public float getAlpha() {
            return alpha;
        }

        /**
         * alpha is stored as given, with no clamping.
         */
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public boolean isPerspective() {
            return perspective;
        }

        public void setPerspective(boolean perspective) {
            this.perspective = perspective;
        }


        /**
         * Each layer class declares its own PointsBean with float x and y. This type,
         * PosterTextBean.PointsBean, PosterImageBean.PointsBean and PosterWatermarkBean.PointsBean
         * are therefore four unrelated classes. A list of one cannot be assigned to a field that
         * expects another, so shared geometry code must handle each type or copy x and y across.
         */
        public static class PointsBean {

            private float x;
            private float y;

            public float getX() {
                return x;
            }

            public void setX(float x) {
                this.x = x;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }
        }
    }

    /**
     * PosterTextBean holds the text and its name, font name and size with minimum and maximum
     * sizes, max_length, alignment, line and label spacing, stroke and shadow settings, colour
     * lists and points. No method checks that font_size lies between min_font_size and
     * max_font_size, or that the text fits max_length; every value is stored as given.
     */
    public static class PosterTextBean {

        private int background_color_style;
        private String text_name;
        private float max_font_size;
        private int max_length;
        private float font_size;
        private int color_style;
        private String font_name;
        private String text;
        private float min_font_size;
        private String alignment;
        private float line_space;
        private float label_space;
        /**
         * The stroke and shadow colours are single strings, while color and background_color below
         * are lists, so the fill may carry several colours but the stroke and shadow only one.
         */
        private String stroke_color;
        private float stroke_size;
        private String shadow_color;
        private float shadow_opacity;
        private float shadow_radius;
        private float shadow_dx;
        private float shadow_dy;
        private int text_type;
        /**
         * shadow_enabled is an int, not a boolean, and reads 0 when unset; the shadow colour,
         * opacity, radius and offsets are kept whatever its value.
         */
        private int shadow_enabled;
        private List<String> background_color;
        private List<String> color;
        private List<PointsBean> points;

        public int getBackground_color_style() {
            return background_color_style;
        }

        public void setBackground_color_style(int background_color_style) {
            this.background_color_style = background_color_style;
        }

        public int getText_type() {
            return text_type;
        }

        public void setText_type(int text_type) {
            this.text_type = text_type;
        }

        public String getFont_name() {
            return font_name;
        }

        public void setFont_name(String font_name) {
            this.font_name = font_name;
        }

        public float getFont_size() {
            return font_size;
        }

        public void setFont_size(float font_size) {
            this.font_size = font_size;
        }

        public float getMax_font_size() {
            return max_font_size;
        }

        public void setMax_font_size(float max_font_size) {
            this.max_font_size = max_font_size;
        }

        public float getMin_font_size() {
            return min_font_size;
        }

        public void setMin_font_size(float min_font_size) {
            this.min_font_size = min_font_size;
        }

        public String getStroke_color() {
            return stroke_color;
        }

        public void setStroke_color(String stroke_color) {
            this.stroke_color = stroke_color;
        }

        public float getStroke_size() {
            return stroke_size;
        }

        public void setStroke_size(float stroke_size) {
            this.stroke_size = stroke_size;
        }

        public int getColor_style() {
            return color_style;
        }

        public void setColor_style(int color_style) {
            this.color_style = color_style;
        }

        public float getLine_space() {
            return line_space;
        }

        public void setLine_space(float line_space) {
            this.line_space = line_space;
        }

        public float getLabel_space() {
            return label_space;
        }

        public void setLabel_space(float label_space) {
            this.label_space = label_space;
        }

        public String getAlignment() {
            return alignment;
        }

        public void setAlignment(String alignment) {
            this.alignment = alignment;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getMax_length() {
            return max_length;
        }

        public void setMax_length(int max_length) {
            this.max_length = max_length;
        }

        public int getShadow_enabled() {
            return shadow_enabled;
        }

        public void setShadow_enabled(int shadow_enabled) {
            this.shadow_enabled = shadow_enabled;
        }

        public float getShadow_radius() {
            return shadow_radius;
        }

        public void setShadow_radius(float shadow_radius) {
            this.shadow_radius = shadow_radius;
        }

        public String getShadow_color() {
            return shadow_color;
        }

        public void setShadow_color(String shadow_color) {
            this.shadow_color = shadow_color;
        }

        public float getShadow_opacity() {
            return shadow_opacity;
        }

        public void setShadow_opacity(float shadow_opacity) {
            this.shadow_opacity = shadow_opacity;
        }

        public float getShadow_dx() {
            return shadow_dx;
        }

        public void setShadow_dx(float shadow_dx) {
            this.shadow_dx = shadow_dx;
        }

        public float getShadow_dy() {
            return shadow_dy;
        }

        public void setShadow_dy(float shadow_dy) {
            this.shadow_dy = shadow_dy;
        }

        public String getText_name() {
            return text_name;
        }

        public void setText_name(String text_name) {
            this.text_name = text_name;
        }

        public List<String> getBackground_color() {
            return background_color;
        }

        public void setBackground_color(List<String> background_color) {
            this.background_color = background_color;
        }

        public List<String> getColor() {
            return color;
        }

        public void setColor(List<String> color) {
            this.color = color;
        }

        /**
         * getPoints hands out the stored list, and setPoints replaces the whole reference rather
         * than merging points into it.
         */
        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public static class PointsBean {

            private float x;
            private float y;

            public float getX() {
                return x;
            }

            public void setX(float x) {
                this.x = x;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }
        }
    }

    /**
     * PosterImageBean and PosterWatermarkBean share the same three fields, image, data_id and
     * points, yet are separate classes. An image layer cannot be stored in poster_watermark
     * without copying each field.
     */
    public static class PosterImageBean {

        private String image;
        /**
         * data_id reads 0 when unset, so a real id of 0 cannot be told apart from a missing one.
         */
        private int data_id;
        private List<PointsBean> points;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getData_id() {
            return data_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public static class PointsBean {

            private float x;
            private float y;

            public float getX() {
                return x;
            }

            public void setX(float x) {
                this.x = x;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }
        }
    }

    /**
     * The watermark is a single object, not a list, so a poster carries at most one, and a null
     * poster_watermark means none is set.
     */
    public static class PosterWatermarkBean {

        private String image;
        private int data_id;
        private List<PointsBean> points;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getData_id() {
            return data_id;
        }

        public void setData_id(int data_id) {
            this.data_id = data_id;
        }

        /**
         * Adding a point through the returned list changes the watermark directly, because the
         * stored list is returned and not a copy.
         */
        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public static class PointsBean {

            private float x;
            private float y;

            public float getX() {
                return x;
            }

            public void setX(float x) {
                this.x = x;
            }

            public float getY() {
                return y;
            }

            public void setY(float y) {
                this.y = y;
            }
        }
    }
}
