/*
 * Builds one child view per adapter row and rebuilds them all whenever the adapter reports a
 * change, so the layout's own height covers every row. The observer moves to each new adapter, so
 * only the current adapter triggers rebuilds.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Vertical list that lays out every row of its adapter at once, for lists inside a ScrollView.
 * Rows are rebound when the adapter's data changes, each row's view handed back as its convertView.
 */
public class LinearLayoutForListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(ViewGroup parent, View view, int position);
	}

	private ListAdapter mAdapter;
	private OnItemClickListener mListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindLinearLayout();
		}

		@Override
		public void onInvalidated() {
			bindLinearLayout();
		}
	};

	public LinearLayoutForListView(Context context) {
		this(context, null);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first keeps a replaced adapter from rebuilding this layout.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		bindLinearLayout();
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	private void bindLinearLayout() {
		// The current children are kept before removal so that row i's old view can be offered to
		// getView as the convertView for position i; old views beyond the new count are dropped.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			final View v = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			// Rows the adapter reports as disabled get no click listener, so they never reach the
			// item listener.
			if (mAdapter.isEnabled(i)) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mListener != null) {
							mListener.onItemClick(LinearLayoutForListView.this, v, position);
						}
					}
				});
			}
			addView(v);
		}
	}
}
