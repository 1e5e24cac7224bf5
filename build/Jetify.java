import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Runs Android's Jetifier (its default config) over the AARs in the given directory, as the Android
 * build does: an AAR whose code uses the old support library is replaced by a copy rewritten to androidx
 * names. The support library's and androidx's own AARs are kept as they are.
 * usage: java -cp JETIFIER_CLASSPATH build/Jetify.java AAR_DIR
 */
public class Jetify {
	public static void main(String[] args) throws Exception {
		Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
				false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
		for (File aar : new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"))) {
			if (isSupportLibrary(aar)) {
				continue;
			}
			File out = new File(aar.getPath() + ".jetified");
			out.delete();
			processor.transform2(Set.of(new FileMapping(aar, out)), false, false);
			if (out.exists()) {
				System.out.println("jetified " + aar.getName());
				Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static boolean isSupportLibrary(File aar) throws Exception {
		try (ZipFile zip = new ZipFile(aar)) {
			ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
			return manifest != null && new String(zip.getInputStream(manifest).readAllBytes())
					.matches("(?s).*package=\"(android\\.support|android\\.arch|androidx)\\..*");
		}
	}
}
