package era.soft.criclive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import era.soft.criclive.model.Match;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for the app's background work, stored matches, feed files. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (background tasks finish on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a match that starts the given number of minutes from now (negative: in the past). */
    public static Match storeMatch(String id, String description, int minutesFromNow) {
        Date start = new Date(System.currentTimeMillis() + minutesFromNow * 60000L);
        Match match = new Match();
        match.setId(id);
        match.setDescription(description);
        match.setDate(gmt("EEE dd", start));
        match.setMonthYear(gmt("MMM,yyyy", start));
        match.setTime(gmt("HH:mm", start));
        match.setVenue("Venue " + id);
        match.setSeries("Test series");
        match.save();
        return match;
    }

    private static String gmt(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /** A field of an app object that the tests' package can't see, such as a screen's handler. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Writes one file of a feed folder, by its request path. */
    public static void writeFeed(File folder, String path, String content) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
