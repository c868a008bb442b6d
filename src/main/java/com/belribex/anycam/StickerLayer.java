/*
 * Shows one bitmap sticker as an Android view that the user can drag, rotate, scale and mirror
 * around a center point, with four corner handles drawn around its rotated bounding box. A touch
 * listener turns gestures into new values for center, rotation, scale and flip. applyBitmap and
 * toggleFlip then rebuild the drawing matrix through updateCorners and lay the view out around the
 * center with layoutAt. Gesture outcomes are posted as numbered messages to the view's handler,
 * which updates handle visibility and forwards them to the single registered Callback.
 * updateCorners must run before the matrix is translated, because it sets the offsets and frame
 * size that the matrix and the layout use.
 */
package com.belribex.anycam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cameras.postercam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is padded by half a handle bitmap on every side, so handles centered on the bounding
 * box stay inside it. Corner points and hit tests use view-local coordinates, while center and the
 * touch points use the parent's coordinates.
 */
public final class StickerLayer extends View {
	/**
	 * Receives a message built by the handler and an event code that is not always the incoming
	 * what: incoming 6 is reported as 22, 7 as 17 and 71 as 23.
	 */
	public interface Callback {
		void onEvent(Message message, int what);
	}

    public String label;
    public Bitmap bitmap;
	/**
	 * Middle of the sticker in parent coordinates; setCPoint keeps the passed object itself, so
	 * later drags change it in place.
	 */
	public Point center;
	/**
	 * Rotation in degrees, accumulated without wrapping; only the matrix takes it modulo 360.
	 */
	public float rotation;
	public float scale;
	public boolean locked = false;
	public boolean pressed = false;
	/**
	 * Replaced with a new Matrix by every applyBitmap or toggleFlip call, so holders of an earlier
	 * reference keep the earlier transform.
	 */
	public Matrix imageMatrix = new Matrix();
	/**
	 * Size of the axis-aligned box around the rotated, scaled bitmap, set by updateCorners;
	 * layoutAt adds the handle padding to it.
	 */
	public int frameWidth;
	public int frameHeight;
	/**
	 * Shift set by updateCorners that moves the rotated box's middle to the middle of the frame;
	 * added to the matrix translation and to the corner points.
	 */
	int offsetY;
	int offsetX;
	Matrix tempMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 for no gesture or a handle press, 1 for dragging the body, 4 for rotating and scaling from
	 * the bottom-right handle.
	 */
	int touchMode = 0;
	/**
	 * Holds the event position plus layoutLeft and layoutTop, so moving the view during a drag
	 * does not change the measured deltas.
	 */
	public PointF lastTouchPoint = new PointF();
	public PointF currentTouchPoint = new PointF();
	PointF previousTouchPoint = new PointF();
	Point savedTopLeft;
	Point savedTopRight;
	Point savedBottomLeft;
	Point savedBottomRight;
	/**
	 * Corners of the rotated bitmap in view-local coordinates, including the handle padding;
	 * updateCorners replaces them with new objects on each call.
	 */
	public Point cornerTopLeft;
	public Point cornerTopRight;
	public Point cornerBottomLeft;
	public Point cornerBottomRight;
	private int centerOffset = 0;
	private int initialX = 0;
	private int initialY = 0;
	private float initialRotation = 0f;
	private float startAngle = 0f;
	private float startScale = 0f;
	private boolean restoreState = false;
	private float maxViewSize = 0f;
	private boolean squareMode = false;
	PointF tempPoint = new PointF();
	long lastTime = 0;
	double tempAngle = 0;
	float fixedScale = 1f;
	private int overlayResId = 0;
	public int alphaPercent = 100;
	public boolean draggingLeft = false;
	public boolean draggingRight = false;
	public boolean draggingTop = false;
	public boolean disableHandles = false;
	public boolean flipped = false;
	public boolean handlesVisible = false;
	/**
	 * Subtracted from the computed scale during a rotate gesture; reset to zero on each press of
	 * the bottom-right handle.
	 */
	public float rotationStart = 0;
	/**
	 * Lower clamp for gesture scaling, captured once when the bounding width equals exactly one
	 * ninth of the screen width; while it is zero, the scale can shrink freely.
	 */
	public float minScale = 0f;
	public float maxScaleLimit = 0f;
	public boolean isTouching = false;
	/**
	 * Returned from every touch event, including while the sticker is locked.
	 */
	boolean consumeTouch = true;
	float touchDistance = 1f;
	public boolean extraFlag = false;
	public boolean hasMaxLimit = false;
	private long firstTapTime;
	private long secondTapTime;
	private float firstTapX;
	private float firstTapY;
	private float secondTapX;
	private float secondTapY;
	private int tapCount;

	/**
	 * Runs gesture outcomes on the thread that created the view. Touch code posts numbered
	 * messages, and this switch updates handle state and notifies the callback.
	 */
	public Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message message) {
			super.handleMessage(message);
			Message message2;
			Bundle data;
			switch (message.what) {
			// Forwarded as an empty message with no sticker reference, like 33 and 34.
			case 55:
				if (callback != null) {
					message2 = new Message();
					callback.onEvent(message2, 55);
				}
				break;
			// A tap on the sticker. Two taps within 500 ms whose positions differ by under 20 px
			// on each axis count as a double tap and raise event 21 if handles are showing. For
			// example, taps at (100,100) and (110,95) 300 ms apart match. The counter and stored
			// taps reset after every second tap, matched or not.
			case 2:
			    isTouching = true;
			    tapCount++;
			    boolean isDoubleTap = false;
			    if (tapCount == 1) {
			        firstTapTime = System.currentTimeMillis();
			        firstTapX = message.getData().getFloat("x");
			        firstTapY = message.getData().getFloat("y");
			    } else if (tapCount == 2) {
			        secondTapTime = System.currentTimeMillis();
			        secondTapX = message.getData().getFloat("x");
			        secondTapY = message.getData().getFloat("y");
			        if (secondTapTime - firstTapTime < 500) {
			            if (secondTapX - 20.0f < firstTapX && firstTapX < secondTapX + 20.0f && secondTapY - 20.0f < firstTapY && firstTapY < secondTapY + 20.0f) {
			                if (callback != null && handlesVisible) {
			                    Message doubleTapMsg = new Message();
			                    doubleTapMsg.obj = StickerLayer.this;
			                    callback.onEvent(doubleTapMsg, 21);
			                }
			                isDoubleTap = true;
			            }
			        }
			        tapCount = 0;
			        firstTapTime = 0;
			        secondTapTime = 0;
			        firstTapX = 0.0f;
			        firstTapY = 0.0f;
			        secondTapX = 0.0f;
			        secondTapY = 0.0f;
			    }
			    // A single tap on a sticker whose handles were hidden raises 22 before the handles
			    // are shown; event 2 is then sent for every tap.
			    if (!isDoubleTap && callback != null && !handlesVisible) {
			        Message zoomMsg = new Message();
			        zoomMsg.obj = StickerLayer.this;
			        callback.onEvent(zoomMsg, 22);
			    }
			    handlesVisible = true;
			    postInvalidate();
			    if (callback != null) {
			        Message hoverMsg = new Message();
			        hoverMsg.obj = StickerLayer.this;
			        callback.onEvent(hoverMsg, 2);
			    }
				break;
			// Hides the handles and passes the tap position on, as case 1 does.
			case 3:
				handlesVisible = false;
				postInvalidate();
				if (callback != null) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					data = new Bundle();
					data.putFloat("x", message.getData().getFloat("x"));
					data.putFloat("y", message.getData().getFloat("y"));
					message2.setData(data);
					callback.onEvent(message2, 3);
				}
				break;
			// Posted after a top-left handle tap; the drag flags are cleared here only when a
			// callback is set and handles are visible.
			case 5:
				if (callback != null && handlesVisible) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 5);
					draggingLeft = false;
					draggingRight = false;
					draggingTop = false;
				}
				break;
			// Cases 6, 7 and 71 report handle actions as 22, 17 and 23 and always clear the three
			// drag flags.
			case 6:
				if (callback != null && handlesVisible) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 22);
				}
				draggingLeft = false;
				draggingRight = false;
				draggingTop = false;
				break;
			case 7:
				if (callback != null && handlesVisible) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 17);
				}
				draggingLeft = false;
				draggingRight = false;
				draggingTop = false;
				break;
			// End of a gesture: marks touching as over and re-enables handle hit testing.
			case 12:
				isTouching = false;
				disableHandles = false;
				if (callback != null) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 12);
				}
				break;
			// Hides the handles and reports the position carried by the incoming message.
			case 1:
				handlesVisible = false;
				postInvalidate();
				if (callback != null) {
					message2 = new Message();
					data = new Bundle();
					data.putFloat("x", message.getData().getFloat("x"));
					data.putFloat("y", message.getData().getFloat("y"));
					message2.obj = StickerLayer.this;
					message2.setData(data);
					callback.onEvent(message2, 1);
				}
				break;
			case 13:
				if (callback != null) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 13);
				}
				break;
			case 33:
				if (callback != null) {
					message2 = new Message();
					callback.onEvent(message2, 33);
				}
				break;
			case 34:
				if (callback != null) {
					message2 = new Message();
					callback.onEvent(message2, 34);
				}
				break;
			case 71:
				if (callback != null && handlesVisible) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 23);
				}
				draggingLeft = false;
				draggingRight = false;
				draggingTop = false;
				break;
			case 44:
				if (callback != null) {
					message2 = new Message();
					message2.obj = StickerLayer.this;
					callback.onEvent(message2, 44);
				}
				break;
			default:
				break;
			}
		}
	};
	private int screenWidth;
	private int screenHeight;
	public Bitmap handleTopLeft;
	public Bitmap handleBottomLeft;
	public Bitmap handleBottomRight;
	public Bitmap handleTopRight;
	private final Paint fillPaint;
	private Paint strokePaint;
	private Message reusableMessage = new Message();
	private Callback callback = null;
	public int boxWidth;
	public int boxHeight;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	public float touchDownX;
	private final Context context;
	int tag;
	public int layoutLeft;
	public int layoutTop;
	int layoutWidth;
	int layoutHeight;
	public int halfBitmapWidth = 0;
	public int halfBitmapHeight = 0;
	public boolean enableTouch = true;
	public float maxScale = 0f;

	/**
	 * Everything after the paints is set up only when bitmap is non-null. With a null bitmap the
	 * view has no center, corners or touch listener.
	 */
	public StickerLayer(String label, Context context, Bitmap bitmap, int centerOffset, int screenWidth, boolean squareMode, int initialX, int initialY) {
		super(context);
		this.label = label;
		this.context = context;
		this.fillPaint = new Paint();
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setStyle(android.graphics.Paint.Style.FILL);
		this.strokePaint = new Paint();
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setStyle(android.graphics.Paint.Style.FILL);
		this.tag = 8273;
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			this.centerOffset = centerOffset;
			this.screenWidth = screenWidth;
			this.squareMode = squareMode;
			this.initialX = initialX;
			this.initialY = initialY;
			WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// The display width overwrites the screenWidth argument, so the argument's value has
			// no effect.
			this.screenWidth = winManager.getDefaultDisplay().getWidth();
			this.screenHeight = winManager.getDefaultDisplay().getHeight();
			if (this.overlayResId != 0) {
				this.bitmap = BitmapFactory.decodeResource(getResources(), this.overlayResId);
			}
			// Handle bitmaps are decoded before the sticker is placed because updateCorners adds
			// their half size as padding. On OutOfMemoryError the handles stay null and the
			// padding stays zero.
			try {
				this.handleTopLeft = BitmapFactory.decodeResource(getResources(), R.drawable.dc);
				this.handleBottomLeft = BitmapFactory.decodeResource(getResources(), R.drawable.dc);
				this.handleBottomRight = BitmapFactory.decodeResource(getResources(), R.drawable.dc);
				this.handleTopRight = BitmapFactory.decodeResource(getResources(), R.drawable.dc);
				this.halfBitmapWidth = this.handleTopLeft.getWidth() / 2;
				this.halfBitmapHeight = this.handleTopLeft.getHeight() / 2;
			} catch (OutOfMemoryError ex) { }
			if (this.restoreState) {
				applyBitmap(this.bitmap, new Point(this.initialX, this.initialY), this.initialRotation, this.scale);
				this.restoreState = false;
			} else {
				// Default placement is centered horizontally at y equal to half the screen width
				// plus centerOffset. In square mode the sticker goes to the given point shifted by
				// 10 dp on both axes.
				int centerY = this.screenWidth / 2 + this.centerOffset;
				if (this.squareMode) {
					int dpOffset = dpToPx(this.context, 10.0f);
					// Bitmaps narrower than an eighth of the screen start at scale 2. On a 1080-px
					// display a 100-px bitmap (below 135) doubles, while a 200-px one stays at 1.
					if (this.bitmap.getWidth() < this.screenWidth / 8) {
						applyBitmap(this.bitmap, new Point(this.initialX + dpOffset, this.initialY + dpOffset), 0.0F, 2.0F);
					} else {
						applyBitmap(this.bitmap, new Point(this.initialX + dpOffset, this.initialY + dpOffset), 0.0F, 1.0F);
					}
				} else if (this.bitmap.getWidth() < this.screenWidth / 8) {
					applyBitmap(this.bitmap, new Point(this.screenWidth / 2, centerY), 0.0F, 2.0F);
				} else {
					applyBitmap(this.bitmap, new Point(this.screenWidth / 2, centerY), 0.0F, 1.0F);
				}
			}
			if (this.enableTouch) {
				setOnTouchListener(new BitmapTouchListener(this.bitmap, this.imageMatrix) {
					@Override
					protected final boolean handleTouch(MotionEvent event) {
						// applyBitmap swaps imageMatrix for a new object, so the listener's
						// reference is refreshed at the start of each event.
						this.matrix = StickerLayer.this.imageMatrix;
						int hitResult = 0;
						// A locked sticker ignores every gesture but still reports the touch as
						// consumed.
						if (locked) {
						    return consumeTouch;
						}
						int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_DOWN:
						    float eventX = event.getX() + layoutLeft;
							float eventY = event.getY() + layoutTop;
							lastTouchPoint.set(eventX, eventY);
							touchDistance = distance(event.getX(), event.getY(), center.x, center.y);
							// Checks run in priority order. Bottom-right (2) starts
							// rotate-and-scale even when handles are hidden. Top-left (1),
							// bottom-left (4) and top-right (3) count only while handles are
							// visible. Anything else starts a body drag.
							hitResult = hitTest((int)event.getX(), (int)event.getY());
							if (hitResult == 2) {
								touchMode = 4;
								rotationStart = 0f;
								// A press on the rotate handle also counts as a tap, which shows
								// the handles and feeds double-tap detection.
								handler.sendEmptyMessage(2);
								active = true;
								break;
							}
							hitResult = hitTest((int)event.getX(), (int)event.getY());
							if (hitResult == 1 && handlesVisible) {
								touchMode = 0;
								draggingLeft = true;
								draggingRight = false;
								draggingTop = false;
								touchDownX = event.getX();
								active = true;
								break;
							}
							hitResult = hitTest((int)event.getX(), (int)event.getY());
							if (hitResult == 4 && handlesVisible) {
								touchMode = 0;
								draggingRight = true;
								draggingLeft = false;
								draggingTop = false;
								touchDownX = event.getX();
								active = true;
								break;
							}
							hitResult = hitTest((int)event.getX(), (int)event.getY());
							if (hitResult == 3 && handlesVisible) {
								touchMode = 0;
								draggingTop = true;
								draggingRight = false;
								draggingLeft = false;
								touchDownX = event.getX();
								active = true;
								break;
							}
							// A body press starts a drag, sends its parent-coordinate position as
							// a tap, and schedules event 44 after 10 ms.
							touchMode = 1;
							Message message = new Message();
							Bundle data = new Bundle();
							data.putFloat("x", eventX);
							data.putFloat("y", eventY);
							message.setData(data);
							message.what = 2;
							handler.sendMessage(message);
							postInvalidate();
							handler.sendEmptyMessageDelayed(44, 10);
							break;
						case MotionEvent.ACTION_UP:
						    // Handle taps are decided on release. The top-left handle counts only
						    // if the finger moved under 20 px horizontally from touchDownX: down
						    // at 50 and up at 62 moves 12, so 22 and then 5 are fired.
						    float touchMoveX = event.getX();
							if (draggingLeft) {
								float deltaX = touchMoveX - touchDownX;
                                if (deltaX < 0.0f) {
									deltaX *= -1.0f;
								}
								if (deltaX < 20.0f) {
									if (callback != null && handlesVisible) {
										Message m2 = new Message();
										m2.obj = StickerLayer.this;
										callback.onEvent(m2, 22);
									}
									handler.sendEmptyMessage(5);
								}
								draggingLeft = false;
							}
							if (draggingRight) {
								currentTouchPoint.set(event.getX() + layoutLeft, event.getY() + layoutTop);
								lastTouchPoint.x = currentTouchPoint.x;
								lastTouchPoint.y = currentTouchPoint.y;
								// Three flip toggles with small scale nudges leave the sticker mirrored once
								if (flipped) {
									// The scale nudges cancel out, -0.02 then +0.01 twice (or the
									// reverse), so apart from float rounding only the mirror state
									// changes.
									scale = scale - 0.02F;
									toggleFlip(StickerLayer.this.bitmap, scale);
									scale = scale + 0.01F;
									toggleFlip(StickerLayer.this.bitmap, scale);
									scale = scale + 0.01F;
									toggleFlip(StickerLayer.this.bitmap, scale);
								} else {
									scale = scale + 0.02F;
									toggleFlip(StickerLayer.this.bitmap, scale);
									scale = scale - 0.01F;
									toggleFlip(StickerLayer.this.bitmap, scale);
									scale = scale - 0.01F;
									toggleFlip(StickerLayer.this.bitmap, scale);
								}
								handler.sendEmptyMessage(7);
								draggingRight = false;
							}
							// The top-right handle fires 71 on release, with no movement check.
							if (draggingTop) {
								handler.sendEmptyMessage(71);
								draggingTop = false;
							}
							// falls through to finish the gesture
						case MotionEvent.ACTION_POINTER_UP:
							// ACTION_UP falls into this case, so every release, including a
							// secondary pointer's, sends 34 and 12 and ends the gesture.
							handler.sendEmptyMessage(34);
							touchMode = 0;
							handler.sendEmptyMessage(12);
							active = false;
							break;
						case MotionEvent.ACTION_MOVE:
							// Event 11 is sent on every move, before any mode check, even when no
							// gesture is active.
							if (callback != null) {
								Message m2 = new Message();
								callback.onEvent(m2, 11);
							}
							if (touchMode == 4) {
								currentTouchPoint.set(event.getX() + layoutLeft, event.getY() + layoutTop);
								// Scale is the finger's distance from the center divided by half
								// the bitmap's diagonal. A 300x400 bitmap has a half diagonal of
								// 250, so a finger 500 px from the center gives scale 2.
								float baseDiag = (float) Math.sqrt((StickerLayer.this.bitmap.getWidth() * StickerLayer.this.bitmap.getWidth()
                                        + StickerLayer.this.bitmap.getHeight() * StickerLayer.this.bitmap.getHeight()) / 4F);
								float currentDiag = (float) Math.sqrt(((currentTouchPoint.x - center.x)
                                        * (currentTouchPoint.x - center.x) + (currentTouchPoint.y - center.y)
                                        * (currentTouchPoint.y - center.y)));
								float scaleFactor = currentDiag / baseDiag;
								double c = distance(lastTouchPoint.x, lastTouchPoint.y, center.x, center.y);
								double a = distance(currentTouchPoint.x, currentTouchPoint.y, lastTouchPoint.x, lastTouchPoint.y);
								double b = distance(currentTouchPoint.x, currentTouchPoint.y, center.x, center.y);

								// Law of cosines for the angle at the center between the previous
								// and current touch, in degrees: c and b are the distances to the
								// center, a the distance between the touches. acos only gives
								// 0..180, so the sign is fixed below. A touch on the center gives
								// 0/0, taken as no angle.
								double cosAngle = (c * c + b * b - a * a) / (c * 2.0 * b);
								// Clamping keeps acos defined when rounding pushes the ratio
								// slightly past plus or minus one.
								if (cosAngle > 1.0 || Double.isNaN(cosAngle)) {
									cosAngle = 1.0;
								} else if (cosAngle < -1.0) {
									cosAngle = -1.0;
								}
                                float angleDeg = (float) (Math.acos(cosAngle) / 3.141592653589793D * 180.0);
                                float lastDx = lastTouchPoint.x - center.x;
                                float currentDx = currentTouchPoint.x - center.x;
                                float lastDy = lastTouchPoint.y - center.y;
                                float currentDy = currentTouchPoint.y - center.y;
                                // Decide the rotation direction from the quadrants and slopes of both touch vectors
                                if (lastDx == 0.0F
                                    ? (currentDx > 0.0F && lastDy >= 0.0F && currentDy >= 0.0F
                                        || currentDx < 0.0F && lastDy < 0.0F && currentDy < 0.0F)
                                    : currentDx == 0.0F
                                    ? (lastDx < 0.0F && lastDy >= 0.0F && currentDy >= 0.0F
                                        || lastDx > 0.0F && lastDy < 0.0F && currentDy < 0.0F)
                                    : lastDx != 0.0F && currentDx != 0.0F && lastDy / lastDx < currentDy / currentDx
                                    ? (lastDx < 0.0F && currentDx > 0.0F && lastDy >= 0.0F && currentDy >= 0.0F
                                        || currentDx < 0.0F && lastDx > 0.0F && lastDy < 0.0F && currentDy < 0.0F)
                                    : (!(currentDx < 0.0F) || !(lastDx > 0.0F) || !(lastDy >= 0.0F) || !(currentDy >= 0.0F))
                                        && (!(currentDx > 0.0F) || !(lastDx < 0.0F) || !(lastDy < 0.0F) || !(currentDy < 0.0F))) {
                                    angleDeg = -angleDeg;
                                }
								// lastTouchPoint advances on each move, so angleDeg is the small
								// turn since the previous event, added to the stored rotation.
								lastTouchPoint.x = currentTouchPoint.x;
								lastTouchPoint.y = currentTouchPoint.y;
								// These bounds come from the corners of the last applied scale,
								// since applyBitmap below is what rebuilds them.
								int left = extremum(cornerTopLeft.x, cornerTopRight.x, cornerBottomRight.x, cornerBottomLeft.x, false);
								int right = extremum(cornerTopLeft.x, cornerTopRight.x, cornerBottomRight.x, cornerBottomLeft.x, true);
								// The equality must hold to the pixel on some move event for
								// minScale to be captured; until then it stays zero.
								if (right - left == screenWidth / 9 && minScale == 0f) {
									minScale = scaleFactor;
								}
								if (right - left == screenWidth && maxScaleLimit == 0f) {
									maxScaleLimit = scaleFactor;
								}
								if (hasMaxLimit && right - left > screenWidth - handleTopLeft.getWidth() * 2
										&& maxScale == 0f) {
									maxScale = scaleFactor;
								}
								// Scale is clamped to the range from minScale to 15, then to
								// maxScale when that is non-zero. With maxScale 2.5, a finger
								// ratio of 4 applies 2.5.
								if (scaleFactor <= minScale) {
									scaleFactor = minScale;
								} else if (scaleFactor >= 15f) {
									scaleFactor = 15f;
								}
								float newScale = (scaleFactor > maxScale && maxScale != 0f ? maxScale : scaleFactor)
										- rotationStart;
								// Sends 33 when the new rotation truncates to a multiple of 90
								// degrees and 34 otherwise. For example, 85 + 5 = 90 gives 33, and
								// 85 + 10 = 95 gives 34.
								if ((int)(rotation + angleDeg) % 360 != 0 && (int)((rotation + angleDeg) % 360.0F) % 90 != 0) {
									handler.sendEmptyMessage(34);
								} else {
									handler.sendEmptyMessage(33);
								}
								float newRotation = angleDeg + rotation;
								applyBitmap(StickerLayer.this.bitmap, center, newRotation, newScale);
								postInvalidate();
								handler.sendEmptyMessage(44);
							}
							// A body drag shifts center by the finger's movement since the last
							// event and lays the view out around it; rotation and scale are
							// untouched.
							if (touchMode == 1) {
								currentTouchPoint.set(event.getX() + layoutLeft, event.getY() + layoutTop);
								center.x = (int)(center.x + (currentTouchPoint.x - lastTouchPoint.x));
								center.y = (int)(center.y + (currentTouchPoint.y - lastTouchPoint.y));
								lastTouchPoint.x = currentTouchPoint.x;
								lastTouchPoint.y = currentTouchPoint.y;
								setCPoint(center);
								postInvalidate();
								handler.sendEmptyMessage(44);
							}
							break;
						default:
							break;
						}
						return consumeTouch;
					}
				});
			}
		}
	}

	/**
	 * Fits the longer bitmap side to size: a 300x200 bitmap with size 600 gives a maximum scale of
	 * 2.
	 */
	public final void setMaxViewSize(float size) {
		if (this.bitmap != null) {
			this.maxViewSize = size;
			setMaxScale(size / (this.bitmap.getWidth() >= this.bitmap.getHeight() ? (float) this.bitmap.getWidth() : this.bitmap.getHeight()));
		}
	}

	public final void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	@SuppressLint("NewApi")
	public final void setViewAlpht(float alpha) {
		try {
			if (!this.pressed) {
				setAlpha(alpha / 100.0F);
			} else {
				setAlpha(0.0F);
			}
		} catch (NoSuchMethodError | Exception e) { }
	}

	@Override
	public final void setBackgroundDrawable(Drawable drawable) {
		this.bitmap = ((BitmapDrawable) drawable).getBitmap();
		super.setBackgroundDrawable(drawable);
	}

	/**
	 * Adds half a handle on every side. A 200x100 frame at (300,400) with 20-px half handles is
	 * laid out from (280,380) to (520,520).
	 */
	public final void layoutAt(int width, int height, int left, int top) {
		int paddedWidth = this.halfBitmapWidth * 2 + width;
		int paddedHeight = this.halfBitmapHeight * 2 + height;
		int paddedLeft = left - this.halfBitmapWidth;
		int paddedTop = top - this.halfBitmapHeight;
		this.layoutWidth = paddedWidth;
		this.layoutHeight = paddedHeight;
		this.layoutLeft = paddedLeft;
		this.layoutTop = paddedTop;
		layout(this.layoutLeft, this.layoutTop, this.layoutLeft + this.layoutWidth, this.layoutTop + this.layoutHeight);
	}

	/**
	 * Centers the current frame on point and keeps that same object as center.
	 */
	public final void setCPoint(Point point) {
		this.center = point;
		layoutAt(this.frameWidth, this.frameHeight, this.center.x - this.frameWidth / 2, this.center.y - this.frameHeight / 2);
	}

	/**
	 * The guard tests the current bitmap field, not newBitmap. The matrix is built in this order:
	 * scale, optional mirror, rotation about the scaled bitmap's middle, then translation by the
	 * offsets updateCorners just set plus the handle padding.
	 */
	private void applyBitmap(Bitmap newBitmap, Point center, float newRotation, float newScale) {
		if (this.bitmap != null) {
			this.bitmap = newBitmap;
			this.center = center;
			this.rotation = newRotation;
			this.scale = newScale;
			updateCorners((int)(this.bitmap.getWidth() * this.scale), (int)(this.bitmap.getHeight() * this.scale), newRotation);
			this.imageMatrix = new Matrix();
			this.imageMatrix.postScale(newScale, newScale);
			if (this.flipped) {
				this.imageMatrix.postScale(-1.0F, 1.0F, (this.bitmap.getWidth() * newScale) / 2.0F, (this.bitmap.getHeight() * newScale) / 2.0F);
			}
			this.imageMatrix.postRotate(newRotation % 360F, (this.bitmap.getWidth() * newScale) / 2.0F, (this.bitmap.getHeight() * newScale) / 2.0F);
			this.imageMatrix.postTranslate(this.offsetX + this.halfBitmapWidth, this.offsetY + this.halfBitmapHeight);
			layoutAt(this.frameWidth, this.frameHeight, this.center.x - this.frameWidth / 2, this.center.y - this.frameHeight / 2);
		}
	}

	/**
	 * Rebuilds the matrix like applyBitmap with the current rotation, but mirrors only when the
	 * sticker was not yet flipped and then inverts the flag, so each call toggles the mirror.
	 */
	public final void toggleFlip(Bitmap newBitmap, float newScale) {
		this.bitmap = newBitmap;
		this.scale = newScale;
		updateCorners((int)(this.bitmap.getWidth() * this.scale), (int)(this.bitmap.getHeight() * this.scale), this.rotation);
		this.imageMatrix = new Matrix();
		this.imageMatrix.postScale(newScale, newScale);
		if (!this.flipped) {
			this.imageMatrix.postScale(-1.0F, 1.0F, (this.bitmap.getWidth() * newScale) / 2.0F, (this.bitmap.getHeight() * newScale) / 2.0F);
			this.flipped = true;
		} else {
			this.flipped = false;
		}
		this.imageMatrix.postRotate(this.rotation % 360.0F, (this.bitmap.getWidth() * newScale) / 2.0F, (this.bitmap.getHeight() * newScale) / 2.0F);
		this.imageMatrix.postTranslate(this.offsetX + this.halfBitmapWidth, this.offsetY + this.halfBitmapHeight);
		layoutAt(this.frameWidth, this.frameHeight, this.center.x - this.frameWidth / 2, this.center.y - this.frameHeight / 2);
	}

	// Rotates point around pivot by the given degrees; point itself is shifted relative to pivot.
	private static Point rotatePoint(Point pivot, Point point, float degrees) {
		// The caller's point object is shifted in place to be relative to the pivot.
		point.x -= pivot.x;
		point.y -= pivot.y;
		// The polar angle is built from asin per quadrant so it covers the full circle. For
		// example, (-10, 0) gives asin(1) + π/2 = π.
		double angle = 0.0;
		Point rotated = new Point();
		double radius = Math.sqrt(point.x * point.x + point.y * point.y);
		// When point equals pivot nothing is rotated, and the pivot object itself is returned.
		if (point.x != 0 || point.y != 0) {
			if (point.x >= 0 && point.y >= 0) {
				angle = Math.asin(point.y / radius);
			} else if (point.x < 0 && point.y >= 0) {
				angle = Math.asin(Math.abs(point.x) / radius) + 1.5707963267948966;
			} else if (point.x < 0 && point.y < 0) {
				angle = Math.asin(Math.abs(point.y) / radius) + 3.141592653589793;
			} else if (point.x >= 0 && point.y < 0) {
				angle = Math.asin(point.x / radius) + 4.71238898038469;
			}
			// With y growing downward on screen, adding degrees turns points clockwise. Relative
			// (50, 0) rotated by 90 becomes (0, 50), directly below the pivot.
			double newAngle = (angle * 180.0 / 3.141592653589793 + degrees) * 3.141592653589793 / 180.0;
			rotated.x = (int) Math.round(Math.cos(newAngle) * radius);
			rotated.y = (int) Math.round(Math.sin(newAngle) * radius);
			rotated.x += pivot.x;
			rotated.y += pivot.y;
			pivot = rotated;
		}
		return pivot;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			this.fillPaint.setColor(this.context.getResources().getColor(R.color.cn));
			this.fillPaint.setStrokeWidth(dpToPx(this.context, 5.0F));
			this.strokePaint.setColor(this.context.getResources().getColor(android.R.color.transparent));
			this.strokePaint.setStrokeWidth(dpToPx(this.context, 5.0F));
			// The corners' bounding box is stored in public fields for other code to read; it is
			// refreshed only while handles are visible.
			if (this.handlesVisible) {
				this.minX = extremum(this.cornerTopLeft.x, this.cornerTopRight.x, this.cornerBottomRight.x, this.cornerBottomLeft.x, false);
				this.maxX = extremum(this.cornerTopLeft.x, this.cornerTopRight.x, this.cornerBottomRight.x, this.cornerBottomLeft.x, true);
				this.minY = extremum(this.cornerTopLeft.y, this.cornerTopRight.y, this.cornerBottomRight.y, this.cornerBottomLeft.y, false);
				this.maxY = extremum(this.cornerTopLeft.y, this.cornerTopRight.y, this.cornerBottomRight.y, this.cornerBottomLeft.y, true);
				this.boxWidth = this.maxX - this.minX;
				this.boxHeight = this.maxY - this.minY;
				canvas.drawLine(this.minX, this.minY, this.maxX, this.minY, this.strokePaint);
				canvas.drawLine(this.maxX, this.minY, this.maxX, this.maxY, this.strokePaint);
				canvas.drawLine(this.maxX, this.maxY, this.minX, this.maxY, this.strokePaint);
				canvas.drawLine(this.minX, this.maxY, this.minX, this.minY, this.strokePaint);
			} else {
				canvas.drawLine(0.0F, 0.0F, 0.0F, 0.0F, this.strokePaint);
				canvas.drawLine(0.0F, 0.0F, 0.0F, 0.0F, this.strokePaint);
				canvas.drawLine(0.0F, 0.0F, 0.0F, 0.0F, this.strokePaint);
				canvas.drawLine(0.0F, 0.0F, 0.0F, 0.0F, this.strokePaint);
			}
			try {
				canvas.drawBitmap(this.bitmap, this.imageMatrix, this.fillPaint);
				// Each handle is centered on a corner of the axis-aligned box, not on a rotated
				// corner. Hidden handles are drawn at -1000, outside the view.
				if (this.handlesVisible) {
					int left = extremum(this.cornerTopLeft.x, this.cornerTopRight.x, this.cornerBottomRight.x, this.cornerBottomLeft.x, false);
					int right = extremum(this.cornerTopLeft.x, this.cornerTopRight.x, this.cornerBottomRight.x, this.cornerBottomLeft.x, true);
					int top = extremum(this.cornerTopLeft.y, this.cornerTopRight.y, this.cornerBottomRight.y, this.cornerBottomLeft.y, false);
					int bottom = extremum(this.cornerTopLeft.y, this.cornerTopRight.y, this.cornerBottomRight.y, this.cornerBottomLeft.y, true);
					canvas.drawBitmap(this.handleTopLeft, left - this.halfBitmapWidth, top - this.halfBitmapHeight, this.fillPaint);
					canvas.drawBitmap(this.handleTopRight, right - this.halfBitmapWidth, top - this.halfBitmapHeight, this.fillPaint);
					canvas.drawBitmap(this.handleBottomLeft, left - this.halfBitmapWidth, bottom - this.halfBitmapHeight, this.fillPaint);
					canvas.drawBitmap(this.handleBottomRight, right - this.halfBitmapWidth, bottom - this.halfBitmapHeight, this.fillPaint);
				} else {
					canvas.drawBitmap(this.handleTopLeft, -1000.0F, -1000.0F, this.fillPaint);
					canvas.drawBitmap(this.handleBottomRight, -1000.0F, -1000.0F, this.fillPaint);
					canvas.drawBitmap(this.handleBottomLeft, -1000.0F, -1000.0F, this.fillPaint);
					canvas.drawBitmap(this.handleTopRight, -1000.0F, -1000.0F, this.fillPaint);
				}
				// Layout is recomputed on every draw so the view follows center changes.
				layoutAt(this.frameWidth, this.frameHeight, this.center.x - this.frameWidth / 2, this.center.y - this.frameHeight / 2);
			} catch (OutOfMemoryError e) {
				// Drawing is skipped when memory runs out.
			}
		} catch (Exception | Error e) {
			// Drawing errors are ignored.
		}
	}

	/**
	 * Returns four values in a fixed order. First come left and top moved in by half a handle,
	 * then the view's right and bottom unchanged. With no decoded handle bitmap this throws
	 * NullPointerException.
	 */
	public final List<Integer> getLeftAndTop() {
		List<Integer> list = new ArrayList<>();
		list.add(Integer.valueOf(getLeft() + this.handleTopLeft.getWidth() / 2));
		list.add(Integer.valueOf(getTop() + this.handleTopLeft.getHeight() / 2));
		list.add(Integer.valueOf(getRight()));
		list.add(Integer.valueOf(getBottom()));
		return list;
	}

	// Returns the largest of the four values when findMax is set, otherwise the smallest.
	public static int extremum(int first, int second, int third, int fourth, boolean findMax) {
		// The scan starts from the first value, so an equal later value never replaces it.
		int[] values = {first, second, third, fourth};
		int result = values[0];
		for (int index = 0; index < 4; index++) {
			if (!findMax) {
				if (values[index] < result) {
					result = values[index];
				}
			} else if (values[index] > result) {
				result = values[index];
			}
		}
		return result;
	}

	/**
	 * Length of the rotated top edge, which matches the scaled bitmap width up to rounding,
	 * whatever the rotation.
	 */
	public final float getReallyViewWith() {
		return distance(this.cornerTopLeft.x, this.cornerTopLeft.y, this.cornerTopRight.x, this.cornerTopRight.y);
	}

	/**
	 * Length of the rotated left edge, which is the scaled height up to rounding.
	 */
	public final float getReallyViewHight() {
		return distance(this.cornerBottomLeft.x, this.cornerBottomLeft.y, this.cornerTopLeft.x, this.cornerTopLeft.y);
	}

	// Rotates the corners of a width x height box and derives the bounding size and offsets.
	public final void updateCorners(int width, int height, float degrees) {
		// Example: a 100x50 box rotated 90 degrees about (50,25) has corners spanning x 25..75 and
		// y -25..75, so the frame is 50x100.
		Point topLeft = new Point(0, 0);
		Point topRight = new Point(width, 0);
		Point bottomRight = new Point(width, height);
		Point bottomLeft = new Point(0, height);
		Point middle = new Point(width / 2, height / 2);
		this.cornerTopLeft = rotatePoint(middle, topLeft, degrees);
		this.cornerTopRight = rotatePoint(middle, topRight, degrees);
		this.cornerBottomRight = rotatePoint(middle, bottomRight, degrees);
		this.cornerBottomLeft = rotatePoint(middle, bottomLeft, degrees);
		// Takes the minimum and maximum of the four rotated x values; the last comparison, with
		// the bottom-left corner, is folded into boundsWidth.
		int right = this.cornerTopLeft.x;
		int left = this.cornerTopLeft.x;
		if (this.cornerTopRight.x > right) {
			right = this.cornerTopRight.x;
		}
		if (this.cornerBottomRight.x > right) {
			right = this.cornerBottomRight.x;
		}
		if (this.cornerBottomLeft.x > right) {
			right = this.cornerBottomLeft.x;
		}
		if (this.cornerTopRight.x < left) {
			left = this.cornerTopRight.x;
		}
		if (this.cornerBottomRight.x < left) {
			left = this.cornerBottomRight.x;
		}
		int boundsWidth = right - (this.cornerBottomLeft.x < left ? this.cornerBottomLeft.x : left);
		int bottom = this.cornerTopLeft.y;
		int top = this.cornerTopLeft.y;
		if (this.cornerTopRight.y > bottom) {
			bottom = this.cornerTopRight.y;
		}
		if (this.cornerBottomRight.y > bottom) {
			bottom = this.cornerBottomRight.y;
		}
		if (this.cornerBottomLeft.y > bottom) {
			bottom = this.cornerBottomLeft.y;
		}
		if (this.cornerTopRight.y < top) {
			top = this.cornerTopRight.y;
		}
		if (this.cornerBottomRight.y < top) {
			top = this.cornerBottomRight.y;
		}
		int boundsHeight = bottom - (this.cornerBottomLeft.y < top ? this.cornerBottomLeft.y : top);
		Point diagonalStart = this.cornerBottomLeft;
		Point diagonalEnd = this.cornerTopRight;
		Point otherStart = this.cornerTopLeft;
		Point otherEnd = this.cornerBottomRight;
		// Intersection of the two diagonals
		Point intersection = new Point(0, 0);
		double numerator = (diagonalEnd.y - diagonalStart.y) * (diagonalStart.x - otherStart.x) - (diagonalEnd.x - diagonalStart.x) * (diagonalStart.y - otherStart.y);
		double denominator = (diagonalEnd.y - diagonalStart.y) * (otherEnd.x - otherStart.x) - (diagonalEnd.x - diagonalStart.x) * (otherEnd.y - otherStart.y);
		intersection.x = (int) (otherStart.x + (otherEnd.x - otherStart.x) * numerator / denominator);
		intersection.y = (int) ((otherEnd.y - otherStart.y) * numerator / denominator + otherStart.y);
		// In the 100x50 example the crossing is (50,25), so offsetX = 25 - 50 = -25 and offsetY =
		// 50 - 25 = 25. This moves the corners to x 0..50 and y 0..100 before the handle padding
		// is added.
		this.offsetX = boundsWidth / 2 - intersection.x;
		this.offsetY = boundsHeight / 2 - intersection.y;
		this.cornerTopLeft.x = this.cornerTopLeft.x + this.offsetX + this.halfBitmapWidth;
		this.cornerTopRight.x = this.cornerTopRight.x + this.offsetX + this.halfBitmapWidth;
		this.cornerBottomRight.x = this.cornerBottomRight.x + this.offsetX + this.halfBitmapWidth;
		this.cornerBottomLeft.x = this.cornerBottomLeft.x + this.offsetX + this.halfBitmapWidth;
		this.cornerTopLeft.y = this.cornerTopLeft.y + this.offsetY + this.halfBitmapHeight;
		this.cornerTopRight.y = this.cornerTopRight.y + this.offsetY + this.halfBitmapHeight;
		this.cornerBottomRight.y = this.cornerBottomRight.y + this.offsetY + this.halfBitmapHeight;
		this.cornerBottomLeft.y = this.cornerBottomLeft.y + this.offsetY + this.halfBitmapHeight;
		this.frameWidth = boundsWidth;
		this.frameHeight = boundsHeight;
		// The saved corners refer to the same Point objects as the current ones, not copies.
		this.savedTopLeft = this.cornerTopLeft;
		this.savedBottomRight = this.cornerBottomRight;
		this.savedTopRight = this.cornerTopRight;
		this.savedBottomLeft = this.cornerBottomLeft;
	}

	// Returns 2 for the bottom-right handle (or while handles are disabled), 1 for top-left,
	// 4 for bottom-left, 3 for top-right and 0 otherwise.
	public final int hitTest(int x, int y) {
		// Squared distances from (x, y) to the bounding-box corners are compared with the squared
		// half handle width, so each handle is a circle of that radius. Bottom-right is tested
		// first, then top-left, bottom-left and top-right, so where circles overlap the earlier
		// one wins.
		int result = 1;
		int left = extremum(this.cornerTopLeft.x, this.cornerTopRight.x, this.cornerBottomRight.x, this.cornerBottomLeft.x, false);
		int right = extremum(this.cornerTopLeft.x, this.cornerTopRight.x, this.cornerBottomRight.x, this.cornerBottomLeft.x, true);
		int top = extremum(this.cornerTopLeft.y, this.cornerTopRight.y, this.cornerBottomRight.y, this.cornerBottomLeft.y, false);
		int bottom = extremum(this.cornerTopLeft.y, this.cornerTopRight.y, this.cornerBottomRight.y, this.cornerBottomLeft.y, true);
		int distTopLeft = (x - left) * (x - left) + (y - top) * (y - top);
		int distBottomLeft = (x - left) * (x - left) + (y - bottom) * (y - bottom);
		int distTopRight = (x - right) * (x - right) + (y - top) * (y - top);
		int radiusSquared = this.halfBitmapWidth * this.halfBitmapWidth;
		if ((x - right) * (x - right) + (y - bottom) * (y - bottom) >= radiusSquared && !this.disableHandles) {
			if (distTopLeft >= radiusSquared) {
				result = distBottomLeft < radiusSquared ? 4 : distTopRight < radiusSquared ? 3 : 0;
			}
		} else {
			result = 2;
		}
		return result;
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Rounds half up: density 1.5 with 5 dp gives 7.5 + 0.5, truncated to 8.
	 */
	private static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

	public final Bitmap getViewBitmap() {
		// Copies the cache before destroying it; returns null when the view yields no drawing
		// cache.
		setDrawingCacheEnabled(true);
		buildDrawingCache();
		Bitmap drawingCache = getDrawingCache();
		Bitmap viewBitmap = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
		destroyDrawingCache();
		setDrawingCacheEnabled(false);
		return viewBitmap;
	}

	/**
	 * Holds one listener only: a new call replaces the old one, and null turns off every event,
	 * since each send checks for a callback first.
	 */
	public final void setCallBack(Callback callback) {
        this.callback = callback;
    }
}
