package com.zallador.mft.server.services.impl;

import com.zallador.mft.handlers.Common;

/**
 * Stand-in for the file-transfer server host's transfer records: one tab-separated line per
 * transfer in transactions.log in the host's folder.
 */
public class TransactionManager {

	public static String insertOutboundTransaction(String name, String source, String destination, String transferId,
			String protocol, int direction, long size, String status, String comment) {
		String id = Common.makeBoundary(10);
		EventsAdmin.record("transactions.log", id, name, source, destination, transferId, protocol, direction, size, status, comment);
		return id;
	}
}
