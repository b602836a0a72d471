/*
 * Exception that reports a client and a service version number in a fixed message and keeps both
 * numbers for callers to read; the constructor does not check whether the two values differ.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.exception.PubServerException;

public class IsonClientWrongVersionException
extends PubServerException
{
private static final long serialVersionUID = 2984506772522446407L;
private final int clientVersion;
private final int serverVersion;

public IsonClientWrongVersionException(int clientVersion, int serverVersion, Throwable cause) {
    // With clientVersion 3 and serverVersion 4 the message reads "the client version (V3) is
    // different as service version (V4).", then a newline and the admin hint.
    super("Cannot initialize Webservice: the client version (V" + clientVersion + ") is different as service version (V" + serverVersion + ").\n" + "Please contact your admin to solve this problem.", cause, -1, IsonSOAPClient.class);

    this.clientVersion = clientVersion;
    this.serverVersion = serverVersion;
}

    public int getClientVersion()
    {
    return this.clientVersion;
    }

    public int getServerVersion() {
    return this.serverVersion;
    }
}
