package com.latestapp.util;

import android.content.Context;
import android.util.Xml;

import com.vellalia.lwprandom.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the maker's latest-apps feed: fetched from R.string.latestAppsUrl into a cache file, and fetched
 * again only once the cache is older than the refresh period. The feed lists its apps as
 * {@code <app title icon link/>}; an {@code <interstitial image link/>} names a promo image, which is
 * downloaded before {@link ILoadImage#onImageLoaded()} is called. Icon and image addresses may be relative
 * to the feed's.
 */
public class LatestAppsParser {

	public interface ILoadImage {
		void onImageLoaded();
	}

	static final String CACHE_FILE = "latest_apps.xml";
	public static final String INTERSTITIAL_IMAGE = "interstitial_image";
	/**
	 * 86,400,000 ms; long, so refreshPeriodInDays * DAY_MS cannot overflow int.
	 */
	static final long DAY_MS = 24L * 60 * 60 * 1000;
	static final int TIMEOUT_MS = 10000;

	/** Where a tap on the interstitial leads. */
	public static String interstitialLink;

	public ArrayList<String> appTitles, appIconLinks, appMarketLinks;

	private final int refreshPeriodInDays;
	private final ILoadImage listener;

	public LatestAppsParser(Context context, int refreshPeriodInDays, ILoadImage listener) {
		this.refreshPeriodInDays = refreshPeriodInDays;
		this.listener = listener;
	}

	public void parseXML(Context context) throws Exception {
		URL feedUrl = new URL(context.getString(R.string.latestAppsUrl));
		File cache = new File(context.getCacheDir(), CACHE_FILE);
		// A missing cache has lastModified 0, so it is always fetched. With a period of 3 days
		// (259,200,000 ms), a 4-day-old file is fetched again. A failed download throws out of
		// parseXML, even when an older cache exists.
		if(System.currentTimeMillis() - cache.lastModified() > refreshPeriodInDays * DAY_MS)
			download(feedUrl, cache);

		ArrayList<String> titles = new ArrayList<String>(), iconLinks = new ArrayList<String>(), marketLinks = new ArrayList<String>();
		URL imageUrl = null;
		String imageLink = null;
		InputStream in = new FileInputStream(cache);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Elements other than app and interstitial are skipped, but their children are still
			// visited.
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if(event != XmlPullParser.START_TAG)
					continue;
				if(parser.getName().equals("app")) {
					titles.add(parser.getAttributeValue(null, "title"));
					iconLinks.add(new URL(feedUrl, parser.getAttributeValue(null, "icon")).toString());
					marketLinks.add(parser.getAttributeValue(null, "link"));
				} else if(parser.getName().equals("interstitial")) {
					// With several interstitial elements, the last one wins.
					imageUrl = new URL(feedUrl, parser.getAttributeValue(null, "image"));
					imageLink = parser.getAttributeValue(null, "link");
				}
			}
		} finally {
			in.close();
		}
		// The lists are replaced only after the whole file parses, so a parse error keeps the
		// previous ones.
		appTitles = titles;
		appIconLinks = iconLinks;
		appMarketLinks = marketLinks;

		// The listener hears only after the image file is in place. A failed image download throws
		// before interstitialLink changes.
		if(imageUrl != null) {
			download(imageUrl, new File(context.getCacheDir(), INTERSTITIAL_IMAGE));
			// Static, so IntertitialActivity reads it when tapped.
			interstitialLink = imageLink;
			listener.onImageLoaded();
		}
	}

	/** Copies what the address answers into the file once it has all come; an answer other than 200 throws. */
	static void download(URL url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(url + " answered " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			// The transfer goes to a .part file and is renamed over the target only after the
			// stream ends, so a broken transfer leaves the old file in place.
			File part = new File(file.getPath() + ".part");
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				for(int n; (n = in.read(buffer)) != -1; )
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			part.renameTo(file);
		} finally {
			connection.disconnect();
		}
	}
}
