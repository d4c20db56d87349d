/*
 * Makes the Gallery's selection and click callbacks deliver the carousel itself, typed as
 * CoverAdapterView, to this package's own listener interfaces instead of a plain AdapterView. Each
 * setter wraps the given listener in the matching platform listener and registers it through the
 * inherited setter, so only one listener of each kind is active at a time.
 */
package com.beldevik.alltest.coverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Gallery whose selection and click listeners are called with the carousel itself.
 */
public abstract class CoverAdapterView<T extends Adapter> extends Gallery {

	public interface OnItemSelectedListener {
		void onItemSelected(CoverAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(CoverAdapterView<?> parent);
	}

	public interface OnItemClickListener {
		void onItemClick(CoverAdapterView<?> parent, View view, int position, long id);
	}

	public CoverAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overload takes the package's interface; passing a platform listener picks the inherited
	 * method instead. The listener must not be null, because the wrapper calls it without a check.
	 */
	public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// CoverAdapterView.this is the same view as parent, but it gives the listener the
				// narrower type.
				listener.onItemSelected(CoverAdapterView.this, view, position, id);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				listener.onNothingSelected(CoverAdapterView.this);
			}
		});
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(CoverAdapterView.this, view, position, id);
			}
		});
	}
}
