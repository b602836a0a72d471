package com.velvilia.pubserver.plugin.interfaces;

import javax.ejb.Local;

/**
 * Session Bean Interface for the parameter based Search method.
 */
@Local
public interface ParameterQueryLocal
    extends
        ParameterQueryRemote {

}
