/*
 * Exception for a SOAP client that has no connection to its endpoint; it passes its message and
 * cause, plus -1 and IsonSOAPClient.class, to the superclass.
 */
package com.velvilia.pubserver.webclients.ison;

import com.velvilia.pubserver.exception.PubServerException;

public class IsonClientNotConnectedException
extends PubServerException {
	
	private static final long serialVersionUID = -3174500841064779695L;

	public IsonClientNotConnectedException(String message, Throwable cause){
		super(message, cause, -1, IsonSOAPClient.class);
	}

}
