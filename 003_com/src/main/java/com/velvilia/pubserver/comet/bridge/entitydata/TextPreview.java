package com.velvilia.pubserver.comet.bridge.entitydata;

/** Class for a text window aka a snippet */
public class TextPreview extends Preview {

	private static final long serialVersionUID = -8038877385479588645L;

	/** The textname identifies a snippet / text window */
	@Override
	public String getName() {
		return get(PreviewAttribute.TEXTNAME_OR_INFO2);
	}

	@Override
	public void setName(String textname) {
		set(PreviewAttribute.TEXTNAME_OR_INFO2, textname);
	}

	/**
	 * TextPreview maps description to INFO1_OR_INFO3, whereas SnippetPreview maps description to
	 * TEXT_OR_DESCRIPTION.
	 */
	public String getDescription() {
		return get(PreviewAttribute.INFO1_OR_INFO3);
	}

	public void setDescription(String description) {
		set(PreviewAttribute.INFO1_OR_INFO3, description);
	}

	public String getText() {
		return get(PreviewAttribute.TEXT_OR_DESCRIPTION);
	}

	public void setText(String text) {
		set(PreviewAttribute.TEXT_OR_DESCRIPTION, text);
	}

	/**
	 * A convenience method that uses {@link TextPreview#getText()} to retrieve the
	 * content information associated with this entity.
	 */
	@Override
	public String getContent() {
		return getText();
	}

	/**
	 * A convenience method that uses {@link TextPreview#setText(String)} to store
	 * the content information associated with this entity.
	 */
	@Override
	public void setContent(String content) {
		setText(content);
	}

}
