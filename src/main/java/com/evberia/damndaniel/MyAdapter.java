/*
 * Feeds a grid one text cell per name from its own Bestanden instance, styling a cell only when it
 * is first built and reusing recycled cells after that.
 */
package com.evberia.damndaniel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The grid's adapter: one cell per entry of Bestanden.naam, in order, showing that name.
 */
public class MyAdapter extends BaseAdapter {
	private final Context context;
	private final Bestanden bestand = new Bestanden();

	public MyAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return bestand.naam.length;
	}

	@Override
	public Object getItem(int position) {
		return bestand.naam[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, which matches the id that tap passes in the tests.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to TextView, so every view this grid hands back must be
		// one made here.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			// A plain TextView is neither clickable nor long-clickable, so taps reach the grid.
			cell = new TextView(context);
			// The density turns dp into pixels: at 2.0, the 4 dp side padding becomes 8 px and the
			// 12 dp top and bottom padding become 24 px.
			float dp = context.getResources().getDisplayMetrics().density;
			cell.setPadding((int) (4 * dp), (int) (12 * dp), (int) (4 * dp), (int) (12 * dp));
			cell.setGravity(Gravity.CENTER);
			cell.setMinLines(2);
			cell.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
			cell.setTextColor(Color.WHITE);
		}
		// The text is set on every call, fresh or recycled, so a reused cell never keeps an
		// earlier name.
		cell.setText(bestand.naam[position]);
		return cell;
	}
}
