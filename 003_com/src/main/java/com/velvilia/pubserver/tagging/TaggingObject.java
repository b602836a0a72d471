package com.velvilia.pubserver.tagging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses inherit a tag set that is marshalled as a tags wrapper holding one tag element per
 * entry.
 */
@XmlType
public abstract class TaggingObject {

    /**
     * Null until tags are set or added; every method below treats null as having no tags.
     */
    @XmlElementWrapper(name = "tags")
    @XmlElement(name = "tag")
    protected Set<String> tagsSet;

    /**
     * Get tags
     * @return The tags
     */
    @XmlTransient
    public Set<String> getTags() {
        // Returns the internal set or null; marked transient so JAXB binds only the field.
        return tagsSet;
    }

    /**
     * Add a tag to the tags
     * @param tags A tag
     */
    public void addToTags(final String ... tags) {
        // Created lazily, so an object with no tags keeps a null set.
        if (this.tagsSet == null) {
            this.tagsSet = new HashSet<>();
        }
        for (String tag : tags) {
            // Blank or null tags are skipped; duplicates collapse because this is a set.
            if (StringUtils.isNotBlank(tag)) {
            this.tagsSet.add(tag);
        }
    }
    }

    /**
     * Set the tags
     * @param tags The new tags
     */
    public void setTags(final Set<String> tags) {
        tagsSet = tags;
    }

    /**
     * Remove a tag from the tags
     *
     * @param tag The tag to be removed from the tags
     * @return "true" if it was present; "false" otherwise
     */
    public boolean removeFromTags(String tag) {
        // A null set means nothing can be removed, so false is returned.
        if (tagsSet != null) {
            return tagsSet.remove(tag);
        } else {
            return false;
        }
    }

    /**
     * Check whether the given tag combination is in the tags
     *
     * @param tags The tags to be checked (multiple tags can be separated by ':')
     * @return True if the given tags are in the tags, otherwise false
     */
    public boolean inTags(final String tags) {
        if ((tagsSet != null) && (tags != null) ) {
            // Every colon-separated part must be present; for example "a:b" matches only if both
            // "a" and "b" are tags.
            String[] tagList = tags.split(":");
            // Split drops trailing empty strings, so an input of only colons gives no parts and
            // counts as no match.
            if (tagList.length == 0) {
                return false;
            }
            for (int i = 0; i < tagList.length; i++) {
                if (tagsSet.contains(tagList[i])) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Search object list for objects which have requested tags
     *
     * @param searchList List which must be searched
     * @param searchTag The tag to search for
     * @param clazz Type in which returned list must be transformed.
     *
     * @return List of objects which have the requested tags
     */
    public static  <T extends TaggingObject> List<T> searchListByTags(List<? extends TaggingObject> searchList, String searchTag, Class<T> clazz) {
        ArrayList<T> objectWithTags = new ArrayList<>();
        for(TaggingObject taggingObject : searchList) {
            // Keeps objects assignable to clazz that carry every requested tag; a null searchList
            // throws.
            if(isInstanceOf(taggingObject.getClass(), clazz) && taggingObject.inTags(searchTag)) {
                // This cast is backed by the assignability check just before it.
                objectWithTags.add((T) taggingObject);
            }
        }
        return objectWithTags;
    }

    /**
     * Searches for a tag with the given qualifier and returns it´s value (=string after qualifier)
     *
     * @param tag       Tag to search in
     * @param tagQualifier  tag qualifier (string which precedes tag value)
     *
     * @return Tag value after qualifier or null in case tag has not the given qualifier
     */
    public static final String getTagValue(final String tag, final String tagQualifier) {
        // For example tag "lang:de" with qualifier "lang:" yields "de"; a null qualifier throws.
        if(tag != null && tag.startsWith(tagQualifier)) {
            return tag.substring(tagQualifier.length());
        } else {
            return null;
        }
    }

    /**
     * Check if the given tag starts with the given qualifier.
     *
     * @param tag       Tag to to search in
     * @param tagQualifier  tag qualifier (string which precedes tag value)
     *
     * @return True if the tag starts with the given qualifier, otherwise false
     */
    public static final boolean isA(final String tag, final String tagQualifier) {
        return tag != null && tag.startsWith(tagQualifier);
    }

    private static <T> boolean isInstanceOf(Class<? extends TaggingObject> clazz, Class<T> targetClass) {
        return targetClass.isAssignableFrom(clazz);
    }
}
