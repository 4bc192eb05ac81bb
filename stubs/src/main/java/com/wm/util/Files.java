package com.wm.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;

/** Stand-in for the integration-server host's file helpers. */
public class Files {
	/** Copies source over destination, making the destination's folder when missing. */
	public static void copy(File source, File destination) throws IOException {
		if (destination.getParentFile() != null)
			destination.getParentFile().mkdirs();
		java.nio.file.Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
