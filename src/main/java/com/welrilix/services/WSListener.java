/*
 * WSLauncher calls one of these per request, on the main thread.
 */
package com.welrilix.services;

import org.json.JSONObject;

public interface WSListener {
	void responseReceived(JSONObject response, String endpoint, Object WSState);

	void requestFinishedWithError(String endpoint, String errorMsg, Object WSState);
}
