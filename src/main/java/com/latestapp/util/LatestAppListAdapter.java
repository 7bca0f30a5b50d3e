/*
 * Backs the latest-apps list with three parallel lists. The row count comes from titles, and
 * getView fills each row by the same index from titles and iconLinks. getItem returns the market
 * link at that position, so a click handler can read the link from the adapter.
 */
package com.latestapp.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellalia.lwprandom.R;

import java.util.List;

/** One row a latest app: its icon, loaded by Universal Image Loader, and its title. */
public class LatestAppListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * All three lists are read by the same index, so each must be at least as long as titles.
	 * Otherwise getView or getItem throws for the extra rows.
	 */
	private final List<String> titles, iconLinks, marketLinks;

	public LatestAppListAdapter(Context context, List<String> titles, List<String> iconLinks, List<String> marketLinks) {
		this.context = context;
		this.titles = titles;
		this.iconLinks = iconLinks;
		this.marketLinks = marketLinks;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return marketLinks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a null one is inflated.
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.latest_app_item, parent, false);
		((TextView) convertView.findViewById(R.id.txtLatestAppTitle)).setText(titles.get(position));
		ImageLoader.getInstance().displayImage(iconLinks.get(position), (ImageView) convertView.findViewById(R.id.imgLatestAppIcon));
		return convertView;
	}
}
