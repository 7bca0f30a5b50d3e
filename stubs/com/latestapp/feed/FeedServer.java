// Stand-in for the maker's latest-apps feed server, which can't be had here: serves the static files of
// stubs/feed (the feed XML, icons and promo image) on this machine, at the address that the app's
// R.string.latestAppsUrl names.
package com.latestapp.feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

public class FeedServer {

	public static final File ROOT = new File("stubs/feed");

	/** Serves ROOT at the host and port of feedUrl; a path that is no file there answers 404. */
	public static HttpServer start(String feedUrl) throws IOException {
		URL url = new URL(feedUrl);
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", exchange -> {
			File file = new File(ROOT, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
