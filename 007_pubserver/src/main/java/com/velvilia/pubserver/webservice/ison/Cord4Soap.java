/*
 * Wraps a Cord as a serializable object and converts it back in toCord. The constructor wraps the
 * content, destination and source buckets as Bucket4Soap, putting the markers "<C> ", "<D> " and
 * "<S> " in front of their labels, and builds a display label around the cord's own label, which
 * it keeps unchanged in oryginalLabel. toCord restores that original label and strips the
 * four-character marker from each bucket label, so labels that did not already start with such a
 * marker come back as they were.
 */
package com.velvilia.pubserver.webservice.ison;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;

import java.io.Serializable;

public class Cord4Soap extends Entity4Soap implements Serializable {

	private static final long serialVersionUID = 7064511569782711112L;
	private Bucket4Soap contentBucket4Soap = null;
	private Bucket4Soap destinationBucket4Soap = null;
	private Bucket4Soap sourceBucket4Soap = null;
	private String destinationLabel = "";
	private String entityCordId = "";
	private String label = "";
	/**
	 * Holds the cord's label as given; toCord writes this back, not the decorated label.
	 */
	private String oryginalLabel = "";
	private String sourceLabel = "";
	private String template = "";
	private int sequence = 0;

	public Cord4Soap() {

	}

	public Cord4Soap(Cord cord) {
		super( cord.getContentMetaData(), 
				cord.getIdentifier(), 
				cord.getGroupIdentifier(),
				cord.getContext());
		this.contentBucket4Soap = subBucketToSubBucket4Soap(cord.getContentBucket(), "<C> ");
		this.destinationBucket4Soap = subBucketToSubBucket4Soap(cord.getDestinationBucket(), "<D> ");
		this.sourceBucket4Soap = subBucketToSubBucket4Soap(cord.getSourceBucket(), "<S> ");
		this.destinationLabel = cord.getDestinationLabel();
		this.entityCordId = cord.getEntityCordId();
		// Placeholder for empty labels
		this.label = "[" + cord.getIdentifier() + "] " + ( (cord.getLabel() != null && !cord.getLabel().isEmpty() ) ? cord.getLabel() : "empty label") + " [" + cord.getEntityCordId() + "]";
		this.oryginalLabel = cord.getLabel();
		this.sourceLabel = cord.getSourceLabel();
		this.template = cord.getTemplate();
		this.sequence = cord.getSequence();
	}

	/**
	 * A null label is left unprefixed; otherwise the label becomes prefix plus label, e.g. "<D> "
	 * and "Target" give "<D> Target". Only the top bucket is marked here, not its sub-buckets.
	 */
	private static Bucket4Soap subBucketToSubBucket4Soap(Bucket bucket, String prefix) {
		if (bucket == null) {
			return null;
		}
		Bucket4Soap bucket4Soap = new Bucket4Soap(bucket);
		// add prefix
		if (bucket4Soap.getLabel() != null) {
			bucket4Soap.setLabel(prefix + bucket4Soap.getLabel());
		}
		return bucket4Soap;
	}

	public Cord toCord() {
		Cord cord = new Cord();
		cord.setContentMetaData(this.createContentMetaDatas());
		cord.setIdentifier(getIdentifier());
		cord.setGroupIdentifier(getGroupIdentifier());
		cord.setContext(this.createContext());
		cord.setContentBucket(subBucket4SoapToSubBucket(contentBucket4Soap));
		cord.setDestinationBucket(subBucket4SoapToSubBucket(destinationBucket4Soap));
		cord.setSourceBucket(subBucket4SoapToSubBucket(sourceBucket4Soap));
		cord.setDestinationLabel(destinationLabel);
		cord.setEntityCordId(entityCordId);
		cord.setLabel(oryginalLabel);
		cord.setSourceLabel(sourceLabel);
		cord.setTemplate(template);
		cord.setSequence(sequence);
		return cord;
	}

	/**
	 * The pattern needs '<', any one character, '>' and a space at the start, with (?s) letting
	 * the rest span line breaks; a match loses its first four characters, e.g. "<D> Target"
	 * becomes "Target", including a label that had such a start before wrapping.
	 */
	private static Bucket subBucket4SoapToSubBucket(Bucket4Soap bucket4Soap) {
		if (bucket4Soap == null) {
			return null;
		}
		Bucket bucket = bucket4Soap.toBucket();
		// strip the prefix added in subBucketToSubBucket4Soap
		if (bucket.getLabel() != null && bucket.getLabel().matches("(?s)^<.> .*")) {
			bucket.setLabel(bucket.getLabel().substring(4));
		}
		return bucket;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOryginalLabel() {
		return oryginalLabel;
	}

	public void setOryginalLabel(String oryginalLabel) {
		this.oryginalLabel = oryginalLabel;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public Bucket4Soap getDestinationBucket() {
		return destinationBucket4Soap;
	}

	public void setDestinationBucket(Bucket4Soap destinationBucket) {
		this.destinationBucket4Soap = destinationBucket;
	}

	public Bucket4Soap getContentBucket() {
		return contentBucket4Soap;
	}

	public void setContentBucket(Bucket4Soap contentBucket) {
		this.contentBucket4Soap = contentBucket;
	}

	public Bucket4Soap getSourceBucket() {
		return sourceBucket4Soap;
	}

	public void setSourceBucket(Bucket4Soap sourceBucket) {
		this.sourceBucket4Soap = sourceBucket;
	}

	public String getEntityCordId() {
		return entityCordId;
	}

	public void setEntityCordId(String entityCordId) {
		this.entityCordId = entityCordId;
	}

	public String getSourceLabel() {
		return sourceLabel;
	}

	public void setSourceLabel(String sourceLabel) {
		this.sourceLabel = sourceLabel;
	}

	public String getDestinationLabel() {
		return destinationLabel;
	}

	public void setDestinationLabel(String destinationLabel) {
		this.destinationLabel = destinationLabel;
	}
}
