package com.velvilia.pubserver.webservice.ison;

import javax.ejb.Stateless;
import javax.jws.HandlerChain;
import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

/**
 * IsonWebService
 */
@WebService
@Stateless
@HandlerChain(file = "IsonSOAPServiceHandler.xml")
@MTOM(threshold=4*1024)
public class IsonSOAPServiceSecure extends IsonSOAPServiceImpl {
	

}
