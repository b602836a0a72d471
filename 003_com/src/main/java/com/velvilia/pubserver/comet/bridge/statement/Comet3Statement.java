/*
 * Turns a statement's method name and text into an immutable request description. The method name
 * picks a Type, which fixes the statement's Kind and the entity class its results map to. For data
 * calls and plain statements, an optional suffix after the last colon is split on '#' to fill a
 * placeholder, table, data provider, placeholder name or hierarchy field, and is then cut off the
 * text. Callers read the stripped statement and the fields through getters, and the is…Request
 * predicates tell which suffix form was present.
 */
package com.velvilia.pubserver.comet.bridge.statement;

import com.velvilia.pubserver.comet.bridge.CometFindStatement;
import com.velvilia.pubserver.comet.bridge.CometFindStatement.Hierarchy;
import com.velvilia.pubserver.comet.bridge.entitydata.Comet3EntityData;
import com.velvilia.pubserver.comet.bridge.entitydata.Element;
import com.velvilia.pubserver.comet.bridge.entitydata.Parameter;
import com.velvilia.pubserver.comet.bridge.entitydata.Preview;
import com.velvilia.pubserver.comet.bridge.entitydata.Product;
import com.velvilia.pubserver.comet.bridge.entitydata.Publication;
import com.velvilia.pubserver.comet.bridge.entitydata.PublicationType;
import com.velvilia.pubserver.comet.bridge.entitydata.RecordId;
import com.velvilia.pubserver.comet.bridge.entitydata.SimpleString;
import com.velvilia.pubserver.comet.bridge.entitydata.StringList;
import com.velvilia.pubserver.comet.bridge.entitydata.WorkflowStatus;
import com.velvilia.pubserver.comet.exception.CometException;

public class Comet3Statement {

  /**
   * UNKOWN is never assigned to a Type; getKind returns it only when no type is set.
   */
  public enum Kind {
    UNKOWN, DATACALL, CONTROL
  }

  /**
   * The text is matched case-insensitively against the third '#' part of a statement suffix.
   */
  public enum ScriptSubject {
    UNKOWN("unkown"), GET("get"), SET("set"), SYNC("sync");

    String javaMethodName;

    ScriptSubject(String javaMethodName) {
      this.javaMethodName = javaMethodName;
    }

    public String getJavaMethodName() {
      return javaMethodName;
    }

  }

  public enum Type {

    /**
     * Each identifier is lowercase because findTypeByName lowercases its input before comparing
     * with equals.
     */
    INTERNAL(SimpleString.class, "pcs", Kind.CONTROL),
    STATEMENT(SimpleString.class, "statement", Kind.CONTROL),
    CONTROL(SimpleString.class, "control", Kind.CONTROL),

    PRODUCTLIST(Product.class, "productlist", Kind.DATACALL),
    PUBLICATIONLIST(Publication.class, "publicationlist", Kind.DATACALL),
    PUBLICATIONTYPES(PublicationType.class, "publicationtypes", Kind.DATACALL),
    PARAMETERLIST(Parameter.class, "parameterlist", Kind.DATACALL),
    WORKFLOWSTATES(WorkflowStatus.class, "workflowstates", Kind.DATACALL),
    RECORDIDLIST(RecordId.class, "recordidlist", Kind.DATACALL),
    ELEMENTLIST(Element.class, "elements", Kind.DATACALL),
    PREVIEWLIST(Preview.class, "previewlist", Kind.DATACALL),
    STRINGLIST(SimpleString.class, "stringlist", Kind.DATACALL),
    STRINGTABLE(StringList.class, "stringtable", Kind.DATACALL);

    private String identifier;
    private Kind kind;
    /**
     * Declared as Class<?>, but the constructor only accepts Comet3EntityData subclasses.
     */
    private Class<?> targetElementType = null;

    Type(Class<? extends Comet3EntityData> targetElementType, String identifier, Kind kind) {
      this.identifier = identifier;
      this.targetElementType = targetElementType;
      this.kind = kind;

    }

    public String getIdentifier() {
      return identifier;
    }

    public Kind getKind() {
      return kind;
    }

    public Class<?> getTargetElementType() {
      return targetElementType;
    }
  }

  /**
   * Returns null, not UNKOWN, for an unmatched name, so parseStatement can build a statement whose
   * subject is null.
   */
  private static ScriptSubject findScriptSubjectByName(String name) {
    for (ScriptSubject sp : ScriptSubject.values()) {
      if (sp.getJavaMethodName().equalsIgnoreCase(name)) {
        return sp;
      }
    }
    return null;

  }

  /**
   * An unmatched name falls back to BUCKET rather than null, so a findstatement suffix always
   * yields a hierarchy.
   */
  private static CometFindStatement.Hierarchy findContentTypeByName(String name) {
    CometFindStatement.Hierarchy result = CometFindStatement.Hierarchy.BUCKET;
    for (CometFindStatement.Hierarchy content : CometFindStatement.Hierarchy.values()) {
      if (content.getIdentifier().equalsIgnoreCase(name)) {
        result = content;
        break;
      }
    }

    return result;
  }

  public static Comet3Statement.Type findTypeByName(final String typename) {
    // Lowercasing makes the lookup case-insensitive, and a null name throws NullPointerException
    // here.
    String lower = typename.toLowerCase();
    for (Comet3Statement.Type type : Comet3Statement.Type.values()) {
      if (type.getIdentifier().equals(lower)) {
        return type;
      }
    }
    return null;
  }

  /**
   * Throws CometException when the method names no Type; for example, method "PRODUCTLIST" with
   * text "select x:placeholder#12#get" yields type PRODUCTLIST, statement "select x",
   * placeholderId 12 and subject GET.
   */
  public static Comet3Statement parseStatement(String method, String statement) throws CometException {
    Comet3Statement.Type type = findTypeByName(method);
    if (type == null) {
      throw new CometException(Comet3Statement.class, "Unable to evaluate statement '" + method + " " + statement + "', doesn't seem to be a valid comet3 statement");
    }
    // The suffix only counts when the last colon comes after the last ']', so "select [a:b]"
    // (colon 9, bracket 11) keeps its text whole.
    int colon = statement.lastIndexOf(':');
    int closingBracket = statement.lastIndexOf(']');

    int placeholderId = 0;
    int tableInsertId = 0;
    String dataproviderId = null;
    String placeholderName = null;
    Type dataproviderResultType = null;
    Hierarchy content = Hierarchy.BUCKET;
    String preprocessedStatement = statement;
    Comet3Statement.ScriptSubject purpose = ScriptSubject.UNKOWN;
    // CONTROL and INTERNAL statements never have a suffix parsed or stripped, even if they contain
    // a colon.
    if ((type.getKind() == Kind.DATACALL || type == Type.STATEMENT) && colon >= 0 && colon > closingBracket) {
      String xtraInfo = statement.substring(colon + 1);
      String[] parts = xtraInfo.split("#");
      // A suffix with no '#' matches no case and sets nothing, but it is still stripped below.
      if (parts.length > 1) {
        // Keys are compared in lowercase, and an unknown key leaves every field at its default.
        switch (parts[0].toLowerCase()) {
          case "placeholder":
          case "placeholder_toc":
            // Integer.parseInt throws NumberFormatException for a non-numeric id, and that
            // exception is not wrapped in a CometException.
            placeholderId = Integer.parseInt(parts[1]);
            if (parts.length > 2) {
              purpose = findScriptSubjectByName(parts[2]);
            }
            break;
          case "table":
            tableInsertId = Integer.parseInt(parts[1]);
            if (parts.length > 2) {
              purpose = findScriptSubjectByName(parts[2]);
            }
            break;
          case "dataprovider":
            dataproviderId = parts[1];
            if (parts.length > 2) {
              purpose = findScriptSubjectByName(parts[2]);
            }
            // A fourth part that names no Type leaves the result type null.
            if (parts.length > 3) {
              dataproviderResultType = findTypeByName(parts[3]);
            }
            break;
          case "placeholder_id":
            placeholderName = parts[1];
            break;
          case "findstatement":
            content = findContentTypeByName(parts[1]);
            break;

        }
      }

      // Everything from the colon on is cut off, whether or not its key was recognised.
      preprocessedStatement = preprocessedStatement.substring(0, colon);
    }

    return new Comet3Statement(preprocessedStatement, type, purpose, placeholderId, tableInsertId, dataproviderId, dataproviderResultType, placeholderName, content);
  }

  /**
   * Zero means "not set" for both ids, and the predicates treat only values above zero as set.
   */
  private int placeholderId;
  private String statement;
  private String dataproviderId = null;
  private String placeholderName = null;
  private Type dataproviderResultType = null;
  private int tableInsertId;
  private Comet3Statement.Type type;
  private Comet3Statement.ScriptSubject subject;
  private Hierarchy content = Hierarchy.BUCKET;

  private Comet3Statement(String statement, Comet3Statement.Type type, Comet3Statement.ScriptSubject subject, int placeholderId, int tableInsertId, String dataproviderId, Type dataproviderResultType, String placeholderName, Hierarchy content) {
    this.subject = subject;
    this.statement = statement;
    this.type = type;
    this.placeholderId = placeholderId;
    this.tableInsertId = tableInsertId;
    this.dataproviderId = dataproviderId;
    this.dataproviderResultType = dataproviderResultType;
    this.placeholderName = placeholderName;
    this.content = content;
  }

  public String getDataProviderId() {
    return dataproviderId;
  }

  public Type getDataProviderResultType() {
    return dataproviderResultType;
  }

  /**
   * parseStatement never passes a null type, so the fallback only matters for instances built some
   * other way.
   */
  public Kind getKind() {
    return (type != null) ? type.getKind() : Kind.UNKOWN;
  }

  public int getPlaceholderId() {
    return placeholderId;
  }

  public String getPlaceholderName() {
    return placeholderName;
  }

  /**
   * parseStatement sets at most one of these four fields, so at most one branch matches, and the
   * result is empty when none is set.
   */
  private String getRequestPurpose() {
    if (isDataProviderStatementRequest()) {
      return "dataprovider statement";
    } else if (isPlaceholderStatementRequest()) {
      return "placeholder statement";
    } else if (isTableInsertStatementRequest()) {
      return "table insert statement";
    } else if (isPlaceholderIdRequest()) {
      return "placeholder id request";
    }
    return "";
  }

  public String getStatement() {
    return statement;
  }

  public Comet3Statement.ScriptSubject getSubject() {
    return subject;
  }

  public String getSummary() {
    StringBuilder result = new StringBuilder();
    // getType() is non-null for parsed statements, and the content hierarchy and data provider
    // result type are left out of the summary.
    result.append("\tType:                  \t").append(getType().getTargetElementType());
    result.append("\n\tIdentifier:          \t").append(getType().getIdentifier());
    result.append("\n\tStatement:           \t").append(getStatement());
    result.append("\n\tPurpose:             \t").append(getRequestPurpose());
    result.append("\n\tSubject:             \t").append(getSubject());
    result.append("\n\tPlaceholder Id:      \t").append(getPlaceholderId());
    result.append("\n\tTableInsert Id:      \t").append(getTableInsertId());
    result.append("\n\tDataProvider Id:     \t").append(getDataProviderId());
    result.append("\n\tPlaceholder Name:    \t").append(getPlaceholderName());

    return result.toString();
  }

  public int getTableInsertId() {
    return tableInsertId;
  }

  public Comet3Statement.Type getType() {
    return type;
  }

  public boolean isDataProviderStatementRequest() {
    return dataproviderId != null;
  }

  public boolean isPlaceholderIdRequest() {
    return placeholderName != null;
  }

  public boolean isPlaceholderStatementRequest() {
    return placeholderId > 0;
  }

  public boolean isTableInsertStatementRequest() {
    return tableInsertId > 0;
  }

  public boolean isProductListStatement() {
    return type == Type.PRODUCTLIST;
  }

  public Hierarchy getContent() {
    return content;
  }
}
