// Stand-in for the Facebook SDK 3 (sign-in service): the me-request answers, on the main thread,
// with the user that signed in (Session.signIn) while its session is open, else null.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * Returns nothing, unlike the Facebook SDK's, which returns its task.
	 */
	public void executeAsync() {
		final GraphUser user = session.isOpened() ? Session.signedInUser : null;
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(user, new Response()));
	}
}
