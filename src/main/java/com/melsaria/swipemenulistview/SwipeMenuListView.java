/*
 * A touch starts in dispatchTouchEvent, which records the down point and touched row and may close
 * the open row and swallow the rest of the gesture. Moves then reach startSwipe through
 * onInterceptTouchEvent, when a child view holds the touch, or onTouchEvent, when the list does;
 * once a sideways swipe starts, onTouchEvent drags touchRow and on release snaps it open or shut.
 * MenuAdapter wraps every row view in a MenuRow, which owns the offset, the slide animation and
 * the buttons. downX, startOffset, swiping, swallow, touchRow and openRow carry state between
 * these calls.
 */
package com.melsaria.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows slide left under a horizontal swipe to uncover a menu of buttons (e.g.
 * delete). The SwipeMenuCreator fills each row's menu; a tap on a button reports the row's adapter
 * position and the button index to the OnMenuItemClickListener and closes the row. At most one row
 * is open: a touch anywhere but on its menu closes it.
 */
public class SwipeMenuListView extends ListView {

	/**
	 * position is the wrapped adapter's position bound to the row; index is the button's place in
	 * the order the creator added items.
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;

	private final int touchSlop;
	private float downX;
	private float downY;
	/**
	 * Offset of touchRow at the down event, so dragging an already open row continues from where
	 * it sits.
	 */
	private int startOffset;
	private boolean swiping;
	/** the current gesture only closed the open row and goes no further */
	private boolean swallow;
	private MenuRow touchRow;
	/**
	 * The one row left open by the last swipe, or null; it is cleared when a tap closes it or a
	 * menu button is pressed.
	 */
	private MenuRow openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		menuCreator = creator;
		invalidateViews();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private MenuRow rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition gives an adapter position; subtracting the first visible position turns
		// it into a child index. Children that aren't MenuRows yield null.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			swallow = false;
			touchRow = rowAt(downX, downY);
			if (openRow != null && openRow.getOffset() > 0) {
				// The menu covers the rightmost offset px of the row: with width 720 and offset
				// 160, a down at x >= 560 is on the menu and left alone.
				boolean onMenu = touchRow == openRow && downX >= openRow.getWidth() - openRow.getOffset();
				if (!onMenu) {
					openRow.smoothTo(0);
					openRow = null;
					// Every event of this gesture up to UP or CANCEL is then eaten, so the closing
					// tap can't also click or scroll the list.
					swallow = true;
				}
			}
			startOffset = touchRow == null ? 0 : touchRow.getOffset();
		}
		if (swallow) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				swallow = false;
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Turns the gesture into a swipe once it has moved mostly sideways past the touch slop. */
	private boolean startSwipe(MotionEvent ev) {
		if (!swiping && touchRow != null && touchRow.getMenuWidth() > 0) {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// Sideways travel must pass the slop and be over twice the vertical: with slop 16, dx
			// 20 and dy 8 start a swipe, but dy 12 does not (20 > 24 fails), leaving the list to
			// scroll.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
				swiping = true;
				// Resetting downX makes the drag start from zero, so the row doesn't jump by the
				// slop distance.
				downX = ev.getX();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// the list itself must not go on with a press, a click or a scroll
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		return swiping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When a child view holds the gesture, the list sees moves only here; returning true takes
		// the rest of the gesture into onTouchEvent.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE) {
			startSwipe(ev);
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// A finger moving left makes the difference negative and the offset grow; e.g.
			// startOffset 0 and 50 px left gives 50. setOffset clamps the result.
			touchRow.setOffset((int) (startOffset - (ev.getX() - downX)));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Past half the menu it snaps open: with menu width 160, offset 81 opens, 80 closes.
			boolean open = touchRow.getOffset() > touchRow.getMenuWidth() / 2;
			touchRow.smoothTo(open ? touchRow.getMenuWidth() : 0);
			openRow = open ? touchRow : null;
			swiping = false;
		}
		return true;
	}

	/** Wraps each row of the app's adapter in a MenuRow. */
	private class MenuAdapter implements WrapperListAdapter {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			// A recycled row hands its old content back as convertView so the app's adapter can
			// reuse it too.
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				row.setContent(adapter.getView(position, row.getContent(), parent));
			} else {
				row = new MenuRow(getContext());
				row.setContent(adapter.getView(position, null, parent));
			}
			row.bindMenu(menuCreator);
			row.position = position;
			// A recycled row may have been open for another position, so each bind starts closed.
			row.closeNow();
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}

	/**
	 * One list row: the app's row view with the menu laid out just right of it. Sliding moves both
	 * left by offset px (0 = closed, menu width = open).
	 */
	private class MenuRow extends ViewGroup {

		private View content;
		private final LinearLayout menuView;
		private SwipeMenu menu;
		private SwipeMenuCreator boundCreator;
		private boolean menuBound;
		private int menuWidth;
		private int offset;
		private ValueAnimator slide;
		/**
		 * Adapter position set on each bind and passed to the click listener.
		 */
		int position;

		MenuRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			addView(menuView);
		}

		View getContent() {
			return content;
		}

		void setContent(View view) {
			if (view == content) {
				return;
			}
			if (content != null) {
				removeView(content);
			}
			content = view;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Keeps the height the app's row asked for, but the width always fills the row.
			int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
			addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		}

		/** Builds the menu buttons with the creator unless they were built with it already. */
		void bindMenu(SwipeMenuCreator creator) {
			if (menuBound && creator == boundCreator) {
				return;
			}
			menuBound = true;
			boundCreator = creator;
			menu = new SwipeMenu();
			if (creator != null) {
				creator.create(menu);
			}
			menuView.removeAllViews();
			menuWidth = 0;
			List<SwipeMenuItem> items = menu.getMenuItems();
			float density = getResources().getDisplayMetrics().density;
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = items.get(i);
				// Items without a width get 80 dp: at density 2 that is 160 px; menuWidth sums all
				// buttons.
				int width = item.getWidth() > 0 ? item.getWidth() : (int) (80 * density);
				LinearLayout button = new LinearLayout(getContext());
				button.setGravity(Gravity.CENTER);
				button.setBackgroundDrawable(item.getBackground());
				if (item.getIcon() != null) {
					ImageView icon = new ImageView(getContext());
					icon.setImageDrawable(item.getIcon());
					button.addView(icon);
				}
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row closes and drops openRow before the callback, so the listener
						// runs with no row open.
						closeNow();
						if (openRow == MenuRow.this) {
							openRow = null;
						}
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
				menuWidth += width;
			}
			requestLayout();
		}

		int getMenuWidth() {
			return menuWidth;
		}

		int getOffset() {
			return offset;
		}

		void setOffset(int value) {
			// Clamps to 0..menuWidth: 200 with menu 160 gives 160, -10 gives 0.
			offset = Math.max(0, Math.min(menuWidth, value));
			if (content != null) {
				// Translation moves content and menu together without a new layout pass per frame.
				content.setTranslationX(-offset);
			}
			menuView.setTranslationX(-offset);
		}

		void smoothTo(int target) {
			stopSlide();
			slide = ValueAnimator.ofInt(offset, target);
			slide.setDuration(250);
			slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					setOffset((Integer) animation.getAnimatedValue());
				}
			});
			slide.start();
		}

		void closeNow() {
			stopSlide();
			setOffset(0);
		}

		private void stopSlide() {
			if (slide != null) {
				slide.cancel();
				slide = null;
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = 0;
			if (content != null) {
				measureChild(content, widthMeasureSpec, heightMeasureSpec);
				height = content.getMeasuredHeight();
			}
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			int height = b - t;
			if (content != null) {
				content.layout(0, 0, width, height);
			}
			// The menu sits just past the right edge, visible only when translated: width 720 and
			// offset 160 show it at 560..720.
			menuView.layout(width, 0, width + menuWidth, height);
		}
	}
}
