/*
 * Describes one text element of a poster: font, size limits, stroke, shadow, spacing, alignment,
 * default text, colour lists and a list of x/y points. Plain getters and setters read and replace
 * each field without validation and without copying the lists. As a Parcelable it can be passed
 * between Android components. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The nested PointsBean
 * is Serializable so the points list can go through Parcel.writeList.
 */
package com.belribex.anycam.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PosterTextInfo implements Parcelable {

    /**
     * Kept as a raw int, like text_type and color_style; this class gives these codes no meaning
     * and checks no range.
     */
    private int background_color_style;
    private int text_type;
    private String font_name;
    /**
     * font_size sits next to max_font_size and min_font_size, but the setters do not keep it
     * between them, so any ordering of the three must be enforced by the caller.
     */
    private float font_size;
    private float max_font_size;
    private float min_font_size;
    /**
     * Colours are held as strings, here and in the lists below, and this class never parses them,
     * so a malformed value passes through unchanged.
     */
    private String stroke_color;
    private float stroke_size;
    //颜色色系
    private int color_style;
    //行高
    private float line_space;
    //标签间距(字间距)
    private float label_space;
    //对齐方式
    private String alignment;
    //文本默认文字
    private String text;
    //文本最大个数
    private int max_length;
    /**
     * An int rather than a boolean, so it is parcelled with writeInt/readInt; the other shadow
     * fields are stored and parcelled whatever its value.
     */
    private int shadow_enabled;
    private float shadow_radius;
    private String shadow_color;
    private float shadow_opacity;
    private float shadow_dx;
    private float shadow_dy;
    private String text_name;
    /**
     * The getters below return these list objects themselves, so a caller that edits a returned
     * list also changes this instance.
     */
    private List<String> background_color;
    private List<String> color;
    /**
     * Each point is an x/y float pair, and the list order is kept through parcelling.
     */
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

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes is the parcel format. The constructor must read the same types in
        // the same order, so a field added, removed or moved here must be changed there too. For
        // example, inserting a float after font_size only here would make max_font_size read that
        // float and shift every later field by one.
        dest.writeInt(this.background_color_style);
        dest.writeInt(this.text_type);
        dest.writeString(this.font_name);
        dest.writeFloat(this.font_size);
        dest.writeFloat(this.max_font_size);
        dest.writeFloat(this.min_font_size);
        dest.writeString(this.stroke_color);
        dest.writeFloat(this.stroke_size);
        dest.writeInt(this.color_style);
        dest.writeFloat(this.line_space);
        dest.writeFloat(this.label_space);
        dest.writeString(this.alignment);
        dest.writeString(this.text);
        dest.writeInt(this.max_length);
        dest.writeInt(this.shadow_enabled);
        dest.writeFloat(this.shadow_radius);
        dest.writeString(this.shadow_color);
        dest.writeFloat(this.shadow_opacity);
        dest.writeFloat(this.shadow_dx);
        dest.writeFloat(this.shadow_dy);
        dest.writeString(this.text_name);
        // writeStringList records a null list distinctly, so createStringArrayList in the
        // constructor returns null for null and a new list otherwise.
        dest.writeStringList(this.background_color);
        dest.writeStringList(this.color);
        // writeList writes each PointsBean as a Serializable, which is why the nested class
        // implements java.io.Serializable.
        dest.writeList(this.points);
    }

    /**
     * Leaves numbers at 0 and references at null, ready to be filled through the setters.
     */
    public PosterTextInfo() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel; it is protected and is reached
     * through CREATOR.
     */
    protected PosterTextInfo(Parcel in) {
        this.background_color_style = in.readInt();
        this.text_type = in.readInt();
        this.font_name = in.readString();
        this.font_size = in.readFloat();
        this.max_font_size = in.readFloat();
        this.min_font_size = in.readFloat();
        this.stroke_color = in.readString();
        this.stroke_size = in.readFloat();
        this.color_style = in.readInt();
        this.line_space = in.readFloat();
        this.label_space = in.readFloat();
        this.alignment = in.readString();
        this.text = in.readString();
        this.max_length = in.readInt();
        this.shadow_enabled = in.readInt();
        this.shadow_radius = in.readFloat();
        this.shadow_color = in.readString();
        this.shadow_opacity = in.readFloat();
        this.shadow_dx = in.readFloat();
        this.shadow_dy = in.readFloat();
        this.text_name = in.readString();
        this.background_color = in.createStringArrayList();
        this.color = in.createStringArrayList();
        // readList only appends into the list it is given, so points always comes back as a new
        // list. A null points value that was written therefore becomes an empty list after the
        // round trip.
        this.points = new ArrayList<PointsBean>();
        // PointsBean's class loader lets readList resolve the serialized point objects.
        in.readList(this.points, PointsBean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<PosterTextInfo> CREATOR = new Creator<PosterTextInfo>() {
        @Override
        public PosterTextInfo createFromParcel(Parcel source) {
            return new PosterTextInfo(source);
        }

        @Override
        public PosterTextInfo[] newArray(int size) {
            return new PosterTextInfo[size];
        }
    };

    /**
     * A plain x/y float pair; both coordinates default to 0 until set.
     */
    public static class PointsBean implements java.io.Serializable {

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
