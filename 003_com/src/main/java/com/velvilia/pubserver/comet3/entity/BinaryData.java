package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3Entity;

/**
 * The Class BinaryData. Base class for binary files belonging to an owner
 * entity.
 * 
 */
public abstract class BinaryData<T extends Comet3Entity> extends Comet3Entity {

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = -9107045473963019456L;

	/**
	 * The fileid.
	 */
	private String fileId;

	/**
	 * The mimetype.
	 */
	private String mimeType;

	/**
	 * The filesize.
	 */
	private int fileSize;

	/**
	 * The content.
	 */
	private byte[] content = null;

	/**
	 * The owner.
	 */
	private T owner;

	/**
	 * The context session.
	 */
	private String contextSession = null;

	/**
	 * Instantiates a new binary data object.
	 */
	public BinaryData() {
		// No file id is computed here, unlike in the session and owner constructor.
		super(0);
	}

	/**
	 * Instantiates a new binary data.
	 * 
	 * @param session
	 *            the context session
	 * @param owner
	 *            the owner
	 */
	public BinaryData(final String session, final T owner) {
		super(0);

		this.owner = owner;
		if (this.owner != null) {
			// Takes the owner's id, and setId writes it straight back to the owner.
			this.setId(this.owner.getId());
		}
		// Runs before contextSession is set, so calculateFileId must not depend on the session.
		this.fileId = this.calculateFileId();
		this.contextSession = session;
	}

	/**
	 * Calculate file id.
	 * 
	 * @return the file id
	 */
	public abstract String calculateFileId();

	/**
	 * Gets the file id.
	 * 
	 * @return the file id
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * Sets the file name / id.
	 * 
	 * @param fileName
	 *            the new file name
	 */
	public void setFileId(final String fileName) {
		this.fileId = fileName;
	}

	/**
	 * Gets the mime type.
	 * 
	 * @return the mime type
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Sets the mime type.
	 * 
	 * @param mimeType
	 *            the new mime type
	 */
	public void setMimeType(final String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Gets the file size.
	 * 
	 * @return the file size
	 */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Sets the file size.
	 * 
	 * @param fileSize
	 *            the new file size
	 */
	public void setFileSize(final int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Gets the content.
	 * 
	 * @return the content
	 */
	public byte[] getContent() {
		return content;
	}

	/**
	 * Sets the content.
	 * 
	 * @param content
	 *            the new content
	 */
	public void setContent(final byte[] content) {
		this.content = content;
	}

	/**
	 * Gets the owner of this binary data.
	 * 
	 * @return the owner
	 */
	public T getOwner() {
		return owner;
	}

	/**
	 * Sets the owner of this binary data object.
	 * 
	 * @param owner
	 *            the new owner
	 */
	public void setOwner(final T owner) {
		this.owner = owner;
	}

	/**
	 * Gets the context session id.
	 * 
	 * @return the context session id or null
	 */
	public String getContextSession() {
		return contextSession;
	}

	/**
	 * Sets the context session.
	 * 
	 * @param contextSession
	 *            the new context session
	 */
	public void setContextSession(final String contextSession) {
		this.contextSession = contextSession;
	}

	/**
	 * Gets the id (from the linked owner, if there is one).
	 * 
	 * @return the id
	 */
	@Override
	public int getId() {
		// The owner's id takes precedence over the id stored in this object.
		if (owner != null) {
			return owner.getId();
		}
		return super.getId();
	}

	/**
	 * Sets the id (and passes it to the owner).
	 * 
	 * @param id
	 *            the id
	 */
	@Override
	public void setId(final int id) {
		super.setId(id);
		if (owner != null) {
			// Setting the id also changes the owner's id.
			owner.setId(id);
		}
		// update fileID
		this.fileId = this.calculateFileId();
	}

	/**
	 * gets the ownerclass of this entity.
	 * 
	 * @return the class or null if owner is null
	 */
	public Class<?> getOwnerClass() {
		if (owner != null) {
			return owner.getClass();
		}
		return null;
	}

}
