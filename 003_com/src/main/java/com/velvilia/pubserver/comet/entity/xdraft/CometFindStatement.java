package com.velvilia.pubserver.comet.entity.xdraft;

import com.velvilia.pubserver.comet.entity.statement.CometStatement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A class that represents a find statement (product search) together with its source files.
 */
@XmlType(name = "cometFindstatement", propOrder = {
		"statement",
		"sourcefiles"
})
@XmlRootElement(name = "findstatement")
public class CometFindStatement extends CometStatement {

	private static final long serialVersionUID = 4480935962101374117L;

	/**
	 * A source file of a find statement, given by its path.
	 */
	@XmlType(name = "cometFindstatementSourcefile")
	public static class Sourcefile implements Serializable {

		private static final long serialVersionUID = 1975300461683497614L;

		private String path;

		public Sourcefile() {
		}

		public Sourcefile(String path) {
			this.path = path;
		}

		public String getPath() {
			return this.path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}

	// Empty rather than null by default, so a new find statement still writes a statement element.
	private String statement = "";
	// Written as one sourcefiles element per entry with no wrapper, after the statement as
	// propOrder sets. Starts empty rather than null.
	private List<Sourcefile> sourcefiles = new ArrayList<Sourcefile>();

	/**
	 * Creates a new find statement with an id of zero and empty name; the statement descriptor is
	 * the one registered for this class.
	 */
	public CometFindStatement() {
		super();
	}

	public String getStatement() {
		return this.statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public List<Sourcefile> getSourcefiles() {
		return this.sourcefiles;
	}

	public void setSourcefiles(List<Sourcefile> sourcefiles) {
		this.sourcefiles = sourcefiles;
	}
}
