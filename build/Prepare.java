// Build step that Maven runs before compiling (pom.xml, exec-maven-plugin): unpacks the AARs,
// compiles the resources with Debian's aapt into R and the resource apk that Robolectric reads,
// generates the view bindings from the layouts, and makes the stand-in server's certificate.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * main takes the project base folder as args[0] and writes everything under its target folder. Its
 * steps run in order: unpack the AARs, run aapt, generate bindings, make the certificate, then
 * write the test config.
 */
public class Prepare {
    /**
     * Package of the generated R class, which aapt writes and the test config names. The binding
     * sources spell the same package out literally, so the two must change together.
     */
    static final String APP_PACKAGE = "con.hsqbcal.jyv";
    static final String BINDING_PACKAGE = "com.prilania.flower.databinding";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path unpacked = target.resolve("aar-unpacked"), classes = target.resolve("classes");
        // Clearing the unpacked tree first keeps files from a removed AAR out of this run.
        deleteTree(unpacked);
        List<String> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate packages and keeps --extra-packages in a stable sorted order.
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(target.resolve("aar"), ".aar")) {
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir, false);
            List<Path> jars = list(dir.resolve("libs"), ".jar");
            // list returns a mutable list, so classes.jar can be added; the exists check below
            // skips it when absent.
            jars.add(dir.resolve("classes.jar"));
            // Jar contents merge into target/classes without META-INF, and a later jar overwrites
            // a file of the same name.
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classes, true);
            Path res = dir.resolve("res");
            // Only a res folder holding at least one file takes part; otherwise the AAR adds no -S
            // folder and no R package.
            if (Files.isDirectory(res) && Files.walk(res).anyMatch(Files::isRegularFile)) {
                for (Path values : Files.walk(res).filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String xml = Files.readString(values);
                    // Rewrites id declarations in every XML file under res: <id name="a" />
                    // becomes <item type="id" name="a"/>.
                    if (xml.contains("<id name=")) Files.writeString(values, xml.replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>"));
                }
                resDirs.add(res.toString());
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                // Takes the manifest's package attribute, so package="a.b" gives a.b; (?s) lets
                // the match cross line breaks. The manifest must exist whenever res has files.
                packages.add(manifest.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1"));
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites old outputs and -m creates package folders under -J. aapt prefers the
        // leftmost of several -S folders, so app resources come first and win, and
        // --auto-add-overlay lets library folders add resources the app lacks.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) aapt.addAll(List.of("-S", res));
        // -I supplies the framework resources that android: references resolve against.
        // --extra-packages also writes an R class for each library package, and -F writes the
        // resource file the test config names.
        aapt.addAll(List.of("-A", base.resolve("src/main/assets").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", rDir.toString(),
                "--extra-packages", String.join(":", packages), "-F", target.resolve("resources.ap_").toString()));
        // A non-zero aapt exit throws, stopping the build before bindings or config are written.
        run(aapt);
        generateBindings(base.resolve("src/main/res/layout"), target.resolve("generated-sources/bindings"));
        makeCertificate(target);
        // Robolectric reads this file from the test classpath to find the manifest, packaged
        // resources, assets and the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_merged_assets=" + base.resolve("src/main/assets")
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    /** One class a layout: a field a view with an id, getRoot() and bind(View); and the lookup by layout id. */
    static void generateBindings(Path layouts, Path out) throws Exception {
        Path dir = out.resolve(BINDING_PACKAGE.replace('.', '/'));
        // Deleting the whole output tree makes bindings of removed layouts disappear.
        deleteTree(out);
        Files.createDirectories(dir);
        // BindingLookup maps a layout id to its binding's bind call and returns null for an
        // unknown id.
        StringBuilder lookup = new StringBuilder("package " + BINDING_PACKAGE + ";\n\npublic final class BindingLookup {\n"
                + "    public static Object bind(int layoutId, android.view.View root) {\n");
        for (Path layout : list(layouts, ".xml")) {
            String name = layout.getFileName().toString().replace(".xml", "");
            // For example, dialog_baike.xml yields DialogBaikeBinding.
            String cls = camel(name, true) + "Binding";
            Map<String, String> views = new LinkedHashMap<>();
            // The default parser is not namespace aware, so collect reads android:id by its
            // literal name.
            collect(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(layout.toFile()).getDocumentElement(), views);
            StringBuilder src = new StringBuilder("package " + BINDING_PACKAGE + ";\n\nimport con.hsqbcal.jyv.R;\n\npublic final class " + cls + " {\n"
                    + "    private final android.view.View rootView;\n");
            StringBuilder init = new StringBuilder();
            views.forEach((id, type) -> {
                src.append("    public final ").append(type).append(' ').append(camel(id, false)).append(";\n");
                // For id iv_sc this emits the field ivSc and ivSc = root.findViewById(R.id.iv_sc);
                // a view absent from root leaves the field null.
                init.append("        ").append(camel(id, false)).append(" = root.findViewById(R.id.").append(id).append(");\n");
            });
            src.append("\n    private ").append(cls).append("(android.view.View root) {\n        rootView = root;\n").append(init).append("    }\n\n")
                    .append("    public android.view.View getRoot() {\n        return rootView;\n    }\n\n")
                    .append("    public static ").append(cls).append(" bind(android.view.View root) {\n        return new ").append(cls).append("(root);\n    }\n}\n");
            Files.writeString(dir.resolve(cls + ".java"), src);
            lookup.append("        if (layoutId == con.hsqbcal.jyv.R.layout.").append(name).append(") return ").append(cls).append(".bind(root);\n");
        }
        Files.writeString(dir.resolve("BindingLookup.java"), lookup.append("        return null;\n    }\n}\n"));
    }

    static void collect(Element element, Map<String, String> views) {
        String id = element.getAttribute("android:id"), tag = element.getTagName();
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            // A dotted tag is used as written. View, ViewStub, SurfaceView and TextureView go to
            // android.view, WebView to android.webkit, and other plain tags to android.widget, so
            // TextView becomes android.widget.TextView.
            String type = tag.contains(".") ? tag
                    : List.of("View", "ViewStub", "SurfaceView", "TextureView").contains(tag) ? "android.view." + tag
                    : tag.equals("WebView") ? "android.webkit.WebView" : "android.widget." + tag;
            // The id is the text after the slash, so @+id/iv_sc gives iv_sc; putIfAbsent keeps the
            // first type when an id repeats.
            views.putIfAbsent(id.substring(id.indexOf('/') + 1), type);
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) collect((Element) children.item(i), views);
        }
    }

    /**
     * Capitalises each part after the first, and the first too when upperFirst is set: ("iv_sc",
     * false) gives ivSc, and ("dialog_baike", true) gives DialogBaike.
     */
    static String camel(String name, boolean upperFirst) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) {
            // Empty parts from doubled, leading or trailing underscores are skipped, and the rest
            // of each part is copied unchanged.
            if (part.isEmpty()) continue;
            boolean upper = upperFirst || out.length() > 0;
            out.append(upper ? Character.toUpperCase(part.charAt(0)) : part.charAt(0)).append(part.substring(1));
        }
        return out.toString();
    }

    /** Self-signed certificate of the stand-in server for both host names, its trust store, and the hosts file. */
    static void makeCertificate(Path target) throws Exception {
        Path p12 = target.resolve("server.p12"), cer = target.resolve("server.cer"), jks = target.resolve("truststore.jks");
        // The key is made only when the trust store is missing, so later builds reuse one
        // certificate. The old p12 is deleted first because keytool refuses an alias that already
        // exists.
        if (!Files.exists(jks)) {
            Files.deleteIfExists(p12);
            // 2048-bit RSA key with a self-signed certificate valid 3650 days, whose alternative
            // names list both host names.
            run(List.of("keytool", "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=resource.example", "-ext", "SAN=dns:resource.example,dns:aip.baidubce.com",
                    "-keystore", p12.toString(), "-storetype", "PKCS12", "-storepass", "changeit"));
            run(List.of("keytool", "-exportcert", "-rfc", "-alias", "server", "-keystore", p12.toString(),
                    "-storetype", "PKCS12", "-storepass", "changeit", "-file", cer.toString()));
            // -noprompt imports the exported PEM certificate without asking for confirmation.
            run(List.of("keytool", "-importcert", "-noprompt", "-alias", "server", "-file", cer.toString(),
                    "-keystore", jks.toString(), "-storetype", "JKS", "-storepass", "changeit"));
        }
        // Rewritten on every run, mapping localhost and both certificate names to the loopback
        // address.
        Files.writeString(target.resolve("hosts"), "127.0.0.1 localhost\n127.0.0.1 resource.example\n127.0.0.1 aip.baidubce.com\n");
    }

    static void run(List<String> command) throws Exception {
        // inheritIO sends the tool's output to the build log.
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // A missing folder gives an empty mutable list. Matching looks one level deep, by suffix,
        // and sorts the result so every run sees the same order.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path into, boolean skipMetaInf) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because each file creates its own parent folders.
                if (entry.isDirectory() || (skipMetaInf && entry.getName().startsWith("META-INF"))) continue;
                Path file = into.resolve(entry.getName()).normalize();
                Files.createDirectories(file.getParent());
                // Copies only the current entry, since the zip stream ends each entry separately.
                Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each path's children before it, so every folder is empty when
            // deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
