/*
 * sendGet builds the URL from the ws_url string, the endpoint and a query that is already encoded.
 * It fetches that URL on a new thread and parses the whole body as one JSON object. It then posts
 * either that object or the exception text to the listener on the main looper. The caller's state
 * is wrapped in a WSLauncherState and handed back with either answer, so one listener can tell its
 * requests apart.
 */
package com.welrilix.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welrilix.fideliza.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Requests to the server at R.string.ws_url, off the main thread; answers reach the listener on it.
 */
public class WSLauncher {

	private Context _context;
	private WSListener _listener;

	public WSLauncher(Context context, WSListener listener) {
		_context = context;
		_listener = listener;
	}

	public void sendGet(final String endpoint, String params, Object state) {
		// params is appended without encoding. For example, endpoint validar with params x=1 gives
		// the ws_url text followed by validar?x=1.
		final String url = _context.getString(R.string.ws_url) + endpoint + "?" + params;
		final WSLauncherState wsState = new WSLauncherState(state);
		// Created here on the main looper so that callbacks run on the UI thread, whichever thread
		// calls sendGet.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					// The \A delimiter makes next() return the whole stream as one token. An empty
					// body makes next() throw, and so does text that is not JSON. An HTTP error
					// status makes openStream throw. All of these reach requestFinishedWithError.
					final JSONObject response = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					handler.post(new Runnable() {
						@Override
						public void run() {
							_listener.responseReceived(response, endpoint, wsState);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							_listener.requestFinishedWithError(endpoint, e.toString(), wsState);
						}
					});
				}
			}
		}).start();
	}
}
