package com.dallevel.tools;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads: work is run on a fixed pool, results are posted back to the UI
 * thread.
 */
public class WorkerPool {
	private static ExecutorService executor;
	private static Handler uiHandler;

	public static void init(Context context, int threads) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threads);
			uiHandler = new Handler(context.getMainLooper());
		}
	}

	static void execute(Runnable work) {
		executor.execute(work);
	}

	static void post(Runnable result) {
		uiHandler.post(result);
	}
}
