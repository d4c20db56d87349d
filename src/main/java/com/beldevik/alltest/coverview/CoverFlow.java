/*
 * Applies a matrix to each child while drawing so that the centered child stays flat and the
 * children beside it look turned away. For each child it measures how far, in child widths, the
 * child's center lies from the content center, clamps that to the range -1 to 1, and maps the
 * child's four corners onto a narrowed and shortened quadrilateral with setPolyToPoly.
 */
package com.beldevik.alltest.coverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.SpinnerAdapter;

/**
 * 封面流：选中的图片居中，两侧的图片像封面一样转开：离中间越远，越窄越矮，远的一边更矮
 */
public class CoverFlow extends CoverAdapterView<SpinnerAdapter> {
	/** 完全转开时宽度和远边高度减少的比例，近边高度减少一半 */
	private static final float MAX_NARROWING = 0.4f;
	/**
	 * At full turn, this fraction of the height is taken from both the top and the bottom of the
	 * far edge; the near edge loses half as much at each end.
	 */
	private static final float MAX_SHORTENING = 0.2f;

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, Gallery never calls getChildStaticTransformation, and every cover is drawn
		// flat.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// A child that has not been laid out has width 0; its offset is then 0, which avoids a
		// division by zero and leaves the child untransformed.
		int width = child.getWidth();
		int height = child.getHeight();
		int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		// 大于0在中间左边，小于0在右边，最多一个图片宽
		float offset = width == 0 ? 0
				: Math.max(-1f, Math.min(1f, (float) (center - child.getLeft() - width / 2) / width));
		// Example: a child 200 wide and 300 tall that sits 100 pixels left of center has offset
		// 0.5, so narrow is 200*0.4*0.5 = 40 and shorten is 300*0.2*0.5 = 30.
		float narrow = width * MAX_NARROWING * Math.abs(offset);
		float shorten = height * MAX_SHORTENING * Math.abs(offset);
		float[] src = { 0, 0, width, 0, width, height, 0, height };
		// Left of center, the left edge is the far one: it moves in by narrow and loses shorten at
		// the top and bottom, while the right edge stays put and loses half as much. The
		// right-of-center case mirrors this, and at offset 0 both arrays equal src.
		float[] dst = offset > 0
				? new float[] { narrow, shorten, width, shorten / 2, width, height - shorten / 2, narrow, height - shorten }
				: new float[] { 0, shorten / 2, width - narrow, shorten, width - narrow, height - shorten, 0, height - shorten / 2 };
		// clear resets the matrix and alpha before the new four-point mapping is set.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setPolyToPoly(src, 0, dst, 0, 4);
		// Returning true makes the view system apply t when it draws this child.
		return true;
	}
}
