/*
 * Exposes GET endpoints under /publications. Most endpoints pass their query parameters, by plugin
 * name and method name through ReflectionAPIUtils, to the CometServer4Bridge plugin and wrap the
 * ServiceResult it returns in an XML response. Each endpoint builds that response with status 200,
 * so callers must read the outcome from the ServiceResult's success flag, status and value rather
 * than from the HTTP code. getPDF has its own logic: it finds a target directory from a system
 * property, fetches PDF bytes from the bridge, names the file from label2 or a naming plugin,
 * confirms the file stays inside the directory and writes it.
 */
package com.velvilia.pubserver.rest;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.ServiceResult;
import com.velvilia.pubserver.webservice.filter.RestServiceSecured;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

@javax.ejb.LocalBean
@javax.ejb.Stateless(mappedName = PublicationsRESTService.MAPPED_NAME)
@javax.ws.rs.Path(value="/publications")
@javax.ws.rs.Consumes(value = "application/xml")
@javax.ws.rs.Produces(value = "application/xml")
@PubServerPlugin
@RestServiceSecured
public class PublicationsRESTService extends PluginControlDefault {
	/**
	 * Status codes that getPDF puts into ServiceResult: 0 for a saved file, and the others
	 * separate a failed generation, an unset path property and an unusable directory or target
	 * file.
	 */
	private static final int STATUS_OKAY                    =   0;
	private static final int CANNOT_GENERATE_PDF            = 109;
	private static final int PATH_ENV_VARIABLE_NOT_SET      = 110;
	private static final int PATH_PROBLEM                   = 111;
	
	/**
	 * Plugin name given to every ReflectionAPIUtils call in this class except the optional naming
	 * plugin call in getPDF.
	 */
	private static final String COMET_SERVER4_BRIDGE = "CometServer4Bridge";
	
  /**
   * The same constant feeds the Stateless mappedName annotation, so the two cannot drift apart.
   */
  public static final String MAPPED_NAME = "com.velvilia.pubserver.rest.PublicationsRESTService";
  
  /**
   * Injected by JAX-RS; only setDocumentNextWorkflowStep reads it, for the server host and port.
   */
  @javax.ws.rs.core.Context
  private HttpServletRequest httpServletRequest;
  
  //-----------------------------------------------------------------------------------------------------------------
  // setDocumentParameter

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/set/parameter")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response setDocumentParameter(
              @javax.ws.rs.QueryParam("documentid")               @javax.ws.rs.DefaultValue(value = "") String documentid,
              @javax.ws.rs.QueryParam("parameterid")              @javax.ws.rs.DefaultValue(value = "") String parameterid,
              @javax.ws.rs.QueryParam("value1")                   @javax.ws.rs.DefaultValue(value = "") String value1,
              @javax.ws.rs.QueryParam("value2")                   @javax.ws.rs.DefaultValue(value = "") String value2,
              @javax.ws.rs.QueryParam("value3")                   @javax.ws.rs.DefaultValue(value = "") String value3) {
  	// Because of the DefaultValue annotations, omitted query parameters reach the bridge as empty
  	// strings rather than null, in the fixed order documentid, parameterid, value1, value2,
  	// value3.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "setDocumentParameter", documentid, parameterid, value1, value2, value3);
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }
  
  //-----------------------------------------------------------------------------------------------------------------
  // setDocumentDescription

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/set/description")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response setDocumentDescription(
          @javax.ws.rs.QueryParam("documentid")    @javax.ws.rs.DefaultValue(value = "") String documentid,
          @javax.ws.rs.QueryParam("description")   @javax.ws.rs.DefaultValue(value = "") String description) {
  	// The bridge result is returned unchanged, whether it reports success or failure.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "setDocumentDescription", documentid, description);
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  
  //-----------------------------------------------------------------------------------------------------------------
  // setDocumentLabel

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/set/label2")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response setDocumentLabel(
          @javax.ws.rs.QueryParam("documentid")    @javax.ws.rs.DefaultValue(value = "") String documentid,
          @javax.ws.rs.QueryParam("label2")        @javax.ws.rs.DefaultValue(value = "") String label2) {
  	
  	// The query parameter and path use the name label2, while the bridge method called is
  	// setDocumentLabel.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "setDocumentLabel", documentid, label2);
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  
  //-----------------------------------------------------------------------------------------------------------------
  // setDocumentNextWorkflowStep

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/set/nextworkflowstep")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response setDocumentNextWorkflowStep(
          @javax.ws.rs.QueryParam("documentid")      @javax.ws.rs.DefaultValue(value = "") String documentid,
          @javax.ws.rs.QueryParam("nextstatusid")    @javax.ws.rs.DefaultValue(value = "") String nextStatusid) {
  	// Builds host, colon, port and a trailing slash with no scheme, so a request to host pubhost
  	// on port 8080 gives "pubhost:8080/", which the bridge receives as a third argument.
  	final String url = this.httpServletRequest.getServerName()+":"+this.httpServletRequest.getServerPort()+"/";
  	
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "setDocumentNextWorkflowStep", documentid, nextStatusid, url);
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  
  //-----------------------------------------------------------------------------------------------------------------
  // getNextID

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/get/nextid")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response getNextID() {
  	// The bridge is called with no arguments beyond the plugin and method name.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getNextID");
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  
  
  //-----------------------------------------------------------------------------------------------------------------
  // getNextIDs

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/get/nextids")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response getNextIDs(@javax.ws.rs.QueryParam("poolsize") @javax.ws.rs.DefaultValue(value = "1")String poolsize) {
  	// poolsize defaults to "1"; a non-numeric value such as "abc" makes Integer.parseInt throw
  	// NumberFormatException, so that request ends before the bridge is called and no ServiceResult
  	// is built.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getNextIDs", Integer.parseInt(poolsize));
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  
  //-----------------------------------------------------------------------------------------------------------------
  // getWorkflowStatusOfPublication

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/get/getworkflowstatusofpublication")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response getWorkflowStatusOfPublication(
          @javax.ws.rs.QueryParam("publicationids")          @javax.ws.rs.DefaultValue("") String publicationids,
          @javax.ws.rs.QueryParam("workflowstatustypeids")   @javax.ws.rs.DefaultValue("") String workflowstatustypeids) {
  	
  	// Both id lists are passed unparsed, exactly as the raw query strings.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "getWorkflowStatusOfPublication", publicationids, workflowstatustypeids);
    
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  

  //-----------------------------------------------------------------------------------------------------------------
  // createMasterDocument

  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/set/test/crateMasterDoc")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response createMasterDocument(
          @javax.ws.rs.QueryParam("sessionID")      	 @javax.ws.rs.DefaultValue("") String sessionID,
          @javax.ws.rs.QueryParam("label2")      	 	 @javax.ws.rs.DefaultValue("") String label2,
          @javax.ws.rs.QueryParam("decription")      	 @javax.ws.rs.DefaultValue("") String decription) {
  	// The three query values are passed in the order sessionID, label2, decription, using the
  	// parameter names exactly as spelled.
  	final ServiceResult result = (ServiceResult) ReflectionAPIUtils.callPluginMethod(COMET_SERVER4_BRIDGE, "createMasterDocument", sessionID, label2, decription);
  	
  	return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }  
  
  
  
  
  /**
   * Get the PDF of a document and save it into a directory.
   * 
   * @param documentID Document ID to retrieve
   * @param pathEnvVariable Name of the system property that contains the path of where to save the file
   * @param pdfProfile Profile of the PDF to retrieve
   * @param pdfNamePlugin Optional plugin that builds the file name; if empty, the document's label2 is used
   * @return The path of the file saved or an error message on the ServiceResult
   */
  @javax.ws.rs.GET
  @javax.ws.rs.Path(value="/document/get/pdf")
  @javax.ws.rs.Produces(value = "application/xml")
  @com.velvilia.pubserver.auth.RequiresUser
  public javax.ws.rs.core.Response getPDF(
          @javax.ws.rs.QueryParam("documentid")            @javax.ws.rs.DefaultValue("") String documentID,
          @javax.ws.rs.QueryParam("pathenvvariable")       @javax.ws.rs.DefaultValue("") String pathEnvVariable,
          @javax.ws.rs.QueryParam("pdfprofile")            @javax.ws.rs.DefaultValue("") String pdfProfile,
          @javax.ws.rs.QueryParam("pdfnameplugin")         @javax.ws.rs.DefaultValue("") String pdfNamePlugin) {
    // The result starts as a success. Each check below can set it to false, and only a result that
    // is still successful lets the PDF be fetched.
    ServiceResult result;
    result = new ServiceResult();
    result.setSuccess(true);
    // pathEnvVariable names a JVM system property, not an OS environment variable; a property that
    // is not set yields null and leads to the else branch.
    final String path = System.getProperties().getProperty(pathEnvVariable);
    File pdfPath = null;
    if ((path != null) && (path.isEmpty() == false)) {
      pdfPath = new File(path);
      // The directory must already exist, be a directory and be writable. It is not created here.
      if ((pdfPath.exists() == false) || (pdfPath.isDirectory() == false) || (pdfPath.canWrite() == false)) {
        result.setExceptionType("IO Exception");
        result.setStatus(PATH_PROBLEM);
        result.setValue("'"+pdfPath+"' does not exists or is not a directory or is not writable");
        result.setSuccess(false);
      }
    }
    else {
      result.setExceptionType("Invalid parameter value");
      result.setStatus(PATH_ENV_VARIABLE_NOT_SET);
      result.setValue("'pathenvvariable' has no value");
      result.setSuccess(false);
    }
    
    // Reached only when the directory checks passed, so path and pdfPath are non-null from here
    // on.
    if (result.isSuccess()) {
      try {
      	// A ParameterInterpreterException thrown by any bridge or naming plugin call in this block
      	// is caught below and replaces the whole result.
      	final byte[] bytes = (byte[]) ReflectionAPIUtils.callPluginMethodWithException(COMET_SERVER4_BRIDGE, "getPDF", new Object[]{documentID, pdfProfile}, true);
        // An empty byte array counts as a failed generation; no file is written and no value
        // message is set.
        if (bytes.length == 0) {
          result.setStatus(CANNOT_GENERATE_PDF);
          result.setExceptionType("Unknown Exception");
          result.setSuccess(false);
        }
        else {
          // Adds a separator only when one is missing, so "/data/pdf" becomes "/data/pdf/" while a
          // path already ending in "/" or "\" is kept as it is.
          String pdfFileName = path+(!(path.endsWith("/") || path.endsWith("\\")) ? "/" : "");
          if ((pdfNamePlugin != null) && (pdfNamePlugin.isEmpty() == false)) {
            // These map keys are what the naming plugin's exec method receives, so renaming a key
            // changes its input.
            final Map<String, Object> parameters = new HashMap<String, Object>();
            
            // label2 is fetched in only one of the two branches, so the bridge is asked for it
            // once per request on either path.
            parameters.put("DOCUMENTLABEL2", (String) ReflectionAPIUtils.callPluginMethodWithException(COMET_SERVER4_BRIDGE, "getDocumentLabel2", new Object[]{documentID}, true));
            parameters.put("SUFFIX", "");
            parameters.put("<DOCUMENT_ID>", documentID);
            parameters.put("SESSIONID", PluginControlDefault.getSessionId());
            parameters.put("USELABEL2", Boolean.TRUE);
            // The exec result is joined by string concatenation, so a non-String result is added
            // in its toString form and a null result adds the text "null".
            pdfFileName += ReflectionAPIUtils.callPluginMethodWithException(pdfNamePlugin, "exec", new Object[]{parameters}, true);
          }
          else {
            pdfFileName += (String) ReflectionAPIUtils.callPluginMethodWithException(COMET_SERVER4_BRIDGE, "getDocumentLabel2", new Object[]{documentID}, true);
          }
          // ".pdf" is always appended, so a name that already ends in ".pdf" becomes
          // "name.pdf.pdf".
          final File destinationPDFPath = new File(pdfFileName+".pdf");
          // The label or plugin output may contain ".." or separators, so the resolved target is
          // checked against the directory. For example, the label "../x" under /data/pdf resolves
          // to /data/x.pdf and is rejected.
          if (!isInsideDirectory(pdfPath, destinationPDFPath)) {
            result.setExceptionType("IO Exception");
            result.setStatus(PATH_PROBLEM);
            result.setValue("'"+destinationPDFPath.getAbsolutePath()+"' is not inside '"+pdfPath.getAbsolutePath()+"'");
            result.setSuccess(false);
          }
          else if ((destinationPDFPath.exists() == true) && ((destinationPDFPath.isDirectory() == true) || (!destinationPDFPath.canWrite() == true))) {
            result.setExceptionType("IO Exception");
            result.setStatus(PATH_PROBLEM);
            result.setValue("'"+destinationPDFPath.getAbsolutePath()+"' is a directory or is not writable");
            result.setSuccess(false);
          }
          else {
            // The success flag comes straight from saveBytes. On success the error fields are
            // cleared and value carries the absolute path back to the caller.
            result.setSuccess(CASUtils.saveBytes(destinationPDFPath, bytes));
            if (result.isSuccess() == true) {
              result.setValue(destinationPDFPath.getAbsolutePath());
              result.setStatus(STATUS_OKAY);
              result.setExceptionType("");
              result.setUri("");
            }
            else {
              // success stays false as returned by saveBytes, and the message reports the byte
              // count that could not be written.
              result.setExceptionType("IO Exception");
              result.setStatus(PATH_PROBLEM);
              result.setValue("It was not possible to save '"+destinationPDFPath.getAbsolutePath()+"' PDF File ("+bytes.length+" bytes)");
            }
          }
        }
      }
      catch (ParameterInterpreterException e) {
        // getErrorInstance builds a new ServiceResult from the exception and drops every field set
        // above. Its status is then forced to CANNOT_GENERATE_PDF, whichever call failed.
        result = ServiceResult.getErrorInstance(e);
        result.setStatus(CANNOT_GENERATE_PDF);
      }
    }
    
    
    // Set on every path, including early validation failures and the replaced result from the
    // catch block.
    result.setMethod("getPDF");
    return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.OK).entity(result).build();
  }
  
  /**
   * Compares canonical paths, which resolve ".." and symbolic links, and requires the target to
   * start with the base plus a separator, so /data/pdf2/x.pdf does not count as inside /data/pdf.
   * A base that already ends in a separator, such as a filesystem root, is used as it is. The
   * directory itself does not count as inside, and an IOException during resolution counts as
   * outside.
   */
  private static boolean isInsideDirectory(File directory, File file) {
    try {
      final String base = directory.getCanonicalPath();
      final String target = file.getCanonicalPath();
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    catch (IOException e) {
      return false;
    }
  }
  
}
