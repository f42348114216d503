package com.melsaria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.melsaria.R;
import com.melsaria.adapter.hr.OnWheelChangedListener;
import com.melsaria.adapter.hr.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: the items of a WheelAdapter roll past a highlighted middle row, which is
 * the current item. Drag or fling to roll, tap a row to bring it to the middle. Cyclic wheels wrap
 * around at the ends. Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

	/** Duration of the settle animation to the nearest row, ms */
	private static final int SETTLE_DURATION = 300;
	/** Time between animation steps, ms */
	private static final int FRAME = 16;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final Drawable background;
	private final Drawable centerBand;

	/** Rolled distance in px not yet turned into an item change; positive = rolled down */
	private int scrollingOffset;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private int lastScrollY;
	private boolean settling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		float scaled = context.getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(17 * scaled);
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
		background = context.getResources().getDrawable(R.drawable.wheel_bg);
		centerBand = context.getResources().getDrawable(R.drawable.wheel_val);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				removeCallbacks(scrollStep);
				settling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				settling = false;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF / 2, 0x7FFFFFFF / 2);
				startScrolling();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// a tap on another row rolls that row to the middle
				int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
				if (rows != 0) {
					setCurrentItem(currentItem + rows);
				}
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = itemsCount();
		if (currentItem >= count) {
			currentItem = count > 0 ? count - 1 : 0;
		}
		scrollingOffset = 0;
		scroller.forceFinished(true);
		removeCallbacks(scrollStep);
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Makes index the current item and reports the change. Without items this does nothing; an
	 * index out of range wraps on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** Rolls the wheel by delta px, moving the current item once a row is passed half way. */
	private void doScroll(int delta) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int rows = Math.round((float) scrollingOffset / itemHeight);
		int pos = currentItem - rows;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		int rest = scrollingOffset - rows * itemHeight;
		if (!cyclic) {
			// at either end let the wheel roll at most half a row further
			if (pos == 0 && rest > itemHeight / 2) {
				rest = itemHeight / 2;
			}
			if (pos == count - 1 && rest < -itemHeight / 2) {
				rest = -itemHeight / 2;
			}
		}
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = rest;
		invalidate();
	}

	/** Animates the leftover offset back to 0 so the current item sits in the middle. */
	private void settle() {
		if (scrollingOffset == 0) {
			return;
		}
		lastScrollY = 0;
		settling = true;
		scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
		startScrolling();
	}

	private void startScrolling() {
		removeCallbacks(scrollStep);
		postDelayed(scrollStep, FRAME);
	}

	/** One step of a fling or settle animation, repeated every frame until the scroller stops. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (more && !scroller.isFinished()) {
				postDelayed(this, FRAME);
			} else {
				afterScroll();
			}
		}
	};

	private void afterScroll() {
		if (settling) {
			settling = false;
			scrollingOffset = 0;
			invalidate();
		} else {
			settle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			settle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		int wanted = (int) (Math.max(maxLength, 4) * textPaint.measureText("\u4e2d")) + getPaddingLeft() + getPaddingRight();
		int width = resolveSize(wanted, widthMeasureSpec);
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		background.setBounds(0, 0, w, h);
		background.draw(canvas);
		int count = itemsCount();
		float centerY = h / 2f;
		if (count > 0) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float baseline = -(fm.ascent + fm.descent) / 2f;
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (cyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				String text = adapter.getItem(index);
				if (text == null) {
					continue;
				}
				float y = centerY + i * itemHeight + scrollingOffset;
				// rows fade out towards the edges
				float distance = Math.min(1f, Math.abs(y - centerY) / (h / 2f));
				textPaint.setColor(i == 0 ? 0xFF222222 : 0xFF555555);
				textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
				canvas.drawText(text, w / 2f, y + baseline, textPaint);
			}
		}
		centerBand.setBounds(0, (int) (centerY - itemHeight / 2f), w, (int) (centerY + itemHeight / 2f));
		centerBand.draw(canvas);
	}
}
