/*
 * JUnit tests that run Main.main and check what it prints, using images drawn into a temporary
 * folder. Before each test System.out is swapped for a stream onto an in-memory buffer, and it is
 * restored afterwards. Tests compare printed distances for alike and unlike images, count the pair
 * lines in directory mode, check the usage or empty output, and check that MPEGSize reports -1 for
 * a missing first file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit 4 makes a new test instance per test method, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void captureOutput(){
        stdout = System.out;
        // Autoflush pushes each println into the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput(){
        // Without this, output from later tests and the runner would go to a dead buffer.
        System.setOut(stdout);
    }

    /**
     * Draw a 64x64 image in the format its name ends with: a gradient with a gray square of
     * the given shade, or seeded noise when noiseSeed is not null.
     */
    private File image(String name, int shade, Long noiseSeed) throws IOException {
        BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Random rnd = noiseSeed == null ? null : new Random(noiseSeed);
        for(int x = 0; x < 64; x++){
            for(int y = 0; y < 64; y++){
                // The base value x*4 runs from 0 to 252, so it fits the 8-bit red channel. For
                // example, at x=20 and y=20 with shade 100, the pixel gets red 100, green 155 and
                // blue 80.
                int v = x*4;
                if(rnd != null){
                    v = rnd.nextInt(256);
                }else if(x >= 16 && x < 32 && y >= 16 && y < 32){
                    v = shade;
                }
                bi.setRGB(x, y, v << 16 | (255-v) << 8 | y*4);
            }
        }
        File f = new File(tmp.getRoot(), name);
        // The format is the text after the first dot, so "b.jpg" gives "jpg".
        ImageIO.write(bi, name.substring(name.indexOf('.')+1), f);
        return f;
    }

    @Test
    public void pairOfAlikeImagesIsCloserThanUnlikePair() throws IOException {
        String a = image("a.png", 100, null).getPath();
        String b = image("b.png", 110, null).getPath();
        // The fixed seed makes the noise image the same on every run.
        String c = image("c.png", 0, 7L).getPath();

        Main.main(new String[]{a, b});
        Main.main(new String[]{a, c});
        // Each call prints one line, and the alike pair comes first.
        String[] lines = out.toString().trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(Double.parseDouble(lines[0]) < Double.parseDouble(lines[1]));
    }

    @Test
    public void directoryPrintsEveryPairOfImagesAndTheMinimum() throws IOException {
        File dir = tmp.getRoot();
        image("a.gif", 100, null);
        image("b.jpg", 110, null);
        image("c.png", 0, 7L);
        Files.write(new File(dir, "notes.txt").toPath(), "not an image".getBytes());

        Main.main(new String[]{dir.getPath()});
        String[] parts = out.toString().split("Minimum:\n");
        assertEquals(2, parts.length);
        int pairs = 0;
        for(String line : parts[0].split("\n")){
            if(line.startsWith("d(")){
                pairs++;
            }
        }
        // Nine is three times three for the three image files; the text file adds none.
        assertEquals(9, pairs);
        assertFalse(parts[0].contains("notes.txt"));
        String min = parts[1].trim();
        // Either order of the alike pair is accepted.
        assertTrue(min, min.startsWith("d(a.gif,b.jpg) = ") || min.startsWith("d(b.jpg,a.gif) = "));
    }

    @Test
    public void otherArgumentsPrintUsageOrNothing() throws IOException {
        Main.main(new String[]{});
        assertTrue(out.toString().startsWith("Usage:\n"));

        out.reset();
        // A single file that is not an image prints nothing at all.
        Main.main(new String[]{tmp.newFile("plain.txt").getPath()});
        assertEquals("", out.toString());
    }

    @Test
    public void missingFirstImageGivesMinusOne() throws IOException {
        String image = image("a.png", 100, null).getPath();
        assertEquals(-1, new MPEGSize(new File(tmp.getRoot(), "missing.png").getPath(), image).getMPEGSize());
    }
}
