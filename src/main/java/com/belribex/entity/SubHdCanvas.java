/*
 * Describes one layer of an export and travels inside HdCanvas as a Parcelable, so its Parcel
 * constructor and writeToParcel are a matched pair that handle every field in one fixed order.
 * Values a Parcel cannot write directly get explicit encodings: an ordinal or -1 for the enums, a
 * name or null for the Porter-Duff mode, writeValue for the boxed mask colour, and a presence flag
 * before the text list. Two static helpers read an ImageView's drawn picture bounds and a
 * TransformImageView's angle.
 */
package com.belribex.entity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.belribex.anycam.TransformImageView;
import com.belribex.anycam.entity.PosterTextInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of an HdCanvas, in on-screen canvas pixels: where it sits (canvas bounds less
 * paddings), what it draws (a background fill, an image by path or bytes, a mask colour or texts),
 * how (image bounds inside the layer, angle about the rotation point, alpha, mirror) and the SVG
 * outline that clips it with the PorterDuff mode.
 */
public class SubHdCanvas implements Parcelable {
    /**
     * Written to a Parcel by ordinal, with -1 for null, so reordering or inserting constants
     * changes what an already written parcel decodes to.
     */
    public enum GradientMode {LINEAR_GRADIENT, RADIAL_GRADIENT}

    /**
     * Also parcelled by ordinal with -1 for null, so reordering the constants remaps values that
     * were written earlier.
     */
    public enum Orientation {LEFT_RIGHT, TOP_BOTTOM}

    private Rect canvasLTRB;
    private Rect canvasPaddings;
    private RectF imageLTRB;
    private float imageAngle;
    /**
     * Defaults to fully opaque. HdService turns it into a paint alpha by multiplying by 255 and
     * rounding, so 0.5 gives 128.
     */
    private float imageAlpha = 1f;
    /**
     * HdService runs the filter on this layer's image only when this equals 1 and filter data was
     * handed over; any other value draws the image unfiltered.
     */
    private int postProcess;
    /**
     * Only together with a non-null imageBgColor does this make HdService paint the background
     * fill before the image.
     */
    private boolean fullHdCanvas;
    /**
     * One colour gives a solid fill; two or more give a gradient chosen by gradientMode and, for a
     * linear gradient, by orientation.
     */
    private int[] imageBgColor;
    private GradientMode gradientMode;
    private Orientation orientation;
    private String imagePath;
    /**
     * When set, HdService decodes these bytes and ignores imagePath.
     */
    private byte[] imageByte;
    private String svgString;
    private RectF svgLTRB;
    /**
     * Gives the outline's own coordinate space. HdService scales the outline by svgLTRB's size
     * divided by these values, so an svgLTRB 200 wide over an svgCanvasWidth of 100 doubles it
     * horizontally.
     */
    private float svgCanvasWidth;
    private float svgCanvasHeight;
    private PorterDuff.Mode porterDuffMode;
    /**
     * Boxed so that null can mean no mask. It is parcelled with writeValue, which records a null
     * as well as a value.
     */
    private Integer imageMaskColor;
    /**
     * A non-null list makes HdService draw only these texts for the layer and skip its fill, image
     * and outline.
     */
    private List<PosterTextInfo> hdTextInfos;
    /**
     * Pivot for imageAngle. When it is null, HdService turns the image about the centre of
     * imageLTRB.
     */
    private PointF rotationPoint;
    private boolean mirror;

    public SubHdCanvas() {
    }

    protected SubHdCanvas(Parcel in) {
        canvasLTRB = in.readParcelable(Rect.class.getClassLoader());
        canvasPaddings = in.readParcelable(Rect.class.getClassLoader());
        imageLTRB = in.readParcelable(RectF.class.getClassLoader());
        imageAngle = in.readFloat();
        imageAlpha = in.readFloat();
        postProcess = in.readInt();
        // Booleans travel as ints with 1 for true, so any other value reads as false.
        fullHdCanvas = in.readInt() == 1;
        imageBgColor = in.createIntArray();
        int mode = in.readInt();
        // A value of -1 marks a null enum. A non-negative value is looked up in values(), so an
        // ordinal past the end throws ArrayIndexOutOfBoundsException.
        gradientMode = mode < 0 ? null : GradientMode.values()[mode];
        int side = in.readInt();
        orientation = side < 0 ? null : Orientation.values()[side];
        imagePath = in.readString();
        imageByte = in.createByteArray();
        svgString = in.readString();
        svgLTRB = in.readParcelable(RectF.class.getClassLoader());
        svgCanvasWidth = in.readFloat();
        svgCanvasHeight = in.readFloat();
        String duff = in.readString();
        // The mode is parcelled by name, and valueOf throws IllegalArgumentException for a name
        // that PorterDuff.Mode does not define.
        porterDuffMode = duff == null ? null : PorterDuff.Mode.valueOf(duff);
        imageMaskColor = (Integer) in.readValue(Integer.class.getClassLoader());
        // A presence flag comes before the list so that a null list stays null instead of coming
        // back as an empty one.
        if (in.readInt() == 1) {
            hdTextInfos = in.createTypedArrayList(PosterTextInfo.CREATOR);
        }
        rotationPoint = in.readParcelable(PointF.class.getClassLoader());
        mirror = in.readInt() == 1;
    }

    /**
     * The drawn picture's bounds in the view: the transform's own bounds for a TransformImageView,
     * else the drawable's bounds through the image matrix.
     */
    public static RectF getImageRect(ImageView imageView) {
        // For a TransformImageView the result comes from its getLTRB, and the drawable and image
        // matrix are never read.
        if (imageView instanceof TransformImageView) {
            return ((TransformImageView) imageView).getLTRB();
        }
        Drawable drawable = imageView.getDrawable();
        RectF rect = new RectF(drawable.getBounds());
        // Maps the drawable's bounds through a copy of the image matrix, shifted by the left and
        // top padding; the copy leaves the view's own matrix untouched. Example: bounds 0,0,100,50
        // with a matrix that scales by 2 and padding 8 give 8,8,208,108.
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postTranslate(imageView.getPaddingLeft(), imageView.getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }

    public static float getImageAngle(TransformImageView imageView) {
        return imageView.getAngle();
    }

    public Rect getCanvasLTRB() {
        return canvasLTRB;
    }

    public void setCanvasLTRB(Rect canvasLTRB) {
        this.canvasLTRB = canvasLTRB;
    }

    public Rect getCanvasPaddings() {
        return canvasPaddings;
    }

    public void setCanvasPaddings(Rect canvasPaddings) {
        this.canvasPaddings = canvasPaddings;
    }

    public RectF getImageLTRB() {
        return imageLTRB;
    }

    public void setImageLTRB(RectF imageLTRB) {
        this.imageLTRB = imageLTRB;
    }

    public float getImageAngle() {
        return imageAngle;
    }

    public void setImageAngle(float imageAngle) {
        this.imageAngle = imageAngle;
    }

    public float getImageAlpha() {
        return imageAlpha;
    }

    public void setImageAlpha(float imageAlpha) {
        this.imageAlpha = imageAlpha;
    }

    public int getPostProcess() {
        return postProcess;
    }

    public void setPostProcess(int postProcess) {
        this.postProcess = postProcess;
    }

    public boolean isFullHdCanvas() {
        return fullHdCanvas;
    }

    public void setFullHdCanvas(boolean fullHdCanvas) {
        this.fullHdCanvas = fullHdCanvas;
    }

    public int[] getImageBgColor() {
        return imageBgColor;
    }

    public void setImageBgColor(int[] imageBgColor) {
        this.imageBgColor = imageBgColor;
    }

    public GradientMode getGradientMode() {
        return gradientMode;
    }

    public void setGradientMode(GradientMode gradientMode) {
        this.gradientMode = gradientMode;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public String getSvgString() {
        return svgString;
    }

    public void setSvgString(String svgString) {
        this.svgString = svgString;
    }

    public RectF getSvgLTRB() {
        return svgLTRB;
    }

    public void setSvgLTRB(RectF svgLTRB) {
        this.svgLTRB = svgLTRB;
    }

    public float getSvgCanvasWidth() {
        return svgCanvasWidth;
    }

    public void setSvgCanvasWidth(float svgCanvasWidth) {
        this.svgCanvasWidth = svgCanvasWidth;
    }

    public float getSvgCanvasHeight() {
        return svgCanvasHeight;
    }

    public void setSvgCanvasHeight(float svgCanvasHeight) {
        this.svgCanvasHeight = svgCanvasHeight;
    }

    public PorterDuff.Mode getPorterDuffMode() {
        return porterDuffMode;
    }

    public void setPorterDuffMode(PorterDuff.Mode porterDuffMode) {
        this.porterDuffMode = porterDuffMode;
    }

    public Integer getImageMaskColor() {
        return imageMaskColor;
    }

    public void setImageMaskColor(Integer imageMaskColor) {
        this.imageMaskColor = imageMaskColor;
    }

    public List<PosterTextInfo> getHdTextInfos() {
        return hdTextInfos;
    }

    public void setHdTextInfos(List<PosterTextInfo> hdTextInfos) {
        this.hdTextInfos = hdTextInfos;
    }

    public PointF getRotationPoint() {
        return rotationPoint;
    }

    public void setRotationPoint(PointF rotationPoint) {
        this.rotationPoint = rotationPoint;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the Parcel constructor, so
        // both lists must change together.
        dest.writeParcelable(canvasLTRB, flags);
        dest.writeParcelable(canvasPaddings, flags);
        dest.writeParcelable(imageLTRB, flags);
        dest.writeFloat(imageAngle);
        dest.writeFloat(imageAlpha);
        dest.writeInt(postProcess);
        dest.writeInt(fullHdCanvas ? 1 : 0);
        dest.writeIntArray(imageBgColor);
        // A null enum becomes -1 so the reader can tell it apart from ordinal 0.
        dest.writeInt(gradientMode == null ? -1 : gradientMode.ordinal());
        dest.writeInt(orientation == null ? -1 : orientation.ordinal());
        dest.writeString(imagePath);
        dest.writeByteArray(imageByte);
        dest.writeString(svgString);
        dest.writeParcelable(svgLTRB, flags);
        dest.writeFloat(svgCanvasWidth);
        dest.writeFloat(svgCanvasHeight);
        dest.writeString(porterDuffMode == null ? null : porterDuffMode.name());
        dest.writeValue(imageMaskColor);
        // Writes a flag first so the reader knows whether a typed list follows.
        dest.writeInt(hdTextInfos == null ? 0 : 1);
        if (hdTextInfos != null) {
            dest.writeTypedList(hdTextInfos);
        }
        dest.writeParcelable(rotationPoint, flags);
        dest.writeInt(mirror ? 1 : 0);
    }

    public static final Creator<SubHdCanvas> CREATOR = new Creator<SubHdCanvas>() {
        @Override
        public SubHdCanvas createFromParcel(Parcel in) {
            return new SubHdCanvas(in);
        }

        @Override
        public SubHdCanvas[] newArray(int size) {
            return new SubHdCanvas[size];
        }
    };
}
