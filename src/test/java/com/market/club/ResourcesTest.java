/*
 * Checks resource ids and layouts by reading the main Java sources as text. referenced collects
 * each R.type.name token. The first test resolves every one through the generated R classes by
 * reflection, asserts the Resources table maps the id back to the same type and name, and inflates
 * each layout. The second calls the static inflate(LayoutInflater) of each class in the
 * databinding folder. SOURCES is a relative path, so both tests depend on the working directory
 * being the one that holds src.
 */
package com.market.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private static final Path SOURCES = Paths.get("src/main/java/com/market/club");

    /** Every R.type.name that the code names, R.java and the bindings aside. */
    private static Set<String> referenced() throws IOException {
        Set<String> names = new TreeSet<>();
        // The lookbehind skips an R preceded by a word character or a dot, so android.R.string.ok
        // and BR.item do not match, while R.id.tv_3 yields id/tv_3; only the first two segments
        // are captured.
        Pattern ref = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)");
        try (Stream<Path> files = Files.walk(SOURCES)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // Path.endsWith compares whole name elements, so only a file named exactly R.java
                // is skipped.
                if (file.endsWith("R.java")) {
                    continue;
                }
                Matcher m = ref.matcher(Files.readString(file));
                while (m.find()) {
                    names.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        return names;
    }

    @Test
    public void everyResourceTheCodeNamesKeepsItsIdAndEveryLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        Set<String> names = referenced();
        // A floor on the count keeps the test from passing with an empty set when the path or the
        // pattern finds nothing.
        assertTrue(names.size() > 400);
        for (String name : names) {
            String[] typeAndName = name.split("/");
            // styleable fields are int arrays or attribute indexes, not resource ids, so they
            // cannot be resolved this way.
            if (typeAndName[0].equals("styleable")) {
                continue;
            }
            Class<?> type = Class.forName("com.market.club.R$" + typeAndName[0]);
            int id = type.getField(typeAndName[1]).getInt(null);
            assertEquals(name, typeAndName[0] + "/" + typeAndName[1],
                    res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            if (typeAndName[0].equals("layout")) {
                assertNotNull(name, inflater.inflate(id, new FrameLayout(context), false));
            }
        }
    }

    @Test
    public void everyBindingInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        try (Stream<Path> files = Files.list(SOURCES.resolve("databinding"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString().replace(".java", "");
                Method inflate = Class.forName("com.market.club.databinding." + name).getMethod("inflate", LayoutInflater.class);
                assertNotNull(name, inflate.invoke(null, inflater));
            }
        }
    }
}
