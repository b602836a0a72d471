// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;
import java.util.Vector;

public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private Vector<PathPoint> pathPoints;

    public Vector<PathPoint> getPathPoints() {
        return pathPoints;
    }

    public void setPathPoints(Vector<PathPoint> pathPoints) {
        this.pathPoints = pathPoints;
    }
}
