/*
 * Persists one update in pubserv_update along with its status, and keeps named binary details,
 * such as file contents or text, in a side table keyed by update id and name. The class also
 * builds raw SQL strings that set an ACTIVE flag on rows; these methods only return text and do
 * not change the entity's fields.
 */
package com.velvilia.pubserver.model;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.FileUtils;

@Entity
@Table(name = "pubserv_update")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Update {
	public static enum Status {
		DEPLOYING, ACTIVE, UNDEPLOYING, UNDEPLOYED, FAILED;
	}

	@Id
	@Column(name = "ID")
	private long id = 0;

	@Column(name = "COMPLETED")
	private long completed = 0;

	@Column(name = "VERSION")
	private String version = "";

	@Column(name = "STATUS")
	@Enumerated(EnumType.STRING)
	private Status status = null;	

	/**
	 * Each map entry becomes a row of pubserv_update_detail, where INSTALL_ID holds this update's
	 * id.
	 */
	@ElementCollection
	@CollectionTable(
	     name="pubserv_update_detail",
	     joinColumns=@JoinColumn(name="INSTALL_ID"))
	// This persists the keys into a separate column
	@MapKeyColumn(name="NAME")
	@Column(name="CONTENT")
	private Map<String, byte[]> details = new HashMap<>();

	public Long getCompleted() {
		return completed;
	}
	
	public void setCompleted(Long completed) {
		this.completed = completed;
	}
	
	/**
	 * Null-safe: a status that was never set yields false.
	 */
	public boolean isActive() {
		return Status.ACTIVE.equals(status);
	}
	
	public Status getStatus() {
		return status;
	}
	
	public void setStatus(Status status) {
		this.status = status;
	}
	
	public long getId() { return id; }
	
	public String getVersion() { return version; }
	
	public byte[] getDetail(String name) {
		return details.get(name);
	}

	/**
	 * Decodes with the platform default charset, the same one addDetail(String, String) encodes
	 * with, so text round-trips only while that default stays the same; a missing name and a
	 * stored null both give null.
	 */
	public String getDetailString(String name) {
		byte[] bytes = details.get(name);
		return bytes == null ? null : new String(bytes);
	}
	
	/**
	 * Returns the map's live key view, so removing a name from it also removes that detail.
	 */
	public Set<String> getDetailNames() {
		return details.keySet();
	}
	
	public void addDetail(String name, byte[] content) {
		details.put(name, content);
	}

	public void addDetail(String name, String content) {
		details.put(name, content == null ? null : content.getBytes());
	}

	public void addDetail(String name, File file) throws IOException {
		details.put(name, file == null ? null : FileUtils.readFileToByteArray(file));
	}

	/**
	 * With id 5 and version 1.0'b this yields VALUES (5, '1.0''b', 0); a null version is formatted
	 * as the text null, giving 'null'.
	 */
	public String getInsertStatement() {
		// escape single quotes so the version stays inside its SQL literal
		return String.format("INSERT INTO pubserv_update (ID, VERSION, ACTIVE) VALUES (%s, '%s', 0)", id,
				version == null ? null : version.replace("'", "''"));
	}
	
	public String getActivateStatement() {
		return String.format("UPDATE pubserv_update SET ACTIVE=1 WHERE ID=%s", id);
	}

	public String getInstalledStatement() {
		return String.format("UPDATE pubserv_update SET ACTIVE=1 WHERE INSTALLED=%s", completed);
	}
	
	/**
	 * Clears the flag on every row that is currently active, so running it after
	 * getActivateStatement would also clear the row that was just activated.
	 */
	public String getDeactivateStatement() {
		return String.format("UPDATE pubserv_update SET ACTIVE=0 WHERE ACTIVE=1");
	}

}
