/*
 * Provides one shared fixed pool of 50 threads, created when the class loads. execute queues each
 * task onto that pool.
 */
package com.ixdaro.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadExecutor {
	private static ExecutorService executor = null;
    private static int nThreads = 50;

	static {
        executor = Executors.newFixedThreadPool(nThreads);
	}

	public static void execute(Runnable task) {
		executor.execute(task);
	}

}
