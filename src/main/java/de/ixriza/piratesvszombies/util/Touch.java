package de.ixriza.piratesvszombies.util;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class Touch {
    private final int POINTS_FOR_SPEEDCALCULATION = 5;
    private final int DRAG_RECOGNITION_WAY_LENGTH_TOL = 40;
    private boolean isSpeedLogging = true;
    public boolean userBoolean = false;
    float integratedWayLength = 0;

    public Vector2 point;
    public Vector2 startPoint;

    public Vector2 delta; // latest delta (between former and new point)
    public ArrayList<Point> formerPoints; //last POINTS_FOR_SPEEDCALCULATION points
    public final int pointer; //pointer-id (used to differentiate for each finger/mouse?)

    boolean dragMove; //true as soon as it gets dragged once

    public Touch(Vector2 position, int pointer) {
        this.formerPoints = new ArrayList<Point>();
        this.pointer = pointer;

        // Copies the vector, so the caller can reuse its own.
        this.point = position.cpy();
        // Seeds the history, so getFormerPosition always has an entry.
        formerPoints.add(new Point(position.cpy(), System.currentTimeMillis(), isSpeedLogging));
        this.startPoint = position.cpy();
        this.delta = new Vector2();
        dragMove = false;
    }

    public Vector2 calcPosition(OrthographicCamera camera) {
        return translateCoordinates(point, camera);
    }

    public void setSpeedLogging(boolean speedLogging) {
        isSpeedLogging = speedLogging;
    }

    /**
     * Stores the position from before this event, so the first drag adds the start point a second
     * time.
     */
    public void dragged(float touchX, float touchY) {
        //Where did we come from?
        formerPoints.add(new Point(point.cpy(), System.currentTimeMillis(), isSpeedLogging));
        //remove excess points
        while(formerPoints.size()>POINTS_FOR_SPEEDCALCULATION)
            formerPoints.remove(0);
        //The dicta of fate: DRAGGED!
        dragMove = true;

        //Override position
        point.x = touchX;
        point.y = touchY;
       //calculate change in position
        Vector2 lastFormer = getFormerPosition();
        // Points from the new position back to the old one, against the motion. For example,
        // (10,10) to (13,14) gives (-3,-4) and adds 5 to integratedWayLength.
        delta.x = lastFormer.x - point.x;
        delta.y = lastFormer.y - point.y;
        integratedWayLength += delta.len();
    }

    /** Calculates the relative change to the given coordinate system. */
    public Vector2 calcRelativeDelta(OrthographicCamera relCam) {
        // Both points are converted first, so the result is in camera units and follows zoom.
        Vector2 lastFormer = translateCoordinates(getFormerPosition(), relCam);
        Vector2 transPoint = translateCoordinates(point, relCam);
        return new Vector2(lastFormer.x-transPoint.x, lastFormer.y-transPoint.y);
    }

    /** Returns the position stored by the last dragged event. */
    public Vector2 getFormerPosition() {
       return formerPoints.get(formerPoints.size()-1).position;
    }

    /** Calculates the average speed (per second) over the stored former points. */
    public Vector2 calcLastAverageSpeed() {
        Vector2 sum = new Vector2();
        int divisor = 0;
        for(int i=0; i<formerPoints.size()-1; i++) {
            // The flag is taken when the point is recorded, so setSpeedLogging only affects later
            // points.
            if(formerPoints.get(i).useInSpeedCalculation) {
                // Older minus newer, so the speed has the same reversed sign as delta.
                sum.add(formerPoints.get(i).position.cpy().sub(formerPoints.get(i+1).position));
                divisor++;
            }
        }


        long deltaMillis = getTouchDeltaMillis();
        // Divides by the time the stored history covers, in seconds. A history that covers no time
        // (a tap, or points of one millisecond) gives no speed.
        if (deltaMillis == 0)
            return sum.set(0, 0);
        return sum.div(deltaMillis/1000.f);
    }
    public long getTouchDeltaMillis() {
        if(formerPoints.size()==0)
            return 0;
        return formerPoints.get(formerPoints.size()-1).time - formerPoints.get(0).time;
    }
    /** Whether the touch has moved farther in total than the drag tolerance. */
    public boolean isDragMove() {
        // Uses total path length, so small back-and-forth jitter also adds up.
        return integratedWayLength>DRAG_RECOGNITION_WAY_LENGTH_TOL;
    }

    //Inner class for storing former points
    class Point {
        Vector2 position;
        long time;
        boolean useInSpeedCalculation;
        public Point(Vector2 position, long time, boolean useInSpeedCalculation) {
            this.position = position;
            this.time = time;
            this.useInSpeedCalculation = useInSpeedCalculation;
        }
    }

    @Override
    public boolean equals(Object object) {
        // Matches on pointer id alone, so list lookups find a touch by its finger.
        return object instanceof Touch && ((Touch) object).pointer == pointer;
    }

    /** Statically translates the touch-coordinates from screen to universe style.
     * @param touchVector A Vector2 of touch-coordinates
     * @param camera The camera and its viewport it should lie in
     * @return the translated touch-coordinates as a new vector */
    public static Vector2 translateCoordinates(Vector2 touchVector, OrthographicCamera camera) {
        Vector3 v = new Vector3(touchVector.x, touchVector.y, 0);
        // Uses the camera's viewport and flips screen y (y points down) into world coordinates.
        // The input vector is never changed.
        camera.unproject(v);
        return new Vector2(v.x, v.y);
    }
}
