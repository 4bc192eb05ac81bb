package com.zallador.mft.server;

/**
 * Stand-in for the file-transfer server host's worker pool: each job runs on a new daemon thread.
 */
public class Worker {

	public static void startWorker(Runnable r) {
		startWorker(r, "worker");
	}

	public static void startWorker(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}
}
