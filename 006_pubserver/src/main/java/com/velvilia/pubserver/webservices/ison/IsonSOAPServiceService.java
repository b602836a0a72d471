/*
 * JAX-WS service client that builds proxies for the IsonSOAPService endpoint. A static block
 * parses the built-in WSDL address once when the class loads; if parsing fails, the error is kept
 * and rethrown by the constructors that rely on that default address, while constructors given
 * their own URL skip it. getIsonSOAPServicePort asks the Service base class for a typed proxy
 * bound to the IsonSOAPServicePort port.
 */
package com.velvilia.pubserver.webservices.ison;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "IsonSOAPServiceService", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", wsdlLocation = "http://127.0.0.1:40080/IsonSOAPServiceService/IsonSOAPService?wsdl")
public class IsonSOAPServiceService
    extends Service
{

    private final static URL ISONSOAPSERVICESERVICE_WSDL_LOCATION;
    /**
     * Holds the URL parse failure, or null when parsing succeeded; exactly one of this field and
     * the location field is non-null.
     */
    private final static WebServiceException ISONSOAPSERVICESERVICE_EXCEPTION;
    private final static QName ISONSOAPSERVICESERVICE_QNAME = new QName("http://ison.webservice.pubserver.velvilia.com/", "IsonSOAPServiceService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Catching MalformedURLException here defers the error to the first default-location
            // constructor instead of failing class initialization.
            url = new URL("http://127.0.0.1:40080/IsonSOAPServiceService/IsonSOAPService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ISONSOAPSERVICESERVICE_WSDL_LOCATION = url;
        ISONSOAPSERVICESERVICE_EXCEPTION = e;
    }

    public IsonSOAPServiceService() {
        super(__getWsdlLocation(), ISONSOAPSERVICESERVICE_QNAME);
    }

    public IsonSOAPServiceService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ISONSOAPSERVICESERVICE_QNAME, features);
    }

    /**
     * Supplying a WSDL URL bypasses __getWsdlLocation, so these overloads work even if the default
     * address failed to parse.
     */
    public IsonSOAPServiceService(URL wsdlLocation) {
        super(wsdlLocation, ISONSOAPSERVICESERVICE_QNAME);
    }

    public IsonSOAPServiceService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ISONSOAPSERVICESERVICE_QNAME, features);
    }

    public IsonSOAPServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IsonSOAPServiceService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IsonSOAPService
     */
    @WebEndpoint(name = "IsonSOAPServicePort")
    public IsonSOAPService getIsonSOAPServicePort() {
        // The port QName must match a port declared in the WSDL for getPort to bind the proxy to
        // that endpoint.
        return super.getPort(new QName("http://ison.webservice.pubserver.velvilia.com/", "IsonSOAPServicePort"), IsonSOAPService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IsonSOAPService
     */
    @WebEndpoint(name = "IsonSOAPServicePort")
    public IsonSOAPService getIsonSOAPServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ison.webservice.pubserver.velvilia.com/", "IsonSOAPServicePort"), IsonSOAPService.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance on every call, so each default-location
        // constructor fails the same way.
        if (ISONSOAPSERVICESERVICE_EXCEPTION!= null) {
            throw ISONSOAPSERVICESERVICE_EXCEPTION;
        }
        return ISONSOAPSERVICESERVICE_WSDL_LOCATION;
    }

}
