package com.zallador.mft.acdl;

import com.zallador.mft.data.assets.ExportData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Reads and copies asset files. An asset file is a Java-serialized ExportData.
 */
public class ExportDataHelper {

	/**
	 * Returns the ExportData in the file, or null when the file holds none.
	 */
	public static ExportData readDataFile(File file) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			Object data = in.readObject();
			return data instanceof ExportData ? (ExportData) data : null;
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies source over target; returns whether the copy worked.
	 */
	public static boolean copyFile(File source, File target) {
		try {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
}
