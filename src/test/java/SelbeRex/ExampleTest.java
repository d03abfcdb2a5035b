/*
 * Runs Example.main as the command line would, capturing standard output, and checks both modes:
 * unifying two terms and writing a histogram PNG.
 */
package SelbeRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ExampleTest {

    private static String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The buffer replaces System.out only for the call; the finally block restores it even if
        // main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            Example.main(args);
        } finally {
            System.setOut(out);
        }
        // Carriage returns are dropped so the expected "\n" lines match on any platform.
        return buffer.toString().replace("\r", "");
    }

    @Test
    public void runsBothParts() throws Exception {
        // "X" has no value, so only its name prints; square(3) adds " = 9.0"; then come the
        // unified term and the first term's bindings, both square(3).
        assertEquals("X\nsquare(3) = 9.0\nsquare(3)\nsquare(3)\n", run("X", "square(3)"));
        File png = File.createTempFile("histogram", ".png");
        png.deleteOnExit();
        assertTrue(run(png.getPath(), "Votes", "yes=25", "no=75").startsWith("wrote "));
        assertTrue(ImageIO.read(png).getWidth() > 50);
    }
}
