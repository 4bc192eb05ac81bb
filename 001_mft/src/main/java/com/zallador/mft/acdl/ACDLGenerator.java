/*
 * Generates deployment artifacts from exported asset files, driven entirely by the system
 * properties read in main. Solution locations, split on ';', take precedence, and each one is
 * handled as an asset folder. Otherwise the source locations are searched for one whose only entry
 * is an MFT directory, and each child directory of that directory is handled. For every regular
 * file in a handled folder, the file is read as ExportData, then a .acdl descriptor is written,
 * and only if that succeeds is a .bin copy written, both under the target's MFT folder. main must
 * run first, because the static targetDir and buildNumber it sets are read by the writers and by
 * ACDLUtil.
 */
package com.zallador.mft.acdl;

import com.zallador.mft.data.assets.ExportData;

import java.io.File;

/**
 * This utility/plugin class scans the source folder for immediate child
 * directories to identify potential MFT asset locations.
 * 
 * <p>
 * Each file inside an asset location is read as
 * {@link com.zallador.mft.data.assets.ExportData}.
 * <p>
 * Over each asset file, it creates a default ACDL and a bin artifact for
 * ActiveTransfer. The generated ACDL contains basic description along with the
 * dependency information collected from the asset file.
 * <p>
 * The locations are taken from the system properties <code>mft.source</code>,
 * <code>mft.solution</code>, <code>mft.target</code> and
 * <code>mft.buildNumber</code>.
 * 
 */
public class ACDLGenerator {

	/**
	 * Both values are empty until main assigns them; targetDir is the root of every output path,
	 * and buildNumber is read back by ACDLUtil through getBuildNumber.
	 */
	private static String buildNumber = "", targetDir = ""; // NOSONAR
	private static String msgHeader = "[MFT.ABE.Plugin]:"; // NOSONAR

	public ACDLGenerator() {
		super();
	}

	/**
	 * Each message carries the fixed header and is followed by a blank line.
	 */
	private static void log(String msg) {
		System.out.println(msgHeader + msg);
		System.out.println();
	}

	public static void main(String[] args) { // NOSONAR
		String sourceLocation = System.getProperty("mft.source");
		String solutionLocation = System.getProperty("mft.solution");
		targetDir = System.getProperty("mft.target");
		// When the property is absent the build number falls back to "0.0".
		setBuildNumber(System.getProperty("mft.buildNumber", "0.0"));

		// Work needs at least one non-blank location plus a non-blank target; otherwise only the
		// usage line is logged and nothing is written.
		if (((null == sourceLocation || sourceLocation.trim().isEmpty())
				&& (null == solutionLocation || solutionLocation.trim().isEmpty()))
				|| targetDir == null || targetDir.trim().isEmpty()) {
			log("Usage: com.zallador.mft.acdl.ACDLGenerator <SourcesLocation> <RepoDir> <BuildNumber>");
			return;
		}

		// A value that still contains the literal placeholder {build.source.dir} counts as not
		// configured, so it is cleared here and the check below decides whether anything remains.
		if (null != sourceLocation && !sourceLocation.trim().isEmpty() && sourceLocation.contains("{build.source.dir}")) {
			sourceLocation = "";
		}
		if (null != solutionLocation && !solutionLocation.trim().isEmpty()
				&& solutionLocation.contains("{build.source.project.dir}")) {
			solutionLocation = "";
		}

		if ((null == sourceLocation || sourceLocation.isEmpty())
				&& (null == solutionLocation || solutionLocation.isEmpty())) {
			log("Please configure either build.source.dir or build.source.project.dir in build.properties file.");
			return;
		}
		try {
			File sourceDirectory = null;

			// When solution locations are set, the source locations are ignored. For example,
			// "a;b" handles folder a, then folder b.
			if (null != solutionLocation && !solutionLocation.isEmpty()) {
				for (String solutionPath : solutionLocation.split(";")) {
					sourceDirectory = new File(solutionPath);
					handleSource(sourceDirectory);
				}
			}
			else if (null != sourceLocation && !sourceLocation.isEmpty()) {
				// In this branch only the child directories of the found MFT directory are
				// handled, so files lying directly in it produce no artifacts.
				sourceDirectory = getSourceDirectoryForMFT(sourceLocation);

				if (sourceDirectory != null) {
					for (File file : sourceDirectory.listFiles()) {
						if (file.isDirectory()) {
							handleSource(file);
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the MFT directory of the first ';'-separated location whose only entry is a directory
	 * named MFT in any letter case, or null if none qualifies.
	 */
	private static File getSourceDirectoryForMFT(String sourceLocation) {
		File sourceDirectory = null;
		File dir = null;
		File[] files;
		boolean isUniqueLocationFound = false;

		String[] locations = sourceLocation.split(";");

		if (locations != null) {
			for (String srcLoc : locations) {
				log("Scanning for lone sub directory 'MFT' in:" + sourceLocation);
				dir = new File(srcLoc);
				if (dir != null) {
					files = dir.listFiles();

					// listFiles returns null for a path that is not a directory, and the null
					// check treats that as not qualifying. A folder holding MFT plus any other
					// entry is rejected.
					if (files != null && files.length == 1 && files[0].isDirectory()
							&& files[0].getName().toUpperCase().equals("MFT")) {
						isUniqueLocationFound = true;
						log("Found sub directory 'MFT' in:" + sourceLocation);
						sourceDirectory = files[0];
						break;
					}
				}
				// The flag turns true only just before the break, so this message is logged for
				// each location that fails until one qualifies.
				if (!isUniqueLocationFound) {
					log("No sub directory 'MFT' found in:" + sourceLocation);
				}
			}
		}
		return sourceDirectory;
	}

	/**
	 * Handles only the regular files directly inside sourceDir. Subdirectories are logged and
	 * skipped, so nested folders are never followed.
	 */
	private static void handleSource(File sourceDir) {
		String sourceLoc = sourceDir.getAbsolutePath();
		if (!sourceDir.isDirectory()) {
			log("Not a valid MFT asset source location.:" + sourceLoc);
			return;
		}

		File[] sourceFiles = sourceDir.listFiles();
		if (null == sourceFiles || sourceFiles.length == 0) {
			log("Source location does not contain any assets:" + sourceLoc);
			return;
		}

		log("Working on solution:" + sourceLoc + " with total number files and directories:" + sourceFiles.length);

		for (File sourceFile : sourceFiles) {
			if (sourceFile.isFile()) {
				log("Reading asset file:" + sourceFile.getName());
				handleSourceFile(ExportDataHelper.readDataFile(sourceFile), sourceFile);
			}
			else {
				log("Directory to be skipped:" + sourceFile.getName());
				continue;
			}
		}
	}

	private static void handleSourceFile(ExportData assets, File sourceFile) {
		if (!sourceFile.exists()) {
			log("Could not find source:" + sourceFile.getAbsolutePath());
			return;
		}

		// The reader's result may be null, and an empty asset map is rejected in the same way as
		// null.
		if (null == assets || assets.getAssetData().isEmpty()) {
			log("File:" + sourceFile.getAbsolutePath() + " is not a valid ActiveTransfer source file");
			return;
		}

		if (!createAcdl(sourceFile, assets)) {
			log("Error generating acdl");
			return;
		}

		// The binary step runs only after the descriptor was written, so a failed descriptor
		// produces no new .bin for that file.
		if (!createBinary(sourceFile)) {
			log("Error generating binary");
			return;
		}
	}

	private static boolean createAcdl(File sourceFile, ExportData assets) {
		boolean success = false;
		// The output name appends the extension to the full source name, so orders.xml becomes
		// MFT/orders.xml.acdl; ACDLUtil later strips ".acdl" to name the composite orders.xml.
		File targetAcdl = new File(targetDir + File.separator + "MFT" + File.separator + sourceFile.getName() + ".acdl");
		File acdlRoot = new File(targetDir + File.separator + "MFT");
		if (!acdlRoot.exists()) {
			try {
				acdlRoot.mkdirs();
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		// An existing file is reused, and the write below replaces its content.
		if (!targetAcdl.exists()) {
			try {
				targetAcdl.createNewFile();
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		else {
			log("ACDL file already exists. Will be over-written:" + targetAcdl.getAbsolutePath());
		}
		// fetch asset components
		try {
			// Any exception from converting the assets or from writing the file ends as false.
			success = ACDLUtil.writeToAcdlFile(targetAcdl, ACDLUtil.fetchAssetComponents(assets));
			if (success) {
				log("ACDL artifact prepared successfully. acdl:" + targetAcdl.getAbsolutePath());
			}
			else {
				log("ACDL artifacts could not be prepared. expected acdl:" + targetAcdl.getAbsolutePath());
			}
		}
		catch (Exception e) {
			success = false;
			log("ACDL artifact could not be created");
			e.printStackTrace();
		}
		return success;
	}

	private static boolean createBinary(File sourceFile) {
		// The binary is a plain copy of the source file, named after it with ".bin" appended.
		File targetBinary = new File(targetDir + File.separator + "MFT" + File.separator + sourceFile.getName() + ".bin");
		boolean result = false;
		if (!targetBinary.exists()) {
			try {
				// A false return from createNewFile or an exception both leave result false, which
				// stops the method before any copy is made.
				result = targetBinary.createNewFile();
			}
			catch (Exception e) {
				// Ignore the exception.
			}
			if (!result) {
				return false;
			}
		}
		else {
			log("Binary file already exists. Will be over-written:" + targetBinary.getAbsolutePath());
		}

		result = ExportDataHelper.copyFile(sourceFile, targetBinary);

		if (result) {
			log("Generated binary file:" + targetBinary.getAbsolutePath());
		}
		else {
			log("Error generating binary file:" + targetBinary.getAbsolutePath());
		}
		return result;
	}

	/**
	 * Package-private so that ACDLUtil can stamp the composite with the build number.
	 */
	static String getBuildNumber() {
		return buildNumber;
	}

	static void setBuildNumber(String buildNumber) {
		ACDLGenerator.buildNumber = buildNumber;
	}

}
