/*
 * Declares the remote EJB contract for turning an integer error code into an ErrorCodeInfo, either
 * plainly or for a given language string, and both calls declare ErrorCodeNotFoundException.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.plugin.exception.ErrorCodeNotFoundException;

import javax.ejb.Remote;

/**
 * Remote Interface for the ErrorCodeManager
 * 
 */
@Remote
public interface ErrorCodeManagerRemote {

	ErrorCodeInfo decodeErrorCode(int errorCode) throws ErrorCodeNotFoundException;

	ErrorCodeInfo decodeErrorCodeWithLang(int errorCode, String lang) throws ErrorCodeNotFoundException;
}
