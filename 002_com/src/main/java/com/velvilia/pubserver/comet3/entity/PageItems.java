package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;
import com.velvilia.pubserver.comet.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name="pageitems")
@XmlSeeAlso(PageItem.class)
public class PageItems extends Comet3CollectionImpl<PageItem> {

	private static final long serialVersionUID = 7351676130762922577L;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PageItems.class);

	/**
	 * Returns a new collection holding only the items no other item discards, in this collection's
	 * original order; an empty collection gives an empty result.
	 */
	public PageItems getTopPageItems() {

		StringBuilder msg = new StringBuilder();

		PageItems result = new PageItems();
		Map<Integer, PageItem> top = new HashMap<Integer, PageItem>();
		Map<Integer, PageItem> discarded = new HashMap<Integer, PageItem>();

		for (PageItem pi : this) {

			msg.append("Processing template " + pi.getId() + " / " + pi.getName() + "\n");
			boolean skip = false;

			// check if this page item can be added to the top list or should be skipped /
			// discarded (already a page item in the list which discards itself or is equivalent one)
			List<Integer> ids = new ArrayList<Integer>();
			// Iterates over a copy of the keys because matches are removed from top inside the
			// loop.
			ids.addAll(top.keySet());
			for (Integer id : ids) {
				msg.append("\tChecking template from top list " + id + "\n");
				PageItem pp = top.get(id);
				if (pp == null) {
					continue;
				} else if (pi.discards(pp)) {
					// pi is more precise - remove pp
					msg.append("\tTemplate " + pi.getId() + " discards " + id + ", removing " + id + " from top\n");
					top.remove(id);
					// Items pushed out of the top list are kept so they can still rule out later
					// items.
					discarded.put(id, pp);
				} else if (pp.discards(pi)) {
					// pp is more precise - pi can be skipped
					skip = true;
					msg.append("\tTemplate " + pp.getId() + ", which has previously been added to top list, discards "
							+ pi.getId() + " => skipping\n");
					discarded.put(pi.getId(), pi);
					// Only ends this pass; the loop keeps checking the remaining top entries,
					// which pi may still discard.
					continue;
				}
			}

			if (skip) {
				// already a page item in the list which discards itself or is equivalent one
				continue;
			} else {
				// the page item can still be skipped because of a discarded page item which is discarding this one
				ids.clear();
				// An item discarded earlier can still discard pi, even though it no longer sits in
				// the top list.
				ids.addAll(discarded.keySet());
				for (Integer id : ids) {
					msg.append("\tChecking already discarded template " + id + "\n");
					PageItem pp = discarded.get(id);
					if (pp != null && pp.discards(pi)) {
						msg.append("\tTemplate " + pp.getId() + ", which has already been discarded, discards "
								+ pi.getId() + " => skipping\n");
						skip = true;
						discarded.put(pi.getId(), pi);
						break;
					}
				}

				if (!skip) {
					msg.append("\tAdding " + pi.getId() + " to top list\n");
					// Keyed by id, so a later item with the same id replaces the earlier one.
					top.put(pi.getId(), pi);
				} else {
					msg.append("\tSkipping " + pi.getId() + "\n");
				}

			}

		}

		msg.append(
				"Templates in top list:\n\n" + Utils.listToString(new ArrayList<Integer>(top.keySet())));
		

		// add the pi from this set which are in the top list to result set
		for (PageItem pi : this) {
			// Matches by id, so every item sharing an id with a top entry is returned.
			if (top.containsKey(pi.getId())) {
				result.add(pi);
			}
		}
		
		// The trace is built even when debug is off; only the logging call is skipped.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(msg.toString());
		}

		return result;

	}


}
