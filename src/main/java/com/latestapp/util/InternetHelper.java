/*
 * Runs an internet check off the main thread. doInBackground first asks the connectivity service
 * for the active network and stops there if none is connected. Only then does it open the address
 * in the pingUrl string resource, with five-second connect and read limits. onPostExecute then
 * hands the Boolean to the listener on the main thread.
 */
package com.latestapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.vellalia.lwprandom.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternetHelper {

	/** Tells its listener whether the network is connected and the ping address answers. */
	public static class PingGoogleTask extends AsyncTask<Context, Void, Boolean> {

		public interface OnPingGoogleTask {
			void onTaskCompleted(Boolean internetAccessFlag);
		}

		static final int TIMEOUT_MS = 5000;

		private final OnPingGoogleTask listener;

		public PingGoogleTask(OnPingGoogleTask listener) {
			this.listener = listener;
		}

		@Override
		protected Boolean doInBackground(Context... context) {
			// No active network, or one that is not connected, gives false without sending any
			// request.
			NetworkInfo netInfo = ((ConnectivityManager) context[0].getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if(netInfo == null || !netInfo.isConnected())
				return false;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(context[0].getString(R.string.pingUrl)).openConnection();
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				try {
					// Any status other than 200, a timeout or any other IOException gives false.
					return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean internetAccessFlag) {
			listener.onTaskCompleted(internetAccessFlag);
		}
	}
}
