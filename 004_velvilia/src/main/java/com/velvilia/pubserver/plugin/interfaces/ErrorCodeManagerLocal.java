package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

/**
 * Local Interface for the ErrorCodeManager
 * 
 */
@Local
public interface ErrorCodeManagerLocal extends ErrorCodeManagerRemote {

}
