/*
 * Declares the same stateless MTOM SOAP endpoint as Comet3Service, with identical annotations and
 * no behavior of its own.
 */
package com.velvilia.pubserver.comet.webservice;

import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

@Stateless
@MTOM(threshold = 4096)
@WebService(endpointInterface = "com.velmedex.comet.soap.CometVelviliaRemote",
        serviceName = "CometBridge")
public class Comet3ServiceSecure extends Comet3ServiceImpl {
}
