/*
 * Holds the font variants read from a fontdb XML document and lets a custom configuration adjust
 * them. mergeWithCustom walks the custom variants and, for each one, finds the default variant
 * with the same font and face. It then copies the custom style, weight and stretch onto that
 * default. Custom variants with no default match are not added, and this instance, with its own
 * list, is returned as the merge result.
 */
package com.velvilia.pubserver.comet.entity.fontdb;

import com.velvilia.pubserver.config.MergableConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fontDataBase")
@XmlRootElement(name = "fontdb")
public class FontDataBase implements MergableConfig<FontDataBase>, Serializable {

    private static final long serialVersionUID = 6748037404961180438L;

    /**
     * Serialized as a variants wrapper element that holds one variant element per entry.
     */
    @XmlElementWrapper(name = "variants")
    @XmlElement(name = "variant")
    private List<FontVariant> variants;

    /**
     * Matches on both font and face with equals, so a null font or face never matches. The loop
     * needs a non-null list, which mergeWithCustom ensures before calling.
     */
    FontVariant find(String font, String face) {
        for (FontVariant variant : getVariants()) {
            if (font != null && font.equals(variant.getFont())) {
                if (face != null && face.equals(variant.getFace())) {
                    return variant;
                }
            }
        }
        return null;
    }

    @Override
    public FontDataBase mergeWithCustom(FontDataBase customConfig) {
        List<FontVariant> entries = getVariants();
        if (entries == null) {
            entries = new ArrayList<FontVariant>();
        }
        // Storing the empty list back means find iterates an empty list rather than null.
        setVariants(entries);
        List<FontVariant> otherEntries = customConfig.getVariants();
        if (otherEntries != null) {
            for (FontVariant otherVariant : otherEntries) {
                FontVariant defaultEntry = find(otherVariant.getFont(), otherVariant.getFace());
                if (defaultEntry != null) {
                    defaultEntry.merge(otherVariant);
                }
            }
        }
        return this;
    }

    public List<FontVariant> getVariants() {
        return variants;
    }

    public void setVariants(List<FontVariant> variants) {
        this.variants = variants;
    }
}
