package com.zallador.mft.client;

import com.zallador.mft.server.ServerStatus;

import java.net.Socket;

/**
 * Stand-in for the file-transfer server host's DMZ connection: a socket to the host:port that the
 * setting mft.dmz_<name> names, or to the name itself when it is a host:port. No DMZ server is
 * rebuilt.
 */
public class DMZSocket {

	public static Socket getDmzHostPortSock(String name) throws Exception {
		String hostPort = ServerStatus.SG("dmz_" + name);
		if (hostPort.equals("")) hostPort = name;
		int colon = hostPort.lastIndexOf(':');
		return new Socket(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)));
	}
}
