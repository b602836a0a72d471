/*
 * Local EJB view of the document manager remote contract, adding no methods.
 */
package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

@Local
public interface DocumentManagerLocal extends DocumentManagerRemote{


}
