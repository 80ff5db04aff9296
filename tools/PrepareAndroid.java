/*
 * Drives the Android resource pipeline for a Maven build by calling aapt2 and writing files under
 * the build folder. main runs four steps in a fixed order: it unpacks AARs and copies their jars,
 * compiles resource folders to flat archives, links them once with ids taken from the committed
 * R.java, and then writes R sources from the link's text symbols. The static paths are assigned at
 * the start of main, and unpack reads work, so it cannot run before main sets it. Marker files and
 * cached archives let repeated builds skip work that is already done.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling. Maven puts no AAR on a class
 * path, so this unpacks each AAR's classes into target/classes (test-only AARs into
 * target/test-classes), compiles every resource folder with aapt2, links them with the app's
 * manifest into target/resources.ap_ (keeping the ids of the committed com.market.club.R), and
 * writes the R classes of the libraries (and of the extra packages named) from the link's symbols.
 *
 * Arguments: basedir buildDir frameworkApk mainAars testAars extraPackages
 */
public class PrepareAndroid {
    /**
     * base is the project folder, build is the Maven output folder, and work is build/android;
     * main assigns all three once.
     */
    static Path base, build, work;

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]);
        build = Paths.get(a[1]);
        String framework = a[2];
        List<Path> mainAars = readList(Paths.get(a[3]));
        List<Path> testAars = readList(Paths.get(a[4]));
        // An AAR named in both lists is handled only as a main AAR, so test-classes does not get a
        // second copy of its classes.
        testAars.removeAll(mainAars);
        // The extra packages argument is optional; "a,b" gives two names, and blank entries are
        // skipped when R classes are written.
        List<String> extraPackages = a.length > 5 ? Arrays.asList(a[5].split(",")) : List.of();
        work = build.resolve("android");
        Files.createDirectories(work);

        // 1. Classes of every AAR.
        List<Path> flats = new ArrayList<>();
        // Keyed by manifest package; merge keeps the first R.txt, so a later AAR declaring the
        // same package adds nothing to R generation.
        Map<String, Path> libSymbols = new LinkedHashMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar);
            copyClasses(dir, build.resolve("classes"));
            Path res = dir.resolve("res");
            // A res folder with no regular file anywhere below it is left out of compile and link.
            if (Files.isDirectory(res) && hasFiles(res)) {
                // With cached true, a library archive compiled on an earlier build is reused as
                // long as its output file exists.
                flats.add(compile(res, dir.resolve("res.zip"), true));
            }
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) {
                libSymbols.merge(pkg, dir.resolve("R.txt"), (x, y) -> x);
            }
        }
        // Test AARs contribute only classes; their resources and R.txt are neither linked nor used
        // for R classes.
        for (Path aar : testAars) {
            copyClasses(unpack(aar), build.resolve("test-classes"));
        }

        // 2. The app's own resources and those of the stand-ins, linked last so they win.
        for (String r : new String[]{"src/main/res", "stubs/res"}) {
            Path res = base.resolve(r);
            if (Files.isDirectory(res) && hasFiles(res)) {
                // The app and stub resources are recompiled on every run (cached false). The
                // archive name comes from the folder path, e.g. "src/main/res" becomes
                // src_main_res.zip.
                flats.add(compile(res, work.resolve(r.replace('/', '_') + ".zip"), false));
            }
        }

        // 3. Link with the ids of the committed R.java.
        Path ids = work.resolve("stable-ids.txt");
        // The ids file must exist before the link runs, because the link reads it through
        // --stable-ids.
        Files.write(ids, stableIds(base.resolve("src/main/java/com/market/club/R.java")), StandardCharsets.UTF_8);
        Path symbols = work.resolve("R.txt");
        // Each -R archive uses overlay semantics, so a later archive wins a conflict; the library
        // archives come first and the app and stubs last. --auto-add-overlay lets those later
        // archives add new resources as well as override existing ones.
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-I", framework,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--no-version-vectors",
                "--stable-ids", ids.toString(),
                "--output-text-symbols", symbols.toString(),
                "-o", build.resolve("resources.ap_").toString()));
        for (Path f : flats) {
            cmd.add("-R");
            cmd.add(f.toString());
        }
        // run throws on a non-zero exit, so a failed link stops the build before any generated R
        // source is deleted or written.
        run(cmd);

        // 4. R classes of the libraries and of the extra packages.
        Map<String, String> values = new HashMap<>();
        Map<String, List<String[]>> all = new LinkedHashMap<>();
        // Each symbol line reads like "int drawable icon 0x7f080001": value kind, resource type,
        // name, value. A split limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }" whole in
        // p[3].
        for (String line : Files.readAllLines(symbols)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // values maps "type/name" to the linked line, while all groups every linked symbol by
            // resource type for the extra packages.
            values.put(p[1] + "/" + p[2], line);
            all.computeIfAbsent(p[1], k -> new ArrayList<>()).add(p);
        }
        Path gen = build.resolve("generated-sources/android-r");
        // The whole generated folder is cleared, so R classes of AARs dropped since the last build
        // do not remain.
        deleteTree(gen);
        for (Map.Entry<String, Path> e : libSymbols.entrySet()) {
            // The app's own package is skipped because its R.java is committed and its ids are
            // pinned through the stable ids.
            if (e.getKey().equals("com.market.club")) continue;
            Map<String, List<String[]>> types = new LinkedHashMap<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                // A library symbol gets the value the link produced, not the one in the library's
                // own R.txt; symbols the link did not produce are dropped.
                String fin = values.get(p[1] + "/" + p[2]);
                if (fin == null) continue;
                types.computeIfAbsent(p[1], k -> new ArrayList<>()).add(fin.split(" ", 4));
            }
            writeR(gen, e.getKey(), types);
        }
        for (String pkg : extraPackages) {
            // An extra package gets every linked symbol, whichever library or folder it came from.
            if (!pkg.isBlank()) writeR(gen, pkg.trim(), all);
        }
    }

    /**
     * The file holds paths joined by the platform path separator (":" on Unix), and only entries
     * ending in .aar are kept. A missing file gives an empty list.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) {
            if (s.endsWith(".aar")) out.add(Paths.get(s));
        }
        return out;
    }

    static Path unpack(Path aar) throws IOException {
        // The folder is named after the file, e.g. core-1.0.aar unpacks to aar/core-1.0, so two
        // AARs with the same file name share one folder.
        Path dir = work.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
        // .done is created only after a complete unzip, so an interrupted unpack has no marker and
        // is wiped and redone on the next run.
        if (Files.exists(dir.resolve(".done"))) return dir;
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir);
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    static void copyClasses(Path dir, Path target) throws IOException {
        // The marker records that this AAR's jars were already copied into target; removing the
        // target folder also removes the marker and causes a fresh copy.
        Path marker = target.resolve(".aar-" + dir.getFileName());
        if (Files.exists(marker)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            // Jars bundled under libs are copied along with classes.jar.
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                ds.forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            unzip(Files.newInputStream(jar), target);
        }
        // The target is created even when the AAR has no jar, so the marker can still be written.
        Files.createDirectories(target);
        Files.write(marker, new byte[0]);
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                // META-INF entries are skipped except services, which keeps jar manifests and
                // signature files out of the class folder while keeping ServiceLoader
                // registrations.
                if (e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as "../x", is skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // A file with the same path from a later jar replaces the earlier one.
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static Path compile(Path res, Path out, boolean cached) throws Exception {
        // Only library archives are reused by existence; the app and stub folders always pass
        // cached false.
        if (cached && Files.exists(out)) return out;
        Files.deleteIfExists(out);
        run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", out.toString()));
        return out;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Reads the first package="..." attribute; a manifest without one gives null, and that
        // library then gets no R class.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Turns the committed R.java into aapt2 stable-id lines. For example, "public static final int
     * icon = 2131165184;" inside class drawable gives "com.market.club:drawable/icon =
     * 0x7f070000". Only decimal int values match the field pattern. Styleable ints are skipped
     * because they are indices into attribute arrays, not resource ids.
     */
    static List<String> stableIds(Path rJava) throws IOException {
        List<String> out = new ArrayList<>();
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static final int (\\w+) = (\\d+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line);
            // type stays set until the next class line, so each field belongs to the nested class
            // declared most recently above it.
            if (c.find()) type = c.group(1);
            Matcher f = field.matcher(line);
            if (f.find() && type != null && !type.equals("styleable")) {
                out.add("com.market.club:" + type + "/" + f.group(1) + " = 0x"
                        + Integer.toHexString(Integer.parseInt(f.group(2))));
            }
        }
        return out;
    }

    static void writeR(Path gen, String pkg, Map<String, List<String[]>> types) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String[]>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            Set<String> seen = new HashSet<>();
            for (String[] p : t.getValue()) {
                // A name already written for this type is skipped, so the first entry wins.
                if (!seen.add(p[2])) continue;
                // For int[] values, the brace list from R.txt is used directly as the Java array
                // initializer.
                if (p[0].equals("int[]")) {
                    sb.append("    public static final int[] ").append(p[2]).append(" = ")
                            .append(p[3]).append(";\n");
                } else {
                    sb.append("    public static final int ").append(p[2]).append(" = ")
                            .append(p[3]).append(";\n");
                }
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // The path follows the package, e.g. androidx.core becomes androidx/core/R.java under gen.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends aapt2's output to the Maven console, and waitFor blocks until the tool
        // exits.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            // Reverse order deletes children before their parents; File.delete returns false on
            // failure, and that result is ignored here.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
