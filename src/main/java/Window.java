import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * As a ChangeListener it repaints when the show-turtles box is toggled.
 */
public class Window implements ChangeListener {

    private List<Turtle> myTurtles; // turtles in the world
    private BufferedImage myImage; // the background image

    // turtle graphics
    private static final int[] XPOINTS = { 10, -5, -5 };
    private static final int[] YPOINTS = { 0, 5, -5 };
    /**
     * The tip is at (10,0), so at rotation 0 the triangle points along +x, the direction move
     * uses.
     */
    private static final Polygon TURTLE_POLYGON
        = new Polygon(XPOINTS, YPOINTS, XPOINTS.length);
    private static final Dimension DEFAULT_SIZE = new Dimension(800, 800);

    // user interface
    private Dimension mySize; // my drawing area size
    private JFrame myFrame; // my actual frame
    private TurtlePanel myPanel; // my app panel
    private JCheckBox myShowTurtlesButton; // shows turtles?

    /**
     * A TurtlePanel has the graphical elements for the Window including the 2D
     * mover(s) that are drawn on top of the background image.
     * 
     * 
     */
    private class TurtlePanel extends JPanel {
        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.Component#paint(java.awt.Graphics)
         */
        @Override
        public void paint(Graphics g) {
            super.paint(g);
            Graphics2D g2 = (Graphics2D)g;
            // The background image is painted first so the turtles appear over the trail.
            if (myImage != null) {
                // overlay the 2D environment
                g.drawImage(myImage, 0, 0, this);
            }

            if (visibleTurtles()) {
                // Centre the origin so turtle (0,0) appears mid-panel, the same shift drawLine
                // applies to the image.
                g2.translate(mySize.width / 2, mySize.height / 2);
                for (Turtle t : myTurtles) {
                    Point p = t.position();
                    g2.translate(p.x, p.y);
                    double theta = Math.toRadians(t.rotation());
                    // Graphics2D rotation is clockwise on screen, matching how move applies cos
                    // and sin.
                    g2.rotate(theta);

                    // draw the turtle
                    drawTurtle(g2);

                    // Undo in reverse order so each turtle is placed relative to the centre, not
                    // to the previous turtle.
                    g2.rotate(-theta);
                    g2.translate(-p.x, -p.y);
                }
            }
        }

        /**
         * Renders my turtle as a green triangle with a black center.
         * 
         * @param g2
         *            the graphics that paints on my panel
         */
        private void drawTurtle(Graphics2D g2) {
            g2.setColor(Color.GREEN);
            g2.fillPolygon(TURTLE_POLYGON);
            g2.setColor(Color.BLACK);
            g2.drawPolygon(TURTLE_POLYGON);
            // A small circle marks the turtle's exact position.
            g2.drawOval(-1, -1, 2, 2);
        }
    }

    /**
     * Creates a world the default name and size.
     */
    public Window() {
        this("World", DEFAULT_SIZE.width, DEFAULT_SIZE.height);
    }

    /**
     * Creates a world with specified name and size.
     * 
     * @param name
     *            the name to put in the title bar of the world's frame
     * @param width
     *            the width of the world part of the frame (i.e., not including
     *            the frame's title bar or its borders
     * @param height
     *            the height of the world part of the frame (i.e., not including
     *            the frame's title bar or its borders
     */
    public Window(String name, int width, int height) {
        mySize = new Dimension(width, height);
        myImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = myImage.createGraphics();
        g.setBackground(Color.WHITE);
        // The ARGB image starts transparent; clearing it once gives a white background.
        g.clearRect(0, 0, width, height);

        myTurtles = new ArrayList<Turtle>();
        myFrame = new JFrame(name);
        myFrame.setLayout(new BorderLayout());

        myPanel = new TurtlePanel();
        // pack sizes the frame around this, so the drawing area alone is width by height.
        myPanel.setPreferredSize(new Dimension(width, height));
        myFrame.add(myPanel, BorderLayout.CENTER);

        myShowTurtlesButton = new JCheckBox("Show turtles");
        myShowTurtlesButton.setSelected(true);
        myShowTurtlesButton.addChangeListener(this);
        myFrame.add(myShowTurtlesButton, BorderLayout.PAGE_END);

        // The image and the centring use the size fixed here, so resizing is disabled.
        myFrame.setResizable(false);
        myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        myFrame.pack();
        myFrame.setVisible(true);
    }

    /**
     * Informs the world that my state has changed.
     */
    public void stateChanged() {
        myPanel.repaint();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        myPanel.repaint();
    }

    /**
     * @return true if the turtles are visible, false otherwise
     */
    public boolean visibleTurtles() {
        return myShowTurtlesButton.isSelected();
    }

    /**
     * Changes the value of the show turtles button to be visible or
     * non-visible depending on the boolean parameter.
     * 
     * @param visible - if true the turtles are shown, otherwise they are hidden
     */
    public void setVisibleTurtles(boolean visible) {
        myShowTurtlesButton.setSelected(visible);
    }

    /**
     * Adds Turtle to my list of turtles.
     * 
     * @param t
     *            the turtle to add to the world
     */
    public void addTurtle(Turtle t) {
        myTurtles.add(t);
        myPanel.repaint();
    }

    /**
     * @return an unmodifiable list of my existing turtles
     */
    public List<Turtle> turtles() {
        // A read-only view; it still reflects turtles added later.
        return Collections.unmodifiableList(myTurtles);
    }

    /**
     * Draws a line from start to end with the specified color and stroke.
     * 
     * @param x1 starting x coordinate
     * @param y1 starting y coordinate
     * @param x2 ending x coordinate
     * @param y2 ending y coordinate
     * @param color the line's color
     * @param stroke the Stroke to use
     */
    public void drawLine(int x1, int y1, int x2, int y2, Color color,
                         Stroke stroke) {
        // A fresh Graphics starts untranslated, so the centre shift below never builds up across
        // calls.
        Graphics2D g2 = myImage.createGraphics();
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.translate(myImage.getWidth() / 2, myImage.getHeight() / 2);
        g2.drawLine(x1, y1, x2, y2);
        myPanel.repaint();
    }

    /**
     * Runs a window.
     */
    public static void main(String[] args) {
        Window w = new Window();
        Turtle t = new Turtle(w);
        t.setPenWidth(5);
        // Hue 0 at full saturation and brightness is red.
        t.setPenColor(new Color(Color.HSBtoRGB(0, 1, 1)));
        // Distances grow 0..99 with 45-degree turns; every 8 turns complete a circuit, so the path
        // spirals outward.
        for (int i = 0; i < 100; i++) {
            t.move(i);
            t.rotate(45);
        }

    }

}
