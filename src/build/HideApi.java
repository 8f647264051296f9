import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

/**
 * Compile-time copy of the android-all classes whose hidden methods getUser() and getUserId()
 * (absent from the SDK's android.jar) clash with the app's own getUser()/getUserId(): the two names
 * are renamed in the class files' constant pools. Run as: java HideApi.java android-all.jar outDir
 */
public class HideApi {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                byte[] bytes;
                try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
                    bytes = in.readAllBytes();
                }
                rename(bytes, "getUserId", "getUserIe");
                rename(bytes, "getUser", "getUsef");
                Path out = Path.of(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
            }
        }
    }

    /** Renames a CONSTANT_Utf8 entry (tag 1, two length bytes, text) to a text of the same length. */
    private static void rename(byte[] bytes, String from, String to) {
        ByteArrayOutputStream pattern = new ByteArrayOutputStream();
        pattern.write(1);
        pattern.write(0);
        pattern.write(from.length());
        pattern.writeBytes(from.getBytes());
        byte[] p = pattern.toByteArray();
        outer:
        for (int i = 0; i + p.length <= bytes.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (bytes[i + j] != p[j]) {
                    continue outer;
                }
            }
            System.arraycopy(to.getBytes(), 0, bytes, i + 3, to.length());
        }
    }
}
