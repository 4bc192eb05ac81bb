package com.zallador.mft.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the file-transfer server host's line reader: reads lines ending in CR, LF or CRLF
 * and gives each back with the given end of line.
 */
public class LineReader {

	InputStream in;
	byte[] eol;
	int pending = -1;

	public LineReader(InputStream in, String eol) {
		this.in = in;
		this.eol = eol.getBytes();
	}

	/** The next line with the chosen end of line, or null at the end of the stream. */
	public byte[] readLineOS() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b = pending >= 0 ? pending : in.read();
		pending = -1;
		if (b < 0) return null;
		while (b >= 0 && b != '\n' && b != '\r') {
			line.write(b);
			b = in.read();
		}
		if (b == '\r') {
			int next = in.read();
			if (next != '\n') pending = next;
		}
		if (b >= 0) line.write(eol);
		return line.toByteArray();
	}

	public void close() throws IOException {
		in.close();
	}
}
