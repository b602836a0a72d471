/*
 * Remote EJB contract that turns an int code into an ErrorCodeInfo, optionally for a given
 * language, on top of the PluginControl methods.
 */
package com.velvilia.pubserver.plugin.interfaces;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;

import javax.ejb.Remote;

@Remote
public interface ErrorCodeManagerRemote extends PluginControl {

    public ErrorCodeInfo decodeErrorCode(int code);

    public ErrorCodeInfo decodeErrorCodeWithLang(int code, String language);

}
