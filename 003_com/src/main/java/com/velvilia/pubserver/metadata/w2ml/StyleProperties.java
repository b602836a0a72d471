/*
 * Declares a serializable contract of paired getters and setters for one style's character,
 * paragraph, list, table, cell, frame stroke, corner, ruby, transparency and text-frame settings.
 * No method here has a body, so implementing classes hold the values and choose how to store them;
 * the interface fixes only names and value types. Most values are boxed Integer, Double or String,
 * so a getter may return null, while the transparency and text-frame accessors at the end use
 * primitive int and double, which cannot. A caller copies or compares two styles by reading each
 * getter and passing the result to the matching setter on the other; the interface itself sets no
 * call order.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

/**
 * Because this interface extends Serializable, every implementing class is serializable by type,
 * and Java serialization writes each non-transient field of it; String, Integer and Double are all
 * Serializable. No method here is a default method, so adding an accessor pair stops every
 * implementing class from compiling until it supplies both methods. A class that relies on the
 * computed default serialVersionUID gets a new value once its fields change, and streams written
 * before then fail to read back with InvalidClassException unless the class declares its own
 * serialVersionUID.
 */
public interface StyleProperties extends Serializable {

	/**
	 * Style and font names pass through as plain Strings, so the types accept any text, including
	 * null, and nothing at this level checks a name against a known set. Code that matches styles
	 * by name must use equals, not ==, because two equal names read from different places are
	 * usually distinct String objects.
	 */
	String getStyle();

	void setStyle(String style);

	String getFont();

	void setFont(String font);

	/**
	 * Settings from ligatures onward are typed Integer, not int or boolean. Writing int x =
	 * getLigatures() auto-unboxes and throws NullPointerException when the getter returns null, so
	 * test for null first or keep the Integer. Two Integers compared with == are compared by
	 * reference: autoboxing caches only -128 through 127 by default, so two boxed 1s compare equal
	 * with == but two boxed 1000s normally do not. Objects.equals handles both the value and the
	 * null case.
	 */
	Integer getLigatures();

	void setLigatures(Integer ligatures);

	Integer getHyphenCapitalized();

	void setHyphenCapitalized(Integer hyphenCapitalized);

	Integer getNoBreak();

	void setNoBreak(Integer noBreak);

	/**
	 * keepTogether and keeplinesTogether are separate pairs with separate values. Nothing in this
	 * interface links them, so code that means to change both must call both setters.
	 */
	Integer getKeepTogether();

	void setKeepTogether(Integer keepTogether);

	Integer getStrikethru();

	void setStrikethru(Integer strikethru);

	Integer getKeeplinesTogether();

	void setKeeplinesTogether(Integer keeplinesTogether);

	Integer getStrokeOverprint();

	void setStrokeOverprint(Integer strokeOverprint);

	Integer getOverprint();

	void setOverprint(Integer overprint);

	/**
	 * The aboveline and belowline settings form two mirrored sets that are spread through the
	 * interface by value type. The Integer switches sit here, Width, Tint, Offset, IndentLeft,
	 * IndentRight and Gaptint appear among the Doubles further down, and Mode, Stroke, Color and
	 * Gapcolor are among the Strings later still. Code that copies or clears one of these rules
	 * must visit every member name of its set, and the same names exist once for each side.
	 */
	Integer getAbovelineOverprint();

	void setAbovelineOverprint(Integer abovelineOverprint);

	Integer getBelowlineOverprint();

	void setBelowlineOverprint(Integer belowlineOverprint);

	Integer getAbovelineOn();

	void setAbovelineOn(Integer abovelineOn);

	Integer getBelowlineOn();

	void setBelowlineOn(Integer belowlineOn);

	Integer getHyphenLast();

	void setHyphenLast(Integer hyphenLast);

	/**
	 * Both otf- and opentype-prefixed names appear here and further down. Each name is its own
	 * pair with its own value, so reading getOtfLigature says nothing about getLigatures or any
	 * opentype accessor.
	 */
	Integer getOtfOrdinal();

	void setOtfOrdinal(Integer otfOrdinal);

	Integer getOtfFraction();

	void setOtfFraction(Integer otfFraction);

	Integer getOtfLigature();

	void setOtfLigature(Integer otfLigature);

	Integer getOtfTitling();

	void setOtfTitling(Integer otfTitling);

	Integer getBalancedLines();

	void setBalancedLines(Integer balancedLines);

	Integer getAbovelineGapoverprint();

	void setAbovelineGapoverprint(Integer abovelineGapoverprint);

	Integer getBelowlineGapoverprint();

	void setBelowlineGapoverprint(Integer belowlineGapoverprint);

	Integer getOtfContext();

	void setOtfContext(Integer otfContext);

	/**
	 * The underline and strikethrough sets are arranged like the aboveline and belowline sets:
	 * Gapoverprint and Overprint as Integer here, Gaptint, Offset, Tint and Weight as Double, and
	 * Stroke, Color and Gapcolor as String. The underline set also has a plain String getUnderline
	 * beside these, which is its own pair.
	 */
	Integer getUnderlineGapoverprint();

	void setUnderlineGapoverprint(Integer underlineGapoverprint);

	Integer getUnderlineOverprint();

	void setUnderlineOverprint(Integer underlineOverprint);

	Integer getStrikethroughGapoverprint();

	void setStrikethroughGapoverprint(Integer strikethroughGapoverprint);

	Integer getStrikethroughOverprint();

	void setStrikethroughOverprint(Integer strikethroughOverprint);

	Integer getVerticalGlyphs();

	void setVerticalGlyphs(Integer verticalGlyphs);

	Integer getOpentypePositioning();

	void setOpentypePositioning(Integer opentypePositioning);

	Integer getOpentypeLocale();

	void setOpentypeLocale(Integer opentypeLocale);

	Integer getHyphenCrossFrames();

	void setHyphenCrossFrames(Integer hyphenCrossFrames);

	Integer getAbovelineKeepInFrame();

	void setAbovelineKeepInFrame(Integer abovelineKeepInFrame);

	Integer getIgnoreEdgeAlign();

	void setIgnoreEdgeAlign(Integer ignoreEdgeAlign);

	Integer getOpentypeSlashZero();

	void setOpentypeSlashZero(Integer opentypeSlashZero);

	Integer getOpentypeHistorical();

	void setOpentypeHistorical(Integer opentypeHistorical);

	Integer getKeepWithPrevious();

	void setKeepWithPrevious(Integer keepWithPrevious);

	Integer getOpentypeSwash();

	void setOpentypeSwash(Integer opentypeSwash);

	Integer getIndexMark();

	void setIndexMark(Integer indexMark);

	/**
	 * listNumberingContinue and listNumberingRestart are independent Integer pairs. The types let
	 * both hold a value at once, and the interface states no rule for which one a reader should
	 * honour when both are present.
	 */
	Integer getListNumberingContinue();

	void setListNumberingContinue(Integer listNumberingContinue);

	Integer getListNumberingRestart();

	void setListNumberingRestart(Integer listNumberingRestart);

	/**
	 * dropcapChars and dropcapLines take any Integer, so the types do not reject a negative or
	 * zero count such as setDropcapLines(-3). Any range check must happen in the implementation or
	 * the caller. The related dropcapDetail is a separate String pair further down.
	 */
	Integer getDropcapChars();

	void setDropcapChars(Integer dropcapChars);

	Integer getDropcapLines();

	void setDropcapLines(Integer dropcapLines);

	Integer getHyphenLadder();

	void setHyphenLadder(Integer hyphenLadder);

	/**
	 * The hyphenation settings are split by type: minBefore, minAfter, shortestWord, hyphenLast,
	 * hyphenCapitalized, hyphenCrossFrames, hyphenLadder and hyphenWeight are Integer, hyphenZone
	 * is Double, and hyphenMethod is String. Copying a hyphenation setup therefore means calling
	 * each of these pairs, not just the ones grouped here.
	 */
	Integer getMinBefore();

	void setMinBefore(Integer minBefore);

	Integer getMinAfter();

	void setMinAfter(Integer minAfter);

	Integer getShortestWord();

	void setShortestWord(Integer shortestWord);

	Integer getKeepWithNext();

	void setKeepWithNext(Integer keepWithNext);

	/**
	 * keepFirstNLines and keepLastNLines are counts held as Integer. The interface does not tie
	 * them to keepTogether or keepWithNext, so each one is read and written on its own.
	 */
	Integer getKeepFirstNLines();

	void setKeepFirstNLines(Integer keepFirstNLines);

	Integer getKeepLastNLines();

	void setKeepLastNLines(Integer keepLastNLines);

	Integer getHyphenWeight();

	void setHyphenWeight(Integer hyphenWeight);

	/**
	 * spanColumn and spanColumnCount are separate Integers. The types permit a count to be set
	 * while spanColumn is null or the reverse, so a reader should not assume one implies the
	 * other.
	 */
	Integer getSpanColumn();

	void setSpanColumn(Integer spanColumn);

	Integer getSpanColumnCount();

	void setSpanColumnCount(Integer spanColumnCount);

	Integer getStrokeAlignment();

	void setStrokeAlignment(Integer strokeAlignment);

	Integer getOutlineJoin();

	void setOutlineJoin(Integer outlineJoin);

	/**
	 * The list settings mix value types: listStartAt is Integer while listNumberNumber, listLevel
	 * and the align settings are String. Doing arithmetic on a String one means parsing it, for
	 * example Integer.parseInt("2") gives 2, and parseInt throws NumberFormatException on text
	 * that is not a whole number.
	 */
	Integer getListStartAt();

	void setListStartAt(Integer listStartAt);

	String getListBulletAlign();

	void setListBulletAlign(String listBulletAlign);

	String getListNumberAlign();

	void setListNumberAlign(String listNumberAlign);

	/**
	 * Sizes and measures from here on are boxed Double. A null return unboxes to a
	 * NullPointerException, and == on two Double objects compares references, so two sizes of 12.0
	 * may test unequal that way. Double.equals compares bit patterns: it treats NaN as equal to
	 * NaN and 0.0 as different from -0.0, unlike the primitive == on doubleValue().
	 */
	Double getSize();

	void setSize(Double size);

	/**
	 * glyphscaleX and glyphscaleY are separate from the glyphscaleDesired, glyphscaleMin and
	 * glyphscaleMax triple further down. Setting one group leaves the other unchanged through this
	 * interface.
	 */
	Double getGlyphscaleX();

	void setGlyphscaleX(Double glyphscaleX);

	Double getGlyphscaleY();

	void setGlyphscaleY(Double glyphscaleY);

	Double getContour();

	void setContour(Double contour);

	Double getTrackkern();

	void setTrackkern(Double trackkern);

	Double getIndentLeft();

	void setIndentLeft(Double indentLeft);

	Double getIndentRight();

	void setIndentRight(Double indentRight);

	Double getIndentFirst();

	void setIndentFirst(Double indentFirst);

	/**
	 * autoLeading and leading are independent Double pairs. Nothing here clears one when the other
	 * is set, so a reader that needs a single leading value must choose between them itself.
	 */
	Double getAutoLeading();

	void setAutoLeading(Double autoLeading);

	Double getLeading();

	void setLeading(Double leading);

	/**
	 * Word space, letter space and glyph scale each come as a Desired, Min and Max triple. The
	 * types do not enforce Min <= Desired <= Max, so values such as Min 120, Desired 100, Max 80
	 * are accepted as given, and any check must be made by the code that consumes them.
	 */
	Double getWordspaceDesired();

	void setWordspaceDesired(Double wordspaceDesired);

	Double getWordspaceMax();

	void setWordspaceMax(Double wordspaceMax);

	Double getWordspaceMin();

	void setWordspaceMin(Double wordspaceMin);

	Double getLetterspaceDesired();

	void setLetterspaceDesired(Double letterspaceDesired);

	Double getLetterspaceMin();

	void setLetterspaceMin(Double letterspaceMin);

	Double getLetterspaceMax();

	void setLetterspaceMax(Double letterspaceMax);

	Double getGlyphscaleDesired();

	void setGlyphscaleDesired(Double glyphscaleDesired);

	Double getGlyphscaleMin();

	void setGlyphscaleMin(Double glyphscaleMin);

	Double getGlyphscaleMax();

	void setGlyphscaleMax(Double glyphscaleMax);

	Double getHyphenZone();

	void setHyphenZone(Double hyphenZone);

	Double getSpaceBefore();

	void setSpaceBefore(Double spaceBefore);

	Double getSpaceAfter();

	void setSpaceAfter(Double spaceAfter);

	Double getBaselineshift();

	void setBaselineshift(Double baselineshift);

	/**
	 * Tint values are plain Doubles with no range in the type. Whether 0.5 or 50.0 is meant is not
	 * fixed by this interface, so check how the producing code fills them before scaling one.
	 */
	Double getStrokeTint();

	void setStrokeTint(Double strokeTint);

	Double getTint();

	void setTint(Double tint);

	Double getSkew();

	void setSkew(Double skew);

	Double getAbovelineWidth();

	void setAbovelineWidth(Double abovelineWidth);

	Double getAbovelineTint();

	void setAbovelineTint(Double abovelineTint);

	Double getAbovelineOffset();

	void setAbovelineOffset(Double abovelineOffset);

	Double getAbovelineIndentLeft();

	void setAbovelineIndentLeft(Double abovelineIndentLeft);

	Double getAbovelineIndentRight();

	void setAbovelineIndentRight(Double abovelineIndentRight);

	Double getBelowlineWidth();

	void setBelowlineWidth(Double belowlineWidth);

	Double getBelowlineTint();

	void setBelowlineTint(Double belowlineTint);

	Double getBelowlineOffset();

	void setBelowlineOffset(Double belowlineOffset);

	Double getBelowlineIndentLeft();

	void setBelowlineIndentLeft(Double belowlineIndentLeft);

	Double getBelowlineIndentRight();

	void setBelowlineIndentRight(Double belowlineIndentRight);

	Double getAbovelineGaptint();

	void setAbovelineGaptint(Double abovelineGaptint);

	Double getBelowlineGaptint();

	void setBelowlineGaptint(Double belowlineGaptint);

	Double getUnderlineGaptint();

	void setUnderlineGaptint(Double underlineGaptint);

	Double getUnderlineOffset();

	void setUnderlineOffset(Double underlineOffset);

	Double getUnderlineTint();

	void setUnderlineTint(Double underlineTint);

	Double getUnderlineWeight();

	void setUnderlineWeight(Double underlineWeight);

	Double getStrikethroughGaptint();

	void setStrikethroughGaptint(Double strikethroughGaptint);

	Double getStrikethroughOffset();

	void setStrikethroughOffset(Double strikethroughOffset);

	Double getStrikethroughTint();

	void setStrikethroughTint(Double strikethroughTint);

	Double getStrikethroughWeight();

	void setStrikethroughWeight(Double strikethroughWeight);

	/**
	 * pairkern holds a number and pairkernMethod, further down, holds a String. They are separate
	 * pairs, so setting a method leaves the numeric value as it was.
	 */
	Double getPairkern();

	void setPairkern(Double pairkern);

	Double getStrokeGradient();

	void setStrokeGradient(Double strokeGradient);

	Double getGradient();

	void setGradient(Double gradient);

	Double getStrokeGradientLength();

	void setStrokeGradientLength(Double strokeGradientLength);

	Double getGradientLength();

	void setGradientLength(Double gradientLength);

	Double getHiliteAngle();

	void setHiliteAngle(Double hiliteAngle);

	Double getHiliteLength();

	void setHiliteLength(Double hiliteLength);

	Double getStrokeHiliteAngle();

	void setStrokeHiliteAngle(Double strokeHiliteAngle);

	Double getStrokeHiliteLength();

	void setStrokeHiliteLength(Double strokeHiliteLength);

	Double getLastlineRightIndent();

	void setLastlineRightIndent(Double lastlineRightIndent);

	/**
	 * miterLimit here and strokeMiterlimit in the frame-stroke group are two different Double
	 * pairs. Writing one does not update the other through this interface.
	 */
	Double getMiterLimit();

	void setMiterLimit(Double miterLimit);

	Double getSplitColumnGutterIn();

	void setSplitColumnGutterIn(Double splitColumnGutterIn);

	Double getSplitColumnGutterOut();

	void setSplitColumnGutterOut(Double splitColumnGutterOut);

	Double getColspanSpaceBefore();

	void setColspanSpaceBefore(Double colspanSpaceBefore);

	Double getColspanSpaceAfter();

	void setColspanSpaceAfter(Double colspanSpaceAfter);

	Double getTsume();

	void setTsume(Double tsume);

	/**
	 * The String pairs from here on accept any text. The interface attaches no parser or format to
	 * them, so code that needs structure out of a value must parse it itself.
	 */
	String getListNumberNumber();

	void setListNumberNumber(String listNumberNumber);

	String getListBulletTextAfter();

	void setListBulletTextAfter(String listBulletTextAfter);

	String getPagenumber();

	void setPagenumber(String pagenumber);

	String getPairkernMethod();

	void setPairkernMethod(String pairkernMethod);

	String getComposer();

	void setComposer(String composer);

	String getCapitalType();

	void setCapitalType(String capitalType);

	String getUnderline();

	void setUnderline(String underline);

	String getFigureStyle();

	void setFigureStyle(String figureStyle);

	String getBreakBefore();

	void setBreakBefore(String breakBefore);

	String getPosition();

	void setPosition(String position);

	String getAbovelineMode();

	void setAbovelineMode(String abovelineMode);

	String getBelowlineMode();

	void setBelowlineMode(String belowlineMode);

	String getAlignmentSingle();

	void setAlignmentSingle(String alignmentSingle);

	String getAlignment();

	void setAlignment(String alignment);

	String getAbovelineStroke();

	void setAbovelineStroke(String abovelineStroke);

	String getBelowlineStroke();

	void setBelowlineStroke(String belowlineStroke);

	String getUnderlineStroke();

	void setUnderlineStroke(String underlineStroke);

	String getStrikethroughStroke();

	void setStrikethroughStroke(String strikethroughStroke);

	String getHyphenMethod();

	void setHyphenMethod(String hyphenMethod);

	/**
	 * A tab setting is exchanged as one String, as are runIns, grepStyles and lineStyles below.
	 * Any inner layout of these values is not described by the types here, so callers must agree
	 * on a format outside this interface.
	 */
	String getTabs();

	void setTabs(String tabs);

	String getCharHang();

	void setCharHang(String charHang);

	String getDropcapDetail();

	void setDropcapDetail(String dropcapDetail);

	String getOpentypePosForm();

	void setOpentypePosForm(String opentypePosForm);

	String getRunIns();

	void setRunIns(String runIns);

	String getGrepStyles();

	void setGrepStyles(String grepStyles);

	String getLineStyles();

	void setLineStyles(String lineStyles);

	String getListType();

	void setListType(String listType);

	String getListBulletChar();

	void setListBulletChar(String listBulletChar);

	/**
	 * Colors are passed as Strings rather than as color objects. Through this interface a color is
	 * text only, so code that renames a color must update every String accessor that names it,
	 * such as color, strokeColor and the aboveline, belowline, underline and strikethrough color
	 * and gapcolor pairs.
	 */
	String getColor();

	void setColor(String color);

	String getStrokeColor();

	void setStrokeColor(String strokeColor);

	String getAbovelineColor();

	void setAbovelineColor(String abovelineColor);

	String getBelowlineColor();

	void setBelowlineColor(String belowlineColor);

	String getAbovelineGapcolor();

	void setAbovelineGapcolor(String abovelineGapcolor);

	String getBelowlineGapcolor();

	void setBelowlineGapcolor(String belowlineGapcolor);

	String getUnderlineColor();

	void setUnderlineColor(String underlineColor);

	String getUnderlineGapcolor();

	void setUnderlineGapcolor(String underlineGapcolor);

	String getStrikethroughColor();

	void setStrikethroughColor(String strikethroughColor);

	String getStrikethroughGapcolor();

	void setStrikethroughGapcolor(String strikethroughGapcolor);

	String getListBulletCharstyle();

	void setListBulletCharstyle(String listBulletCharstyle);

	String getListNumberCharstyle();

	void setListNumberCharstyle(String listNumberCharstyle);

	String getLanguage();

	void setLanguage(String language);

	String getOpentypeSets();

	void setOpentypeSets(String opentypeSets);

	String getListNumberFont();

	void setListNumberFont(String listNumberFont);

	String getListNumberStyle();

	void setListNumberStyle(String listNumberStyle);

	String getListBulletFont();

	void setListBulletFont(String listBulletFont);

	String getListBulletStyle();

	void setListBulletStyle(String listBulletStyle);

	String getListStyle();

	void setListStyle(String listStyle);

	String getListLevel();

	void setListLevel(String listLevel);

	/**
	 * The table and cell settings start here. rowHeight, colWidth, minRowSize and maxRowSize are
	 * independent Doubles, so the types do not stop minRowSize exceeding maxRowSize.
	 */
	Double getRowHeight();

	void setRowHeight(Double rowHeight);

	Double getColWidth();

	void setColWidth(Double colWidth);

	Double getMinRowSize();

	void setMinRowSize(Double minRowSize);

	Double getMaxRowSize();

	void setMaxRowSize(Double maxRowSize);

	/**
	 * The tableRow and tableCol stroke sets are also split by type: Width, Tint and GapTint are
	 * Double here, Overprint and GapOverprint are Integer further down, Color and GapColor are
	 * String after that, and Type is String near the end of the table group.
	 */
	Double getTableRowStrokeWidth();

	void setTableRowStrokeWidth(Double tableRowStrokeWidth);

	Double getTableColStrokeWidth();

	void setTableColStrokeWidth(Double tableColStrokeWidth);

	Double getTableRowStrokeTint();

	void setTableRowStrokeTint(Double tableRowStrokeTint);

	Double getTableColStrokeTint();

	void setTableColStrokeTint(Double tableColStrokeTint);

	Double getTableRowStrokeGapTint();

	void setTableRowStrokeGapTint(Double tableRowStrokeGapTint);

	Double getTableColStrokeGapTint();

	void setTableColStrokeGapTint(Double tableColStrokeGapTint);

	/**
	 * The outer border has one set per side, always in the order left, top, right, bottom:
	 * StrokeWidth, StrokeTint and StrokeGapTint as Double, StrokeOverprint and StrokeGapOverprint
	 * as Integer, and StrokeColor, StrokeGapColor and StrokeType as String. Setting all four sides
	 * of one property takes four setter calls.
	 */
	Double getOuterLeftStrokeWidth();

	void setOuterLeftStrokeWidth(Double outerLeftStrokeWidth);

	Double getOuterTopStrokeWidth();

	void setOuterTopStrokeWidth(Double outerTopStrokeWidth);

	Double getOuterRightStrokeWidth();

	void setOuterRightStrokeWidth(Double outerRightStrokeWidth);

	Double getOuterBottomStrokeWidth();

	void setOuterBottomStrokeWidth(Double outerBottomStrokeWidth);

	Double getOuterLeftStrokeTint();

	void setOuterLeftStrokeTint(Double outerLeftStrokeTint);

	Double getOuterTopStrokeTint();

	void setOuterTopStrokeTint(Double outerTopStrokeTint);

	Double getOuterRightStrokeTint();

	void setOuterRightStrokeTint(Double outerRightStrokeTint);

	Double getOuterBottomStrokeTint();

	void setOuterBottomStrokeTint(Double outerBottomStrokeTint);

	Double getOuterLeftStrokeGapTint();

	void setOuterLeftStrokeGapTint(Double outerLeftStrokeGapTint);

	Double getOuterTopStrokeGapTint();

	void setOuterTopStrokeGapTint(Double outerTopStrokeGapTint);

	Double getOuterRightStrokeGapTint();

	void setOuterRightStrokeGapTint(Double outerRightStrokeGapTint);

	Double getOuterBottomStrokeGapTint();

	void setOuterBottomStrokeGapTint(Double outerBottomStrokeGapTint);

	/**
	 * The row and column stroke First and Second variants keep their parts in separate places:
	 * Width, Tint and GapTint are Doubles here, the Overprint values follow with the Integers,
	 * Color and GapColor are among the Strings, Type is near the table stroke types, and the
	 * matching Count, Start and End Integers sit beside the fill counts.
	 */
	Double getRowStrokeFirstWidth();

	void setRowStrokeFirstWidth(Double rowStrokeFirstWidth);

	Double getRowStrokeSecondWidth();

	void setRowStrokeSecondWidth(Double rowStrokeSecondWidth);

	Double getColStrokeFirstWidth();

	void setColStrokeFirstWidth(Double colStrokeFirstWidth);

	Double getColStrokeSecondWidth();

	void setColStrokeSecondWidth(Double colStrokeSecondWidth);

	Double getRowStrokeFirstTint();

	void setRowStrokeFirstTint(Double rowStrokeFirstTint);

	Double getRowStrokeSecondTint();

	void setRowStrokeSecondTint(Double rowStrokeSecondTint);

	Double getColStrokeFirstTint();

	void setColStrokeFirstTint(Double colStrokeFirstTint);

	Double getColStrokeSecondTint();

	void setColStrokeSecondTint(Double colStrokeSecondTint);

	Double getRowStrokeFirstGapTint();

	void setRowStrokeFirstGapTint(Double rowStrokeFirstGapTint);

	Double getRowStrokeSecondGapTint();

	void setRowStrokeSecondGapTint(Double rowStrokeSecondGapTint);

	Double getColStrokeFirstGapTint();

	void setColStrokeFirstGapTint(Double colStrokeFirstGapTint);

	Double getColStrokeSecondGapTint();

	void setColStrokeSecondGapTint(Double colStrokeSecondGapTint);

	/**
	 * Row and column fills use the same First and Second naming. Their Tint values are here,
	 * Overprint at the Integer block below, Color among the Strings, and Count, Start and End
	 * among the later Integers. fillPriority is its own Integer pair and is not derived from
	 * these.
	 */
	Double getRowFillFirstTint();

	void setRowFillFirstTint(Double rowFillFirstTint);

	Double getRowFillSecondTint();

	void setRowFillSecondTint(Double rowFillSecondTint);

	Double getColFillFirstTint();

	void setColFillFirstTint(Double colFillFirstTint);

	Double getColFillSecondTint();

	void setColFillSecondTint(Double colFillSecondTint);

	Integer getOuterLeftStrokeOverprint();

	void setOuterLeftStrokeOverprint(Integer outerLeftStrokeOverprint);

	Integer getOuterTopStrokeOverprint();

	void setOuterTopStrokeOverprint(Integer outerTopStrokeOverprint);

	Integer getOuterRightStrokeOverprint();

	void setOuterRightStrokeOverprint(Integer outerRightStrokeOverprint);

	Integer getOuterBottomStrokeOverprint();

	void setOuterBottomStrokeOverprint(Integer outerBottomStrokeOverprint);

	Integer getOuterLeftStrokeGapOverprint();

	void setOuterLeftStrokeGapOverprint(Integer outerLeftStrokeGapOverprint);

	Integer getOuterTopStrokeGapOverprint();

	void setOuterTopStrokeGapOverprint(Integer outerTopStrokeGapOverprint);

	Integer getOuterRightStrokeGapOverprint();

	void setOuterRightStrokeGapOverprint(Integer outerRightStrokeGapOverprint);

	Integer getOuterBottomStrokeGapOverprint();

	void setOuterBottomStrokeGapOverprint(Integer outerBottomStrokeGapOverprint);

	Integer getRowFillFirstOverprint();

	void setRowFillFirstOverprint(Integer rowFillFirstOverprint);

	Integer getRowFillSecondOverprint();

	void setRowFillSecondOverprint(Integer rowFillSecondOverprint);

	Integer getColFillFirstOverprint();

	void setColFillFirstOverprint(Integer colFillFirstOverprint);

	Integer getColFillSecondOverprint();

	void setColFillSecondOverprint(Integer colFillSecondOverprint);

	Integer getRowStrokeFirstOverprint();

	void setRowStrokeFirstOverprint(Integer rowStrokeFirstOverprint);

	Integer getRowStrokeSecondOverprint();

	void setRowStrokeSecondOverprint(Integer rowStrokeSecondOverprint);

	Integer getColStrokeFirstOverprint();

	void setColStrokeFirstOverprint(Integer colStrokeFirstOverprint);

	Integer getColStrokeSecondOverprint();

	void setColStrokeSecondOverprint(Integer colStrokeSecondOverprint);

	Integer getRowStrokeFirstGapOverprint();

	void setRowStrokeFirstGapOverprint(Integer rowStrokeFirstGapOverprint);

	Integer getRowStrokeSecondGapOverprint();

	void setRowStrokeSecondGapOverprint(Integer rowStrokeSecondGapOverprint);

	Integer getColStrokeFirstGapOverprint();

	void setColStrokeFirstGapOverprint(Integer colStrokeFirstGapOverprint);

	Integer getColStrokeSecondGapOverprint();

	void setColStrokeSecondGapOverprint(Integer colStrokeSecondGapOverprint);

	Integer getTableRowStrokeOverprint();

	void setTableRowStrokeOverprint(Integer tableRowStrokeOverprint);

	Integer getTableColStrokeOverprint();

	void setTableColStrokeOverprint(Integer tableColStrokeOverprint);

	Integer getTableRowStrokeGapOverprint();

	void setTableRowStrokeGapOverprint(Integer tableRowStrokeGapOverprint);

	Integer getTableColStrokeGapOverprint();

	void setTableColStrokeGapOverprint(Integer tableColStrokeGapOverprint);

	/**
	 * The UseBodyCellstyle Integers for header, footer, left and right are separate from the cell
	 * style names headerCellStyle, footerCellStyle, bodyCellStyle, leftCellStyle and
	 * rightCellStyle, which are String pairs further down. Setting one kind leaves the other
	 * unchanged through this interface.
	 */
	Integer getHeaderUseBodyCellstyle();

	void setHeaderUseBodyCellstyle(Integer headerUseBodyCellstyle);

	Integer getFooterUseBodyCellstyle();

	void setFooterUseBodyCellstyle(Integer footerUseBodyCellstyle);

	Integer getLeftUseBodyCellstyle();

	void setLeftUseBodyCellstyle(Integer leftUseBodyCellstyle);

	Integer getRightUseBodyCellstyle();

	void setRightUseBodyCellstyle(Integer rightUseBodyCellstyle);

	String getTableRowStrokeColor();

	void setTableRowStrokeColor(String tableRowStrokeColor);

	String getTableColStrokeColor();

	void setTableColStrokeColor(String tableColStrokeColor);

	String getTableRowStrokeGapColor();

	void setTableRowStrokeGapColor(String tableRowStrokeGapColor);

	String getTableColStrokeGapColor();

	void setTableColStrokeGapColor(String tableColStrokeGapColor);

	String getFillColor();

	void setFillColor(String fillColor);

	/**
	 * The plain left, top, right and bottom stroke set is distinct from the outer set. Its parts
	 * are StrokeColor and StrokeGapColor here, StrokeWidth, StrokeTint and StrokeGapTint as
	 * Double, StrokePriority, StrokeOverprint and StrokeGapOverprint as Integer, and StrokeType as
	 * String.
	 */
	String getLeftStrokeColor();

	void setLeftStrokeColor(String leftStrokeColor);

	String getTopStrokeColor();

	void setTopStrokeColor(String topStrokeColor);

	String getRightStrokeColor();

	void setRightStrokeColor(String rightStrokeColor);

	String getBottomStrokeColor();

	void setBottomStrokeColor(String bottomStrokeColor);

	String getLeftStrokeGapColor();

	void setLeftStrokeGapColor(String leftStrokeGapColor);

	String getTopStrokeGapColor();

	void setTopStrokeGapColor(String topStrokeGapColor);

	String getRightStrokeGapColor();

	void setRightStrokeGapColor(String rightStrokeGapColor);

	String getBottomStrokeGapColor();

	void setBottomStrokeGapColor(String bottomStrokeGapColor);

	String getOuterLeftStrokeColor();

	void setOuterLeftStrokeColor(String outerLeftStrokeColor);

	String getOuterTopStrokeColor();

	void setOuterTopStrokeColor(String outerTopStrokeColor);

	String getOuterRightStrokeColor();

	void setOuterRightStrokeColor(String outerRightStrokeColor);

	String getOuterBottomStrokeColor();

	void setOuterBottomStrokeColor(String outerBottomStrokeColor);

	String getOuterLeftStrokeGapColor();

	void setOuterLeftStrokeGapColor(String outerLeftStrokeGapColor);

	String getOuterTopStrokeGapColor();

	void setOuterTopStrokeGapColor(String outerTopStrokeGapColor);

	String getOuterRightStrokeGapColor();

	void setOuterRightStrokeGapColor(String outerRightStrokeGapColor);

	String getOuterBottomStrokeGapColor();

	void setOuterBottomStrokeGapColor(String outerBottomStrokeGapColor);

	String getRowFillFirstColor();

	void setRowFillFirstColor(String rowFillFirstColor);

	String getRowFillSecondColor();

	void setRowFillSecondColor(String rowFillSecondColor);

	String getColFillFirstColor();

	void setColFillFirstColor(String colFillFirstColor);

	String getColFillSecondColor();

	void setColFillSecondColor(String colFillSecondColor);

	String getRowStrokeFirstColor();

	void setRowStrokeFirstColor(String rowStrokeFirstColor);

	String getRowStrokeSecondColor();

	void setRowStrokeSecondColor(String rowStrokeSecondColor);

	String getColStrokeFirstColor();

	void setColStrokeFirstColor(String colStrokeFirstColor);

	String getColStrokeSecondColor();

	void setColStrokeSecondColor(String colStrokeSecondColor);

	String getRowStrokeFirstGapColor();

	void setRowStrokeFirstGapColor(String rowStrokeFirstGapColor);

	String getRowStrokeSecondGapColor();

	void setRowStrokeSecondGapColor(String rowStrokeSecondGapColor);

	String getColStrokeFirstGapColor();

	void setColStrokeFirstGapColor(String colStrokeFirstGapColor);

	String getColStrokeSecondGapColor();

	void setColStrokeSecondGapColor(String colStrokeSecondGapColor);

	/**
	 * The diagonal set is spread the same way: Color and GapColor here, Width, Tint and GapTint as
	 * Double, and diagonal, hasLeftTopLine, hasRightTopLine, diagonalIsOnTop, DiagonalOverprint
	 * and DiagonalGapOverprint as Integer, with diagonalType among the stroke types.
	 */
	String getDiagonalColor();

	void setDiagonalColor(String diagonalColor);

	String getDiagonalGapColor();

	void setDiagonalGapColor(String diagonalGapColor);

	/**
	 * The cell insets are boxed Double and may be null. The textInset accessors near the end are
	 * separate primitive double pairs that cannot be null, so copying a null inset into
	 * setTextInsetLeft by unboxing throws NullPointerException.
	 */
	Double getLeftInset();

	void setLeftInset(Double leftInset);

	Double getTopInset();

	void setTopInset(Double topInset);

	Double getRightInset();

	void setRightInset(Double rightInset);

	Double getBottomInset();

	void setBottomInset(Double bottomInset);

	Double getFillTint();

	void setFillTint(Double fillTint);

	Double getLeftStrokeWidth();

	void setLeftStrokeWidth(Double leftStrokeWidth);

	Double getTopStrokeWidth();

	void setTopStrokeWidth(Double topStrokeWidth);

	Double getRightStrokeWidth();

	void setRightStrokeWidth(Double rightStrokeWidth);

	Double getBottomStrokeWidth();

	void setBottomStrokeWidth(Double bottomStrokeWidth);

	/**
	 * rotation is a Double, while rotationFollowsStory further down is an Integer pair of its own.
	 * Neither setter changes the other through this interface.
	 */
	Double getRotation();

	void setRotation(Double rotation);

	Double getLeftStrokeTint();

	void setLeftStrokeTint(Double leftStrokeTint);

	Double getTopStrokeTint();

	void setTopStrokeTint(Double topStrokeTint);

	Double getRightStrokeTint();

	void setRightStrokeTint(Double rightStrokeTint);

	Double getBottomStrokeTint();

	void setBottomStrokeTint(Double bottomStrokeTint);

	Double getMinFirstlineOffset();

	void setMinFirstlineOffset(Double minFirstlineOffset);

	Double getDiagonalWidth();

	void setDiagonalWidth(Double diagonalWidth);

	Double getDiagonalTint();

	void setDiagonalTint(Double diagonalTint);

	Double getMexLeftStrokeCol();

	void setMexLeftStrokeCol(Double mexLeftStrokeCol);

	Double getMexRightStrokeCol();

	void setMexRightStrokeCol(Double mexRightStrokeCol);

	Double getLeftStrokeGapTint();

	void setLeftStrokeGapTint(Double leftStrokeGapTint);

	Double getTopStrokeGapTint();

	void setTopStrokeGapTint(Double topStrokeGapTint);

	Double getRightStrokeGapTint();

	void setRightStrokeGapTint(Double rightStrokeGapTint);

	Double getBottomStrokeGapTint();

	void setBottomStrokeGapTint(Double bottomStrokeGapTint);

	Double getDiagonalGapTint();

	void setDiagonalGapTint(Double diagonalGapTint);

	Double getMaxSpaceBetweenParas();

	void setMaxSpaceBetweenParas(Double maxSpaceBetweenParas);

	/**
	 * firstlineOffset is an Integer, but minFirstlineOffset above is a Double. Moving a value from
	 * the Double to the Integer needs an explicit conversion: intValue() on 2.7 gives 2, because
	 * the fraction is dropped, not rounded.
	 */
	Integer getFirstlineOffset();

	void setFirstlineOffset(Integer firstlineOffset);

	/**
	 * vjust is an Integer pair, while textVjust near the end is a String pair. They are separate
	 * values, so code that reads one cannot assume the other holds an equivalent setting.
	 */
	Integer getVjust();

	void setVjust(Integer vjust);

	Integer getRowFillFirstCount();

	void setRowFillFirstCount(Integer rowFillFirstCount);

	Integer getRowFillSecondCount();

	void setRowFillSecondCount(Integer rowFillSecondCount);

	Integer getColFillFirstCount();

	void setColFillFirstCount(Integer colFillFirstCount);

	Integer getColFillSecondCount();

	void setColFillSecondCount(Integer colFillSecondCount);

	Integer getFillPriority();

	void setFillPriority(Integer fillPriority);

	Integer getRowStrokeFirstCount();

	void setRowStrokeFirstCount(Integer rowStrokeFirstCount);

	Integer getRowStrokeSecondCount();

	void setRowStrokeSecondCount(Integer rowStrokeSecondCount);

	Integer getColStrokeFirstCount();

	void setColStrokeFirstCount(Integer colStrokeFirstCount);

	Integer getColStrokeSecondCount();

	void setColStrokeSecondCount(Integer colStrokeSecondCount);

	/**
	 * The Start and End Integers for fills and strokes are independent. The types accept a start
	 * of 5 with an end of 2, so any ordering check belongs to the code that uses them.
	 */
	Integer getRowFillStart();

	void setRowFillStart(Integer rowFillStart);

	Integer getRowFillEnd();

	void setRowFillEnd(Integer rowFillEnd);

	Integer getColFillStart();

	void setColFillStart(Integer colFillStart);

	Integer getColFillEnd();

	void setColFillEnd(Integer colFillEnd);

	Integer getAutoGrow();

	void setAutoGrow(Integer autoGrow);

	Integer getKeepWithText();

	void setKeepWithText(Integer keepWithText);

	Integer getRotationFollowsStory();

	void setRotationFollowsStory(Integer rotationFollowsStory);

	Integer getRowStrokeStart();

	void setRowStrokeStart(Integer rowStrokeStart);

	Integer getRowStrokeEnd();

	void setRowStrokeEnd(Integer rowStrokeEnd);

	Integer getColStrokeStart();

	void setColStrokeStart(Integer colStrokeStart);

	Integer getColStrokeEnd();

	void setColStrokeEnd(Integer colStrokeEnd);

	Integer getLeftStrokePriority();

	void setLeftStrokePriority(Integer leftStrokePriority);

	Integer getTopStrokePriority();

	void setTopStrokePriority(Integer topStrokePriority);

	Integer getRightStrokePriority();

	void setRightStrokePriority(Integer rightStrokePriority);

	Integer getBottomStrokePriority();

	void setBottomStrokePriority(Integer bottomStrokePriority);

	/**
	 * keepsStartOn, startHeaders, startFooters and the skipFirstHeader and skipLastFooter pairs
	 * further down are separate Integers. The interface does not link header and footer settings
	 * to each other.
	 */
	Integer getKeepsStartOn();

	void setKeepsStartOn(Integer keepsStartOn);

	Integer getStartHeaders();

	void setStartHeaders(Integer startHeaders);

	Integer getStartFooters();

	void setStartFooters(Integer startFooters);

	Integer getTableStrokeOrder();

	void setTableStrokeOrder(Integer tableStrokeOrder);

	/**
	 * cellType and tableCellType are two distinct String pairs. Writing one leaves the other as it
	 * was through this interface.
	 */
	String getCellType();

	void setCellType(String cellType);

	String getTableCellType();

	void setTableCellType(String tableCellType);

	Integer getCellFillOverprint();

	void setCellFillOverprint(Integer cellFillOverprint);

	Integer getLeftStrokeOverprint();

	void setLeftStrokeOverprint(Integer leftStrokeOverprint);

	Integer getTopStrokeOverprint();

	void setTopStrokeOverprint(Integer topStrokeOverprint);

	Integer getRightStrokeOverprint();

	void setRightStrokeOverprint(Integer rightStrokeOverprint);

	Integer getBottomStrokeOverprint();

	void setBottomStrokeOverprint(Integer bottomStrokeOverprint);

	Integer getLeftStrokeGapOverprint();

	void setLeftStrokeGapOverprint(Integer leftStrokeGapOverprint);

	Integer getTopStrokeGapOverprint();

	void setTopStrokeGapOverprint(Integer topStrokeGapOverprint);

	Integer getRightStrokeGapOverprint();

	void setRightStrokeGapOverprint(Integer rightStrokeGapOverprint);

	Integer getBottomStrokeGapOverprint();

	void setBottomStrokeGapOverprint(Integer bottomStrokeGapOverprint);

	Integer getDiagonal();

	void setDiagonal(Integer diagonal);

	Integer getHasLeftTopLine();

	void setHasLeftTopLine(Integer hasLeftTopLine);

	Integer getHasRightTopLine();

	void setHasRightTopLine(Integer hasRightTopLine);

	Integer getDiagonalIsOnTop();

	void setDiagonalIsOnTop(Integer diagonalIsOnTop);

	Integer getDiagonalOverprint();

	void setDiagonalOverprint(Integer diagonalOverprint);

	Integer getDiagonalGapOverprint();

	void setDiagonalGapOverprint(Integer diagonalGapOverprint);

	Integer getClipToCell();

	void setClipToCell(Integer clipToCell);

	Integer getSkipFirstHeader();

	void setSkipFirstHeader(Integer skipFirstHeader);

	Integer getSkipLastFooter();

	void setSkipLastFooter(Integer skipLastFooter);

	String getLeftStrokeType();

	void setLeftStrokeType(String leftStrokeType);

	String getTopStrokeType();

	void setTopStrokeType(String topStrokeType);

	String getRightStrokeType();

	void setRightStrokeType(String rightStrokeType);

	String getBottomStrokeType();

	void setBottomStrokeType(String bottomStrokeType);

	String getOuterLeftStrokeType();

	void setOuterLeftStrokeType(String outerLeftStrokeType);

	String getOuterTopStrokeType();

	void setOuterTopStrokeType(String outerTopStrokeType);

	String getOuterRightStrokeType();

	void setOuterRightStrokeType(String outerRightStrokeType);

	String getOuterBottomStrokeType();

	void setOuterBottomStrokeType(String outerBottomStrokeType);

	String getTableRowStrokeType();

	void setTableRowStrokeType(String tableRowStrokeType);

	String getTableColStrokeType();

	void setTableColStrokeType(String tableColStrokeType);

	String getRowStrokeFirstType();

	void setRowStrokeFirstType(String rowStrokeFirstType);

	String getRowStrokeSecondType();

	void setRowStrokeSecondType(String rowStrokeSecondType);

	String getColStrokeFirstType();

	void setColStrokeFirstType(String colStrokeFirstType);

	String getColStrokeSecondType();

	void setColStrokeSecondType(String colStrokeSecondType);

	String getDiagonalType();

	void setDiagonalType(String diagonalType);

	String getHeaderCellStyle();

	void setHeaderCellStyle(String headerCellStyle);

	String getFooterCellStyle();

	void setFooterCellStyle(String footerCellStyle);

	String getBodyCellStyle();

	void setBodyCellStyle(String bodyCellStyle);

	String getLeftCellStyle();

	void setLeftCellStyle(String leftCellStyle);

	String getRightCellStyle();

	void setRightCellStyle(String rightCellStyle);

	String getParaStyle();

	void setParaStyle(String paraStyle);

	/**
	 * The mojikumi, kinsoku and bunriKinshi settings are all exchanged as Strings. Their permitted
	 * values are not fixed by the types, so a caller must know the expected text before comparing,
	 * and should use equals.
	 */
	String getMojikumi();

	void setMojikumi(String mojikumi);

	String getMojikumiSpacingBefore();

	void setMojikumiSpacingBefore(String mojikumiSpacingBefore);

	String getMojikumiSpacingAfter();

	void setMojikumiSpacingAfter(String mojikumiSpacingAfter);

	String getKinsoku();

	void setKinsoku(String kinsoku);

	String getKinsokuType();

	void setKinsokuType(String kinsokuType);

	String getKinsokuHangtype();

	void setKinsokuHangtype(String kinsokuHangtype);

	String getBunriKinshi();

	void setBunriKinshi(String bunriKinshi);

	/**
	 * Every ruby setting is a String, including ruby point size, scale and offset, unlike the
	 * Double size and scale accessors used elsewhere. A caller that needs a number must parse it,
	 * for example Double.parseDouble("12.5") gives 12.5, and non-numeric text throws
	 * NumberFormatException.
	 */
	String getRubyOt();

	void setRubyOt(String rubyOt);

	String getRubyPointsize();

	void setRubyPointsize(String rubyPointsize);

	String getRubyAlignment();

	void setRubyAlignment(String rubyAlignment);

	String getRubyType();

	void setRubyType(String rubyType);

	String getRubyFont();

	void setRubyFont(String rubyFont);

	String getRubyStyle();

	void setRubyStyle(String rubyStyle);

	String getRubySpacing();

	void setRubySpacing(String rubySpacing);

	String getRubyScaleX();

	void setRubyScaleX(String rubyScaleX);

	String getRubyScaleY();

	void setRubyScaleY(String rubyScaleY);

	String getRubyOffsetX();

	void setRubyOffsetX(String rubyOffsetX);

	String getRubyOffsetY();

	void setRubyOffsetY(String rubyOffsetY);

	String getRubyPosition();

	void setRubyPosition(String rubyPosition);

	String getRubyEdgespace();

	void setRubyEdgespace(String rubyEdgespace);

	String getRubyOverhang();

	void setRubyOverhang(String rubyOverhang);

	/**
	 * The frame stroke and content settings begin here. strokeAlign in this group and
	 * strokeAlignment in the character group are separate Integer pairs, and strokeWeight is a
	 * Double distinct from the underline and strikethrough weights.
	 */
	String getStrokeGapcolor();

	void setStrokeGapcolor(String strokeGapcolor);

	String getContentColor();

	void setContentColor(String contentColor);

	Double getStrokeWeight();

	void setStrokeWeight(Double strokeWeight);

	String getStrokeType();

	void setStrokeType(String strokeType);

	Integer getStrokeEvenodd();

	void setStrokeEvenodd(Integer strokeEvenodd);

	Double getStrokeGradientAngle();

	void setStrokeGradientAngle(Double strokeGradientAngle);

	String getStrokeCap();

	void setStrokeCap(String strokeCap);

	String getStrokeJoin();

	void setStrokeJoin(String strokeJoin);

	Double getStrokeMiterlimit();

	void setStrokeMiterlimit(Double strokeMiterlimit);

	Double getStrokeGaptint();

	void setStrokeGaptint(Double strokeGaptint);

	Integer getStrokeGapoverprint();

	void setStrokeGapoverprint(Integer strokeGapoverprint);

	String getStrokeLinestart();

	void setStrokeLinestart(String strokeLinestart);

	String getStrokeLineend();

	void setStrokeLineend(String strokeLineend);

	Integer getStrokeAlign();

	void setStrokeAlign(Integer strokeAlign);

	/**
	 * Corner type and radius each exist in an unsuffixed form and in Bl, Br and Tr forms. The
	 * interface defines no rule linking the unsuffixed value to the suffixed ones, so code that
	 * sets every corner must call each setter it needs.
	 */
	String getCornerType();

	void setCornerType(String cornerType);

	String getCornerTypeBl();

	void setCornerTypeBl(String cornerTypeBl);

	String getCornerTypeBr();

	void setCornerTypeBr(String cornerTypeBr);

	String getCornerTypeTr();

	void setCornerTypeTr(String cornerTypeTr);

	Double getCornerRadius();

	void setCornerRadius(Double cornerRadius);

	Double getCornerRadiusBl();

	void setCornerRadiusBl(Double cornerRadiusBl);

	Double getCornerRadiusBr();

	void setCornerRadiusBr(Double cornerRadiusBr);

	Double getCornerRadiusTr();

	void setCornerRadiusTr(Double cornerRadiusTr);

	/**
	 * The content settings pair a Double gradient angle and tint with Integer overprint and
	 * noprint. contentColor above is a String, so the content fill is spread across three value
	 * types.
	 */
	Double getContentGradientAngle();

	void setContentGradientAngle(Double contentGradientAngle);

	Double getContentTint();

	void setContentTint(Double contentTint);

	Integer getContentOverprint();

	void setContentOverprint(Integer contentOverprint);

	Integer getContentNoprint();

	void setContentNoprint(Integer contentNoprint);

	// unsupported...

	String getUnsupportedProperty1BD2();

	/**
	 * Each UnsupportedProperty pair carries one String and differs from the others only by its
	 * suffix. Because there is one fixed method pair per suffix, reading or writing these
	 * generically requires an explicit call per pair or reflection over the method names; adding a
	 * suffix means a new pair here and in every implementing class.
	 */
	void setUnsupportedProperty1BD2(String unsupportedProperty1BD2);

	String getUnsupportedProperty1BD3();

	void setUnsupportedProperty1BD3(String unsupportedProperty1BD3);

	String getUnsupportedProperty1BD4();

	void setUnsupportedProperty1BD4(String unsupportedProperty1BD4);

	String getUnsupportedProperty1BD5();

	void setUnsupportedProperty1BD5(String unsupportedProperty1BD5);

	String getUnsupportedProperty1BD6();

	void setUnsupportedProperty1BD6(String unsupportedProperty1BD6);

	String getUnsupportedProperty1BD7();

	void setUnsupportedProperty1BD7(String unsupportedProperty1BD7);

	String getUnsupportedProperty1BD8();

	void setUnsupportedProperty1BD8(String unsupportedProperty1BD8);

	String getUnsupportedProperty1BD9();

	void setUnsupportedProperty1BD9(String unsupportedProperty1BD9);

	String getUnsupportedProperty1BDA();

	void setUnsupportedProperty1BDA(String unsupportedProperty1BDA);

	String getUnsupportedProperty1BDB();

	void setUnsupportedProperty1BDB(String unsupportedProperty1BDB);

	String getUnsupportedProperty1BDC();

	void setUnsupportedProperty1BDC(String unsupportedProperty1BDC);

	String getUnsupportedProperty1BDD();

	void setUnsupportedProperty1BDD(String unsupportedProperty1BDD);

	String getUnsupportedProperty1BDE();

	void setUnsupportedProperty1BDE(String unsupportedProperty1BDE);

	String getUnsupportedProperty1BF6();

	void setUnsupportedProperty1BF6(String unsupportedProperty1BF6);

	String getUnsupportedProperty1BF7();

	void setUnsupportedProperty1BF7(String unsupportedProperty1BF7);

	String getUnsupportedProperty1BF8();

	void setUnsupportedProperty1BF8(String unsupportedProperty1BF8);

	String getUnsupportedProperty1BF9();

	void setUnsupportedProperty1BF9(String unsupportedProperty1BF9);

	String getUnsupportedProperty1BFA();

	void setUnsupportedProperty1BFA(String unsupportedProperty1BFA);

	String getUnsupportedProperty1BFB();

	void setUnsupportedProperty1BFB(String unsupportedProperty1BFB);

	String getUnsupportedProperty1BFC();

	void setUnsupportedProperty1BFC(String unsupportedProperty1BFC);

	String getUnsupportedProperty1BFD();

	void setUnsupportedProperty1BFD(String unsupportedProperty1BFD);

	String getUnsupportedProperty1BFE();

	void setUnsupportedProperty1BFE(String unsupportedProperty1BFE);

	/**
	 * The pairs in this run keep the same all-String shape. A value travels only as text, so a
	 * caller that needs a number or flag out of one must parse it itself and handle text that does
	 * not parse.
	 */
	String getUnsupportedProperty423C();

	void setUnsupportedProperty423C(String unsupportedProperty423C);

	String getUnsupportedProperty423E();

	void setUnsupportedProperty423E(String unsupportedProperty423E);

	String getUnsupportedProperty423F();

	void setUnsupportedProperty423F(String unsupportedProperty423F);

	String getUnsupportedProperty4240();

	void setUnsupportedProperty4240(String unsupportedProperty4240);

	String getUnsupportedProperty4241();

	void setUnsupportedProperty4241(String unsupportedProperty4241);

	String getUnsupportedProperty4242();

	void setUnsupportedProperty4242(String unsupportedProperty4242);

	String getUnsupportedProperty4243();

	void setUnsupportedProperty4243(String unsupportedProperty4243);

	String getUnsupportedProperty4244();

	void setUnsupportedProperty4244(String unsupportedProperty4244);

	String getUnsupportedProperty4245();

	void setUnsupportedProperty4245(String unsupportedProperty4245);

	String getUnsupportedProperty4246();

	void setUnsupportedProperty4246(String unsupportedProperty4246);

	String getUnsupportedProperty4247();

	void setUnsupportedProperty4247(String unsupportedProperty4247);

	String getUnsupportedProperty4248();

	void setUnsupportedProperty4248(String unsupportedProperty4248);

	String getUnsupportedProperty4249();

	void setUnsupportedProperty4249(String unsupportedProperty4249);

	String getUnsupportedProperty424A();

	void setUnsupportedProperty424A(String unsupportedProperty424A);

	String getUnsupportedProperty424C();

	void setUnsupportedProperty424C(String unsupportedProperty424C);

	String getUnsupportedProperty424D();

	void setUnsupportedProperty424D(String unsupportedProperty424D);

	String getUnsupportedProperty424F();

	void setUnsupportedProperty424F(String unsupportedProperty424F);

	String getUnsupportedProperty4250();

	void setUnsupportedProperty4250(String unsupportedProperty4250);

	String getUnsupportedProperty4251();

	void setUnsupportedProperty4251(String unsupportedProperty4251);

	String getUnsupportedProperty4252();

	void setUnsupportedProperty4252(String unsupportedProperty4252);

	String getUnsupportedProperty4257();

	void setUnsupportedProperty4257(String unsupportedProperty4257);

	String getUnsupportedProperty4258();

	void setUnsupportedProperty4258(String unsupportedProperty4258);

	String getUnsupportedProperty4259();

	void setUnsupportedProperty4259(String unsupportedProperty4259);

	String getUnsupportedProperty425A();

	void setUnsupportedProperty425A(String unsupportedProperty425A);

	String getUnsupportedProperty425B();

	void setUnsupportedProperty425B(String unsupportedProperty425B);

	String getUnsupportedProperty425C();

	void setUnsupportedProperty425C(String unsupportedProperty425C);

	String getUnsupportedProperty425D();

	void setUnsupportedProperty425D(String unsupportedProperty425D);

	String getUnsupportedProperty425E();

	void setUnsupportedProperty425E(String unsupportedProperty425E);

	String getUnsupportedProperty425F();

	void setUnsupportedProperty425F(String unsupportedProperty425F);

	String getUnsupportedProperty4260();

	void setUnsupportedProperty4260(String unsupportedProperty4260);

	String getUnsupportedProperty4261();

	void setUnsupportedProperty4261(String unsupportedProperty4261);

	String getUnsupportedProperty4262();

	void setUnsupportedProperty4262(String unsupportedProperty4262);

	String getUnsupportedProperty4263();

	void setUnsupportedProperty4263(String unsupportedProperty4263);

	String getUnsupportedProperty4264();

	void setUnsupportedProperty4264(String unsupportedProperty4264);

	String getUnsupportedProperty4265();

	void setUnsupportedProperty4265(String unsupportedProperty4265);

	String getUnsupportedProperty4266();

	void setUnsupportedProperty4266(String unsupportedProperty4266);

	String getUnsupportedProperty4267();

	void setUnsupportedProperty4267(String unsupportedProperty4267);

	String getUnsupportedProperty4268();

	void setUnsupportedProperty4268(String unsupportedProperty4268);

	String getUnsupportedProperty426C();

	void setUnsupportedProperty426C(String unsupportedProperty426C);

	String getUnsupportedProperty4278();

	void setUnsupportedProperty4278(String unsupportedProperty4278);

	String getUnsupportedProperty4279();

	void setUnsupportedProperty4279(String unsupportedProperty4279);

	String getUnsupportedProperty427A();

	void setUnsupportedProperty427A(String unsupportedProperty427A);

	String getUnsupportedProperty427B();

	void setUnsupportedProperty427B(String unsupportedProperty427B);

	String getUnsupportedProperty427D();

	void setUnsupportedProperty427D(String unsupportedProperty427D);

	String getUnsupportedProperty427E();

	void setUnsupportedProperty427E(String unsupportedProperty427E);

	String getUnsupportedProperty427F();

	void setUnsupportedProperty427F(String unsupportedProperty427F);

	String getUnsupportedProperty4280();

	void setUnsupportedProperty4280(String unsupportedProperty4280);

	String getUnsupportedProperty4281();

	void setUnsupportedProperty4281(String unsupportedProperty4281);

	String getUnsupportedProperty428E();

	void setUnsupportedProperty428E(String unsupportedProperty428E);

	String getUnsupportedProperty428F();

	void setUnsupportedProperty428F(String unsupportedProperty428F);

	String getUnsupportedProperty4290();

	void setUnsupportedProperty4290(String unsupportedProperty4290);

	String getUnsupportedProperty4294();

	void setUnsupportedProperty4294(String unsupportedProperty4294);

	String getUnsupportedProperty4295();

	void setUnsupportedProperty4295(String unsupportedProperty4295);

	String getUnsupportedProperty4296();

	void setUnsupportedProperty4296(String unsupportedProperty4296);

	String getUnsupportedProperty4297();

	void setUnsupportedProperty4297(String unsupportedProperty4297);

	String getUnsupportedProperty42A3();

	void setUnsupportedProperty42A3(String unsupportedProperty42A3);

	String getUnsupportedProperty42A4();

	void setUnsupportedProperty42A4(String unsupportedProperty42A4);

	String getUnsupportedProperty42A6();

	void setUnsupportedProperty42A6(String unsupportedProperty42A6);

	String getUnsupportedProperty42AD();

	void setUnsupportedProperty42AD(String unsupportedProperty42AD);

	String getUnsupportedProperty42AE();

	void setUnsupportedProperty42AE(String unsupportedProperty42AE);

	String getUnsupportedProperty42B1();

	void setUnsupportedProperty42B1(String unsupportedProperty42B1);

	String getUnsupportedProperty42B2();

	void setUnsupportedProperty42B2(String unsupportedProperty42B2);

	String getUnsupportedProperty42B3();

	void setUnsupportedProperty42B3(String unsupportedProperty42B3);

	String getUnsupportedProperty42C0();

	void setUnsupportedProperty42C0(String unsupportedProperty42C0);

	String getUnsupportedProperty42C1();

	void setUnsupportedProperty42C1(String unsupportedProperty42C1);

	/**
	 * Java method names are case sensitive, so a reflective lookup must use the uppercase suffix
	 * spelling exactly as declared, such as getUnsupportedProperty1DF0A; asking for the name with
	 * a lowercase suffix throws NoSuchMethodException.
	 */
	String getUnsupportedProperty1DF01();

	void setUnsupportedProperty1DF01(String unsupportedProperty1DF01);

	String getUnsupportedProperty1DF02();

	void setUnsupportedProperty1DF02(String unsupportedProperty1DF02);

	String getUnsupportedProperty1DF03();

	void setUnsupportedProperty1DF03(String unsupportedProperty1DF03);

	String getUnsupportedProperty1DF04();

	void setUnsupportedProperty1DF04(String unsupportedProperty1DF04);

	String getUnsupportedProperty1DF05();

	void setUnsupportedProperty1DF05(String unsupportedProperty1DF05);

	String getUnsupportedProperty1DF06();

	void setUnsupportedProperty1DF06(String unsupportedProperty1DF06);

	String getUnsupportedProperty1DF07();

	void setUnsupportedProperty1DF07(String unsupportedProperty1DF07);

	String getUnsupportedProperty1DF08();

	void setUnsupportedProperty1DF08(String unsupportedProperty1DF08);

	String getUnsupportedProperty1DF09();

	void setUnsupportedProperty1DF09(String unsupportedProperty1DF09);

	String getUnsupportedProperty1DF0A();

	void setUnsupportedProperty1DF0A(String unsupportedProperty1DF0A);

	String getUnsupportedProperty1DF0B();

	void setUnsupportedProperty1DF0B(String unsupportedProperty1DF0B);

	String getUnsupportedProperty1DF0C();

	void setUnsupportedProperty1DF0C(String unsupportedProperty1DF0C);

	String getUnsupportedProperty1DF0D();

	void setUnsupportedProperty1DF0D(String unsupportedProperty1DF0D);

	String getUnsupportedProperty1DF0E();

	void setUnsupportedProperty1DF0E(String unsupportedProperty1DF0E);

	String getUnsupportedProperty1DF0F();

	void setUnsupportedProperty1DF0F(String unsupportedProperty1DF0F);

	String getUnsupportedProperty1DF10();

	void setUnsupportedProperty1DF10(String unsupportedProperty1DF10);

	String getUnsupportedProperty1DF11();

	void setUnsupportedProperty1DF11(String unsupportedProperty1DF11);

	String getUnsupportedProperty1DF12();

	void setUnsupportedProperty1DF12(String unsupportedProperty1DF12);

	String getUnsupportedProperty1DF13();

	void setUnsupportedProperty1DF13(String unsupportedProperty1DF13);

	String getUnsupportedProperty1DF14();

	void setUnsupportedProperty1DF14(String unsupportedProperty1DF14);

	String getUnsupportedProperty1DF15();

	void setUnsupportedProperty1DF15(String unsupportedProperty1DF15);

	String getUnsupportedProperty1DF16();

	void setUnsupportedProperty1DF16(String unsupportedProperty1DF16);

	String getUnsupportedProperty1DF17();

	void setUnsupportedProperty1DF17(String unsupportedProperty1DF17);

	String getUnsupportedProperty1DF18();

	void setUnsupportedProperty1DF18(String unsupportedProperty1DF18);

	String getUnsupportedProperty1DF19();

	void setUnsupportedProperty1DF19(String unsupportedProperty1DF19);

	String getUnsupportedProperty1DF1A();

	void setUnsupportedProperty1DF1A(String unsupportedProperty1DF1A);

	String getUnsupportedProperty1DF1B();

	void setUnsupportedProperty1DF1B(String unsupportedProperty1DF1B);

	String getUnsupportedProperty1DF1C();

	void setUnsupportedProperty1DF1C(String unsupportedProperty1DF1C);

	String getUnsupportedProperty1DF1D();

	void setUnsupportedProperty1DF1D(String unsupportedProperty1DF1D);

	String getUnsupportedProperty1DF1E();

	void setUnsupportedProperty1DF1E(String unsupportedProperty1DF1E);

	String getUnsupportedProperty1DF1F();

	void setUnsupportedProperty1DF1F(String unsupportedProperty1DF1F);

	String getUnsupportedProperty1DF20();

	void setUnsupportedProperty1DF20(String unsupportedProperty1DF20);

	String getUnsupportedProperty20714();

	void setUnsupportedProperty20714(String unsupportedProperty20714);

	/**
	 * These pairs follow the same String pattern as the earlier unsupported accessors. The
	 * suffixes do not form one unbroken run, so code that builds method names from a counter would
	 * ask for names that do not exist.
	 */
	String getUnsupportedProperty50F11();

	void setUnsupportedProperty50F11(String unsupportedProperty50F11);

	String getUnsupportedProperty50F15();

	void setUnsupportedProperty50F15(String unsupportedProperty50F15);

	String getUnsupportedProperty50F18();

	void setUnsupportedProperty50F18(String unsupportedProperty50F18);

	String getUnsupportedProperty50F1F();

	void setUnsupportedProperty50F1F(String unsupportedProperty50F1F);

	String getUnsupportedProperty50F29();

	void setUnsupportedProperty50F29(String unsupportedProperty50F29);

	String getUnsupportedProperty50F2A();

	void setUnsupportedProperty50F2A(String unsupportedProperty50F2A);

	String getUnsupportedProperty50F2B();

	void setUnsupportedProperty50F2B(String unsupportedProperty50F2B);

	String getUnsupportedProperty50F2F();

	void setUnsupportedProperty50F2F(String unsupportedProperty50F2F);

	String getUnsupportedProperty50F30();

	void setUnsupportedProperty50F30(String unsupportedProperty50F30);

	String getUnsupportedProperty50F3C();

	void setUnsupportedProperty50F3C(String unsupportedProperty50F3C);

	String getUnsupportedProperty50F3D();

	void setUnsupportedProperty50F3D(String unsupportedProperty50F3D);

	String getUnsupportedProperty50F3E();

	void setUnsupportedProperty50F3E(String unsupportedProperty50F3E);

	String getUnsupportedProperty50F3F();

	void setUnsupportedProperty50F3F(String unsupportedProperty50F3F);

	String getUnsupportedProperty1A405();

	void setUnsupportedProperty1A405(String unsupportedProperty1A405);

	String getUnsupportedProperty1A41E();

	void setUnsupportedProperty1A41E(String unsupportedProperty1A41E);

	String getUnsupportedProperty6E84();

	void setUnsupportedProperty6E84(String unsupportedProperty6E84);

	String getUnsupportedProperty6E95();

	void setUnsupportedProperty6E95(String unsupportedProperty6E95);

	String getUnsupportedProperty6E96();

	void setUnsupportedProperty6E96(String unsupportedProperty6E96);

	String getUnsupportedProperty10470();

	void setUnsupportedProperty10470(String unsupportedProperty10470);

	String getUnsupportedProperty10471();

	void setUnsupportedProperty10471(String unsupportedProperty10471);

	String getUnsupportedProperty10472();

	void setUnsupportedProperty10472(String unsupportedProperty10472);

	String getUnsupportedProperty10473();

	void setUnsupportedProperty10473(String unsupportedProperty10473);

	String getUnsupportedProperty10478();

	void setUnsupportedProperty10478(String unsupportedProperty10478);

	/**
	 * From here to the end the accessors use primitive double and int. A primitive return can
	 * never be null, so any no-value case must be an ordinary number. Passing a boxed result
	 * straight in unboxes it: setTransparencyFillOpacity(other.getContentTint()) throws
	 * NullPointerException when getContentTint returns null.
	 */
	void setTransparencyStrokeOpacity(double transparencyStrokeOpacity);
	double getTransparencyStrokeOpacity();

	void setTransparencyStrokeKnockout(int transparencyStrokeKnockout);
	int getTransparencyStrokeKnockout();

	void setTransparencyStrokeIsolate(int transparencyStrokeIsolate);
	int getTransparencyStrokeIsolate();

	/**
	 * Blend mode, knockout and isolate are plain ints, so the types accept any int value, such as
	 * 0, -1 or 99. Checking the range is left to implementations or callers.
	 */
	void setTransparencyStrokeBlendmode(int transparencyStrokBlendmode);
	int getTransparencyStrokeBlendmode();

	/**
	 * The object transparency group has the same four accessors as the stroke group: opacity as
	 * double and knockout, isolate and blendmode as int. The fill and content groups below repeat
	 * it, so copying all transparency means sixteen pairs.
	 */
	void setTransparencyObjectOpacity(double transparencyObjectOpacity);
	double getTransparencyObjectOpacity();

	void setTransparencyObjectKnockout(int transparencyObjectKnockout);
	int getTransparencyObjectKnockout();

	void setTransparencyObjectIsolate(int transparencyObjectIsolate);
	int getTransparencyObjectIsolate();

	void setTransparencyObjectBlendmode(int transparencyObjectBlendmode);
	int getTransparencyObjectBlendmode();

	void setTransparencyFillOpacity(double transparencyFillOpacity);
	double getTransparencyFillOpacity();

	void setTransparencyFillKnockout(int transparencyFillKnockout);
	int getTransparencyFillKnockout();

	void setTransparencyFillIsolate(int transparencyFillIsolate);
	int getTransparencyFillIsolate();

	void setTransparencyFillBlendmode(int transparencyFillBlendmode);
	int getTransparencyFillBlendmode();

	void setTransparencyContentOpacity(double transparencyContentOpacity);
	double getTransparencyContentOpacity();

	void setTransparencyContentKnockout(int transparencyContentKnockout);
	int getTransparencyContentKnockout();

	void setTransparencyContentIsolate(int transparencyContentIsolate);
	int getTransparencyContentIsolate();

	void setTransparencyContentBlendmode(int transparencyContentBlendmode);
	int getTransparencyContentBlendmode();

	/**
	 * textVjust is a String, unlike the Integer vjust used for cells. Translating between them
	 * needs a mapping that this interface does not provide.
	 */
	void setTextVjust(String textVjust);
	String getTextVjust();

	/**
	 * The text insets are primitive doubles and cannot be null. A caller copying from the boxed
	 * cell inset getters must decide what to pass when those return null.
	 */
	void setTextInsetTop(double textInsetTop);
	double getTextInsetTop();

	void setTextInsetRight(double textInsetRight);
	double getTextInsetRight();

	void setTextInsetLeft(double textInsetLeft);
	double getTextInsetLeft();

	void setTextInsetBottom(double textInsetBottom);
	double getTextInsetBottom();

	void setTextIgnorewrap(int textIgnorewrap);
	int getTextIgnorewrap();

	/**
	 * The column type is text, and the maximum width, gutter and fixed width are doubles. The
	 * interface sets no rule for which width applies under which type, so a reader must pick using
	 * the code that fills them.
	 */
	void setTextColumnsType(String textColumnsTyp);
	String getTextColumnsType();

	void setTextColumnsMaxwidth(double textColumnsMaxwidth);
	double getTextColumnsMaxwidth();

	void setTextColumnsGutter(double textColumnsGutter);
	double getTextColumnsGutter();

	void setTextColumnsFixwidth(double textColumnsFixwidth);
	double getTextColumnsFixwidth();


	/**
	 * textColumnsBalance is an int, while balancedLines earlier is a boxed Integer. They are
	 * separate pairs, and only the Integer one can report null.
	 */
	void setTextColumnsBalance(int textColumnsBalance);
	int getTextColumnsBalance();

	/**
	 * textColumns is a plain int, so the type does not reject a count of 0 or a negative count
	 * such as -2. Code that divides a width by this count must guard against 0 to avoid
	 * ArithmeticException with int division, or Infinity with double division.
	 */
	void setTextColumns(int textColumns);
	int getTextColumns();



}
