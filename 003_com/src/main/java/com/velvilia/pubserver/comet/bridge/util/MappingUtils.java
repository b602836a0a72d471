/*
 * Builds and parses the '#'-delimited compound ids that identify PubServer entity data for Comet,
 * reads and writes entity fields by reflection, and converts media references to and from client
 * identifier strings. The create*Id methods wrap a parent entity in the Parent adapter and pass
 * eight parts to buildId, which writes the object's record, group, entity and class followed by
 * the same four of its parent, each ended by ID_DELIMITER. getId, getParentId and getPubServerId
 * split such a string and read the parts back by position. The four-argument getEntityDataProperty
 * answers a set of pseudo property names (compound ids, context values, defaults) before it falls
 * back to a reflective field read. MediaObjectInfo carries asset id, asset entity id, file path
 * and access mode between a media object and its client string form.
 */
package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.comet.bridge.datamapping.CometDataMapping;
import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet.util.Utils;
import com.velvilia.pubserver.parameterparser.ParameterTags;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * PubServer/Comet EntityData mapping utility functionality.
 */
public class MappingUtils {

    /**
     * Value holder for one media reference: asset id, asset entity id, file path and whether the
     * preview or the data of the media is meant. It is built either from a MediaAsset/MediaObject
     * pair or by parsing a client string, and getClientURI turns it back into a string.
     */
    public static class MediaObjectInfo {

        /**
         * Access mode of a media reference; getClientURI writes PREVIEW as the media-preview
         * prologue and any other value as media-data.
         */
        public enum DataType {
            PREVIEW, DATA
        }

        /**
         * Creates a MediaObjectInfo from the given MediaAsset and MediaObject
         * usable with the DATA access mode.
         *
         * @param asset the asset containing the media data
         * @param object the actual media data (info)
         * @return a MediaObjectInfo instance usable in the DATA access mode
         */
        public static MediaObjectInfo createDataInfo(MediaAsset asset, MediaObject object) {
            return new MediaObjectInfo(asset, object, DataType.DATA);
        }

        /**
         * Creates a MediaObjectInfo from the given MediaAsset and MediaObject
         * usable with the PREVIEW access mode.
         *
         * @param asset the asset containing the media data
         * @param object the actual media data (info)
         * @return a MediaObjectInfo instance usable in the PREVIEW access mode
         */
        public static MediaObjectInfo createPreviewInfo(MediaAsset asset, MediaObject object) {
            return new MediaObjectInfo(asset, object, DataType.PREVIEW);
        }

        /**
         * Replaces invalid characters in the path part of the given identifier.
         *
         * @param in the identifier to sanitize
         * @return the sanitized identifier
         */
        public static String pathIdentifier(String in) {
            // Null passes through unchanged instead of failing on the replace calls.
            if (in == null) {
                return in;
            }
            // Colons and backslashes both become '/', then one left-to-right pass replaces each
            // '//' pair with a single '/'. Example: "C:\img\a.jpg" becomes "C//img/a.jpg" and then
            // "C/img/a.jpg". The pass is not repeated, so "///" and "////" both end as "//".
            return in.replace(':', '/').replace('\\', '/').replaceAll("\\/\\/", "/");
        }

        /**
         * Recreates a MediaObjectInfo from the given client string identifier.
         *
         * @param in client string identifier
         * @throws CometException if the {@code in} was invalid
         * @return MediaObjectInfo recreated from the {@code in} string
         */
        public static MediaObjectInfo createFromString(final String in) throws CometException {
            DataType useDataType;
            String inString = in;

            final String prePart = "media-preview";
            final String dataPart = "media-data";

            // The prologue alone decides the mode, and the input must not be null or startsWith
            // throws NullPointerException. Only the prefix is tested; whatever sits between it and
            // the first '/' is skipped by the cut below.
            if (inString.startsWith(prePart)) {
                useDataType = DataType.PREVIEW;
            } else if (inString.startsWith(dataPart)) {
                useDataType = DataType.DATA;
            } else {
                throw new CometException(MediaObjectInfo.class,
                        "Unable to parse media object info from input '"
                        + in + "': prologue (\"" + prePart + "\" or \""
                        + dataPart + "\") missing!");
            }
            // Everything up to and including the first '/' is removed, leaving
            // "assetId/entityId/path" for the next two cuts.
            int idx = inString.indexOf('/');
            if (idx < 0) {
                throw new CometException(MediaObjectInfo.class,
                        "Unable to parse media object info from input '"
                        + in + "': prologue (\"" + prePart + "\" or \""
                        + dataPart + "\" followed by '/') missing!");
            }

            inString = inString.substring(idx + 1);
            // The asset id is the text before the next '/'; it may be empty, since only the path
            // is checked for blankness.
            idx = inString.indexOf('/');
            if (idx < 0) {
                throw new CometException(MediaObjectInfo.class,
                        "Unable to parse media object info from input '"
                        + in + "': assetId followed by '/' expected after prologue!");
            }
            final String assetId = inString.substring(0, idx);
            inString = inString.substring(idx + 1);
            idx = inString.indexOf('/');
            if (idx < 0) {
                throw new CometException(MediaObjectInfo.class,
                        "Unable to parse media object info from input '"
                        + in + "': entityId followed by '/' expected after assetId!");
            }
            // The remaining text, slashes included, is the file path. Trace:
            // "media-preview/A1/E7/img/x.jpg" gives assetId A1, entity id E7, path img/x.jpg and
            // mode PREVIEW.
            final String assetEntityId = inString.substring(0, idx);
            inString = inString.substring(idx + 1);
            final String filePath = inString;
            // An empty or whitespace-only path is rejected; the two ids before it get no such
            // check.
            if (filePath.isEmpty() || filePath.trim().isEmpty()) {
                throw new CometException(MediaObjectInfo.class,
                        "Unable to parse media object info from input '"
                        + in + "': (non empty) path expected after entityId!");
            }
            return new MediaObjectInfo(assetId, assetEntityId,
                    filePath, useDataType);
        }

        /**
         * Identifier of the owning MediaAsset; getClientURI refuses a value containing ':'.
         */
        String assetId;

        String assetEntityId;

        /**
         * Either the media object's full path or its URL; pathIdentifier normalises it when the
         * client URI is built.
         */
        String filepath;

        DataType dataType;

        /**
         * Creates an instance for the given asset and medi object for the given
         * data type.
         *
         * @param asset the asset
         * @param object the media object
         * @param dataType the data type
         */
        public MediaObjectInfo(MediaAsset asset, MediaObject object,
                DataType dataType) {

            String path = null;

            // An object with a path contributes its full path; otherwise its URL is taken, so the
            // field holds whichever locator the object offers.
            if (object.getPath() != null) {
                path = object.getFullpath();
            } else {
                path = object.getUrl();
            }

            // Both ids come from the asset, not the object, so all objects of one asset share the
            // first two parts of their client URI.
            this.assetId = asset.getIdentifier();
            this.assetEntityId = asset.getEntityMediaAssetId();
            this.filepath = path;
            this.dataType = dataType;
        }

        /**
         * Creates an instance with the given asset info, object info and data
         * type.
         *
         * @param assetId the asset id
         * @param assetEntityId the asset entity id
         * @param filepath the file path (property of a media object)
         * @param dataType the data type
         */
        public MediaObjectInfo(String assetId, String assetEntityId,
                String filepath, DataType dataType) {
            this.assetId = assetId;
            this.assetEntityId = assetEntityId;
            this.filepath = filepath;
            this.dataType = dataType;
        }

        public String getAssetEntityId() {
            return assetEntityId;
        }

        public String getAssetId() {
            return assetId;
        }

        /**
         * Recreates the client string identifier of this MediaObjectInfo
         * instance.
         *
         * @throws CometException if instance contained any invalid data
         * @return client string identifier of this MediaObjectInfo instance
         */
        public String getClientURI() throws CometException {
            // Both ids sit between '/' separators in the URI, and a ':' in either is refused here,
            // while the same character in the path is turned into '/' by pathIdentifier. Both ids
            // must be non-null, or contains throws NullPointerException.
            if (assetEntityId.contains(":") || assetId.contains(":")) {
                throw new CometException(this,
                        "Cannot create client URI for MediaObjectInfo "
                        + this
                        + ", because assetId or assetEntityId "
                        + "must not contain any ':' characters.");
            }
            // Example: PREVIEW, assetId A1, entity id E7, filepath "img\a.jpg" gives
            // "soap@media-preview/A1/E7/img/a.jpg". createFromString only accepts input starting
            // with the prologue, so the "soap@" prefix has to be removed before parsing such a
            // string.
            return "soap@" + (dataType == DataType.PREVIEW
                    ? "media-preview" : "media-data") + "/"
                    + assetId + "/" + assetEntityId + "/"
                    + pathIdentifier(filepath);
        }

        public DataType getDataType() {
            return dataType;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setAssetEntityId(String assetEntityId) {
            this.assetEntityId = assetEntityId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setDataType(DataType dataType) {
            this.dataType = dataType;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        @Override
        public String toString() {
            // Used in the getClientURI error message; null parts print as "null".
            return "[ (" + dataType + ") " + assetId + ", " + assetEntityId
                    + ", " + filepath + " ]";
        }
    }

    /**
     * POJO holding the parts of a Comet3 record and entity ID.
     */
    public static class PubServerId {

        /**
         * The four object parts sit at positions 0 to 3 of a compound id and the four parent parts
         * at 4 to 7; getPubServerId fills all eight, using "" for positions the string lacks.
         */
        private String entityId;
        private String entityClass;
        private String recordId;
        private String groupId;
        private String parentEntityId;
        private String parentEntityClass;
        private String parentRecordId;
        private String parentGroupId;

        public String getEntityClass() {
            return entityClass;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getParentEntityClass() {
            return parentEntityClass;
        }

        public String getParentEntityId() {
            return parentEntityId;
        }

        public String getParentGroupId() {
            return parentGroupId;
        }

        public String getParentRecordId() {
            return parentRecordId;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setEntityClass(String entityClass) {
            this.entityClass = entityClass;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setParentEntityClass(String parentEntityClass) {
            this.parentEntityClass = parentEntityClass;
        }

        public void setParentEntityId(String parentEntityId) {
            this.parentEntityId = parentEntityId;
        }

        public void setParentGroupId(String parentGroupId) {
            this.parentGroupId = parentGroupId;
        }

        public void setParentRecordId(String parentRecordId) {
            this.parentRecordId = parentRecordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }

    /**
     * Adapts any EntityData, or null, into a Bucket so buildId can read the parent's identifier,
     * group id, entity id and class name through one type. A null entity yields "" for all four,
     * which is why Parent(null) gives the same "####" tail as passing no Parent at all.
     */
    private static class Parent extends Bucket {

        private static final long serialVersionUID = 318818588752157803L;

        EntityData entity;

        public Parent(EntityData entity) {
            this.entity = entity;
        }

        @Override
        public String getIdentifier() {
            return entity == null ? "" : entity.getIdentifier();
        }

        @Override
        public String getGroupIdentifier() {
            // Only an entity whose class is exactly Bucket has a group id here; subclasses and
            // every other type give "".
            if (entity == null) {
                return "";
            } else if (entity.getClass() == Bucket.class) {
                return ((Bucket) entity).getGroupIdentifier();
            } else {
                return "";
            }
        }

        @Override
        public String getEntityBucketId() {
            // Exact Bucket gives its bucket id and exact Planning gives its entity identifier; any
            // other class gives "".
            if (entity == null) {
                return "";
            } else if (entity.getClass() == Bucket.class) {
                return ((Bucket) entity).getEntityBucketId();
            } else if (entity.getClass() == Planning.class) {
                return entity.getEntityIdentifier();
            } else {
                return "";
            }
        }

        public String getEntityClass() {
            // Simple class name of the wrapped entity, e.g. "Planning", which fills the
            // parent-class part of the id.
            return entity == null ? "" : entity.getClass().getSimpleName();
        }

        public static Parent create(EntityData entity) {
            // An existing Parent is returned as is, so the Parent that the private createEntityId
            // passes down as a Bucket is not wrapped twice; a second wrap would give "" for group
            // and entity parts and record the class as "Parent".
            if (entity != null && entity.getClass() == Parent.class) {
                return (Parent) entity;
            }
            return new Parent(entity);
        }
    };

    /**
     * Prepare the string for an id field. The result is never
     * <code>null</code>.
     *
     * @param in A string to prepare
     * @return the string or the empty string, if in is <code>null</code> or
     * "".
     */
    private static String stringOrEmpty(final String in) {
        return in == null || in.isEmpty() ? "" : in;
    }

    /**
     * Layout: eight fields, each followed by ID_DELIMITER; with no Parent the parent half is the
     * literal "####", four empty fields. Example: Bucket 42, group G1, entity B9, no parent gives
     * "42#G1#B9#Bucket#####". Values are not escaped, so positions read back by getId and
     * getPubServerId line up only while no value contains '#'.
     */
    private static String buildId(final String recordId,
            final String groupId,
            final String entityId,
            final String entityClass,
            Parent parent) {
        return stringOrEmpty(recordId) + ID_DELIMITER
                + stringOrEmpty(groupId) + ID_DELIMITER
                + stringOrEmpty(entityId) + ID_DELIMITER
                + stringOrEmpty(entityClass) + ID_DELIMITER
                + (parent == null ? "####"
                        : stringOrEmpty(parent.getIdentifier()) + ID_DELIMITER
                        + stringOrEmpty(parent.getGroupIdentifier())
                        + ID_DELIMITER
                        + stringOrEmpty(parent.getEntityBucketId()) + ID_DELIMITER
                        + stringOrEmpty(parent.getEntityClass()) + ID_DELIMITER);
    }

    /**
     * Same layout as the Parent overload, with the parent parts given directly as strings, as a
     * TOC entry supplies them.
     */
    private static String buildId(final String recordId,
            final String groupId,
            final String entityId,
            final String entityClass,
            final String parentId,
            final String parentGroupId,
            final String parentEntityId,
            final String parentClass) {
        return stringOrEmpty(recordId) + ID_DELIMITER
                + stringOrEmpty(groupId) + ID_DELIMITER
                + stringOrEmpty(entityId) + ID_DELIMITER
                + stringOrEmpty(entityClass) + ID_DELIMITER
                + stringOrEmpty(parentId) + ID_DELIMITER
                + stringOrEmpty(parentGroupId) + ID_DELIMITER
                + stringOrEmpty(parentEntityId) + ID_DELIMITER
                + stringOrEmpty(parentClass) + ID_DELIMITER;
    }

    /**
     * A null bucket still yields an id: four empty object parts followed by the parent's parts.
     */
    public static String createBucketId(Bucket bucket, Bucket parent) {
        if (bucket == null) {
            return createNullId(parent);
        }

        return buildId(bucket.getIdentifier(), bucket.getGroupIdentifier(),
                bucket.getEntityBucketId(), bucket.getClass().getSimpleName(),
                Parent.create(parent));
    }

    /**
     * Same as createBucketId, but the Planning parent's parts become its identifier, "", its
     * entity identifier and "Planning".
     */
    public static String createBucketIdWithPlanningParent(Bucket bucket, Planning parent) {
        if (bucket == null) {
            return createNullId(parent);
        }

        return buildId(bucket.getIdentifier(), bucket.getGroupIdentifier(),
                bucket.getEntityBucketId(), bucket.getClass().getSimpleName(),
                Parent.create(parent));
    }

    public static String createPlanningId(Planning planning) {
        if (planning == null) {
            return createNullId((Planning) null);
        }

        // A planning has no group id and no parent here, so its id ends in five delimiters, e.g.
        // "P1##PE#Planning#####".
        return buildId(planning.getIdentifier(), "", planning.getEntityIdentifier(),
                Planning.class.getSimpleName(), (Parent) null);
    }

    /**
     * This and the typed creators below follow one pattern: own identifier, group identifier,
     * type-specific entity id and simple class name, then the parent wrapped by Parent.create.
     */
    public static String createCordId(Cord cord, Bucket parent) {
        if (cord == null) {
            return createNullId(parent);
        }

        return buildId(cord.getIdentifier(), cord.getGroupIdentifier(),
                cord.getEntityCordId(), cord.getClass().getSimpleName(),
                Parent.create(parent));
    }

    public static String createKeyValueId(KeyValue keyValue, Bucket parent) {
        if (keyValue == null) {
            return createNullId(parent);
        }

        return buildId(keyValue.getIdentifier(), keyValue.getGroupIdentifier(),
                keyValue.getEntityKeyValueId(), keyValue.getClass().getSimpleName(),
                Parent.create(parent));
    }

    public static String createMediaAssetId(MediaAsset asset, Bucket parent) {
        if (asset == null) {
            return createNullId(parent);
        }

        return buildId(asset.getIdentifier(), asset.getGroupIdentifier(),
                asset.getEntityMediaAssetId(), asset.getClass().getSimpleName(),
                Parent.create(parent));
    }

    public static String createPriceId(Price price, Bucket parent) {
        if (price == null) {
            return createNullId(parent);
        }

        return buildId(price.getIdentifier(), price.getGroupIdentifier(),
                price.getEntityPriceId(), price.getClass().getSimpleName(),
                Parent.create(parent));
    }

    public static String createTextId(Text text, Bucket parent) {
        if (text == null) {
            return createNullId(parent);
        }

        return buildId(text.getIdentifier(), text.getGroupIdentifier(),
                text.getEntityTextId(), text.getClass().getSimpleName(),
                Parent.create(parent));
    }

    /**
     * All eight parts come from the entry as strings, so no Parent adapter is involved; entry must
     * not be null, as it is dereferenced without a check.
     */
    public static String createTocEntryId(CometTocEntry entry) {
        return buildId(entry.getObjectId(), entry.getObjectGroupId(),
                entry.getObjectEntityId(), entry.getObjectEntityClass(),
                entry.getParentObjectId(), entry.getParentObjectGroupId(),
                entry.getParentObjectEntityId(), entry.getParentObjectEntityClass());
    }

    public static String createTableDataId(TableData data, Bucket parent) {
        if (data == null) {
            return createNullId(parent);
        }

        return buildId(data.getIdentifier(), data.getGroupIdentifier(),
                data.getEntityTableDataId(), data.getClass().getSimpleName(),
                Parent.create(parent));
    }

    /**
     * Example: a Bucket parent with id 7, group G and bucket id B gives "####7#G#B#Bucket#".
     */
    public static String createNullId(Bucket parent) {
        return buildId("", "", "", "", Parent.create(parent));
    }

    /**
     * Same for a Planning parent; a null parent gives "########", since Parent.create(null) wraps
     * null.
     */
    public static String createNullId(Planning parent) {
        return buildId("", "", "", "", Parent.create(parent));
    }

    public static String getId(String comet3StringId,
            ParameterTags.ParameterTag tag) {
        return getId(comet3StringId, tag, false);
    }

    private static String getId(String comet3StringId, ParameterTags.ParameterTag tag,
            boolean getParent) {
        if (comet3StringId == null) {
            return "";
        }

        // split drops trailing empty strings, so "42#G1#B9#Bucket#####" yields only four parts and
        // every parent lookup falls to the bounds check in getIdPart.
        String[] parts = comet3StringId.split("#");
        int index = -1;

        // Each tag family (plain, cell, row, table, column) maps to the same position: record 0,
        // group 1, entity 2, class 3. A null tag makes the switch throw NullPointerException.
        switch (tag) {
            case ENTITY_CLASS:
            case CELL_ENTITY_CLASS:
            case ROW_ENTITY_CLASS:
            case TABLE_ENTITY_CLASS:
            case COLUMN_ENTITY_CLASS:
                index = 3;
                break;

            case ENTITY_ID:
            case CELL_ENTITY_ID:
            case ROW_ENTITY_ID:
            case TABLE_ENTITY_ID:
            case COLUMN_ENTITY_ID:
                index = 2;
                break;

            case RECORD_GROUPID:
            case CELL_RECORD_GROUPID:
            case ROW_RECORD_GROUPID:
            case COLUMN_RECORD_GROUPID:
            case TABLE_RECORD_GROUPID:
                index = 1;
                break;

            case RECORD_ID:
            case CELL_RECORD_ID:
            case ROW_RECORD_ID:
            case COLUMN_RECORD_ID:
            case TABLE_RECORD_ID:
                index = 0;
                break;
            default:
                index = -1;
                break;
        }

        if (index >= 0) {
            // The parent half starts four positions later. Example:
            // getParentId("42#G1#B9#Bucket#7#G#B#Bucket#", ENTITY_ID) reads index 6 and returns
            // "B".
            if (getParent) {
                index += 4;
            }
            return getIdPart(parts, index);
        }

        // Tags outside the four families give "" rather than an error.
        return "";
    }

    private static String getIdPart(String[] parts, int index) {
        // Positions past the end of the array give ""; index is never negative here, as callers
        // pass 0 to 7.
        if (parts != null && index < parts.length) {
            return parts[index];
        }
        return "";
    }

    public static String getParentId(String comet3StringId,
            ParameterTags.ParameterTag tag) {
        return getId(comet3StringId, tag, true);
    }

    public static PubServerId getPubServerId(String comet3StringId) {
        PubServerId result = new PubServerId();
        // The input must not be null; split follows the same rules as in getId, so absent trailing
        // parts become "".
        String parts[] = comet3StringId.split("#");

        result.setRecordId(getIdPart(parts, 0));
        result.setGroupId(getIdPart(parts, 1));
        result.setEntityId(getIdPart(parts, 2));
        result.setEntityClass(getIdPart(parts, 3));
        result.setParentRecordId(getIdPart(parts, 4));
        result.setParentGroupId(getIdPart(parts, 5));
        result.setParentEntityId(getIdPart(parts, 6));
        result.setParentEntityClass(getIdPart(parts, 7));

        return result;
    }

    /**
     * Ids are written with this character while getId and getPubServerId split on the literal "#",
     * so both must change together.
     */
    public static final char ID_DELIMITER = '#';

    /**
     * Note: private utility class. Use only static methods.
     */
    private MappingUtils() {
        // no-op
    }

    /**
     * Reads EntityData properties that are not available for inspection as
     * services.
     *
     * @param object the object to read the property from
     * @param propertyName the name of the field to read
     * @return the field value, or null if object is null
     * @throws com.velvilia.pubserver.comet.exception.CometException
     */
    public static Object getEntityDataProperty(final EntityData object,
            final String propertyName)
            throws CometException {
        // A null object yields null rather than an error.
        if (object == null) {
            return null;
        }

        boolean isAccessible = false;
        Field changedField = null;

        try {
            // Fields are searched in the order Utils.getClassFields returns them, and the first
            // non-static field with a matching name wins.
            for (Field f : Utils.getClassFields(object.getClass())) {
                if (f.getType() == null || Modifier.isStatic(f.getModifiers())) {
                    // do not consider these fields. no problems 
                } else if (f.getName().equals(propertyName)) {
                    changedField = f;
                    // The earlier accessibility flag is kept so the finally block can switch it
                    // back off after the read.
                    isAccessible = f.isAccessible();
                    f.setAccessible(true);

                    // The value is read before finally runs, so accessibility is restored only
                    // after the read.
                    return f.get(object);
                }
            }

            // Reached only when no field matched; a static field with the right name does not
            // count.
            throw new CometException(MappingUtils.class,
                    "Property " + propertyName + " not found in "
                    + object);
        } catch (RuntimeException | IllegalAccessException e) {
            throw new CometException(MappingUtils.class,
                    "Could not get property " + propertyName
                    + " from object " + object
                    + ", reason=" + e.getMessage(), e);
        } finally {
            // Only a flag this method turned on is turned off again; a field that was already
            // accessible stays accessible.
            if (changedField != null && !isAccessible) {
                changedField.setAccessible(false);
            }
        }
    }

    /**
     * Counterpart of the reflective read: finds the first non-static field named propertyName and
     * stores value converted to that field's type. A null object is silently ignored, and
     * accessibility is restored as in the read.
     */
    public static void setEntityDataProperty(final EntityData object,
            final String propertyName,
            final String value)
            throws CometException {
        if (object == null) {
            return;
        }

        boolean isAccessible = false;
        Field changedField = null;

        try {
            for (Field f : Utils.getClassFields(object.getClass())) {
                if (f.getType() != null
                        && !Modifier.isStatic(f.getModifiers())
                        && f.getName().equals(propertyName)) {
                    changedField = f;
                    isAccessible = f.isAccessible();
                    f.setAccessible(true);

                    // Conversion is left to ReflectionAPIUtils.castType; any RuntimeException it
                    // throws ends in the CometException below.
                    final Object castValue = ReflectionAPIUtils.castType(value, f.getType());
                    f.set(object, castValue);

                    return;
                }
            }

            throw new CometException(MappingUtils.class, "Property " + propertyName + " not found in " + object);
        } catch (RuntimeException | IllegalAccessException e) {
            throw new CometException(
                    MappingUtils.class,
                    "Could not set property " + propertyName
                    + " of object " + object
                    + ", reason=" + e.getMessage(), e);
        } finally {
            if (changedField != null && !isAccessible) {
                changedField.setAccessible(false);
            }
        }
    }

    public static Object getEntityDataProperty(final EntityData object,
            final String propertyName,
            final Object defaultValue,
            final Bucket parentOrFallback)
            throws CometException {
        // The order of checks matters: the empty and default pseudo names are answered before the
        // null object test, so they work without an object, while every later branch needs one.
        if (propertyName == null || propertyName.isEmpty()
                || propertyName.equals("EmptyProperty")) {
            return "";
        } else if (propertyName.equals("DefaultProperty")) {
            return defaultValue;
        } else if (object == null) {
            return null;
        } else if (propertyName.equals("CompoundIdProperty")
                || propertyName.equals("BucketCompountIdProperty")) {
            // Both compound id names build the object's id with the BUCKET mapping and
            // parentOrFallback as parent, exactly as createEntityId(object, parent) does.
            return createEntityId(object, parentOrFallback);
        } else if (propertyName.equals("PlanningCompundIdProperty")
                && object.getClass() == Planning.class) {
            // Served only for an object whose class is exactly Planning; any other object falls
            // through to a reflective read of a field with this name.
            return createPlanningId(((Planning) object));
        } else if (propertyName.equals("ContextAssortmentProperty")
                || propertyName.equals("ContextCounntryProperty")
                || propertyName.equals("ContextLanguageProperty")
                || propertyName.equals("ContextWellProperty")
                || propertyName.equals("ContextMarketProperty")
                || propertyName.equals("ContextTargetGroupProperty")) {
            try {
                // Reads the private "context" field by reflection. A missing field, a failing read,
                // a non Context value or a null context gives "".
                final Object obj = getEntityDataProperty(object, "context");

                final Context context = (Context) obj;
                if (context == null) {
                    return "";
                }

                // The inner switch lists exactly the names of the outer test, so one case returns;
                // a getter's null result is returned as null.
                switch (propertyName) {
                    case "ContextAssortmentProperty":
                        return context.getAssortmentName();
                    case "ContextCounntryProperty":
                        return context.getCountry();
                    case "ContextLanguageProperty":
                        return context.getLanguage();
                    case "ContextWellProperty":
                        return context.getWellName();
                    case "ContextMarketProperty":
                        return context.getMarketName();
                    case "ContextTargetGroupProperty":
                        return context.getTargetGroup();
                    default :
                        // do nothing, will fall through to regular property resolution
                }
            } catch (CometException | ClassCastException e) {
                return "";
            }
        }

        // Any name not handled above is treated as a plain field name.
        return getEntityDataProperty(object, propertyName);
    }

    public static String getEntityDataPropertyAsString(final EntityData object,
            final String propertyName,
            final Object defaultValue)
            throws CometException {
        return getEntityDataPropertyAsString(object, propertyName, defaultValue, null);
    }

    public static String getEntityDataPropertyAsString(final EntityData object,
            final String propertyName,
            final Object defaultValue,
            final Bucket parent)
            throws CometException {
        final Object value = getEntityDataProperty(object, propertyName, defaultValue, parent);
        // Null becomes "" and anything else its toString form, e.g. Integer 5 gives "5".
        return value == null ? "" : value + "";
    }

    public static String createEntityId(final EntityData object) {
        // No parent, so the id ends in four empty parent parts.
        return createEntityId(object, null);
    }

    /**
     * Creates an Id string for the given EntityData object using the BUCKET
     * id mapping.
     *
     * @param object The object to create the ID for
     * @param parent the parent object
     * @return the id string, or "" for unsupported or null objects
     */
    public static String createEntityId(final EntityData object,
            final EntityData parent) {
        return createEntityId(object, parent, CometDataMapping.IdMapping.BUCKET);
    }

    public static String createEntityId(final EntityData object,
            final EntityData parent,
            final CometDataMapping.IdMapping mappingType) {

        // mappingType matters only for a parent whose class is exactly Planning. PLANNING returns
        // the planning's own id and ignores object; BUCKET_AND_PLANNING keeps the planning as the
        // object's parent; BUCKET drops the parent so the id ends in "####". Any other mapping
        // falls through and behaves like BUCKET_AND_PLANNING.
        if (parent != null && parent.getClass() == Planning.class) {
            switch (mappingType) {
                case PLANNING:
                    return createEntityId((Planning) parent, (Parent) null);
                case BUCKET_AND_PLANNING:
                    return createEntityId(object, new Parent(parent));
                case BUCKET:
                    return createEntityId(object, (Parent) null);
                default:
                    // do nothing, will fall through to simple cast
            }
        }
        // A non-Planning parent, or none, is wrapped directly; Parent(null) produces empty parent
        // parts.
        return createEntityId(object, new Parent(parent));
    }

    private static String createEntityId(final EntityData object,
            Parent parent) {
        if (object == null) {
            return "";
        } else if (object.getClass() == Bucket.class) {
            return createBucketId((Bucket) object, parent);
        } else if (object.getClass() == Cord.class) {
            return createCordId((Cord) object, parent);
        } else if (object.getClass() == KeyValue.class) {
            return createKeyValueId((KeyValue) object, parent);
        } else if (object.getClass() == MediaAsset.class) {
            return createMediaAssetId((MediaAsset) object, parent);
        } else if (object.getClass() == Planning.class) {
            return createPlanningId((Planning) object);
        } else if (object.getClass() == Price.class) {
            return createPriceId((Price) object, parent);
        } else if (object.getClass() == TableData.class) {
            return createTableDataId((TableData) object, parent);
        } else if (object.getClass() == Text.class) {
            return createTextId((Text) object, parent);
        } else if (object.getClass() == CometTocEntry.class) {
            return createTocEntryId((CometTocEntry) object);
        } else {
            return "";
        }
    }
}
