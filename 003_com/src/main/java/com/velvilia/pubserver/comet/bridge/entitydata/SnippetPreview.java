/*
 * Maps snippet fields onto the shared Preview attribute slots, each of which other Preview
 * subclasses read under a different meaning. Every accessor is a plain get or set on one slot, and
 * content delegates to info1.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

public class SnippetPreview extends Preview {
	private static final long serialVersionUID = -8911756678511748152L;
	
	/** something like a 'content-title' */
	public String getInfo2() {
		// TEXTNAME_OR_INFO2 is the same slot that TextPreview uses as its name.
		return get(PreviewAttribute.TEXTNAME_OR_INFO2);
	}

	public void setInfo2(String info2) {
		set(PreviewAttribute.TEXTNAME_OR_INFO2, info2);
	}
	
	/** JCR type */
	public String getInfo3() {
		return get(PreviewAttribute.INFO1_OR_INFO3);
	}

	public void setInfo3(String info3) {
		set(PreviewAttribute.INFO1_OR_INFO3, info3);
	}

	/** snippet id */
	public String getInfo1() {
		// The mapping is crossed: info1 lives in INFO2_OR_INFO1 and info3 in INFO1_OR_INFO3.
		// getContent and setContent act on this slot.
		return get(PreviewAttribute.INFO2_OR_INFO1);
	}

	public void setInfo1(String info1) {
		set(PreviewAttribute.INFO2_OR_INFO1, info1);
	}
	
	
	/** description */
	public String getDescription() {
		return get(PreviewAttribute.TEXT_OR_DESCRIPTION);
	}

	public void setDescription(String description) {
		set(PreviewAttribute.TEXT_OR_DESCRIPTION, description);
	}

	/** content table */
	public String getSnippetTable() {
		return get(PreviewAttribute.SNIPPETTABLE);
	}

	public void setSnippetTable(String snippetTable) {
		set(PreviewAttribute.SNIPPETTABLE, snippetTable);
	}
	
	/** content column (binary-large-object) */
	public String getSnippetColumn() {
		return get(PreviewAttribute.SNIPPETCOLUMN);
	}

	public void setSnippetColumn(String snippetColumn) {
		set(PreviewAttribute.SNIPPETCOLUMN, snippetColumn);
	}
	
	/** delegate to get info1 */
	@Override
	public String getContent() {
		return getInfo1();
	}

	/** delegate to set info1 */
	@Override
	public void setContent(String content) {
		setInfo1(content);
	}
}
