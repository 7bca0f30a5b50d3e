package com.vellalia.lwprandom;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Lets the AsyncTasks started so far end, then delivers their results on the main thread. */
final class BackgroundWork {

	static void finish() throws Exception {
		// SERIAL_EXECUTOR runs tasks in order, so once this empty task ends every task queued
		// before it has ended too. It waits at most 30 s. Tasks queued later, even by the
		// delivered results, are not waited for.
		FutureTask<Void> last = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(30, TimeUnit.SECONDS);
		// Delivers the onPostExecute calls that are waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
