package com.velmedex.comet.soap;

/**
 * Local view with the same operations as CometVelviliaRemote.
 */
public interface CometVelviliaLocal extends CometVelviliaRemote {}
