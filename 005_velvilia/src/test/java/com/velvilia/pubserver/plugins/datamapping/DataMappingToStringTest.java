/*
 * Checks the list-to-string mappings of DataMappingToString against small fixed entity lists built
 * by the static helpers below. Every mapping returns a list of strings, so each assertion compares
 * against l(...). The cases pin down first, last and nth selection, one-based and negative record
 * lists, designators such as "ValueWithUnit", the "{*}" wildcard and quoted type filters, and what
 * null, empty or out-of-range input gives.
 */
package com.velvilia.pubserver.plugins.datamapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataMappingToStringTest {

    /**
     * The mapper under test. JUnit creates a new test instance for each test method by default, so
     * each test gets its own mapper.
     */
    private final DataMappingToString m = new DataMappingToString();

    /**
     * Shorthand for the expected result list. l() with no arguments is the empty list expected
     * when a mapping yields no element at all.
     */
    private static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    private static Context ctx(String language, String country) {
        Context c = new Context();
        c.setLanguage(language);
        c.setCountry(country);
        return c;
    }

    private static Text text(String value) {
        Text t = new Text();
        t.setText(value);
        return t;
    }

    /**
     * A text tagged with a language and country, used for the localized selection cases.
     */
    private static Text text(String value, String language, String country) {
        Text t = text(value);
        t.setContext(ctx(language, country));
        return t;
    }

    /**
     * Three untagged texts. Record lists are one-based, so record 1 is "a" and record 3 is "c".
     */
    private static List<Text> abc() {
        return Arrays.asList(text("a"), text("b"), text("c"));
    }

    /**
     * A non-null unit is stored as the value of a referenced KeyValue. For example, value "12"
     * with unit "mm" is expected to map to "12 mm" under ValueWithUnit.
     */
    private static KeyValue kv(String identifier, String key, String label, String value, String unit) {
        KeyValue kv = new KeyValue();
        kv.setIdentifier(identifier);
        kv.setKey(key);
        kv.setKeyLabel(label);
        kv.setValue(value);
        if (unit != null) {
            KeyValue ref = new KeyValue();
            ref.setValue(unit);
            kv.setRefKeyValue(ref);
        }
        return kv;
    }

    /**
     * Two records have key "w" and identifier "A" (values 12 and 7) and one has key "h" and no
     * label. The repeated key and identifier drive the first-match and unique-identifier cases.
     */
    private static List<KeyValue> keyValues() {
        return Arrays.asList(kv("A", "w", "Width", "12", "mm"), kv("B", "h", null, "5", null), kv("A", "w", "Width", "7", null));
    }

    private static MediaObject mo(String type, String media, String url, String path, String filename) {
        MediaObject o = new MediaObject();
        o.setType(type);
        o.setMedia(media);
        o.setUrl(url);
        o.setPath(path);
        o.setFilename(filename);
        return o;
    }

    private static MediaAsset asset(MediaObject... objects) {
        MediaAsset a = new MediaAsset();
        a.setMediaObjects(Arrays.asList(objects));
        return a;
    }

    /**
     * The first asset holds a print TIFF with a path, a web JPEG without a path and a caption
     * text. The second asset holds only a print JPEG. The urls u1 to u3 show which media object a
     * selection picked.
     */
    private static List<MediaAsset> assets() {
        MediaAsset first = asset(mo("print", "tiff", "u1", "a/b", "x.tif"), mo("web", "jpeg", "u2", null, "y.jpg"));
        first.setTexts(Arrays.asList(text("caption")));
        return Arrays.asList(first, asset(mo("print", "jpeg", "u3", "p", "z.jpg")));
    }

    private static Price price(String value, String currency, String label) {
        Price p = new Price();
        p.setPrice(value);
        p.setCurrency(currency);
        p.setLabel(label);
        return p;
    }

    /**
     * Record 1 is 9.99 EUR labelled Net, and record 2 is 5 USD labelled Gross.
     */
    private static List<Price> prices() {
        return Arrays.asList(price("9.99", "EUR", "Net"), price("5", "USD", "Gross"));
    }

    @Test
    void bucketLabelToStringMapsFirstBucketOnly() throws Exception {
        Bucket b = new Bucket();
        b.setLabel("L");
        // Only the first bucket's label is mapped. A null list gives an empty result rather than
        // an error.
        assertEquals(l("L"), m.bucketLabelToString(Arrays.asList(b, new Bucket())));
        assertEquals(l(), m.bucketLabelToString(null));
    }

    @Test
    void firstTextToStringOrEmptyStringAlwaysGivesOneElement() throws Exception {
        assertEquals(l("a"), m.firstTextToStringOrEmptyString(abc()));
        // Unlike firstTextToString, null input still yields one element, the empty string.
        assertEquals(l(""), m.firstTextToStringOrEmptyString(null));
    }

    @Test
    void firstTextToStringGivesNothingForNoTexts() throws Exception {
        assertEquals(l("a"), m.firstTextToString(abc()));
        // An empty list yields no element, in contrast to the OrEmptyString variant.
        assertEquals(l(), m.firstTextToString(Collections.emptyList()));
    }

    @Test
    void bestLocalizedTextToStringPrefersLanguageAndCountry() throws Exception {
        List<Text> texts = Arrays.asList(text("e", "eng", "US"), text("d1", "deu", "DE"), text("d2", "deu", "AT"));
        // An exact language and country match picks "d1" over "d2".
        assertEquals(l("d1"), m.bestLocalizedTextToString(texts, ctx("deu", "DE"), "x"));
        // language only: the last text of that language wins
        assertEquals(l("d2"), m.bestLocalizedTextToString(texts, ctx("deu", "CH"), "x"));
        // With no text in the requested language, the expected result is "e", the list's first
        // entry.
        assertEquals(l("e"), m.bestLocalizedTextToString(texts, ctx("fra", "FR"), "x"));
        // Without texts, the default "x" is returned.
        assertEquals(l("x"), m.bestLocalizedTextToString(null, ctx("deu", "DE"), "x"));
    }

    @Test
    void textToStringIsOneBasedAndClampsBelowOne() throws Exception {
        // The index is one-based, so 3 gives "c".
        assertEquals(l("c"), m.textToString(abc(), 3));
        // An index below one is treated as 1, giving "a".
        assertEquals(l("a"), m.textToString(abc(), 0));
        // An index past the end gives an empty list, not an empty string.
        assertEquals(l(), m.textToString(abc(), 4));
    }

    @Test
    void lastTextToString() throws Exception {
        assertEquals(l("c"), m.lastTextToString(abc()));
    }

    @Test
    void textsToStringsTurnsNullTextIntoEmptyString() throws Exception {
        // A text whose value is null contributes "", so the result keeps one entry per input text.
        assertEquals(l("a", ""), m.textsToStrings(Arrays.asList(text("a"), text(null))));
    }

    @Test
    void textListToStringJoinsRequestedRecordsInRequestedOrder() {
        assertEquals(l("[a;b;c]"), m.textListToString(abc(), "all", ";", "[", "]"));
        // Records are joined in the order requested, so "3,1" gives c before a.
        assertEquals(l("[c;a]"), m.textListToString(abc(), "3,1", ";", "[", "]"));
        // an invalid record list selects nothing, prefix and suffix stay
        assertEquals(l("[]"), m.textListToString(abc(), "x", ";", "[", "]"));
    }

    @Test
    void textListToStringsCountsNegativeRecordsFromTheEnd() throws Exception {
        // -1 is the last record and -2 the one before it, so "-2,-1" on a, b, c gives b then c.
        assertEquals(l("<b/c>"), m.textListToStrings(abc(), "-2,-1", "/", "<", ">"));
    }

    @Test
    void firstKeyValueToStringDesignators() throws Exception {
        List<KeyValue> kvs = keyValues();
        assertEquals(l("12 mm"), m.firstKeyValueToString(kvs, "ValueWithUnit"));
        assertEquals(l("Width: 12 mm"), m.firstKeyValueToString(kvs, "LabelValueWithUnit"));
        assertEquals(l("mm"), m.firstKeyValueToString(kvs, "Unit"));
        // Record "h" has no label, and the Label designator is expected to give its key "h"
        // instead.
        assertEquals(l("h"), m.firstKeyValueToString(kvs.subList(1, 2), "Label"));
        // An unknown designator still gives one element, the empty string. A null list gives none.
        assertEquals(l(""), m.firstKeyValueToString(kvs, "Unknown"));
        assertEquals(l(), m.firstKeyValueToString(null, "Label"));
    }

    @Test
    void firstKeyValueByKeyToStringUsesFirstMatchAndEmptyStringForNone() throws Exception {
        assertEquals(l("5"), m.firstKeyValueByKeyToString(keyValues(), "h", "ValueWithoutUnit"));
        // Both "w" records match, and the first one, 12, wins over 7. An unmatched key gives "".
        assertEquals(l("12"), m.firstKeyValueByKeyToString(keyValues(), "w", "ValueWithoutUnit"));
        assertEquals(l(""), m.firstKeyValueByKeyToString(keyValues(), "z", "ValueWithoutUnit"));
    }

    @Test
    void mapKeyValuesToStringJoinsRequestedRecords() throws Exception {
        // Record 2 (value 5) then record 1 (value 12) are joined with "," and wrapped in the
        // prefix and suffix.
        assertEquals(l("(5,12)"), m.mapKeyValuesToString(keyValues(), "2,1", ",", "(", ")", "ValueWithoutUnit"));
    }

    @Test
    void mapKeyValuesByKeyToStringSkipsOtherKeys() throws Exception {
        // The uppercase "ALL" also selects every record. The key filter then drops the "h" record.
        assertEquals(l("12,7"), m.mapKeyValuesByKeyToString(keyValues(), "ALL", "w", ",", "", "", "ValueWithoutUnit"));
        // Record 3 is the second "w" record, value 7.
        assertEquals(l("7"), m.mapKeyValuesByKeyToString(keyValues(), "3", "w", ",", "", "", "ValueWithoutUnit"));
    }

    @Test
    void mapKeyValuesByKeyToStringLeavesNoDelimiterAfterSkippedLastRecord() throws Exception {
        // Record 2 has key "h" and is skipped, and the expected "(12)" shows no delimiter left
        // after record 1.
        assertEquals(l("(12)"), m.mapKeyValuesByKeyToString(keyValues(), "1,2", "w", ",", "(", ")", "ValueWithoutUnit"));
    }

    @Test
    void keyValuesToStrings() throws Exception {
        // Values come in list order, without units.
        assertEquals(l("12", "5", "7"), m.keyValuesToStrings(keyValues()));
    }

    @Test
    void valuesByKeyToStringsFiltersByKeyOrWildcard() throws Exception {
        assertEquals(l("12", "7"), m.valuesByKeyToStrings(keyValues(), "w"));
        // The "{*}" key matches every record.
        assertEquals(l("12", "5", "7"), m.valuesByKeyToStrings(keyValues(), "{*}"));
    }

    @Test
    void mediaAssetListToFileUrlSelectsRecordAndRejectsOutOfRange() throws Exception {
        // Record 2 is the second asset, whose only object has url u3. Record 3 does not exist and
        // gives one empty string rather than an empty list.
        assertEquals(l("u3"), m.mediaAssetListToFileUrl(assets(), "2", "{*}", "{*}"));
        assertEquals(l(""), m.mediaAssetListToFileUrl(assets(), "3", "{*}", "{*}"));
    }

    @Test
    void firstMediaAssetToFileUrlFiltersByType() throws Exception {
        // The type filter is passed in quotes. "web" matches only the second object of the first
        // asset (u2), and an unmatched type gives "".
        assertEquals(l("u2"), m.firstMediaAssetToFileUrl(assets(), "\"web\"", "{*}"));
        assertEquals(l(""), m.firstMediaAssetToFileUrl(assets(), "\"video\"", "{*}"));
    }

    @Test
    void lastMediaAssetToFileUrl() throws Exception {
        // The test expects the quoted "JPEG" to match the lowercase "jpeg" of the last asset's
        // object u3.
        assertEquals(l("u3"), m.lastMediaAssetToFileUrl(assets(), "{*}", "\"JPEG\""));
        assertEquals(l(""), m.lastMediaAssetToFileUrl(null, "{*}", "{*}"));
    }

    @Test
    void mediaAssetListToFilePathJoinsPathAndFilename() throws Exception {
        // The path "a/b" and the filename "x.tif" are joined with "/".
        assertEquals(l("a/b/x.tif"), m.mediaAssetListToFilePath(assets(), "1", "\"print\"", "{*}"));
    }

    @Test
    void firstMediaAssetToFilePathReusesPathSeparatorOrGivesFilenameOnly() throws Exception {
        assertEquals(l("a/b/x.tif"), m.firstMediaAssetToFilePath(assets(), "\"print\"", "{*}"));
        // The web object has no path, so only its filename is expected.
        assertEquals(l("y.jpg"), m.firstMediaAssetToFilePath(assets(), "\"web\"", "{*}"));
    }

    @Test
    void firstMediaAssetToFilePathOfListJoinsPathAndFilename() throws Exception {
        // The overload without filters takes the first asset's first media object.
        assertEquals(l("a/b/x.tif"), m.firstMediaAssetToFilePath(Arrays.asList(asset(mo("print", "tiff", "u1", "a/b", "x.tif")))));
    }

    @Test
    void lastMediaAssetToFilePath() throws Exception {
        assertEquals(l("p/z.jpg"), m.lastMediaAssetToFilePath(assets(), "{*}", "{*}"));
    }

    @Test
    void firstMediaAssetTextToStringGivesEmptyStringWithoutTexts() throws Exception {
        assertEquals(l("caption"), m.firstMediaAssetTextToString(assets()));
        // The second asset has no texts, so the result is "".
        assertEquals(l(""), m.firstMediaAssetTextToString(assets().subList(1, 2)));
    }

    @Test
    void firstPriceToStringDesignatorsFallBackToPrice() throws Exception {
        assertEquals(l("9.99 EUR"), m.firstPriceToString(prices(), "PriceAndCurrency"));
        // An unknown designator falls back to the plain price value.
        assertEquals(l("9.99"), m.firstPriceToString(prices(), "Unknown"));
    }

    @Test
    void nthPriceToStringFallsBackToFirstWhenOutOfRange() throws Exception {
        // n is one-based, so 2 selects the USD record.
        assertEquals(l("USD"), m.nthPriceToString(prices(), "Currency", 2));
        // An n of 5 is past the end and falls back to record 1, whose label is Net.
        assertEquals(l("Net"), m.nthPriceToString(prices(), "Label", 5));
    }

    @Test
    void priceListToStringJoinsRequestedRecords() throws Exception {
        // -1 is the last price (5 USD), which is followed by record 1 (9.99 EUR).
        assertEquals(l("5 USD | 9.99 EUR"), m.priceListToString(prices(), "-1,1", " | ", "", "", "PriceAndCurrency"));
    }

    @Test
    void propertyToStringReadsFieldsAndFallsBackPerEntityType() throws Exception {
        Bucket bucket = new Bucket();
        bucket.setLabel("bl");
        Cord cord = new Cord();
        cord.setLabel("cl");
        MediaAsset asset = new MediaAsset();
        asset.setLabel("ml");
        Planning planning = new Planning();
        planning.setLabel("pl");
        TableData table = new TableData();
        table.setLabel("tl");
        // DefaultProperty is expected to give each entity's label, which for a KeyValue is its key
        // label "Width" and for a Price its label "Net".
        assertEquals(l("bl"), m.bucketPropertyToString(Arrays.asList(bucket), "DefaultProperty"));
        assertEquals(l("cl"), m.cordPropertyToString(Arrays.asList(cord), "DefaultProperty"));
        assertEquals(l("Width"), m.keyValuePropertyToString(keyValues().subList(0, 1), "DefaultProperty"));
        assertEquals(l("ml"), m.mediaAssetPropertyToString(Arrays.asList(asset), "DefaultProperty"));
        assertEquals(l("pl"), m.planningPropertyToString(Arrays.asList(planning), "DefaultProperty"));
        assertEquals(l("Net"), m.pricePropertyToString(prices().subList(0, 1), "DefaultProperty"));
        assertEquals(l("tl"), m.tableDataPropertyToString(Arrays.asList(table), "DefaultProperty"));
        // A named field such as "text" is read directly, and "EmptyProperty" gives "".
        assertEquals(l("a"), m.textPropertyToString(Arrays.asList(text("a")), "text"));
        assertEquals(l(""), m.textPropertyToString(Arrays.asList(text("a")), "EmptyProperty"));
        // A field name the entity lacks throws PubServerException.
        assertThrows(PubServerException.class, () -> m.textPropertyToString(Arrays.asList(text("a")), "noSuchField"));
    }

    @Test
    void uniqueKeyIdentifiersKeepFirstOccurrenceOrder() throws Exception {
        // The identifiers A, B, A reduce to A, B in first-occurrence order.
        assertEquals(l("A", "B"), m.uniqueKeyIdentifiers(keyValues()));
    }
}
