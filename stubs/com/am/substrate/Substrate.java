/*
 * Stand-in for com.am.substrate, which no registry serves: the overlay that the ad wrapper lays
 * over the activity and that places each banner view at its position. Only the members the
 * wrapper calls.
 */
package com.am.substrate;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Locale;

public class Substrate extends RelativeLayout {
	public enum HPosition {
		LEFT(ALIGN_PARENT_LEFT), CENTER(CENTER_HORIZONTAL), RIGHT(ALIGN_PARENT_RIGHT);

		final int rule;

		HPosition(int rule) {
			this.rule = rule;
		}

		/** The position named left, center or right, in any case. */
		public static HPosition detectPosition(String position) {
			return valueOf(position.trim().toUpperCase(Locale.US));
		}
	}

	public enum VPosition {
		TOP(ALIGN_PARENT_TOP), CENTER(CENTER_VERTICAL), BOTTOM(ALIGN_PARENT_BOTTOM);

		final int rule;

		VPosition(int rule) {
			this.rule = rule;
		}

		/** The position named top, center or bottom, in any case. */
		public static VPosition detectPosition(String position) {
			return valueOf(position.trim().toUpperCase(Locale.US));
		}
	}

	public Substrate(Context context) {
		super(context);
	}

	/** Adds the view, keeping its size, at the given position of the overlay. */
	public void addView(View view, HPosition hPosition, VPosition vPosition) {
		LayoutParams params = new LayoutParams(view.getLayoutParams());
		params.addRule(hPosition.rule);
		params.addRule(vPosition.rule);
		addView(view, params);
	}

	/** The overlay covers the whole activity. */
	@Override
	public LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
