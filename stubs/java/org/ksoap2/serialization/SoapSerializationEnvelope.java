// Small stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of ksoap2-android (the
// library cannot be had here). Members as the app calls them: the dotNet flag, setOutputSoapObject
// (inherited) and getResponse.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * Set by every caller. The request is always written the way a .NET asmx service reads it
     * (parameters as child elements in the method's namespace), so this flag changes nothing here.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The answer of the last HttpTransportSE.call: a SoapPrimitive holding the text of the
     * methNameResult element, or null when the reply had no such element.
     */
    public Object getResponse() {
        return bodyIn;
    }
}
