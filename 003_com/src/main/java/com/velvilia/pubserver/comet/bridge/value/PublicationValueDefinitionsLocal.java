package com.velvilia.pubserver.comet.bridge.value;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.ValueItem;

import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * EJB local view; the method name is also published as PublicationValueDefinitions.getParameters.
 */
@Local
public interface PublicationValueDefinitionsLocal {

	/**
	 * Lookup the list of publication parameters
	 * 
	 * @param context information about the current project context
	 * @return A list of value items, see PublicationValueDefinitions class
	 *         which ones are implemented.
	 * @throws PubServerException
	 */
	List<ValueItem> getParameters(Map<String, Object> context) throws PubServerException;

}
