/*
 * Stateless SOAP endpoint that inherits every operation from IsonSOAPServiceImpl and sends binary
 * data above 4096 bytes via MTOM.
 */
package com.velvilia.pubserver.webservice.ison;

import javax.ejb.Stateless;
import javax.jws.HandlerChain;
import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

@Stateless
@WebService
@HandlerChain(file = "IsonSOAPServiceHandler.xml")
@MTOM(threshold=4*1024)
public class IsonSOAPService extends IsonSOAPServiceImpl {

}
