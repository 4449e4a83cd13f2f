import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;

/**
 * A Turtle robot
 * 
 */
public class Turtle {
    // state variables
    private Window myWindow; // what window I live in
    private Point myPosition; // where I am in the world
    private int myRotation; // which way I am facing (degrees)
    private boolean myPenDown; // should I draw when I move?
    private Color myPenColor; // what color do I draw
    private BasicStroke myStroke; // how wide line is I draw
    private int myPenWidth; // how wide am I to the outside world

    /**
     * Creates a Turtle at position (0,0) with rotation 0 and pen down, and a
     * world to house the turtle.
     */
    public Turtle() {
        this(new Window());
    }

    /**
     * Creates a Turtle at position (0,0) with rotation 0 and pen down in
     * specified window.
     * 
     * @param window
     *            the window to place this turtle in
     */
    public Turtle(Window window) {
        myWindow = window;
        myWindow.addTurtle(this);
        myPosition = new Point(0, 0);
        myRotation = 0;
        myPenDown = true;
        myPenColor = Color.BLACK;
        myPenWidth = 1;
        myStroke = new BasicStroke(myPenWidth);
    }

    // accessor methods
    /**
     * @return my location in the world
     */
    public Point position() {
        // This is the live Point, so changing it moves the turtle.
        return myPosition;
    }

    /**
     * @return my rotation (in degrees)
     */
    public int rotation() {
        return myRotation;
    }

    // mutator methods
    /**
     * Rotates me by the specified degrees.
     * 
     * @param degrees
     *            how many degrees to turn
     */
    public void rotate(int degrees) {
        myRotation += degrees;
        // Java keeps the sign of the dividend, so rotation stays within -359..359: 450 becomes 90,
        // but -90 stays -90.
        myRotation %= 360;
        myWindow.stateChanged();
    }

    /**
     * @return true if my pen is drawn when I move, false otherwise
     */
    public boolean isPenDown() {
        return myPenDown;
    }

    /**
     * @param down
     *            if true then the pen is down, otherwise the pen is up
     */
    public void setPenDown(boolean down) {
        // Takes effect on the next move only; the window is not notified.
        myPenDown = down;
    }

    /**
     * @return my pen's width
     */
    public int penWidth() {
        return myPenWidth;
    }

    /**
     * Sets the width of my pen.
     * 
     * @param width width of turtle pen
     */
    public void setPenWidth(int width) {
        myPenWidth = width;
        // Unlike the constructor's stroke, this one uses round caps and joins.
        myStroke = new BasicStroke(myPenWidth, BasicStroke.CAP_ROUND,
                                   BasicStroke.JOIN_ROUND);
    }

    /**
     * @return my pen's color
     */
    public Color penColor() {
        return myPenColor;
    }

    /**
     * Sets the color of my pen.
     * 
     * @param color What color to set the pen to
     */
    public void setPenColor(Color color) {
        myPenColor = color;
    }

    /**
     * Moves simulation turtle by distance
     * 
     * @param distance Distance to move turtle
     */
    public void move(int distance) {
        // The old point is kept because the line is drawn from it after myPosition is overwritten.
        int oldX = myPosition.x;
        int oldY = myPosition.y;
        // Rotation 0 faces +x, and screen y points down, so positive degrees turn clockwise. Each
        // move rounds to whole pixels: at 45 degrees a move of 10 adds 7 to both x and y, and the
        // error builds up over moves.
        myPosition.x = (int)Math.round(
                              oldX + Math.cos(Math.toRadians(myRotation))
                              * distance);
        myPosition.y = (int)Math.round(
                              oldY + Math.sin(Math.toRadians(myRotation))
                              * distance);
        if (myPenDown)
            myWindow.drawLine(oldX, oldY, myPosition.x, myPosition.y, myPenColor,
                              myStroke);
        myWindow.stateChanged();
    }
    
}
