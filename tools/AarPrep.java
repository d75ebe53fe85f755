// Build helper (JDK only), run by exec-maven-plugin at generate-sources:
// unpacks each AAR that target/aars.txt lists (classes.jar and libs/*.jar into target/classes, res for aapt),
// runs aapt to make R.java (the app's and each library package's) and the resource package,
// and writes the Robolectric test config.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    public static void main(String[] args) throws Exception {
        // args[0] is the project folder and args[1] is passed to aapt as -I; with fewer than two
        // arguments this throws ArrayIndexOutOfBoundsException before anything is written.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path aarDir = target.resolve("aars");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);
        // aars.txt holds AAR paths joined by the platform path separator; trim drops a trailing
        // newline, and an empty file yields one empty string that the loop skips.
        String list = new String(Files.readAllBytes(target.resolve("aars.txt")), "UTF-8").trim();
        List<String> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate package names and keeps them sorted, so --extra-packages lists
        // each package once in a stable order.
        Set<String> packages = new TreeSet<>();
        // Only the first package attribute found in the manifest text is used.
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            Path aarPath = Paths.get(aar);
            // two AARs share a file name (runtime-1.1.1.aar): unpack by group/artifact folder
            String name = aarPath.getParent().getParent().getParent().getFileName() + "_" + aarPath.getFileName();
            Path out = aarDir.resolve(name.replace(".aar", ""));
            unzip(aarPath, out);
            Path classesJar = out.resolve("classes.jar");
            // classes.jar and every libs jar go into the same target/classes with
            // REPLACE_EXISTING, so when two jars hold the same class, the one from the AAR listed
            // later in aars.txt wins.
            if (Files.exists(classesJar)) unzip(classesJar, classes);
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path jar : ds) unzip(jar, classes);
                }
            }
            Path res = out.resolve("res");
            // Res folders with no entries are not passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res.toString());
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                // Each library package found here gets its own R class through --extra-packages.
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path appManifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        // -f overwrites an existing output, -m writes R.java into package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", appManifest.toString(), "-I", frameworkRes, "-J", rDir.toString(), "-F", apk.toString()));
        cmd.add("-S");
        // The app's own res is given as the first -S, so aapt lets it win over library resources
        // of the same name.
        cmd.add(base.resolve("src/main/res").toString());
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // aapt expects the extra packages as one colon-separated list, such as a.b:c.d.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO shows aapt's output in the build log; a non-zero exit code stops the build
        // with an exception, before the test config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Written under target/classes so that the file sits on the test classpath at
        // com/android/tools/test_config.properties, where Robolectric looks for it.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The manifest and resource package paths are absolute, because base was made absolute at
        // the start.
        String props = "android_merged_manifest=" + appManifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.velletra.qbnoveldq\n";
        Files.write(config, props.getBytes("UTF-8"));
    }

    /**
     * True when the folder has at least one entry, whether a file or a subfolder.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            return ds.iterator().hasNext();
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                // Entry names are resolved against dest and normalised; an entry such as ../x that
                // would end up outside dest fails the startsWith check and is skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // META-INF entries are dropped only when unpacking into a folder named classes (a
                // jar into target/classes); unpacking an AAR into target/aars keeps them.
                if (e.getName().startsWith("META-INF/") && dest.endsWith("classes")) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry from the ZipInputStream;
                // REPLACE_EXISTING lets a rerun or a later jar overwrite files already there.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
