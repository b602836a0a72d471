/*
 * Integer codes 0 to 8 for session states, from unknown and available through the opened variants
 * to not existing, not registered and corrupted; each value is distinct.
 */
package com.velmedex.comet.soap;

public interface Legacy {

    public static final int SESSION_STATUS_UNKNOWN = 0;
    public static final int SESSION_STATUS_AVAILABLE = 1;
    public static final int SESSION_STATUS_OPENED_ON_SERVER = 2;
    public static final int SESSION_STATUS_OPENED_ON_CLIENT = 3;
    public static final int SESSION_STATUS_OPENED_BY_USER = 4;
    public static final int SESSION_STATUS_OPENED_IN_SESSION = 5;
    public static final int SESSION_STATUS_NOT_EXISTING = 6;
    public static final int SESSION_STATUS_NOT_REGISTERED = 7;
    public static final int SESSION_STATUS_CORRUPTED = 8;
}
