/*
 * Joins the job contract with plugin control for remote EJB callers.
 */
package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Remote;

@Remote
public interface CometServer4JobRemote extends CometServer4Job, PluginControl {

}
