// Small stand-in for org.ksoap2.serialization.SoapPrimitive of ksoap2-android (the library cannot
// be had here): a text value of the answer; toString() gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
