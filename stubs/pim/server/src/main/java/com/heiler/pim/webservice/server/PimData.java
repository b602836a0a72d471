// Stands in for the PIM server that the PIM web service client talks to: the data it answers from.
package com.heiler.pim.webservice.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * The repository model, items, enumerations, media and users of the PIM server, read from a JSON document:
 *
 * <pre>
 * {
 *   "users":        { "&lt;user&gt;": "&lt;password&gt;" },
 *   "repository":   { "&lt;Entity&gt;": { "qualifiers": [ { "identifier", "qualificationFilterIdentifier", "dataType", "enumeration" } ],
 *                                   "fields": { "&lt;Entity.Field&gt;": { "dataType", "qualifiers": [...] } },
 *                                   "subEntities": { "&lt;SubEntity&gt;": { same as an entity } } } },
 *   "reports":      { "&lt;Entity&gt;": { "&lt;report&gt;": [ { "identifier", "mandatory" } ] } },
 *   "items":        { "&lt;Entity&gt;": [ { "id", "label", "identifier", "fields": { "&lt;field&gt;": value },
 *                                       "relations": { "&lt;report parameter&gt;": [ "&lt;item id&gt;" ] },
 *                                       "subItems": { "&lt;SubEntity&gt;": [ { "qualification": { ... }, "fields": { ... } } ] } } ] },
 *   "enumerations": { "&lt;Enum.Name&gt;": [ { "key", "label", "externalCode" } ] },
 *   "media":        { "&lt;media asset id&gt;": { "&lt;quality&gt;": "&lt;url&gt;" } }
 * }
 * </pre>
 *
 * A report selects the items of an entity: "all" selects every item; the parameter "query" keeps the items matching a
 * condition such as {@code Article.SupplierAID equals "x"} (clauses joined with "and"; operators equals, =, !=, &lt;&gt;,
 * contains, like); "items" keeps the referenced items (naming an unknown item is refused); any other parameter keeps
 * the items whose relation of that name holds one of the given item ids.
 */
public class PimData {

    private static final Pattern CLAUSE = Pattern.compile("^\\s*([\\w.]+)\\s*(equals|!=|<>|=|contains|like)\\s*(.*?)\\s*$",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern QUALIFICATION_FILTER = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

    private static final Pattern ORDER = Pattern.compile("\\s*(\\d+)\\s*(?:-\\s*(ASC|DESC))?\\s*", Pattern.CASE_INSENSITIVE);

    private final Map<String, Object> root;

    private long nextId;

    public PimData(Map<String, Object> root) {
        this.root = root;
        for (Object items : map(root, "items").values()) {
            for (Map<String, Object> item : maps(items)) {
                try {
                    nextId = Math.max(nextId, Long.parseLong(String.valueOf(item.get("id"))));
                } catch (NumberFormatException e) {
                    // ids that are not numbers do not count for new ids
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static PimData read(File file) throws IOException {
        return new PimData(new ObjectMapper().readValue(file, LinkedHashMap.class));
    }

    /**
     * True when the user and password are one of the configured users.
     */
    public synchronized boolean authenticate(String[] credentials) {
        if (credentials == null) {
            return false;
        }
        Object password = map(root, "users").get(credentials[0]);
        return password != null && password.toString().equals(credentials[1]);
    }

    /**
     * Answers a list read: the rows of the items (or of their sub-items) selected by the report, with one value per
     * requested field; a column has the data type of its field in the repository, STRING when the field is not there.
     */
    public synchronized Map<String, Object> read(Map<String, Object> request) {
        String entity = (String) request.get("entity");
        String subEntity = (String) request.get("subEntity");
        List<String> fields = new ArrayList<String>();
        for (String list : strings(request.get("fields"))) {
            // a field list is separated by commas outside the qualifier arguments, e.g. "A.Name(deu),A.Order(s,g)"
            for (String field : list.split(",(?![^(]*\\))")) {
                if (!field.trim().isEmpty()) {
                    fields.add(field.trim());
                }
            }
        }
        List<String[]> filters = new ArrayList<String[]>();
        for (String filter : strings(request.get("qualificationFilters"))) {
            Matcher matcher = QUALIFICATION_FILTER.matcher(filter);
            while (matcher.find()) {
                filters.add(new String[] { matcher.group(1), unquote(matcher.group(2).trim()) });
            }
        }

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : select(entity, map(request, "report"))) {
            if (subEntity == null) {
                rows.add(row(item, null, fields));
            } else {
                for (Map<String, Object> subItem : maps(map(item, "subItems").get(subEntity))) {
                    if (qualified(map(subItem, "qualification"), filters)) {
                        rows.add(row(item, subItem, fields));
                    }
                }
            }
        }
        sort(rows, strings(request.get("orderBy")));
        Object pageSize = request.get("pageSize");
        if (pageSize instanceof Number && ((Number) pageSize).intValue() >= 0 && ((Number) pageSize).intValue() < rows.size()) {
            rows = new ArrayList<Map<String, Object>>(rows.subList(0, ((Number) pageSize).intValue()));
        }

        Map<String, Object> node = repositoryNode(entity, subEntity);
        List<Object> columns = new ArrayList<Object>();
        for (String field : fields) {
            Map<String, Object> column = new LinkedHashMap<String, Object>();
            column.put("identifier", field);
            Map<String, Object> meta = node == null ? null : fieldNode(node, field.replaceAll("\\(.*\\)$", ""));
            column.put("dataType", meta != null && meta.get("dataType") != null ? meta.get("dataType") : "STRING");
            columns.add(column);
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("entity", subEntity == null ? entity : subEntity);
        result.put("columns", columns);
        result.put("rows", rows);
        return result;
    }

    /**
     * Answers a list write: stores the values of each row in the item it refers to (and in its sub-item of the same
     * qualification for sub-entity tables), creating what does not exist, and reports the status of each item.
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> write(Map<String, Object> request) {
        String rootEntity = (String) request.get("rootEntity");
        Map<String, Object> table = map(request, "table");
        String entity = rootEntity != null ? rootEntity : (String) table.get("entity");
        List<String> columns = new ArrayList<String>();
        for (Map<String, Object> column : maps(table.get("columns"))) {
            columns.add((String) column.get("identifier"));
        }
        List<Object> objects = new ArrayList<Object>();
        List<Object> entries = new ArrayList<Object>();
        for (Map<String, Object> row : maps(table.get("rows"))) {
            Map<String, Object> reference = map(row, "object");
            Map<String, Object> item = find(entity, reference);
            String status = "UPDATED";
            if (item == null) {
                item = new LinkedHashMap<String, Object>();
                item.put("id", String.valueOf(++nextId));
                item.put("identifier", reference.get("identifier"));
                item.put("label", reference.get("identifier"));
                item.put("fields", new LinkedHashMap<String, Object>());
                itemsOf(entity).add(item);
                status = "CREATED";
            }
            Map<String, Object> target = item;
            if (rootEntity != null) {
                Map<String, Object> qualification = map(row, "qualification");
                Map<String, Object> subItems = map(item, "subItems");
                if (!item.containsKey("subItems")) {
                    item.put("subItems", subItems);
                }
                List<Object> list = (List<Object>) subItems.get(table.get("entity"));
                if (list == null) {
                    list = new ArrayList<Object>();
                    subItems.put((String) table.get("entity"), list);
                }
                target = null;
                for (Map<String, Object> subItem : maps(list)) {
                    if (map(subItem, "qualification").equals(qualification)) {
                        target = subItem;
                    }
                }
                if (target == null) {
                    target = new LinkedHashMap<String, Object>();
                    target.put("qualification", qualification);
                    target.put("fields", new LinkedHashMap<String, Object>());
                    list.add(target);
                }
            }
            List<Object> values = row.get("values") instanceof List ? (List<Object>) row.get("values") : new ArrayList<Object>();
            for (int i = 0; i < columns.size() && i < values.size(); i++) {
                String column = columns.get(i);
                Object value = resolve(values.get(i));
                if (column.equals(entity + ".Identifier")) {
                    item.put("identifier", value == null ? null : value.toString());
                } else if (rootEntity != null && column.startsWith(rootEntity + ".")) {
                    fields(item).put(column, value);
                } else {
                    fields(target).put(column, value);
                }
            }
            Map<String, Object> object = new LinkedHashMap<String, Object>();
            object.put("object", reference(item));
            object.put("status", Collections.singletonList(status));
            objects.add(object);
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("objects", objects);
        result.put("entries", entries);
        return result;
    }

    /**
     * The parameters of a report, or null when the entity has no such report.
     */
    public synchronized Map<String, Object> reportInfo(String entity, String report) {
        Object parameters = map(map(root, "reports"), entity).get(report);
        if (parameters == null) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("parameters", parameters);
        return result;
    }

    /**
     * An entity (or sub-entity) of the repository with its sub-entities and qualifiers, or null.
     */
    public synchronized Map<String, Object> entity(String entity, String subEntity) {
        Map<String, Object> node = repositoryNode(entity, subEntity);
        return node == null ? null : entityJson(subEntity == null ? entity : subEntity, node);
    }

    /**
     * A field of an entity (or sub-entity), or null.
     */
    public synchronized Map<String, Object> field(String entity, String subEntity, String field) {
        Map<String, Object> node = repositoryNode(entity, subEntity);
        Map<String, Object> fieldNode = node == null || field == null ? null : fieldNode(node, field);
        if (fieldNode == null) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("identifier", field);
        result.put("dataType", fieldNode.get("dataType"));
        result.put("qualifiers", fieldNode.get("qualifiers") == null ? new ArrayList<Object>() : fieldNode.get("qualifiers"));
        return result;
    }

    /**
     * A qualifier of an entity (or sub-entity), or null.
     */
    public synchronized Map<String, Object> qualifier(String entity, String subEntity, String qualifier) {
        Map<String, Object> node = repositoryNode(entity, subEntity);
        if (node != null) {
            for (Map<String, Object> q : maps(node.get("qualifiers"))) {
                if (q.get("identifier") != null && q.get("identifier").equals(qualifier)) {
                    return q;
                }
            }
        }
        return null;
    }

    /**
     * An enumeration with its entries, or null.
     */
    public synchronized Map<String, Object> enumeration(String identifier) {
        Object entries = map(root, "enumerations").get(identifier);
        if (entries == null) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("identifier", identifier);
        result.put("entries", entries);
        return result;
    }

    /**
     * The location of a media asset in a quality (originalimage when none is given), or null.
     */
    public synchronized Map<String, Object> mediaLocation(String id, String quality) {
        Object url = map(map(root, "media"), id).get(quality == null || quality.isEmpty() ? "originalimage" : quality);
        if (url == null) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("url", url.toString());
        return result;
    }

    // ---------------------------------------------------------------------------------------------

    private List<Map<String, Object>> select(String entity, Map<String, Object> report) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, Object> parameters = map(report, "parameters");
        Map<String, Object> assortment = map(report, "assortment");
        if (parameters.containsKey("items")) {
            Set<String> unknown = ids(parameters.get("items"));
            for (Map<String, Object> item : maps(itemsOf(entity))) {
                unknown.remove(String.valueOf(item.get("id")));
                unknown.remove(String.valueOf(item.get("identifier")));
            }
            if (!unknown.isEmpty()) {
                throw new IllegalArgumentException("Unknown " + entity + " items: " + unknown);
            }
        }
        for (Map<String, Object> item : maps(itemsOf(entity))) {
            boolean selected = true;
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                if ("query".equals(parameter.getKey())) {
                    selected &= parameter.getValue() == null || matches(item, parameter.getValue().toString());
                } else if ("items".equals(parameter.getKey())) {
                    Set<String> ids = ids(parameter.getValue());
                    selected &= ids.contains(String.valueOf(item.get("id"))) || ids.contains(String.valueOf(item.get("identifier")));
                } else if (parameter.getValue() != null) {
                    selected &= !Collections.disjoint(ids(parameter.getValue()), ids(map(item, "relations").get(parameter.getKey())));
                }
            }
            if (!assortment.isEmpty()) {
                boolean inAssortment = ids(map(item, "relations").get("assortment")).contains(String.valueOf(assortment.get("id")));
                selected &= inAssortment == !Boolean.FALSE.equals(report.get("includeAssortment"));
            }
            if (selected) {
                result.add(item);
            }
        }
        return result;
    }

    private boolean matches(Map<String, Object> item, String query) {
        if (query.trim().isEmpty()) {
            return true;
        }
        for (String clause : query.split("(?i)\\s+and\\s+")) {
            Matcher matcher = CLAUSE.matcher(clause);
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Invalid query: " + query);
            }
            Object value = value(item, null, matcher.group(1));
            String actual = value == null ? "" : text(value);
            String expected = unquote(matcher.group(3));
            String operator = matcher.group(2).toLowerCase();
            boolean equal = actual.equals(expected) || numericallyEqual(actual, expected);
            boolean ok;
            switch (operator) {
                case "equals":
                case "=":
                    ok = equal;
                    break;
                case "!=":
                case "<>":
                    ok = !equal;
                    break;
                case "contains":
                    ok = actual.contains(expected);
                    break;
                default:
                    ok = actual.matches(Pattern.quote(expected).replace("%", "\\E.*\\Q").replace("*", "\\E.*\\Q"));
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> row(Map<String, Object> item, Map<String, Object> subItem, List<String> fields) {
        List<Object> values = new ArrayList<Object>();
        for (String field : fields) {
            values.add(value(item, subItem, field));
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("object", reference(item));
        if (subItem != null) {
            row.put("qualification", map(subItem, "qualification"));
        }
        row.put("values", values);
        return row;
    }

    /**
     * The value of a field: from the sub-item, else the item; a field with qualifier arguments falls back to its
     * plain name; "X.Id" and "X.Identifier" give the id and identifier of the item; a field without a value gives "".
     */
    private Object value(Map<String, Object> item, Map<String, Object> subItem, String field) {
        String plain = field.replaceAll("\\(.*\\)$", "");
        for (String name : new String[] { field, plain }) {
            if (subItem != null && fields(subItem).containsKey(name)) {
                return fields(subItem).get(name);
            }
            if (fields(item).containsKey(name)) {
                return fields(item).get(name);
            }
        }
        if (plain.endsWith(".Id")) {
            return item.get("id");
        }
        if (plain.endsWith(".Identifier") && item.get("identifier") != null) {
            return item.get("identifier");
        }
        return "";
    }

    private boolean qualified(Map<String, Object> qualification, List<String[]> filters) {
        for (String[] filter : filters) {
            Object value = qualification.get(filter[0]);
            if (value == null || !text(value).equals(filter[1])) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void sort(List<Map<String, Object>> rows, List<String> orderBy) {
        List<Comparator<Map<String, Object>>> comparators = new ArrayList<Comparator<Map<String, Object>>>();
        for (String order : orderBy) {
            for (String part : order.split(",")) {
                Matcher matcher = ORDER.matcher(part);
                if (!matcher.matches()) {
                    throw new IllegalArgumentException("Invalid order: " + order);
                }
                final int index = Integer.parseInt(matcher.group(1));
                final boolean descending = "DESC".equalsIgnoreCase(matcher.group(2));
                comparators.add((a, b) -> {
                    List<Object> va = (List<Object>) a.get("values");
                    List<Object> vb = (List<Object>) b.get("values");
                    int result = compare(index < va.size() ? va.get(index) : null, index < vb.size() ? vb.get(index) : null);
                    return descending ? -result : result;
                });
            }
        }
        rows.sort((a, b) -> {
            for (Comparator<Map<String, Object>> comparator : comparators) {
                int result = comparator.compare(a, b);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        });
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String ta = text(a);
        String tb = text(b);
        try {
            return Double.compare(Double.parseDouble(ta), Double.parseDouble(tb));
        } catch (NumberFormatException e) {
            return ta.compareTo(tb);
        }
    }

    private Map<String, Object> find(String entity, Map<String, Object> reference) {
        for (Map<String, Object> item : maps(itemsOf(entity))) {
            if (reference.get("id") != null && reference.get("id").toString().equals(String.valueOf(item.get("id")))) {
                return item;
            }
            if (reference.get("id") == null && reference.get("identifier") != null
                    && reference.get("identifier").equals(item.get("identifier"))) {
                return item;
            }
        }
        return null;
    }

    /**
     * A reference value given by identifier becomes a reference to the item of that identifier, when there is one.
     */
    @SuppressWarnings("unchecked")
    private Object resolve(Object value) {
        if (value instanceof Map && ((Map<String, Object>) value).get("id") == null) {
            Object identifier = ((Map<String, Object>) value).get("identifier");
            for (Object items : map(root, "items").values()) {
                for (Map<String, Object> item : maps(items)) {
                    if (identifier != null && identifier.equals(item.get("identifier"))) {
                        return reference(item);
                    }
                }
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private List<Object> itemsOf(String entity) {
        Map<String, Object> items = map(root, "items");
        if (!root.containsKey("items")) {
            root.put("items", items);
        }
        List<Object> list = (List<Object>) items.get(entity);
        if (list == null) {
            list = new ArrayList<Object>();
            items.put(entity, list);
        }
        return list;
    }

    private Map<String, Object> repositoryNode(String entity, String subEntity) {
        Map<String, Object> repository = map(root, "repository");
        if (entity == null || !repository.containsKey(entity)) {
            return null;
        }
        Map<String, Object> node = map(repository, entity);
        if (subEntity == null) {
            return node;
        }
        Map<String, Object> subEntities = map(node, "subEntities");
        return subEntities.containsKey(subEntity) ? map(subEntities, subEntity) : null;
    }

    private static Map<String, Object> fieldNode(Map<String, Object> node, String field) {
        Map<String, Object> fields = map(node, "fields");
        if (fields.containsKey(field)) {
            return map(fields, field);
        }
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getKey().endsWith("." + field)) {
                return map(fields, entry.getKey());
            }
        }
        // the fields of the sub-entities belong to the entity too
        for (String subEntity : map(node, "subEntities").keySet()) {
            Map<String, Object> found = fieldNode(map(map(node, "subEntities"), subEntity), field);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, Object> entityJson(String identifier, Map<String, Object> node) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("identifier", identifier);
        List<Object> entities = new ArrayList<Object>();
        for (Map.Entry<String, Object> subEntity : map(node, "subEntities").entrySet()) {
            entities.add(entityJson(subEntity.getKey(), map(map(node, "subEntities"), subEntity.getKey())));
        }
        result.put("entities", entities);
        result.put("qualifiers", node.get("qualifiers") == null ? new ArrayList<Object>() : node.get("qualifiers"));
        return result;
    }

    private static Map<String, Object> reference(Map<String, Object> item) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", item.get("id") == null ? null : item.get("id").toString());
        result.put("label", item.get("label"));
        if (item.get("identifier") != null) {
            result.put("identifier", item.get("identifier"));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fields(Map<String, Object> item) {
        Map<String, Object> fields = (Map<String, Object>) item.get("fields");
        if (fields == null) {
            fields = new LinkedHashMap<String, Object>();
            item.put("fields", fields);
        }
        return fields;
    }

    /**
     * The ids named by a parameter or relation value: a string, a reference, or a list of these.
     */
    @SuppressWarnings("unchecked")
    private static Set<String> ids(Object value) {
        Set<String> result = new HashSet<String>();
        if (value instanceof Collection) {
            for (Object element : (Collection<Object>) value) {
                result.addAll(ids(element));
            }
        } else if (value instanceof Map) {
            Map<String, Object> reference = (Map<String, Object>) value;
            result.add(String.valueOf(reference.get("id") != null ? reference.get("id") : reference.get("identifier")));
        } else if (value != null) {
            result.add(value.toString());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static String text(Object value) {
        if (value instanceof Map) {
            Object label = ((Map<String, Object>) value).get("label");
            return String.valueOf(label != null ? label : ((Map<String, Object>) value).get("id"));
        }
        return value.toString();
    }

    private static boolean numericallyEqual(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"") || value.startsWith("'") && value.endsWith("'"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> parent, String key) {
        Object value = parent == null ? null : parent.get(key);
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        if (value instanceof List) {
            for (Object element : (List<Object>) value) {
                if (element instanceof Map) {
                    result.add((Map<String, Object>) element);
                }
            }
        }
        return result;
    }

    private static List<String> strings(Object value) {
        List<String> result = new ArrayList<String>();
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (element != null) {
                    result.add(element.toString());
                }
            }
        }
        return result;
    }
}
