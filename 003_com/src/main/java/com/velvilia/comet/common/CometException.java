package com.velvilia.comet.common;

import java.io.Serializable;

public class CometException extends Exception implements Serializable{

	private static final long serialVersionUID = 8370722220077394294L;
	private int errorCode = 0;
	private String serverModule = "";
	public CometException(){
		
	}
	
	public CometException(final int errorCode, final String serverModule, final String errorMessage){
		super(errorMessage);
		this.errorCode = errorCode;
		this.serverModule = serverModule;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	
	public String getServerModule(){
		return serverModule;
	}

	/**
	 * Extended so client applications
	 * can display cometIDs like "PL-0123" or "AP-0127"
	 * as long as they only use getMessage()
	 */
	@Override
	public String getMessage(){
		// Pads the code with zeros to four digits, e.g. 123 becomes "0123" and 12 becomes "0012".
		// Codes of five or more digits stay unpadded.
		String errorCodeStr = errorCode+"";
		while(errorCodeStr.length()<4){
			errorCodeStr = "0"+errorCodeStr;
		}
		return "["+serverModule+"-"+errorCodeStr+"] "+super.getMessage();
	}
	
}
