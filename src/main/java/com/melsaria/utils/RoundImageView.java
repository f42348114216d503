/*
 * On each draw, turns the current drawable into a bitmap and scales it so its shorter side fills
 * an inner circle. It paints that circle through a BitmapShader, then strokes the rings between
 * the inner circle and the view's inscribed circle. With no drawable or no size yet, it falls back
 * to plain ImageView drawing. A colour of 0 means no ring.
 */
package com.melsaria.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melsaria.R;

/**
 * Circular ImageView (avatars). The image is centre-cropped into a circle; border_thickness with
 * border_inside_color / border_outside_color draw up to two rings around it.
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			// Attributes are read only when the view is inflated from XML; a view built in code
			// keeps a thickness of 0 and draws no rings.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
			borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
			insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
			outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
			a.recycle();
		}
		ringPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		int w = getWidth();
		int h = getHeight();
		// No bitmap, or no size before layout, leaves the drawing to ImageView.
		if (bitmap == null || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		float cx = w / 2f;
		float cy = h / 2f;
		float radius = Math.min(w, h) / 2f;
		// one ring per colour given, each borderThickness wide, drawn from the outside in
		int rings = (insideColor != 0 ? 1 : 0) + (outsideColor != 0 ? 1 : 0);
		// Example: a 100x80 view has radius 40; with thickness 4 and both colours the image radius
		// is 40 - 8 = 32.
		float imageRadius = radius - rings * borderThickness;
		// If the rings would use up the whole circle, e.g. thickness 25 with two colours at radius
		// 40, the rings are dropped and the image fills the circle.
		if (imageRadius <= 0) {
			imageRadius = radius;
			rings = 0;
		}
		// centre-crop the bitmap into a square of side 2 * imageRadius
		float scale = 2 * imageRadius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Example: a 200x100 bitmap with image radius 32 scales by 64/100 = 0.64 to 128x64, then
		// shifts so its centre is the view's centre; the circle crops the sides.
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		// A new shader is made on each draw because the drawable, and so the bitmap, can change
		// between draws.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, paint);
		if (rings > 0 && borderThickness > 0) {
			ringPaint.setStrokeWidth(borderThickness);
			// A stroke is centred on its path, so the outer ring's centre line sits half a
			// thickness in: at radius 40 and thickness 4 it is at 38 and covers 36 to 40; the
			// inner ring at 34 covers 32 to 36, meeting the image edge. With only the inside
			// colour, that ring takes the outer position.
			float r = radius - borderThickness / 2f;
			if (outsideColor != 0) {
				ringPaint.setColor(outsideColor);
				canvas.drawCircle(cx, cy, r, ringPaint);
				r -= borderThickness;
			}
			if (insideColor != 0) {
				ringPaint.setColor(insideColor);
				canvas.drawCircle(cx, cy, r, ringPaint);
			}
		}
	}

	/** The drawable as a bitmap; null when there is nothing to draw. */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable may return a null bitmap, which onDraw treats as nothing to draw.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size take the view's size; they are rasterised into a new
		// bitmap on every draw.
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		if (bw <= 0 || bh <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(c);
		return bitmap;
	}
}
