/*
 * Defines the core SOAP contract and the serializable beans it exchanges: login and session
 * settings, generic string calls, product and element queries, binary file download and upload,
 * and a tabular list query. login returns a LoginResult carrying a session id, and every other
 * operation takes a sessionId as its first argument, so login has to come first. All reply types
 * extend Result, so each carries a resultCode, and the ResultWithMessage subtypes add a message
 * text. Each operation names BridgeSoapSessionInterceptor in its @Interceptors annotation.
 */
package com.velmedex.comet.soap;

import com.velvilia.pubserver.comet.bridge.filter.BridgeSoapSessionInterceptor;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

import javax.activation.DataHandler;
import javax.interceptor.Interceptors;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.ws.soap.MTOM;

@WebService
@MTOM(threshold=4096)
public interface CometCoreRemote {
	/**
	 * Takes user, password, client and language, and returns in LoginResult the session id that
	 * all later calls expect, plus a message next to the resultCode.
	 */
	@WebMethod(operationName="login")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public LoginResult login(
			@WebParam(name="user") String user, 
			@WebParam(name="password") String password, 
			@WebParam(name="client") String client, 
			@WebParam(name="language") String language
			) throws RemoteException;
	
	/**
	 * Takes only the session id; the reply holds only a resultCode.
	 */
	@WebMethod(operationName="logout")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public LogoutResult logout(
			@WebParam(name="sessionId") String sessionId
	) throws RemoteException;
	
	/**
	 * Takes a new language for the given session; the reply carries a message as well as the
	 * resultCode.
	 */
	@WebMethod(operationName="setLanguage")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public SetLanguageResult setLanguage(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="language") String language
	) throws RemoteException;
	
	/**
	 * Generic entry point taking a method name and one string argument, answered with a flat list
	 * of strings in CallResult.item; how method and arg are read is up to the implementing class.
	 */
	@WebMethod(operationName="call")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public CallResult call(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="method") String method, 
			@WebParam(name="arg") String arg
	) throws RemoteException;
	
	/**
	 * Takes a resultCode, such as one from an earlier reply, and answers with a message text for
	 * it.
	 */
	@WebMethod(operationName="getMessage")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public GetMessageResult getMessage(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="resultCode") int resultCode
	) throws RemoteException;
	
	/**
	 * Takes two lists of CometCondition, one for the products and one as parentConditions, and
	 * answers with CometProduct beans.
	 */
	@WebMethod(operationName="getProductList")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public GetProductListResult getProductList(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="conditions") List<CometCondition> conditions,
			@WebParam(name="parentConditions") List<CometCondition> parentConditions
	) throws RemoteException;
	
	/**
	 * Same method and arg shape as call, but answered with typed CometElement beans instead of
	 * strings.
	 */
	@WebMethod(operationName="getElementList")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public GetElementListResult getElementList(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="method") String method, 
			@WebParam(name="arg") String arg
	) throws RemoteException;
	
	/**
	 * Fetches one file by its string fileId; the bytes arrive in the CometBinary of the result.
	 */
	@WebMethod(operationName="getBinaryFile")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public GetBinaryFileResult getBinaryFile(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="fileId") String fileid
	) throws RemoteException;
	
	/**
	 * Sends a CometBinary under the given fileId; the reply carries only a resultCode.
	 */
	@WebMethod(operationName="putBinaryFile")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public PutBinaryFileResult putBinaryFile(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="fileId") String fileid,
			@WebParam(name="file") CometBinary file
	) throws RemoteException;
	
	/**
	 * Same method and arg shape once more, answered as rows of strings plus a message.
	 */
	@WebMethod(operationName="getList")
	@Interceptors({BridgeSoapSessionInterceptor.class})
	public GetListResult getList(
			@WebParam(name="sessionId") String sessionId, 
			@WebParam(name="method") String method, 
			@WebParam(name="arg") String arg
	) throws RemoteException;
	
	/**
	 * Carries one file for getBinaryFile and putBinaryFile: file name, MIME type, an int size and
	 * the bytes as a DataHandler. Nothing here derives size from content, so whoever fills the
	 * bean sets both, and as an int it cannot exceed 2147483647.
	 */
	public static class CometBinary implements Serializable {
		private static final long	serialVersionUID	= -7630377075538664162L;

		private String filename;
		private String mimetype;
		private int size;
		private DataHandler content;
	
		public String getFilename() {
			return filename;
		}
		public void setFilename(String filename) {
			this.filename = filename;
		}
		public String getMimetype() {
			return mimetype;
		}
		public void setMimetype(String mimetype) {
			this.mimetype = mimetype;
		}
		public int getSize() {
			return size;
		}
		public void setSize(int size) {
			this.size = size;
		}
		public @XmlMimeType("application/octet-stream") DataHandler getContent() {
			return content;
		}
		public void setContent(@XmlMimeType("application/octet-stream") DataHandler content) {
			this.content = content;
		}
	}
	
	/**
	 * Product bean returned by getProductList: the numeric ids id, id2, id3, imageId and classId,
	 * num and name strings, masterpage, grid and grid element references by name and id, docId,
	 * pageitemId, panelStatementId, stringId and a forceDelete flag.
	 */
	public static class CometProduct implements Serializable {
		private static final long	serialVersionUID	= 7604463153263915327L;

		private int id;
		private int id2;
		private int id3;
		private int imageId;
		private int classId;
		private String num;
		private String name;
		private boolean forceDelete;
		private int panelStatementId;
		private int docId;
		private String masterpage;
		private String grid;
		private int gridId;
		private String gridelement;
		private int gridelementId;
		private int pageitemId;
		private String stringId;

		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getId2() {
			return id2;
		}
		public void setId2(int id2) {
			this.id2 = id2;
		}
		public int getId3() {
			return id3;
		}
		public void setId3(int id3) {
			this.id3 = id3;
		}
		public int getImageId() {
			return imageId;
		}
		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
		public int getClassId() {
			return classId;
		}
		public void setClassId(int classId) {
			this.classId = classId;
		}
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public boolean isForceDelete() {
			return forceDelete;
		}
		public void setForceDelete(boolean forceDelete) {
			this.forceDelete = forceDelete;
		}
		public int getPanelStatementId() {
			return panelStatementId;
		}
		public void setPanelStatementId(int panelStatementId) {
			this.panelStatementId = panelStatementId;
		}
		public int getDocId() {
			return docId;
		}
		public void setDocId(int docId) {
			this.docId = docId;
		}
		public String getMasterpage() {
			return masterpage;
		}
		public void setMasterpage(String masterpage) {
			this.masterpage = masterpage;
		}
		public String getGrid() {
			return grid;
		}
		public void setGrid(String grid) {
			this.grid = grid;
		}
		public int getGridId() {
			return gridId;
		}
		public void setGridId(int gridId) {
			this.gridId = gridId;
		}
		public String getGridelement() {
			return gridelement;
		}
		public void setGridelement(String gridelement) {
			this.gridelement = gridelement;
		}
		public int getGridelementId() {
			return gridelementId;
		}
		public void setGridelementId(int gridelementId) {
			this.gridelementId = gridelementId;
		}
		public int getPageitemId() {
			return pageitemId;
		}
		public void setPageitemId(int pageitemId) {
			this.pageitemId = pageitemId;
		}
		public String getStringId() {
			return stringId;
		}
		public void setStringId(String stringId) {
			this.stringId = stringId;
		}
		/**
		 * Returns the static serialVersionUID constant, the same value for every instance.
		 */
		public static long getSerialVersionUID() {
			return serialVersionUID;
		}
	}
	
	/**
	 * Element bean returned by getElementList, with the same id, id2, id3, stringId, classId and
	 * pageitemId fields as CometProduct plus a formatString.
	 */
	public static class CometElement implements Serializable {
		private static final long	serialVersionUID	= -3969099142617951707L;
		
		private int id;
		private int id2;
		private int id3;
		private String stringId;
		private int classId;
		private int pageitemId;
		private String formatString;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getId2() {
			return id2;
		}
		public void setId2(int id2) {
			this.id2 = id2;
		}
		public int getId3() {
			return id3;
		}
		public void setId3(int id3) {
			this.id3 = id3;
		}
		public int getClassId() {
			return classId;
		}
		public void setClassId(int classId) {
			this.classId = classId;
		}
		public int getPageitemId() {
			return pageitemId;
		}
		public void setPageitemId(int pageitemId) {
			this.pageitemId = pageitemId;
		}
		public String getFormatString() {
			return formatString;
		}
		public void setFormatString(String formatString) {
			this.formatString = formatString;
		}
		public void setStringId(String stringId) {
			this.stringId = stringId;
		}
		public String getStringId() {
			return this.stringId;
		}
	}
	
	/**
	 * One filter term of expr, op and value, all held as strings, so the meaning of op and the
	 * type of value are decided wherever the list is evaluated.
	 */
	public static class CometCondition implements Serializable {
		private static final long	serialVersionUID	= 2378861383427629802L;
		private String expr;
		private String op;
		private String value;
		public String getExpr() {
			return expr;
		}
		public void setExpr(String expr) {
			this.expr = expr;
		}
		public String getOp() {
			return op;
		}
		public void setOp(String op) {
			this.op = op;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Base of every reply type; resultCode starts at 0, so a reply whose code is never set reports
	 * 0.
	 */
	public static class Result implements Serializable {
		private static final long	serialVersionUID	= -5510078644434782871L;
		private int resultCode=0;

		public int getResultCode() {
			return resultCode;
		}
		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
	}

	/**
	 * Adds a free-text message to the code; LoginResult, SetLanguageResult, GetMessageResult and
	 * GetListResult build on it.
	 */
	public static class ResultWithMessage extends Result {
		private static final long	serialVersionUID	= -4624367557207960295L;
		private String message;

		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
	}
	
	/**
	 * Holds the session id that each later operation expects as its sessionId argument.
	 */
	public static class LoginResult extends ResultWithMessage {
		private static final long	serialVersionUID	= -145828785409988018L;
		private String sessionId;

		public String getSessionId() {
			return sessionId;
		}
		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
	}
	
	public static class LogoutResult extends Result {
		private static final long	serialVersionUID	= 5621606778770960310L;
	}
	
	public static class SetLanguageResult extends ResultWithMessage {
		private static final long	serialVersionUID	= 8909352497478923419L;
	}
	
	/**
	 * Flat string list for call; unlike GetListResult it has no message and no grouping into rows.
	 */
	public static class CallResult extends Result {
		private static final long serialVersionUID = 1L;
		private List<String> item;

		public List<String> getItem() {
			return item;
		}
		public void setItem(List<String> item) {
			this.item = item;
		}
	}
	
	public static class GetMessageResult extends ResultWithMessage {
		private static final long	serialVersionUID	= 8059602522513113112L;
	}
	
	public static class GetProductListResult extends Result {
		private static final long serialVersionUID = 1782789649795809046L;
		private List<CometProduct> productList;

		public List<CometProduct> getProductList() {
			return productList;
		}
		public void setProductList(List<CometProduct> productList) {
			this.productList = productList;
		}
	}
	
	public static class GetElementListResult extends Result {
		private static final long	serialVersionUID	= 1318468849045814246L;
		private List<CometElement> elementList;

		public List<CometElement> getElementList() {
			return elementList;
		}
		public void setElementList(List<CometElement> elementList) {
			this.elementList = elementList;
		}
	}
	
	public static class GetBinaryFileResult extends Result {
		private static final long serialVersionUID = 2906991611990517296L;

		private CometBinary file;

		public CometBinary getFile() {
			return file;
		}
		public void setFile(CometBinary file) {
			this.file = file;
		}
	}
	
	public static class PutBinaryFileResult extends Result {
		private static final long	serialVersionUID	= 1196997778525196981L;
	}
	
	/**
	 * One row of a getList reply, its cells as strings in list order.
	 */
	public static class Row implements Serializable {
		private static final long	serialVersionUID	= 7366730208924012859L;
		private List<String> item;
		
		public List<String> getItem() {
			return item;
		}
		public void setItem(List<String> item) {
			this.item = item;
		}
	}
	
	/**
	 * Nests cells two levels deep: a reply with three rows of two cells each reads as
	 * row[0..2].item[0..1].
	 */
	public static class GetListResult extends ResultWithMessage {
		private static final long	serialVersionUID	= -2947600425739044393L;
		private List<Row> row;
	
		public List<Row> getRow() {
			return row;
		}
		public void setRow(List<Row> row) {
			this.row = row;
		}
	}
}
