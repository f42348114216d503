/*
 * Wraps a ListView with a collapsible refresh header and a load-more footer, both driven by the
 * vertical drag in onTouchEvent. While the finger moves, the header's height or the footer's
 * bottom margin grows by the drag divided by OFFSET_RADIO, and the state shown (normal, ready,
 * loading) follows the pulled distance. On release, the refreshing and loadingMore flags are set
 * and the listener is called; then ValueAnimators roll the header and footer back. These flags
 * keep refresh and load-more from firing again until stopRefresh or stopLoadMore clears them. The
 * class installs its own scroll listener, which triggers loading at rest and forwards every event
 * to the app's listener.
 */
package com.melsaria.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsaria.R;

/**
 * ListView with pull-down-to-refresh and load-more. The refresh header is always its first header
 * row (so the app's own rows start at position 1); pulling it down past its height and letting go
 * calls onRefresh. When load-more is enabled the footer row calls onLoadMore on a tap, on a pull
 * up past the end, or when the list comes to rest at its end. stopRefresh / stopLoadMore end the
 * states once the data has arrived.
 */
public class XListView extends ListView {

	/** Refresh / load-more callbacks. */
	public interface IXFragmentListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * A drag is divided by this before it resizes the header or footer, so 90 px of finger
	 * movement opens the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	/** How far the footer must be pulled up (px at mdpi) to load more */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private static final String HEADER_HINT_NORMAL = "下拉刷新";
	private static final String HEADER_HINT_READY = "松开刷新数据";
	private static final String HEADER_HINT_LOADING = "正在加载...";
	private static final String FOOTER_HINT_NORMAL = "查看更多";
	private static final String FOOTER_HINT_READY = "松开载入更多";

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private IXFragmentListener listener;
	private float lastY = -1;
	/** the current gesture pulls the header or the footer, so it is no click */
	private boolean pulling;
	private ValueAnimator headerBack;
	private ValueAnimator footerBack;

	private LinearLayout headerView;
	private View headerContent;
	private View headerArrow;
	private ProgressBar headerProgress;
	private TextView headerHint;
	private int headerHeight;
	private int headerState = STATE_NORMAL;
	private boolean refreshing;

	private LinearLayout footerView;
	private View footerContent;
	private ProgressBar footerProgress;
	private TextView footerHint;
	private boolean footerAdded;
	private boolean pullLoadEnable;
	private boolean loadingMore;
	private final int pullLoadMoreDelta;

	private OnScrollListener userScrollListener;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts the threshold to px: at density 2.0 the footer must be pulled up past 100 px.
		pullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewWithTag("progress");
		headerHint = (TextView) headerView.findViewWithTag("hint");
		// The content's declared height is the full header height; the header must be pulled past
		// it to become ready.
		headerHeight = headerContent.getLayoutParams().height;
		// The header starts collapsed to 0 height, so it is invisible until pulled.
		setHeaderVisibleHeight(0);
		addHeaderView(headerView);

		footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setVisibility(View.GONE);

		// Calls super so the class's own listener stays installed; setOnScrollListener below only
		// records the app's listener, which this one forwards to.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// coming to rest with the footer shown loads the next page
				if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !loadingMore
						&& getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + 1) {
					startLoadMore();
				}
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes last, after any footer the app added, and only once
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXFragmentListener l) {
		listener = l;
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Enabling again also clears loadingMore, so an unfinished load no longer blocks
		// startLoadMore.
		if (enable) {
			loadingMore = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			// The footer row stays in the list; only its content is hidden and its tap handler
			// removed.
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		}
	}

	/** Ends the refresh state and rolls the header back up. */
	public void stopRefresh() {
		// Does nothing unless a refresh is running; clearing the flag first makes
		// resetHeaderHeight collapse the header to 0.
		if (refreshing) {
			refreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** Ends the load-more state. */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// A tap, a pull past the threshold and a stop at the end can all call this; the guard
		// allows one onLoadMore until stopLoadMore or setPullLoadEnable(true).
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Before the header is attached it may have no params yet, so list-row params are made
		// here.
		if (lp == null) {
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}
		// Negative heights are clamped, so dragging up past a closed header keeps it at 0.
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
	}

	private int getHeaderVisibleHeight() {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		return lp == null ? 0 : lp.height;
	}

	private void setHeaderState(int state) {
		// Returning early on an unchanged state stops the hint text from being reset on every
		// move.
		if (state == headerState) {
			return;
		}
		headerArrow.clearAnimation();
		if (state == STATE_LOADING) {
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
			headerHint.setText(HEADER_HINT_LOADING);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.INVISIBLE);
			// the arrow points down while pulling and up once letting go would refresh
			headerArrow.setRotation(state == STATE_READY ? 180 : 0);
			headerHint.setText(state == STATE_READY ? HEADER_HINT_READY
					: HEADER_HINT_NORMAL);
		}
		headerState = state;
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? FOOTER_HINT_READY
				: FOOTER_HINT_NORMAL);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!refreshing) {
			setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list scrolled to the top while the header grows, so the header stays in view.
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		// Readiness is judged on the raw sum; the stored margin is then clamped at 0 by
		// setFooterBottomMargin.
		int margin = getFooterBottomMargin() + (int) delta;
		if (!loadingMore) {
			setFooterState(margin > pullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(margin);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// No animation when the header is already closed, or while refreshing when it is no taller
		// than its full height. Refreshing and pulled to 1.5 times the full height, it rolls back
		// to the full height.
		if (height == 0 || (refreshing && height <= headerHeight)) {
			return;
		}
		// while refreshing the header stays open at its full height
		int finalHeight = refreshing ? headerHeight : 0;
		// Cancels any running roll-back so two animators do not set the height at once.
		if (headerBack != null) {
			headerBack.cancel();
		}
		headerBack = ValueAnimator.ofInt(height, finalHeight);
		headerBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		startBack(headerBack);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			if (footerBack != null) {
				footerBack.cancel();
			}
			footerBack = ValueAnimator.ofInt(margin, 0);
			footerBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					setFooterBottomMargin((Integer) animation.getAnimatedValue());
				}
			});
			startBack(footerBack);
		}
	}

	private void startBack(ValueAnimator animator) {
		animator.setDuration(SCROLL_DURATION);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that no baseline is set, such as when a move arrives without a preceding
		// ACTION_DOWN; the first event then becomes the baseline.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulling = false;
			// Stops a running roll-back so the finger takes over from the header's current height.
			if (headerBack != null) {
				headerBack.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top, a downward drag or an already open header resizes the header. Returning
			// true keeps the list from scrolling at the same time, and a 36 px drag opens the
			// header by 20 px.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				pulling = true;
				return true;
			} else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
				pulling = true;
			}
			break;
		// Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture and clears the
		// baseline.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header is let go taller than its full height and
				// no refresh is already running.
				if (!refreshing && getHeaderVisibleHeight() > headerHeight) {
					refreshing = true;
					setHeaderState(STATE_LOADING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// Letting go with the footer pulled past the threshold loads more, and the margin
				// then rolls back to 0.
				if (pullLoadEnable && getFooterBottomMargin() > pullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			// After a pull, the list gets a CANCEL instead of the real event, so the gesture is
			// not taken as a click or long press on a row. The copy made by obtain is recycled
			// after use.
			if (pulling) {
				pulling = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				boolean handled = super.onTouchEvent(cancel);
				cancel.recycle();
				return handled;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
