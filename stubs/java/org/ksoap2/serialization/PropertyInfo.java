// Small stand-in for org.ksoap2.serialization.PropertyInfo of ksoap2-android (the library cannot be
// had here): one named parameter of a request.
package org.ksoap2.serialization;

public class PropertyInfo {

    private String name;
    private Object value;
    private Object type;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Kept as given (the app always passes String.class); the request carries no type attributes. */
    public void setType(Object type) {
        this.type = type;
    }
}
