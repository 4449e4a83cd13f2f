/**
 * Draws shapes with the inherited move and rotate; no method resets position or heading, so each
 * drawing in main starts where the previous one ended.
 */
public class MyTurtle extends Turtle {
    public void drawSquare(int sideLength) {
        setPenDown(true);
        for(int i = 1; i <= 4; i++) {
            move(sideLength);
            // no turn after the last side
            if(i < 4) {
                rotate(90);
            }
        }
    }
    public void drawPolygon(int numberOfSides, int sideLength) {
        if(numberOfSides < 3) {
            System.out.println("Number of sides must be 3 or greater.");
        } else {
            // Integer division: 6 sides turn 60 degrees each, but 7 sides turn 51, totalling 357.
            int angle = 360 / numberOfSides;
            for(int i = 0; i < numberOfSides; i++) {
                move(sideLength);
                rotate(angle);
            }
        }
    }
    public void drawSpiral(int length) {
        // Sides shrink by 2, so length 60 gives 30 moves ending at 2, while an odd length ends at
        // 1.
        for(int i = length; i > 0; i -= 2) {
            move(i);
            rotate(90);
        }
    }

    /** Runs a MyTurtle that draws a square, a polygon and a spiral. */
    public static void main(String[] args) {
        MyTurtle t = new MyTurtle();
        t.drawSquare(100);
        t.drawPolygon(6, 100);
        t.drawSpiral(60);
    }

}
