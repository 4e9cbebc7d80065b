package Controler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers of the tests: test ontologies, running Main and reading generated files.
 */
public final class TestSupport {

    private static final Pattern INDIVIDUAL = Pattern.compile(
            "<owl:NamedIndividual rdf:about=\"[^\"]*#([^\"]+)\">(.*?)</owl:NamedIndividual>", Pattern.DOTALL);

    private TestSupport() {
    }

    /** Copies a test ontology from src/test/resources into dir. */
    public static File copy(String resource, File dir) throws IOException {
        File f = new File(dir, resource);
        Files.copy(TestSupport.class.getResourceAsStream("/" + resource), f.toPath());
        return f;
    }

    public static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the terminal mode and returns what it printed on both streams. */
    public static String runMain(String... args) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buf, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            Main.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buf.toString();
    }

    /** The generated individuals of an output file, by name, with the body of each. */
    public static Map<String, String> individuals(String rdf) {
        Map<String, String> found = new LinkedHashMap<>();
        Matcher m = INDIVIDUAL.matcher(rdf);
        while (m.find()) {
            found.put(m.group(1), m.group(2));
        }
        return found;
    }

    public static int count(Map<String, String> individuals, String className) {
        int n = 0;
        for (String name : individuals.keySet()) {
            if (name.startsWith(className + "_instance")) {
                n++;
            }
        }
        return n;
    }

    /** Names of the individuals that the body links to through the property. */
    public static List<String> links(String body, String property) {
        List<String> targets = new ArrayList<>();
        Matcher m = Pattern.compile("<" + property + " rdf:resource=\"[^\"]*#([^\"]+)\"/>").matcher(body);
        while (m.find()) {
            targets.add(m.group(1));
        }
        return targets;
    }
}
