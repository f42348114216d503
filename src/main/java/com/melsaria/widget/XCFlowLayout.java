/*
 * Lays out children in lines that wrap, and can fill itself with tappable text labels that toggle
 * a checked look. setLabelView builds one TextView per string, each with 5 dp margins and a click
 * handler that flips its selected flag through setChecked. That handler is capped by checkCount
 * and counts checked labels by scanning the children's selected flags. onMeasure and onLayout walk
 * the visible children in order and start a new line when the next child would pass the right
 * edge. Both cast every child's params to MarginLayoutParams, which the layout-params overrides at
 * the end provide.
 */
package com.melsaria.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Flow layout: children are placed left to right and wrap onto a new line when a line is full.
 * setLabelView fills it with checkable labels; a tap toggles a label (at most checkCount checked at
 * once, 0 = no limit) and is reported to the OnItemClickListener.
 */
public class XCFlowLayout extends ViewGroup {

	public interface OnItemClickListener {
		/**
		 * position and id both carry the label's index in the list given to setLabelView;
		 * isChecked is the state after the tap.
		 */
		void onItemClick(View view, int position, long id, boolean isChecked);
	}

	private static final int COLOR_NORMAL = 0xFF555555;
	private static final int COLOR_CHECKED = 0xFF2178DC;

	private OnItemClickListener onItemClickListener;
	/**
	 * The limit only applies when this is above 0, so a negative value also means no limit.
	 */
	private int checkCount;
	private final float density;

	public XCFlowLayout(Context context) {
		this(context, null);
	}

	public XCFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Most labels checked at once; 0 = no limit. */
	public void setCheckCount(int count) {
		checkCount = count;
	}

	/** Replaces the children with one checkable label per text. */
	public void setLabelView(ArrayList<String> labels) {
		removeAllViews();
		if (labels == null) {
			return;
		}
		int margin = dp(5);
		for (int i = 0; i < labels.size(); i++) {
			final int position = i;
			TextView label = new TextView(getContext());
			label.setText(labels.get(i));
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			label.setGravity(Gravity.CENTER);
			label.setPadding(dp(12), dp(5), dp(12), dp(5));
			setChecked(label, false);
			label.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view's selected flag doubles as the checked state, and checkedCount
					// reads it back.
					boolean checked = !v.isSelected();
					// Only checking is capped; unchecking always goes through. With checkCount 2
					// and two labels checked, a tap on a third label leaves it unchecked, and the
					// listener still gets isChecked false.
					if (checked && checkCount > 0 && checkedCount() >= checkCount) {
						checked = false;
					}
					setChecked((TextView) v, checked);
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(v, position, position, checked);
					}
				}
			});
			// The margins must be MarginLayoutParams because onMeasure and onLayout cast each
			// child's params to that type.
			MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, margin, margin, margin);
			addView(label, lp);
		}
	}

	/**
	 * Counts every child whose selected flag is set, including any child added by other means than
	 * setLabelView.
	 */
	private int checkedCount() {
		int n = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).isSelected()) {
				n++;
			}
		}
		return n;
	}

	private void setChecked(TextView label, boolean checked) {
		label.setSelected(checked);
		int color = checked ? COLOR_CHECKED : COLOR_NORMAL;
		label.setTextColor(color);
		// A new drawable is built on each call, so each label owns its own background.
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(dp(14));
		bg.setColor(0xFFFFFFFF);
		// The max keeps the border at least 1 px, because dp(1) rounds to 0 when the density is
		// below 0.5.
		bg.setStroke(Math.max(1, dp(1)), checked ? COLOR_CHECKED : 0xFFBBBBBB);
		label.setBackgroundDrawable(bg);
	}

	/**
	 * Rounds to the nearest pixel: dp(5) at density 1.5 is (int)(7.5 + 0.5) = 8.
	 */
	private int dp(int value) {
		return (int) (value * density + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Without a width limit nothing wraps, so all children are measured onto one line.
		boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;
		int lineWidth = 0;
		int lineHeight = 0;
		int maxWidth = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test puts a child wider than the available space on a line of its
			// own instead of leaving an empty line. With 300 px available and 200 px used, a 120
			// px child starts a new line.
			if (wrap && lineWidth > 0 && lineWidth + cw > available) {
				maxWidth = Math.max(maxWidth, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// The last line is never closed inside the loop, so its width and height are added here.
		maxWidth = Math.max(maxWidth, lineWidth);
		height += lineHeight;
		// resolveSize returns the exact size under EXACTLY and caps the wanted size under AT_MOST.
		int w = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// x beyond the left padding plays the same role as lineWidth > 0 in onMeasure: the
			// first child of a line is never moved down.
			if (x > getPaddingLeft() && x + cw > right) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			// Each slot is as wide as the child plus both margins; the child sits inside the slot,
			// offset by its left and top margins.
			int cl = x + lp.leftMargin;
			int ct = y + lp.topMargin;
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * When this returns false, addView converts the params through
	 * generateLayoutParams(LayoutParams), so the MarginLayoutParams casts do not fail.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
