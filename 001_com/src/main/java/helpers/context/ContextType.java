/*
 * Context modes, each tied to the string a context definition stores; getType maps that string
 * back to its constant and throws UnsupportedOperationException for any other value, including
 * null.
 */
package helpers.context;

public enum ContextType {
    UNUSED("not_defined"),
    DYNAMIC("dynamic_from_connector"),
    STATIC("static");

    private final String type;

    ContextType(String type) {
        this.type = type;
    }

    @Override
    public String toString(){
        return type;
    }

    public static ContextType getType(String type) {
        for (ContextType e : values()) {
            if (e.toString().equals(type)) {
                return e;
            }
        }

        throw new UnsupportedOperationException("Unsupported context type");
    }
}
