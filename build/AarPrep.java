// Run by Maven (generate-sources) with the JDK's single-file launcher: java build/AarPrep.java ...
// 1. unpacks every AAR listed (classpath-style, ':'-separated, as written by dependency:build-classpath)
// 2. merges each AAR's classes.jar and libs/*.jar into target/classes (so javac/kotlinc/surefire see them)
// 3. runs aapt v1 over app res + every AAR's res -> R.java for the app and each library package, and resources.ap_
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The whole run happens in main, and opts is the only state. Any exception thrown in main ends the
 * run with a failure.
 */
public class AarPrep {
  /**
   * Filled by splitting each argument at its first '=', so "aarList=a=b" gives the key aarList and
   * the value a=b. A repeated key keeps its last value.
   */
  static Map<String, String> opts = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // An argument without '=' makes indexOf return -1, and substring(0, -1) then throws.
    for (String a : args) { int i = a.indexOf('='); opts.put(a.substring(0, i), a.substring(i + 1)); }
    // Required keys have no default, so a missing one passes null to Paths.get, which throws
    // NullPointerException.
    Path list = Paths.get(opts.get("aarList"));
    Path aarsDir = Paths.get(opts.get("aarsDir"));
    Path classesDir = Paths.get(opts.get("classesDir"));
    // trim drops a trailing newline. An empty list gives no AARs, but aapt still runs for the app.
    String content = new String(Files.readAllBytes(list)).trim();
    List<Path> aars = new ArrayList<>();
    // Entries are split on the platform path separator, ':' on Unix-like systems and ';' on
    // Windows; jars in the list fail the .aar test and are skipped.
    if (!content.isEmpty()) for (String p : content.split(File.pathSeparator)) if (p.endsWith(".aar")) aars.add(Paths.get(p));

    List<String> resArgs = new ArrayList<>();
    // Insertion-ordered and without duplicates, so each library package appears once, in AAR-list
    // order.
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    Files.createDirectories(classesDir);
    // Takes the package attribute of the manifest start tag; the required whitespace before it
    // skips attributes that merely end in package. Example: <manifest xmlns:android="..."
    // package="a.b"> gives a.b.
    Pattern pkg = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = aarsDir.resolve(name);
      Path stamp = dir.resolve(".unpacked");
      // The stamp is written only after unzipping and sanitizing succeed, so an interrupted unpack
      // is redone on the next run and sanitized files are never edited twice.
      if (!Files.exists(stamp)) {
        unzip(aar, dir, null);
        sanitizeValues(dir.resolve("res"));
        Files.write(stamp, new byte[0]);
      }
      Path classes = dir.resolve("classes.jar");
      // Merged on every run. Each jar's manifest is skipped, and where two jars hold the same
      // class path the later AAR's file wins.
      if (Files.exists(classes)) unzip(classes, classesDir, "META-INF/MANIFEST.MF");
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs))
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { for (Path j : ds) unzip(j, classesDir, "META-INF/MANIFEST.MF"); }
      Path res = dir.resolve("res");
      // Added as "-S dir" pairs, which is why the summary divides by two; a res tree with no
      // regular file is left out.
      if (Files.isDirectory(res) && hasFiles(res)) { resArgs.add("-S"); resArgs.add(res.toString()); }
      Path man = dir.resolve("AndroidManifest.xml");
      // A package is recorded whenever res is a directory, even an empty one, and only the first
      // regex match counts.
      if (Files.exists(man) && Files.isDirectory(res)) {
        Matcher m = pkg.matcher(new String(Files.readAllBytes(man), "UTF-8"));
        if (m.find()) packages.add(m.group(1));
      }
    }
    // Leaves only library packages for --extra-packages; remove(null) changes nothing when
    // appPackage is unset.
    packages.remove(opts.get("appPackage"));

    Path gen = Paths.get(opts.get("genDir"));
    Files.createDirectories(gen);
    Path apk = Paths.get(opts.get("resApk"));
    // resApk needs a directory part, because getParent of a bare file name is null.
    Files.createDirectories(apk.getParent());
    // aapt takes the first match among the -S directories from left to right, so app resources
    // override library ones and earlier AARs override later ones.
    List<String> cmd = new ArrayList<>(Arrays.asList(opts.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
        "-M", opts.get("manifest"), "-I", opts.get("frameworkRes"), "-S", opts.get("appRes")));
    cmd.addAll(resArgs);
    String assets = opts.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", apk.toString()));
    // Joined with ':' on every platform, unlike the input list.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    System.out.println("[AarPrep] " + aars.size() + " AARs, " + resArgs.size() / 2 + " res dirs, " + packages.size() + " library R packages");
    if (Boolean.parseBoolean(opts.getOrDefault("verbose", "false"))) System.out.println(String.join(" ", cmd));
    // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on a
    // full pipe. Output is printed only on failure, and aapt's exit code becomes this run's.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    int rc = p.waitFor();
    if (rc != 0) { System.err.println(out); System.err.println("[AarPrep] aapt failed: " + String.join(" ", cmd)); System.exit(rc); }
  }

  // aapt v1 rejects some things aapt2 accepts in AAR values files; rewrite them
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * Matches a whole attr start tag, self-closing or not, so its attributes can be edited as one
   * string.
   */
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  /**
   * Called once per fresh unpack. Folders other than values* get their id references rewritten,
   * values* folders get tag rewrites, and only changed files are written back.
   */
  static void sanitizeValues(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    // forward references "@id/x" in layouts: aapt2 creates the id, aapt v1 needs "@+id/x"
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, d -> !d.getFileName().toString().startsWith("values"))) {
      // Reads only the *.xml files directly inside each folder; deeper folders are not visited.
      for (Path d : dirs) try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
        for (Path f : files) {
          String x = new String(Files.readAllBytes(f), "UTF-8");
          // A plain text replace: layout_below="@id/title" becomes "@+id/title". References that
          // already use @+id don't match, so a rerun changes nothing.
          String y = x.replace("\"@id/", "\"@+id/");
          if (!y.equals(x)) Files.write(f, y.getBytes("UTF-8"));
        }
      }
    }
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
      for (Path d : dirs) try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
        for (Path f : files) {
          String x = new String(Files.readAllBytes(f), "UTF-8"), y;
          // <id name="x"/>  ->  <item type="id" name="x"/>
          y = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
          // <attr name="android:foo" format="..."/> inside declare-styleable: aapt v1 sees a redefinition
          Matcher m = ATTR_TAG.matcher(y);
          StringBuilder sb = new StringBuilder();
          // Checks every attr tag in the file, not only those inside declare-styleable. For
          // example, <attr name="android:textColor" format="color"/> becomes <attr
          // name="android:textColor"/>, and other attrs stay unchanged.
          while (m.find()) {
            String t = m.group();
            if (t.contains("name=\"android:")) t = t.replaceAll("\\sformat=\"[^\"]*\"", "");
            // quoteReplacement keeps any '$' or backslash in the tag literal instead of treating
            // it as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(t));
          }
          // Copies the text after the last match; without this step the file would be cut off.
          m.appendTail(sb);
          y = sb.toString();
          if (!y.equals(x)) Files.write(f, y.getBytes("UTF-8"));
        }
      }
    }
  }

  /**
   * Walks the whole tree and stops at the first regular file, so a tree holding only empty folders
   * counts as empty.
   */
  static boolean hasFiles(Path dir) throws IOException {
    try (java.util.stream.Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  /**
   * Streams every entry into dest and overwrites existing files. skip names one exact entry path
   * to leave out, and null leaves out none.
   */
  static void unzip(Path zip, Path dest, String skip) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = zin.getNextEntry()) != null) {
        if (e.getName().equals(skip)) continue;
        Path out = dest.resolve(e.getName()).normalize();
        // After normalize, an entry such as ../x lands outside dest and aborts the unzip with an
        // IOException.
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        // Creates the parent folders of each file entry, because an archive need not contain
        // directory entries.
        Files.createDirectories(out.getParent());
        Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
