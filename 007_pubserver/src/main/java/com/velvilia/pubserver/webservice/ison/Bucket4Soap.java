/*
 * Wraps a Bucket as a serializable object whose child collections are themselves wrappers, and
 * rebuilds a Bucket from it in toBucket. The conversion constructor passes metadata, identifier,
 * group identifier and context to Entity4Soap, then copies each child list, converting sub-buckets
 * recursively and cords through Cord4Soap, which in turn wraps the buckets a cord points to.
 * toBucket reverses each step through the create helpers and the superclass's
 * createContentMetaDatas and createContext. A null list stays null in both directions.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SOAP-Wrapper for PubServer-Bucket.
 *
 */
public class Bucket4Soap extends Entity4Soap implements Serializable {

	private static final long serialVersionUID = -3383274276454986126L;
	/**
	 * Each list stays null until the conversion constructor or a setter fills it; null means the
	 * source had no list, which is distinct from an empty one.
	 */
	private java.util.List<Bucket4Soap> subBuckets = null;
	private List<Cord4Soap> cords = null;
	private java.util.List<KeyValue4Soap> keyValues = null;
	private java.util.List<MediaAsset4Soap> mediaAssets = null;
	private java.util.List<Price4Soap> prices = null;
	private java.util.List<Text4Soap> texts = null;
	private String entityBucketId = null;
	/**
	 * Empty after the no-argument constructor, but the conversion constructor overwrites label and
	 * template with whatever the source returns, null included.
	 */
	private String label = "";
	private String template = "";

	/**
	 * Leaves every list null and label and template empty, to be filled through the setters.
	 */
	public Bucket4Soap() {
	}

	public Bucket4Soap(Bucket bucket) {
		super(
				bucket.getContentMetaData(), 
				bucket.getIdentifier(), 
				bucket.getGroupIdentifier(),
				bucket.getContext());
		// Null elements of the source list are skipped, so the wrapped list may be shorter than
		// the source; the source size serves only as initial capacity.
		if (bucket.getSubBuckets() != null) {
			this.subBuckets = new ArrayList<Bucket4Soap>(bucket.getSubBuckets().size());
			// Recurses into each child, so conversion depth follows the depth of the sub-bucket
			// tree.
			for (Bucket b : bucket.getSubBuckets()) {
				if (b != null) {
					this.subBuckets.add(new Bucket4Soap(b));
				}
			}
		}
		// Cord4Soap wraps the source, destination and content buckets of each cord, so this step
		// can recurse back into this constructor.
		if (bucket.getCords() != null) {
			this.cords = new ArrayList<Cord4Soap>(bucket.getCords().size());
			for (Cord cord : bucket.getCords()) {
				if (cord != null) {
					this.cords.add(new Cord4Soap(cord));
				}
			}
		}
		if (bucket.getKeyValues() != null) {
			keyValues = new ArrayList<KeyValue4Soap>(bucket.getKeyValues().size());
			for (KeyValue kv : bucket.getKeyValues()) {
				if (kv != null) {
					keyValues.add(new KeyValue4Soap(kv));
				}
			}
		}
		if (bucket.getMediaAssets() != null) {
			mediaAssets = new ArrayList<MediaAsset4Soap>(bucket.getMediaAssets().size());
			for (MediaAsset ma : bucket.getMediaAssets()) {
				if (ma != null) {
					mediaAssets.add(new MediaAsset4Soap(ma));
				}
			}
		}
		if (bucket.getPrices() != null) {
			prices = new ArrayList<Price4Soap>(bucket.getPrices().size());
			for (Price price : bucket.getPrices()) {
				if (price != null) {
					prices.add(new Price4Soap(price));
				}
			}
		}
		if (bucket.getTexts() != null) {
			texts = new ArrayList<Text4Soap>(bucket.getTexts().size());
			for (Text text : bucket.getTexts()) {
				if (text != null) {
					texts.add(new Text4Soap(text));
				}
			}
		}
		entityBucketId = bucket.getEntityBucketId();
		label = bucket.getLabel();
		template = bucket.getTemplate();
	}

	/**
	 * Builds a new Bucket from the current field values; lists stored through setters are
	 * converted as they are, so null elements in them reach the result as null entries.
	 */
	public Bucket toBucket() {
		Bucket bucket = new Bucket();
		bucket.setContentMetaData(this.createContentMetaDatas());
		bucket.setIdentifier(getIdentifier());
		bucket.setGroupIdentifier(getGroupIdentifier());
		bucket.setContext(this.createContext());
		bucket.setSubBuckets(createSubBuckets());
		bucket.setCords(createCords());
		bucket.setKeyValues(createKeyValues());
		bucket.setMediaAssets(createMediaAssets());
		bucket.setPrices(createPrices());
		bucket.setTexts(createTexts());
		bucket.setEntityBucketId(entityBucketId);
		bucket.setLabel(label);
		bucket.setTemplate(template);
		return bucket;
	}

	/**
	 * Returns null for a null list, otherwise a list of the same size and order, e.g. [w1, null,
	 * w2] becomes [w1.toBucket(), null, w2.toBucket()]; the five helpers below follow the same
	 * rule.
	 */
	private List<Bucket> createSubBuckets() {
		if (this.subBuckets == null) {
			return null;
		}
		List<Bucket> result = new ArrayList<Bucket>(subBuckets.size());
		for (Bucket4Soap bucket4Soap : subBuckets) {
			result.add(bucket4Soap != null ? bucket4Soap.toBucket() : null);
		}
		return result;
	}

	private List<Cord> createCords() {
		if (this.cords == null) {
			return null;
		}
		List<Cord> result = new ArrayList<Cord>(cords.size());
		for (Cord4Soap cord4Soap : cords) {
			result.add(cord4Soap != null ? cord4Soap.toCord() : null);
		}
		return result;
	}

	private List<KeyValue> createKeyValues() {
		if (this.keyValues == null) {
			return null;
		}
		List<KeyValue> result = new ArrayList<KeyValue>(keyValues.size());
		for (KeyValue4Soap keyValue4Soap : keyValues) {
			result.add(keyValue4Soap != null ? keyValue4Soap.toKeyValue() : null);
		}
		return result;
	}

	private List<MediaAsset> createMediaAssets() {
		if (this.mediaAssets == null) {
			return null;
		}
		List<MediaAsset> result = new ArrayList<MediaAsset>(mediaAssets.size());
		for (MediaAsset4Soap mediaAssets4Soap : mediaAssets) {
			result.add(mediaAssets4Soap != null ? mediaAssets4Soap.toMediaAsset() : null);
		}
		return result;
	}

	private List<Price> createPrices() {
		if (this.prices == null) {
			return null;
		}
		List<Price> result = new ArrayList<Price>(prices.size());
		for (Price4Soap price4Soap : prices) {
			result.add(price4Soap != null ? price4Soap.toPrice() : null);
		}
		return result;
	}

	private List<Text> createTexts() {
		if (this.texts == null) {
			return null;
		}
		List<Text> result = new ArrayList<Text>(texts.size());
		for (Text4Soap text4Soap : texts) {
			result.add(text4Soap != null ? text4Soap.toText() : null);
		}
		return result;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getEntityBucketId() {
		return entityBucketId;
	}

	public void setEntityBucketId(String entityBucketId) {
		this.entityBucketId = entityBucketId;
	}

	public java.util.List<KeyValue4Soap> getKeyValues() {
		return keyValues;
	}

	public void setKeyValues(java.util.List<KeyValue4Soap> keyValues) {
		this.keyValues = keyValues;
	}

	public java.util.List<Text4Soap> getTexts() {
		return texts;
	}

	public void setTexts(java.util.List<Text4Soap> textes) {
		this.texts = textes;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this wrapper.
	 */
	public java.util.List<Bucket4Soap> getSubBuckets() {
		return subBuckets;
	}

	/**
	 * Stores the given list without copying; toBucket later converts whatever it holds.
	 */
	public void setSubBuckets(java.util.List<Bucket4Soap> subBuckets) {
		this.subBuckets = subBuckets;
	}

	public java.util.List<MediaAsset4Soap> getMediaAssets() {
		return mediaAssets;
	}

	public void setMediaAssets(java.util.List<MediaAsset4Soap> mediaAssets) {
		this.mediaAssets = mediaAssets;
	}

	public java.util.List<Price4Soap> getPrices() {
		return prices;
	}

	public void setPrices(java.util.List<Price4Soap> prices) {
		this.prices = prices;
	}

	public java.util.List<Cord4Soap> getCords() {
		return cords;
	}

	public void setCords(java.util.List<Cord4Soap> cords) {
		this.cords = cords;
	}

	@Override
	public String toString() {
		// getCords, getTexts and getSubBuckets may be null here; a null list is shown as size 0.
		StringBuffer result = new StringBuffer();
		// The superclass text comes first, followed by one line with label, identifiers and the
		// three counts.
		result.append(super.toString());
		result.append("\n");
		result.append("Bucket: " + getLabel() + ", identifier: " + getIdentifier() + ", entityidentifier: "
				+ getEntityBucketId() + ", cords: " + (getCords() == null ? 0 : getCords().size())
				+ ", textes:" + (getTexts() == null ? 0 : getTexts().size())
				+ ", subbuckets: " + (getSubBuckets() == null ? 0 : getSubBuckets().size()));

		return result.toString();
	}

}
