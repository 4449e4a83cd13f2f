/*
 * Tests that run the turtle programs and check what they draw. Each test reads the result by
 * painting the first component of the matching frame's content pane into an RGB image on the Swing
 * event thread, then checks single pixels, colour counts and turtle state. The pixel checks put
 * the turtle origin at the panel centre, with x growing right and y growing down. Frames are
 * global and shared between tests, so every test's windows are disposed afterwards.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Drives Window, Turtle and MyTurtle as the programs do, and reads what they
 * draw by painting the window's panel into an image.
 */
public class TurtleGraphicsTest {

    /**
     * Disposing makes the frames non-displayable, so paint skips them even though Frame.getFrames
     * still returns disposed frames.
     */
    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    /** Paints the panel of the open frame with the given title. */
    private static BufferedImage paint(String title) throws Exception {
        // reduce keeps the last matching frame in getFrames order, and get throws
        // NoSuchElementException when no open frame has the title.
        JFrame frame = (JFrame)Arrays.stream(Frame.getFrames())
            .filter(f -> f.isDisplayable() && f.getTitle().equals(title))
            .reduce((a, b) -> b).get();
        // The image takes the panel's current size, so the panel must already be laid out; a zero
        // width or height makes the BufferedImage constructor throw.
        Component panel = frame.getContentPane().getComponent(0);
        BufferedImage image = new BufferedImage(panel.getWidth(),
            panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait blocks until painting on the event thread finishes, so the image is
        // complete when it is returned.
        SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
        return image;
    }

    private static void assertColor(Color expected, BufferedImage image,
                                    int x, int y) {
        // The message names the pixel, and new Color ignores alpha, which TYPE_INT_RGB pixels do
        // not carry anyway.
        assertEquals("pixel (" + x + "," + y + ")", expected,
                     new Color(image.getRGB(x, y)));
    }

    private static int[] pixels(BufferedImage image) {
        // The array is row-major with scansize equal to the width, so pixel (x, y) sits at index y
        // * width + x.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null,
                            0, image.getWidth());
    }

    private static long count(BufferedImage image, Color color) {
        // Only exact packed values match, so anti-aliased shades of the colour are not counted.
        return Arrays.stream(pixels(image))
            .filter(rgb -> rgb == color.getRGB()).count();
    }

    @Test
    public void windowMainShowsRedSpiralInWorld() throws Exception {
        Window.main(new String[0]);
        BufferedImage image = paint("World");
        // The World panel's centre pixel (400, 400) lies on the red drawing, and over 20000 red
        // pixels show that the drawing is large.
        assertColor(Color.RED, image, 400, 400);
        assertTrue(count(image, Color.RED) > 20000);
    }

    @Test
    public void turtleMovesRotatesAndDrawsOnlyWithPenDown() throws Exception {
        Window w = new Window("Test", 200, 100);
        Turtle t = new Turtle(w);
        t.setPenColor(Color.BLUE);
        t.setPenWidth(5);
        t.move(50);
        assertEquals(new Point(50, 0), t.position());

        t.rotate(90);
        assertEquals(90, t.rotation());
        t.rotate(300);
        // 90 + 300 = 390 wraps to 30, so rotation is kept in 0..359.
        assertEquals(30, t.rotation());
        // 30 + 60 = 90, so the pen-up move runs along +y from (50, 0) to (50, 40).
        t.rotate(60);
        t.setPenDown(false);
        t.move(40);
        assertEquals(new Point(50, 40), t.position());

        BufferedImage image = paint("Test");
        // The 5-pixel line is centred on row 50, so rows 50 and 52 are blue while row 56 lies
        // outside it.
        assertColor(Color.BLUE, image, 125, 50);
        assertColor(Color.BLUE, image, 125, 52);
        assertColor(Color.WHITE, image, 125, 56);
        assertColor(Color.WHITE, image, 90, 50);
        // (150, 70) is halfway along the pen-up move, so it stays white.
        assertColor(Color.WHITE, image, 150, 70);
    }

    @Test
    public void severalTurtlesInOneWindowEachDraw() throws Exception {
        Window w = new Window("Test", 200, 200);
        Turtle a = new Turtle(w);
        Turtle b = new Turtle(w);
        // turtles() lists the turtles in creation order.
        assertEquals(List.of(a, b), w.turtles());
        a.setPenColor(Color.RED);
        b.setPenColor(Color.BLUE);
        b.rotate(90);
        a.move(50);
        b.move(50);
        BufferedImage image = paint("Test");
        assertColor(Color.RED, image, 125, 100);
        assertColor(Color.BLUE, image, 100, 125);
    }

    @Test
    public void showTurtlesBoxHidesTurtlesButKeepsDrawing() throws Exception {
        Window w = new Window("Test", 200, 200);
        new Turtle(w).move(50);
        assertTrue(count(paint("Test"), Color.GREEN) > 0);

        w.setVisibleTurtles(false);
        assertFalse(w.visibleTurtles());
        BufferedImage image = paint("Test");
        assertEquals(0L, count(image, Color.GREEN));
        // With the turtles hidden, the line still shows in the default black pen colour.
        assertColor(Color.BLACK, image, 125, 100);

        w.setVisibleTurtles(true);
        assertTrue(w.visibleTurtles());
        assertTrue(count(paint("Test"), Color.GREEN) > 0);
    }

    @Test
    public void drawSquarePutsPenDownAndReturnsToStart() throws Exception {
        MyTurtle t = new MyTurtle();
        t.setPenDown(false);
        t.drawSquare(100);
        assertTrue(t.isPenDown());
        assertEquals(new Point(0, 0), t.position());
        // The square's sides run +x, +y, −x, −y, as the four edge midpoints below show, and a
        // heading of 270 means three quarter turns.
        assertEquals(270, t.rotation());
        BufferedImage image = paint("World");
        assertColor(Color.BLACK, image, 450, 400);
        assertColor(Color.BLACK, image, 500, 450);
        assertColor(Color.BLACK, image, 450, 500);
        assertColor(Color.BLACK, image, 400, 450);
    }

    @Test
    public void drawPolygonClosesAndRefusesFewerThanThreeSides()
            throws Exception {
        MyTurtle t = new MyTurtle();
        BufferedImage before = paint("World");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture the message and restored in finally, so later tests
        // print normally even if drawPolygon throws.
        System.setOut(new PrintStream(printed, true));
        try {
            t.drawPolygon(2, 50);
        } finally {
            System.setOut(out);
        }
        assertEquals("Number of sides must be 3 or greater.",
                     printed.toString().trim());
        // Identical pixels prove that the refused polygon drew nothing.
        assertArrayEquals(pixels(before), pixels(paint("World")));

        t.drawPolygon(6, 50);
        assertEquals(new Point(0, 0), t.position());
        assertEquals(0, t.rotation());
        // The first hexagon side runs from (0, 0) to (50, 0), whose midpoint is pixel (425, 400),
        // and six 60° turns bring the heading back to 0.
        assertColor(Color.BLACK, paint("World"), 425, 400);
    }

    @Test
    public void drawSpiralEndsWhereShrinkingSidesLead() {
        MyTurtle t = new MyTurtle();
        t.drawSpiral(20);
        assertEquals(new Point(12, 10), t.position());
        assertEquals(180, t.rotation());
    }

    @Test
    public void myTurtleMainDrawsInWorld() throws Exception {
        MyTurtle.main(new String[0]);
        assertColor(Color.BLACK, paint("World"), 450, 500);
    }
}
