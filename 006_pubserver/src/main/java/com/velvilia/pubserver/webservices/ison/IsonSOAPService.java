/*
 * Declares the remote SOAP contract for a document and configuration store, as a JAX-WS interface
 * with no logic of its own. Its operations cover locking and unlocking, checkout and checkin,
 * deletion, listing files and folders, revision history, plugin and data-provider calls, trace
 * queries, filling entity value objects, and session handling. Each call is carried by a request
 * wrapper class and a response wrapper class, tagged with WS-Addressing action URIs, and its
 * checked exceptions are paired with fault actions. Many operations come in a one-argument form
 * and a numbered form that takes several strings. Most operations declare an invalid-session
 * fault, and login returns a String.
 */
package com.velvilia.pubserver.webservices.ison;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace set here become the service's WSDL port type name and namespace.
 * Every request wrapper, response wrapper, action and fault URI below repeats the same namespace
 * string, so changing it here means changing all of them the same way, or the wire names will no
 * longer match.
 */
@WebService(targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", name = "IsonSOAPService")
@XmlSeeAlso({
    // Listing ObjectFactory in @XmlSeeAlso makes JAXB add it to the binding context. The package's
    // types that it creates are then known when messages are marshalled and unmarshalled, even
    // where no method signature names them directly.
    ObjectFactory.class
})
public interface IsonSOAPService {


    /**
     * 
     * @param arg0
     * @throws DocumentLockManagerException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "lock", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Lock")
    @ResponseWrapper(localName = "lockResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.LockResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lockRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lockResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock/Fault/DocumentManagerException"),
        @FaultAction(className = DocumentLockManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock/Fault/DocumentLockManagerException")
    })
    public void lock(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentLockManagerException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.ConfigFileProperties
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProperties", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetProperties")
    @ResponseWrapper(localName = "getPropertiesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPropertiesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPropertiesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPropertiesResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties/Fault/DocumentManagerException")
    })
    public ConfigFileProperties getProperties(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws InvalidSessionException_Exception
     * @throws IsonDeletionFailed_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "delete", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Delete")
    @ResponseWrapper(localName = "deleteResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DeleteResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = IsonDeletionFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete/Fault/IsonDeletionFailed"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete/Fault/InvalidSessionException")
    })
    public String delete(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception, IsonDeletionFailed_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns boolean
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "isLocked", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.IsLocked")
    @ResponseWrapper(localName = "isLockedResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.IsLockedResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLockedRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLockedResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked/Fault/DocumentManagerException")
    })
    public boolean isLocked(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @return
     *     returns int
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getVersion", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetVersion")
    @ResponseWrapper(localName = "getVersionResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetVersionResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getVersionRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getVersionResponse")
    public int getVersion();

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRevision", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevision")
    @ResponseWrapper(localName = "getRevisionResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevisionResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisionRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisionResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision/Fault/DocumentManagerException")
    })
    public String getRevision(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns boolean
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "exist", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Exist")
    @ResponseWrapper(localName = "existResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExistResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/existRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/existResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/exist/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/exist/Fault/DocumentManagerException")
    })
    public boolean exist(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntity", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntity")
    @ResponseWrapper(localName = "getEntityResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntity/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntity/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntity/Fault/DocumentManagerException")
    })
    public String getEntity(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPluginLibsVendors", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginLibsVendors")
    @ResponseWrapper(localName = "getPluginLibsVendorsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginLibsVendorsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginLibsVendorsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginLibsVendorsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginLibsVendors/Fault/InvalidSessionException")
    })
    public List<String> getPluginLibsVendors()
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.DocumentLockInfo>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllLocks", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetAllLocks")
    @ResponseWrapper(localName = "getAllLocksResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetAllLocksResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllLocksRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllLocksResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllLocks/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllLocks/Fault/DocumentManagerException")
    })
    public List<DocumentLockInfo> getAllLocks(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.PubServerSimpleSession4Soap>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSessionList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetSessionList")
    @ResponseWrapper(localName = "getSessionListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetSessionListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSessionListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSessionListResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSessionList/Fault/InvalidSessionException")
    })
    public List<PubServerSimpleSession4Soap> getSessionList()
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConfigList2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigList2")
    @ResponseWrapper(localName = "getConfigList2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigList2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigList2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigList2Response", fault = {
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigList2/Fault/DocumentManagerException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigList2/Fault/InvalidSessionException")
    })
    public List<ConfigFileProperties> getConfigList2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns boolean
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "exist2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Exist2")
    @ResponseWrapper(localName = "exist2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Exist2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/exist2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/exist2Response", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/exist2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/exist2/Fault/DocumentManagerException")
    })
    public boolean exist2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.ConfigFileProperties
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProperties2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetProperties2")
    @ResponseWrapper(localName = "getProperties2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetProperties2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties2/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProperties2/Fault/DocumentManagerException")
    })
    public ConfigFileProperties getProperties2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @throws DocumentLockManagerException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "unLock2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.UnLock2")
    @ResponseWrapper(localName = "unLock2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.UnLock2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock2/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock2/Fault/DocumentManagerException"),
        @FaultAction(className = DocumentLockManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock2/Fault/DocumentLockManagerException")
    })
    public void unLock2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentLockManagerException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws ConfigManagerCheckoutException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "checkout", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Checkout")
    @ResponseWrapper(localName = "checkoutResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CheckoutResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = ConfigManagerCheckoutException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout/Fault/ConfigManagerCheckoutException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout/Fault/DocumentManagerException")
    })
    public String checkout(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws ConfigManagerCheckoutException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws InvalidSessionException_Exception
     * @throws IsonDeletionFailed_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "delete2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Delete2")
    @ResponseWrapper(localName = "delete2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Delete2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete2/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete2/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = IsonDeletionFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete2/Fault/IsonDeletionFailed"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/delete2/Fault/InvalidSessionException")
    })
    public String delete2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws InvalidSessionException_Exception, IsonDeletionFailed_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     */
    @WebMethod
    @RequestWrapper(localName = "logoutServer", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.LogoutServer")
    @ResponseWrapper(localName = "logoutServerResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.LogoutServerResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/logoutServerRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/logoutServerResponse")
    public void logoutServer(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0);

    /**
     * 
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.Client>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getClientList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetClientList")
    @ResponseWrapper(localName = "getClientListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetClientListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getClientListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getClientListResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getClientList/Fault/InvalidSessionException")
    })
    public List<Client> getClientList()
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConfigFile2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigFile2")
    @ResponseWrapper(localName = "getConfigFile2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigFile2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile2/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile2/Fault/DocumentManagerException")
    })
    public String getConfigFile2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg4
     * @param arg3
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonCheckinFailed_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     * @throws IsonInvalidConfigFileProperties_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "checkin", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Checkin")
    @ResponseWrapper(localName = "checkinResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CheckinResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinResponse", fault = {
        @FaultAction(className = IsonInvalidConfigFileProperties_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkin/Fault/IsonInvalidConfigFileProperties"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkin/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = IsonCheckinFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkin/Fault/IsonCheckinFailed"),
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkin/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkin/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkin/Fault/DocumentManagerException")
    })
    public void checkin(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        ConfigFileProperties arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        boolean arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        byte[] arg4)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonCheckinFailed_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception, IsonInvalidConfigFileProperties_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSubFolders", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetSubFolders")
    @ResponseWrapper(localName = "getSubFoldersResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetSubFoldersResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubFoldersRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubFoldersResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubFolders/Fault/InvalidSessionException")
    })
    public List<String> getSubFolders(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConfigList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigList")
    @ResponseWrapper(localName = "getConfigListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigListResponse", fault = {
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigList/Fault/DocumentManagerException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigList/Fault/InvalidSessionException")
    })
    public List<ConfigFileProperties> getConfigList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws ConfigManagerCheckoutException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "checkout2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Checkout2")
    @ResponseWrapper(localName = "checkout2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Checkout2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = ConfigManagerCheckoutException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2/Fault/ConfigManagerCheckoutException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkout2/Fault/DocumentManagerException")
    })
    public String checkout2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws ConfigManagerCheckoutException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @throws DocumentLockManagerException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "lock2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Lock2")
    @ResponseWrapper(localName = "lock2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Lock2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2/Fault/DocumentManagerException"),
        @FaultAction(className = DocumentLockManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/lock2/Fault/DocumentLockManagerException")
    })
    public void lock2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentLockManagerException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg4
     * @param arg3
     * @return
     *     returns int
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setActive", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SetActive")
    @ResponseWrapper(localName = "setActiveResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SetActiveResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setActiveRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setActiveResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setActive/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setActive/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setActive/Fault/DocumentManagerException")
    })
    public int setActive(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        boolean arg4)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns boolean
     * @throws InvalidSessionException_Exception
     * @throws IsonReloadPluginFailed_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "reloadConfig", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ReloadConfig")
    @ResponseWrapper(localName = "reloadConfigResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ReloadConfigResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/reloadConfigRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/reloadConfigResponse", fault = {
        @FaultAction(className = IsonReloadPluginFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/reloadConfig/Fault/IsonReloadPluginFailed"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/reloadConfig/Fault/InvalidSessionException")
    })
    public boolean reloadConfig(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception, IsonReloadPluginFailed_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns boolean
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "isLocked2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.IsLocked2")
    @ResponseWrapper(localName = "isLocked2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.IsLocked2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked2/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/isLocked2/Fault/DocumentManagerException")
    })
    public boolean isLocked2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.DocumentLock
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     * @throws IsonFileNotLocked_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLock2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetLock2")
    @ResponseWrapper(localName = "getLock2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetLock2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock2/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileNotLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock2/Fault/IsonFileNotLocked"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock2/Fault/DocumentManagerException")
    })
    public DocumentLock getLock2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception, IsonFileNotLocked_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.PluginInfo>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPluginLibs", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginLibs")
    @ResponseWrapper(localName = "getPluginLibsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginLibsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginLibsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginLibsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginLibs/Fault/InvalidSessionException")
    })
    public List<PluginInfo> getPluginLibs(
        @WebParam(name = "arg0", targetNamespace = "")
        boolean arg0)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg4
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRevision2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevision2")
    @ResponseWrapper(localName = "getRevision2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevision2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision2/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevision2/Fault/DocumentManagerException")
    })
    public String getRevision2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        String arg4)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityModels", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModels")
    @ResponseWrapper(localName = "getEntityModelsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModelsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModels/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModels/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getEntityModels(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.TracerMessage>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getTraceList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetTraceList")
    @ResponseWrapper(localName = "getTraceListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetTraceListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTraceListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTraceListResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTraceList/Fault/InvalidSessionException")
    })
    public List<TracerMessage> getTraceList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.Bucket4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillBucketValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillBucketValues")
    @ResponseWrapper(localName = "fillBucketValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillBucketValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillBucketValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillBucketValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillBucketValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillBucketValues/Fault/EntityManagerException")
    })
    public Bucket4Soap fillBucketValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        Bucket4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.Cord4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillCordValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillCordValues")
    @ResponseWrapper(localName = "fillCordValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillCordValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillCordValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillCordValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillCordValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillCordValues/Fault/EntityManagerException")
    })
    public Cord4Soap fillCordValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        Cord4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns boolean
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setTrace", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SetTrace")
    @ResponseWrapper(localName = "setTraceResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SetTraceResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setTraceRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setTraceResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setTrace/Fault/InvalidSessionException")
    })
    public boolean setTrace(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        boolean arg1)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityModel2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModel2")
    @ResponseWrapper(localName = "getEntityModel2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModel2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel2Response", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel2/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel2/Fault/DocumentManagerException")
    })
    public String getEntityModel2(
        @WebParam(name = "arg0", targetNamespace = "")
        Client arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        ConfigFileProperties arg1)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityModel", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModel")
    @ResponseWrapper(localName = "getEntityModelResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModelResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModel/Fault/DocumentManagerException")
    })
    public String getEntityModel(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.Price4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillPriceValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillPriceValues")
    @ResponseWrapper(localName = "fillPriceValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillPriceValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillPriceValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillPriceValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillPriceValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillPriceValues/Fault/EntityManagerException")
    })
    public Price4Soap fillPriceValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        Price4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.Text4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillTextValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillTextValues")
    @ResponseWrapper(localName = "fillTextValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillTextValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillTextValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillTextValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillTextValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillTextValues/Fault/EntityManagerException")
    })
    public Text4Soap fillTextValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        Text4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.Bucket4Soap>
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getSubBuckets", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetSubBuckets")
    @ResponseWrapper(localName = "getSubBucketsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetSubBucketsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubBucketsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubBucketsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubBuckets/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getSubBuckets/Fault/EntityManagerException")
    })
    public List<Bucket4Soap> getSubBuckets(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        Bucket4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns boolean
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createFolder", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CreateFolder")
    @ResponseWrapper(localName = "createFolderResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CreateFolderResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/createFolderRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/createFolderResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/createFolder/Fault/InvalidSessionException")
    })
    public boolean createFolder(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg3
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.Bucket4Soap>
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRootBuckets", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRootBuckets")
    @ResponseWrapper(localName = "getRootBucketsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRootBucketsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRootBucketsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRootBucketsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRootBuckets/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRootBuckets/Fault/EntityManagerException")
    })
    public List<Bucket4Soap> getRootBuckets(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns boolean
     * @throws InvalidSessionException_Exception
     * @throws IsonDeletionFailed_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteFolder", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DeleteFolder")
    @ResponseWrapper(localName = "deleteFolderResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DeleteFolderResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteFolderRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteFolderResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteFolder/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteFolder/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = IsonDeletionFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteFolder/Fault/IsonDeletionFailed"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteFolder/Fault/InvalidSessionException")
    })
    public boolean deleteFolder(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception, IsonDeletionFailed_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.CheckResult
     * @throws InvalidSessionException_Exception
     * @throws PubServerException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "executeCheckRule", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecuteCheckRule")
    @ResponseWrapper(localName = "executeCheckRuleResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecuteCheckRuleResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeCheckRuleRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeCheckRuleResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeCheckRule/Fault/InvalidSessionException"),
        @FaultAction(className = PubServerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeCheckRule/Fault/PubServerException")
    })
    public CheckResult executeCheckRule(
        @WebParam(name = "arg0", targetNamespace = "")
        PluginMethod arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        List<StringKeyValueData> arg1)
        throws InvalidSessionException_Exception, PubServerException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @throws EntityManagerException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "duplicateModel", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DuplicateModel")
    @ResponseWrapper(localName = "duplicateModelResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DuplicateModelResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/duplicateModelRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/duplicateModelResponse", fault = {
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/duplicateModel/Fault/EntityManagerException")
    })
    public void duplicateModel(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        List<StringKeyValueData> arg2)
        throws EntityManagerException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.ErrorCodeInfo
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getErrorCodeInfo", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetErrorCodeInfo")
    @ResponseWrapper(localName = "getErrorCodeInfoResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetErrorCodeInfoResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getErrorCodeInfoRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getErrorCodeInfoResponse")
    public ErrorCodeInfo getErrorCodeInfo(
        @WebParam(name = "arg0", targetNamespace = "")
        int arg0);

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.SentStatus
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "sendEmail", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SendEmail")
    @ResponseWrapper(localName = "sendEmailResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SendEmailResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/sendEmailRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/sendEmailResponse")
    public SentStatus sendEmail(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3);

    /**
     * 
     * @param arg1
     * @param arg0
     * @throws DeploymentManagerException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "executePackaging", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecutePackaging")
    @ResponseWrapper(localName = "executePackagingResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecutePackagingResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePackagingRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePackagingResponse", fault = {
        @FaultAction(className = DeploymentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePackaging/Fault/DeploymentManagerException")
    })
    public void executePackaging(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws DeploymentManagerException_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws ConnectorException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getOrigins", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetOrigins")
    @ResponseWrapper(localName = "getOriginsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetOriginsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getOriginsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getOriginsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getOrigins/Fault/InvalidSessionException"),
        @FaultAction(className = ConnectorException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getOrigins/Fault/ConnectorException")
    })
    public List<String> getOrigins()
        throws ConnectorException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "login", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.Login")
    @ResponseWrapper(localName = "loginResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.LoginResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/loginRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/loginResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/login/Fault/InvalidSessionException")
    })
    public String login(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param attributeKey
     * @param attributeValue
     * @param sessionID
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "setSessionAttribute", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SetSessionAttribute")
    @ResponseWrapper(localName = "setSessionAttributeResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SetSessionAttributeResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setSessionAttributeRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setSessionAttributeResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/setSessionAttribute/Fault/InvalidSessionException")
    })
    public void setSessionAttribute(
        @WebParam(name = "sessionID", targetNamespace = "")
        String sessionID,
        @WebParam(name = "attributeKey", targetNamespace = "")
        String attributeKey,
        @WebParam(name = "attributeValue", targetNamespace = "")
        String attributeValue)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.DocumentLock
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     * @throws IsonFileNotLocked_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLock", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetLock")
    @ResponseWrapper(localName = "getLockResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetLockResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLockRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLockResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock/Fault/IsonFileNotExist"),
        @FaultAction(className = IsonFileNotLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock/Fault/IsonFileNotLocked"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getLock/Fault/DocumentManagerException")
    })
    public DocumentLock getLock(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception, IsonFileNotLocked_Exception
    ;

    /**
     * 
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.DataProvider>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRegisteredDataProviders", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRegisteredDataProviders")
    @ResponseWrapper(localName = "getRegisteredDataProvidersResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRegisteredDataProvidersResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRegisteredDataProvidersRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRegisteredDataProvidersResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRegisteredDataProviders/Fault/InvalidSessionException")
    })
    public List<DataProvider> getRegisteredDataProviders()
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param identifier
     * @param entityModel
     * @param entityIdentifier
     * @param resultEntityIdentifier
     * @param recordIdentifier
     * @param recordGroupIdentifier
     * @param searchstring
     * @param assortment
     * @param country
     * @param language
     * @param well
     * @param publication
     * @param targetGroup
     * @param marketName
     * @param resultClassName
     * @return
     *     returns java.lang.String
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "dataProviderGetTester", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DataProviderGetTester")
    @ResponseWrapper(localName = "dataProviderGetTesterResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DataProviderGetTesterResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/dataProviderGetTesterRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/dataProviderGetTesterResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/dataProviderGetTester/Fault/InvalidSessionException")
    })
    public String dataProviderGetTester(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "entityModel", targetNamespace = "")
        String entityModel,
        @WebParam(name = "entityIdentifier", targetNamespace = "")
        String entityIdentifier,
        @WebParam(name = "resultEntityIdentifier", targetNamespace = "")
        String resultEntityIdentifier,
        @WebParam(name = "recordIdentifier", targetNamespace = "")
        String recordIdentifier,
        @WebParam(name = "recordGroupIdentifier", targetNamespace = "")
        String recordGroupIdentifier,
        @WebParam(name = "searchstring", targetNamespace = "")
        String searchstring,
        @WebParam(name = "assortment", targetNamespace = "")
        String assortment,
        @WebParam(name = "country", targetNamespace = "")
        String country,
        @WebParam(name = "language", targetNamespace = "")
        String language,
        @WebParam(name = "well", targetNamespace = "")
        String well,
        @WebParam(name = "publication", targetNamespace = "")
        String publication,
        @WebParam(name = "targetGroup", targetNamespace = "")
        String targetGroup,
        @WebParam(name = "marketName", targetNamespace = "")
        String marketName,
        @WebParam(name = "resultClassName", targetNamespace = "")
        String resultClassName)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws InvalidSessionException_Exception
     * @throws PluginException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getEntityModelReport", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModelReport")
    @ResponseWrapper(localName = "getEntityModelReportResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetEntityModelReportResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelReportRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelReportResponse", fault = {
        @FaultAction(className = PluginException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelReport/Fault/PluginException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getEntityModelReport/Fault/InvalidSessionException")
    })
    public String getEntityModelReport(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2)
        throws InvalidSessionException_Exception, PluginException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.ContentMetaData4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillContentMetaDataValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillContentMetaDataValues")
    @ResponseWrapper(localName = "fillContentMetaDataValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillContentMetaDataValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillContentMetaDataValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillContentMetaDataValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillContentMetaDataValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillContentMetaDataValues/Fault/EntityManagerException")
    })
    public ContentMetaData4Soap fillContentMetaDataValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        ContentMetaData4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.GetAllDependenciesResponse.Return>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllDependencies", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetAllDependencies")
    @ResponseWrapper(localName = "getAllDependenciesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetAllDependenciesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllDependenciesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllDependenciesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getAllDependencies/Fault/InvalidSessionException")
    })
    public List<GetAllDependenciesResponse.Return> getAllDependencies(
        @WebParam(name = "arg0", targetNamespace = "")
        List<String> arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        boolean arg1)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.ExecuteResult4Soap
     * @throws InvalidSessionException_Exception
     * @throws PubServerException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "executePluginMethod", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecutePluginMethod")
    @ResponseWrapper(localName = "executePluginMethodResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecutePluginMethodResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePluginMethodRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePluginMethodResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePluginMethod/Fault/InvalidSessionException"),
        @FaultAction(className = PubServerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executePluginMethod/Fault/PubServerException")
    })
    public ExecuteResult4Soap executePluginMethod(
        @WebParam(name = "arg0", targetNamespace = "")
        PluginMethod arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        List<StringKeyValueData> arg1)
        throws InvalidSessionException_Exception, PubServerException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createConfiguration", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CreateConfiguration")
    @ResponseWrapper(localName = "createConfigurationResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CreateConfigurationResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/createConfigurationRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/createConfigurationResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/createConfiguration/Fault/InvalidSessionException")
    })
    public String createConfiguration(
        @WebParam(name = "pluginName", targetNamespace = "")
        String arg0,
        @WebParam(name = "customTypeName", targetNamespace = "")
        String arg1,
        @WebParam(name = "initialValues", targetNamespace = "")
        List<StringKeyValueData> arg2)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConnectorKeyValueData>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConnectorPlugins", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConnectorPlugins")
    @ResponseWrapper(localName = "getConnectorPluginsResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConnectorPluginsResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConnectorPluginsRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConnectorPluginsResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConnectorPlugins/Fault/InvalidSessionException")
    })
    public List<ConnectorKeyValueData> getConnectorPlugins(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param identifier
     * @param entityModel
     * @param entityIdentifier
     * @param resultEntityIdentifier
     * @param recordIdentifier
     * @param recordGroupIdentifier
     * @param searchstring
     * @param assortment
     * @param country
     * @param language
     * @param well
     * @param publication
     * @param targetGroup
     * @param marketName
     * @param resultClassName
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.StringKeyValueData>
     * @throws DataProviderException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "executeDataProviderToGetMap", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecuteDataProviderToGetMap")
    @ResponseWrapper(localName = "executeDataProviderToGetMapResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.ExecuteDataProviderToGetMapResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeDataProviderToGetMapRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeDataProviderToGetMapResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeDataProviderToGetMap/Fault/InvalidSessionException"),
        @FaultAction(className = DataProviderException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/executeDataProviderToGetMap/Fault/DataProviderException")
    })
    public List<StringKeyValueData> executeDataProviderToGetMap(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "entityModel", targetNamespace = "")
        String entityModel,
        @WebParam(name = "entityIdentifier", targetNamespace = "")
        String entityIdentifier,
        @WebParam(name = "resultEntityIdentifier", targetNamespace = "")
        String resultEntityIdentifier,
        @WebParam(name = "recordIdentifier", targetNamespace = "")
        String recordIdentifier,
        @WebParam(name = "recordGroupIdentifier", targetNamespace = "")
        String recordGroupIdentifier,
        @WebParam(name = "searchstring", targetNamespace = "")
        String searchstring,
        @WebParam(name = "assortment", targetNamespace = "")
        String assortment,
        @WebParam(name = "country", targetNamespace = "")
        String country,
        @WebParam(name = "language", targetNamespace = "")
        String language,
        @WebParam(name = "well", targetNamespace = "")
        String well,
        @WebParam(name = "publication", targetNamespace = "")
        String publication,
        @WebParam(name = "targetGroup", targetNamespace = "")
        String targetGroup,
        @WebParam(name = "marketName", targetNamespace = "")
        String marketName,
        @WebParam(name = "resultClassName", targetNamespace = "")
        String resultClassName)
        throws DataProviderException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonCheckinFailed_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     * @throws IsonInvalidConfigFileProperties_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "checkinListOfFiles", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CheckinListOfFiles")
    @ResponseWrapper(localName = "checkinListOfFilesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CheckinListOfFilesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFilesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFilesResponse", fault = {
        @FaultAction(className = IsonInvalidConfigFileProperties_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFiles/Fault/IsonInvalidConfigFileProperties"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFiles/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = IsonCheckinFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFiles/Fault/IsonCheckinFailed"),
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFiles/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFiles/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkinListOfFiles/Fault/DocumentManagerException")
    })
    public void checkinListOfFiles(
        @WebParam(name = "arg0", targetNamespace = "")
        List<ConfigFileProperties> arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        boolean arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        List<byte[]> arg2)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonCheckinFailed_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception, IsonInvalidConfigFileProperties_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @param arg3
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRevisonHistoryList2", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevisonHistoryList2")
    @ResponseWrapper(localName = "getRevisonHistoryList2Response", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevisonHistoryList2Response")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryList2Request", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryList2Response", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryList2/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryList2/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getRevisonHistoryList2(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.ProposedEntities
     * @throws ConnectorException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProposedEntities", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetProposedEntities")
    @ResponseWrapper(localName = "getProposedEntitiesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetProposedEntitiesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProposedEntitiesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProposedEntitiesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProposedEntities/Fault/InvalidSessionException"),
        @FaultAction(className = ConnectorException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getProposedEntities/Fault/ConnectorException")
    })
    public ProposedEntities getProposedEntities(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws ConnectorException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws InvalidSessionException_Exception
     * @throws IsonDeletionFailed_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteListOfFiles", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DeleteListOfFiles")
    @ResponseWrapper(localName = "deleteListOfFilesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.DeleteListOfFilesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteListOfFilesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteListOfFilesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteListOfFiles/Fault/InvalidSessionException"),
        @FaultAction(className = IsonDeletionFailed_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/deleteListOfFiles/Fault/IsonDeletionFailed")
    })
    public List<String> deleteListOfFiles(
        @WebParam(name = "arg0", targetNamespace = "")
        List<String> arg0)
        throws InvalidSessionException_Exception, IsonDeletionFailed_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.PluginMethod>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPluginMethodsOfPlugin", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginMethodsOfPlugin")
    @ResponseWrapper(localName = "getPluginMethodsOfPluginResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginMethodsOfPluginResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsOfPluginRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsOfPluginResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsOfPlugin/Fault/InvalidSessionException")
    })
    public List<PluginMethod> getPluginMethodsOfPlugin(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.PluginMethod>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPluginMethodsByType", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginMethodsByType")
    @ResponseWrapper(localName = "getPluginMethodsByTypeResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginMethodsByTypeResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsByTypeRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsByTypeResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsByType/Fault/InvalidSessionException")
    })
    public List<PluginMethod> getPluginMethodsByType(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.PluginMethod>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPluginMethodsOfPluginByType", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginMethodsOfPluginByType")
    @ResponseWrapper(localName = "getPluginMethodsOfPluginByTypeResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetPluginMethodsOfPluginByTypeResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsOfPluginByTypeRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsOfPluginByTypeResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getPluginMethodsOfPluginByType/Fault/InvalidSessionException")
    })
    public List<PluginMethod> getPluginMethodsOfPluginByType(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.MediaAsset4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillMediaAssetsValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillMediaAssetsValues")
    @ResponseWrapper(localName = "fillMediaAssetsValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillMediaAssetsValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillMediaAssetsValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillMediaAssetsValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillMediaAssetsValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillMediaAssetsValues/Fault/EntityManagerException")
    })
    public MediaAsset4Soap fillMediaAssetsValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        MediaAsset4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg8
     * @param arg7
     * @param arg6
     * @param arg5
     * @param arg4
     * @param arg3
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.TracerMessage>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getDetailTraceList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetDetailTraceList")
    @ResponseWrapper(localName = "getDetailTraceListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetDetailTraceListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getDetailTraceListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getDetailTraceListResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getDetailTraceList/Fault/InvalidSessionException")
    })
    public List<TracerMessage> getDetailTraceList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        boolean arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        boolean arg5,
        @WebParam(name = "arg6", targetNamespace = "")
        boolean arg6,
        @WebParam(name = "arg7", targetNamespace = "")
        String arg7,
        @WebParam(name = "arg8", targetNamespace = "")
        int arg8)
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     */
    @WebMethod
    @RequestWrapper(localName = "linkCometProject2Resource", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.LinkCometProject2Resource")
    @ResponseWrapper(localName = "linkCometProject2ResourceResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.LinkCometProject2ResourceResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/linkCometProject2ResourceRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/linkCometProject2ResourceResponse")
    public void linkCometProject2Resource(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2);

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns com.velvilia.pubserver.webservices.ison.KeyValue4Soap
     * @throws EntityManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "fillKeyValueValues", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillKeyValueValues")
    @ResponseWrapper(localName = "fillKeyValueValuesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.FillKeyValueValuesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillKeyValueValuesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillKeyValueValuesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillKeyValueValues/Fault/InvalidSessionException"),
        @FaultAction(className = EntityManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/fillKeyValueValues/Fault/EntityManagerException")
    })
    public KeyValue4Soap fillKeyValueValues(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        KeyValue4Soap arg1)
        throws EntityManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRevisonHistoryList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevisonHistoryList")
    @ResponseWrapper(localName = "getRevisonHistoryListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRevisonHistoryListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryListResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryList/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRevisonHistoryList/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getRevisonHistoryList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @return
     *     returns boolean
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "supportsComet4Config", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SupportsComet4Config")
    @ResponseWrapper(localName = "supportsComet4ConfigResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SupportsComet4ConfigResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/supportsComet4ConfigRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/supportsComet4ConfigResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/supportsComet4Config/Fault/InvalidSessionException")
    })
    public boolean supportsComet4Config()
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.StringKeyValueData>
     * @throws ConfigManagerCheckoutException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileAlreadyLocked_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "checkoutListOfFiles", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CheckoutListOfFiles")
    @ResponseWrapper(localName = "checkoutListOfFilesResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.CheckoutListOfFilesResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFilesRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFilesResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFiles/Fault/InvalidSessionException"),
        @FaultAction(className = IsonFileAlreadyLocked_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFiles/Fault/IsonFileAlreadyLocked"),
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFiles/Fault/IsonFileNotExist"),
        @FaultAction(className = ConfigManagerCheckoutException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFiles/Fault/ConfigManagerCheckoutException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/checkoutListOfFiles/Fault/DocumentManagerException")
    })
    public List<StringKeyValueData> checkoutListOfFiles(
        @WebParam(name = "arg0", targetNamespace = "")
        List<String> arg0)
        throws ConfigManagerCheckoutException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileAlreadyLocked_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @return
     *     returns boolean
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "supportsEntityReport", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SupportsEntityReport")
    @ResponseWrapper(localName = "supportsEntityReportResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SupportsEntityReportResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/supportsEntityReportRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/supportsEntityReportResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/supportsEntityReport/Fault/InvalidSessionException")
    })
    public boolean supportsEntityReport()
        throws InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg4
     * @param arg3
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMatchingConfigListRecusively", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetMatchingConfigListRecusively")
    @ResponseWrapper(localName = "getMatchingConfigListRecusivelyResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetMatchingConfigListRecusivelyResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingConfigListRecusivelyRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingConfigListRecusivelyResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingConfigListRecusively/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingConfigListRecusively/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getMatchingConfigListRecusively(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        boolean arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        boolean arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        boolean arg4)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConfigListRecursively", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigListRecursively")
    @ResponseWrapper(localName = "getConfigListRecursivelyResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigListRecursivelyResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigListRecursivelyRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigListRecursivelyResponse", fault = {
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigListRecursively/Fault/DocumentManagerException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigListRecursively/Fault/InvalidSessionException")
    })
    public List<ConfigFileProperties> getConfigListRecursively(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getTranslationConfigList", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetTranslationConfigList")
    @ResponseWrapper(localName = "getTranslationConfigListResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetTranslationConfigListResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTranslationConfigListRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTranslationConfigListResponse", fault = {
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTranslationConfigList/Fault/DocumentManagerException"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getTranslationConfigList/Fault/InvalidSessionException")
    })
    public List<ConfigFileProperties> getTranslationConfigList(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRecentConfigListRecusively", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRecentConfigListRecusively")
    @ResponseWrapper(localName = "getRecentConfigListRecusivelyResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRecentConfigListRecusivelyResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusivelyRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusivelyResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusively/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusively/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getRecentConfigListRecusively(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        int arg1)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @throws DocumentLockManagerException_Exception
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "unLock", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.UnLock")
    @ResponseWrapper(localName = "unLockResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.UnLockResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLockRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLockResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock/Fault/DocumentManagerException"),
        @FaultAction(className = DocumentLockManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/unLock/Fault/DocumentLockManagerException")
    })
    public void unLock(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentLockManagerException_Exception, DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     * @throws IsonFileNotExist_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConfigFile", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigFile")
    @ResponseWrapper(localName = "getConfigFileResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetConfigFileResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFileRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFileResponse", fault = {
        @FaultAction(className = IsonFileNotExist_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile/Fault/IsonFileNotExist"),
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getConfigFile/Fault/DocumentManagerException")
    })
    public String getConfigFile(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception, IsonFileNotExist_Exception
    ;

    /**
     * 
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRecentConfigListRecusivelyByUser", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRecentConfigListRecusivelyByUser")
    @ResponseWrapper(localName = "getRecentConfigListRecusivelyByUserResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetRecentConfigListRecusivelyByUserResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusivelyByUserRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusivelyByUserResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusivelyByUser/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getRecentConfigListRecusivelyByUser/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getRecentConfigListRecusivelyByUser(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        int arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg5
     * @param arg4
     * @param arg3
     * @param arg2
     * @param arg1
     * @param arg0
     * @return
     *     returns java.util.List<com.velvilia.pubserver.webservices.ison.ConfigFileProperties>
     * @throws DocumentManagerException_Exception
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMatchingPlaceholderListRecusively", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetMatchingPlaceholderListRecusively")
    @ResponseWrapper(localName = "getMatchingPlaceholderListRecusivelyResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.GetMatchingPlaceholderListRecusivelyResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingPlaceholderListRecusivelyRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingPlaceholderListRecusivelyResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingPlaceholderListRecusively/Fault/InvalidSessionException"),
        @FaultAction(className = DocumentManagerException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/getMatchingPlaceholderListRecusively/Fault/DocumentManagerException")
    })
    public List<ConfigFileProperties> getMatchingPlaceholderListRecusively(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        boolean arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        boolean arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        boolean arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        PlaceholderType arg5)
        throws DocumentManagerException_Exception, InvalidSessionException_Exception
    ;

    /**
     * 
     * @param arg0
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws InvalidSessionException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "switchLocksToNewSession", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SwitchLocksToNewSession")
    @ResponseWrapper(localName = "switchLocksToNewSessionResponse", targetNamespace = "http://ison.webservice.pubserver.velvilia.com/", className = "com.velvilia.pubserver.webservices.ison.SwitchLocksToNewSessionResponse")
    @Action(input = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/switchLocksToNewSessionRequest", output = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/switchLocksToNewSessionResponse", fault = {
        @FaultAction(className = InvalidSessionException_Exception.class, value = "http://ison.webservice.pubserver.velvilia.com/IsonSOAPService/switchLocksToNewSession/Fault/InvalidSessionException")
    })
    public List<String> switchLocksToNewSession(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
        throws InvalidSessionException_Exception
    ;

}
