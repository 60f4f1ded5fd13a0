/*
 * A pull-to-refresh list. Downward drags on row 0 grow the header, and a release past 60dp starts
 * a refresh. An upward drag at the last row readies the footer, and a release or a tap on it
 * starts loading more. Each stays busy until the listener calls stopRefresh or stopLoadMore.
 */
package org.com.XListView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnelio.travelsky.R;

/**
 * Stand-in for the open-source XListView library (no registry serves it): a ListView with a
 * pull-down header that asks its listener to refresh and a footer (pull up or tap) that asks it
 * to load more. The header is row 0 of the list; the footer is added with the adapter.
 */
public class XListView extends ListView {

	/** Told when the user pulls to refresh or asks for more rows. */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListener;
	private float mLastY = -1;

	private LinearLayout mHeader;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	private int mHeaderHeight;
	private boolean mPullRefresh = true, mRefreshing;

	private LinearLayout mFooter;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mPullLoad, mLoading, mFooterReady, mFooterAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderArrow = new ImageView(context);
		mHeaderArrow.setImageResource(R.drawable.xlistview_arrow);
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderTime = new TextView(context);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		mHeader.addView(mHeaderArrow);
		mHeader.addView(mHeaderProgress);
		mHeader.addView(texts);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeader);

		mFooter = new LinearLayout(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooterProgress = new ProgressBar(context);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint = new TextView(context);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooter.addView(mFooterProgress);
		mFooter.addView(mFooterHint);
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooter);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
		if (!enable) setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) setFooterState(false);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			// The header snaps shut at once here, while the library's XListView scrolls it back
			// with an animation.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			setFooterState(false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) mLastY = ev.getRawY();
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = mHeader.getLayoutParams().height;
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
				setHeaderHeight(Math.max(0, (int) (visible + dy / PULL_RATIO)));
				setSelection(0);
				return true;
			}
			// Any upward drag at the last row readies the footer in this stub, without stretching
			// it; the library's footer must be pulled past a set distance first.
			if (mPullLoad && !mLoading && dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				setFooterState(true);
			}
			break;
		default:
			mLastY = -1;
			if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0) {
				if (mHeader.getLayoutParams().height > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (mFooterReady) startLoadMore();
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		mRefreshing = true;
		setHeaderHeight(mHeaderHeight);
		if (mListener != null) mListener.onRefresh();
	}

	private void startLoadMore() {
		if (!mPullLoad || mLoading) return;
		mLoading = true;
		mFooterReady = false;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setVisibility(View.GONE);
		if (mListener != null) mListener.onLoadMore();
	}

	private void setFooterState(boolean ready) {
		mFooterReady = ready;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private void setHeaderHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
		boolean ready = height > mHeaderHeight;
		mHeaderArrow.setVisibility(mRefreshing ? View.GONE : View.VISIBLE);
		mHeaderArrow.setRotation(ready ? 180 : 0);
		mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(mRefreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}
}
