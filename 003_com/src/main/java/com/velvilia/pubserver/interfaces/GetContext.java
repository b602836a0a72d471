package com.velvilia.pubserver.interfaces;

import com.velvilia.pubserver.plugin.entitydata.Context;

/**
 * An object that belongs to a context (language, country, ...).
 */
public interface GetContext {

	/**
	 * The interface fixes no rule on whether the context may be null.
	 */
	Context getContext();
}
