/*
 * Draws the image clipped to a rounded rectangle with a fixed corner radius, then strokes an
 * optional border along the same outline. The constructor reads the border width and colour once,
 * and onDraw rebuilds the clip path from the current view size on each draw.
 */
package com.melsaria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melsaria.R;

/**
 * ImageView with rounded corners; border_width / border_color (CircleImageView attributes) draw
 * an optional border along the rounded outline.
 */
public class CircleCornerImageView extends ImageView {

	private final float radius;
	private int borderWidth;
	private int borderColor;
	private final Path clip = new Path();
	private final RectF rect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleCornerImageView(Context context) {
		this(context, null);
	}

	public CircleCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The radius is 6 dp converted with the display density, so a density of 2.0 gives 12 px.
		radius = 6 * context.getResources().getDisplayMetrics().density;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
			borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
			borderColor = a.getColor(R.styleable.CircleImageView_border_color, 0);
			a.recycle();
		}
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Saving before the clip and restoring right after confines the clip to the image; the
		// border is drawn after the restore, so the clip does not cut its stroke.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		// A colour of 0 is fully transparent, and both values default to 0 when the attributes are
		// missing, so in that case no border is drawn.
		if (borderWidth > 0 && borderColor != 0) {
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so insetting by half the width keeps it inside the
			// view; a 4 px border insets the rectangle by 2 px on each side.
			float half = borderWidth / 2f;
			rect.inset(half, half);
			canvas.drawRoundRect(rect, radius, radius, borderPaint);
		}
	}
}
