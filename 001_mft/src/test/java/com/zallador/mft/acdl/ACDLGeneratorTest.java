/*
 * Runs ACDLGenerator.main end to end on Java-serialized ExportData files in a JUnit temporary
 * folder, the format ExportDataHelper.readDataFile reads back. It then checks what lands under the
 * target's MFT folder. The input comes from one system property, mft.solution (a folder of asset
 * files) or mft.source (a folder holding an MFT folder), and the output folder from mft.target.
 */
package com.zallador.mft.acdl;

import static org.junit.jupiter.api.Assertions.*;

import com.zallador.mft.data.acdl.ACDLComponent;
import com.zallador.mft.data.acdl.ACDLComposite;
import com.zallador.mft.data.acdl.DependsOn;
import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.assets.AssetReference;
import com.zallador.mft.data.assets.ExportData;
import com.zallador.mft.data.events.PostProcessEvent;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ACDLGeneratorTest {
	@TempDir
	Path dir;

	/**
	 * System properties are JVM-wide, so clearing them in finally keeps one run's settings out of
	 * the next.
	 */
	private void run(String key, Path source, Path target) {
		System.setProperty(key, source.toString());
		System.setProperty("mft.target", target.toString());
		try {
			ACDLGenerator.main(new String[0]);
		} finally {
			System.clearProperty(key);
			System.clearProperty("mft.target");
		}
	}

	private static void write(Path file, Object data) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file.toFile()))) {
			out.writeObject(data);
		}
	}

	@Test
	void assetFileGivesAcdlWithComponentsPropertiesAndDependsOn() throws Exception {
		PostProcessEvent event = new PostProcessEvent();
		event.setId("e1");
		event.setName("upload");
		event.setActive(true);
		event.setTasks(new ArrayList<>());
		ExportData data = new ExportData();
		data.addAsset("postProcessEvent", event, new AssetReference("VFS", "v1", "/in"));
		Path assets = Files.createDirectories(dir.resolve("solution"));
		write(assets.resolve("assets.dat"), data);
		write(assets.resolve("empty.dat"), new ExportData());
		Path target = dir.resolve("target");

		run("mft.solution", assets, target);

		// Output names keep the input's full file name and add an extension, so assets.dat gives
		// assets.dat.bin and assets.dat.acdl.
		assertTrue(Files.exists(target.resolve("MFT/assets.dat.bin")));
		// The empty ExportData, written beside the real one, must yield no .acdl file.
		assertFalse(Files.exists(target.resolve("MFT/empty.dat.acdl")), "a file with no assets gives no output");
		ACDLComposite composite = ACDLUtil.readCompositeFile(target.resolve("MFT/assets.dat.acdl").toFile());
		ACDLComponent component = (ACDLComponent) composite.getPropertyOrAssetOrBuildInfo().stream()
				.filter(o -> o instanceof ACDLComponent).findFirst().orElseThrow();
		assertEquals("upload", component.getDisplayName());
		assertEquals("postProcessEvent", component.getImplementationGeneric().getType());
		// The AssetReference's type and id ("VFS", "v1") appear in the dependency as "MFT:VFS.v1."
		// followed by text the test leaves open.
		assertTrue(component.getPropertyOrDependsOn().stream().anyMatch(o -> o instanceof DependsOn
				&& ((DependsOn) o).getValue().startsWith("MFT:VFS.v1.")));
		// The property value is a list here, whose toString reads "[true]". The written XML
		// carries just "true" as the element's text, as the next assertion checks.
		assertTrue(component.getPropertyOrDependsOn().stream().anyMatch(o -> o instanceof PropertyType
				&& "isActive".equals(((PropertyType) o).getName()) && "[true]".equals(((PropertyType) o).getValue().toString())));
		assertTrue(Files.readString(target.resolve("MFT/assets.dat.acdl")).matches("(?s).*name=\"isActive\"[^>]*>true</.*"),
				"a property's value is its element's text");
	}

	@Test
	void sourceNeedsALoneMftFolder() throws Exception {
		ExportData data = new ExportData();
		PostProcessEvent event = new PostProcessEvent();
		event.setId("e1");
		event.setName("upload");
		data.addAsset("postProcessEvent", event);
		Path source = dir.resolve("source");
		// The asset file sits in a folder below MFT, yet the output is expected directly at
		// t2/MFT/a.dat.acdl.
		write(Files.createDirectories(source.resolve("MFT/solution")).resolve("a.dat"), data);
		Files.writeString(source.resolve("other.txt"), "x");
		// With other.txt beside MFT, the source is refused and not even the target folder is
		// created.
		run("mft.source", source, dir.resolve("t1"));
		assertFalse(Files.exists(dir.resolve("t1")));
		Files.delete(source.resolve("other.txt"));
		run("mft.source", source, dir.resolve("t2"));
		assertTrue(Files.exists(dir.resolve("t2/MFT/a.dat.acdl")));
	}
}
