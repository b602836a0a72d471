/*
 * Publishes the inherited Comet3ServiceImpl operations as a stateless SOAP endpoint; the empty
 * class body adds nothing.
 */
package com.velvilia.pubserver.comet.webservice;

import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

/**
 * MTOM sends binary payloads over 4096 bytes as attachments instead of inline base64.
 */
@Stateless
@MTOM(threshold = 4096)
@WebService(endpointInterface = "com.velmedex.comet.soap.CometVelviliaRemote",
serviceName = "CometBridge")
public class Comet3Service extends Comet3ServiceImpl{
}
