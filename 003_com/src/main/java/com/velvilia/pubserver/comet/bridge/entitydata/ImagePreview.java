/*
 * Gives typed access to the image fields of a preview by reading and writing PreviewAttribute keys
 * in the inherited attribute map. Numeric fields are stored as strings and converted with
 * TypeCastUtils on each call. The image path serves as the generic content.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;

public class ImagePreview extends Preview {

	private static final long serialVersionUID = -6409443241324760687L;
	
	public String getImagePath() {
		return get(PreviewAttribute.IMAGEPATH);
	}

	public void setImagePath(String imagepath) {
		set(PreviewAttribute.IMAGEPATH,imagepath );
	}
	
	public String getImageFormat() {
		return get(PreviewAttribute.IMAGEFORMAT);
	}

	public void setImageFormat(String imageformat) {
		set(PreviewAttribute.IMAGEFORMAT,imageformat );
	}

	public int getImageWidth() {
		return TypeCastUtils.intValue(get(PreviewAttribute.IMAGEWIDTH));
	}

	public void setImageWidth(int imageWidth) {
		set(PreviewAttribute.IMAGEWIDTH,TypeCastUtils.stringValue(imageWidth) );
	}

	public int getImageHeight() {
		return TypeCastUtils.intValue(get(PreviewAttribute.IMAGEHEIGHT));
	}

	public void setImageHeight(int imageHeight) {
		set(PreviewAttribute.IMAGEHEIGHT,TypeCastUtils.stringValue(imageHeight) );
	}

	public int getImageResolution() {
		return TypeCastUtils.intValue(get(PreviewAttribute.IMAGERESOLUTION));
	}

	public void setImageResolution(int imageResolution) {
		set(PreviewAttribute.IMAGERESOLUTION,TypeCastUtils.stringValue(imageResolution) );
	}

	public int getImageColorDepth() {
		return TypeCastUtils.intValue(get(PreviewAttribute.IMAGECOLORDEPTH));
	}

	public void setImageColorDepth(int imageColorDepth) {
		set(PreviewAttribute.IMAGECOLORDEPTH,TypeCastUtils.stringValue(imageColorDepth) );
	}

	/**
	 * The stored value is an integer code; it is parsed here and then mapped back to a ButtonState
	 * by fromCode.
	 */
	public ButtonState getButtonState() {
		int state = TypeCastUtils.intValue(get(PreviewAttribute.BUTTONSTATE)); 
		return fromCode(state);
	}

	/**
	 * Stores the state's code rather than the enum, so buttonState must not be null, or getCode
	 * throws a NullPointerException.
	 */
	public void setButtonState(ButtonState buttonState) {
		set(PreviewAttribute.BUTTONSTATE,TypeCastUtils.stringValue(buttonState.getCode() ));
	}

	/**
	 * The description shares the TEXT_OR_DESCRIPTION key, so setting it replaces whatever that key
	 * held.
	 */
	public String getDescription() {
		return get(PreviewAttribute.TEXT_OR_DESCRIPTION);
	}

	public void setDescription(String description) {
		set(PreviewAttribute.TEXT_OR_DESCRIPTION,description );
	}
	
	/**
	 * Content is the image path, so setContent through the base class changes the value
	 * getImagePath returns.
	 */
	public String getContent() {
		return getImagePath();
	}
	
	public void setContent(String content) {
		setImagePath(content);
	}

	
}
