/*
 * Rewrites every class in a jar so that references to old support-library names point at the
 * matching androidx names, then overwrites the jar with the result. The anonymous Remapper turns
 * each internal class name into its new form. ASM's ClassRemapper applies that Remapper to every
 * name a class file holds, and a ClassWriter re-encodes the class. Entries that are not classes
 * are copied byte for byte. The whole new jar is built in memory and written only after the input
 * stream is closed, because the file being read is also the file being replaced.
 */
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** Rewrites a jar built on the old Android support library to the androidx class names, in place. */
public class Remap {
    /**
     * Pairs of old and new internal-name prefixes. The first matching pair wins, so order matters:
     * "android/support/v4/util/" must come before "android/support/v4/", and the three
     * RecyclerView entries before "android/support/v7/".
     */
    static final String[][] NAMES = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/util/", "androidx/collection/"},
            {"android/support/v4/", "androidx/core/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/", "androidx/appcompat/"}};

    public static void main(String[] args) throws Exception {
        Path jar = Path.of(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    // Only the prefix is swapped and the rest of the name is kept. For example,
                    // "android/support/v7/widget/RecyclerView$ViewHolder" becomes
                    // "androidx/recyclerview/widget/RecyclerView$ViewHolder", and
                    // "android/support/v4/util/ArrayMap" becomes "androidx/collection/ArrayMap".
                    if (name.startsWith(pair[0])) return pair[1] + name.substring(pair[0].length());
                }
                // Names with no matching prefix, such as "java/lang/String", pass through
                // unchanged.
                return name;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // With flags 0, frames and max stack sizes are not recomputed; the remapper
                    // rewrites the existing ones as they pass through.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name, so sizes or checksums recorded for the old
                // bytes cannot clash with the rewritten class bytes.
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(bytes);
            }
        }
        // By this point the try block has closed the ZipOutputStream, which wrote the zip's
        // central directory, so the buffer holds a complete jar.
        Files.write(jar, out.toByteArray());
    }
}
