// Small stand-in for org.ksoap2.SoapEnvelope of ksoap2-android (the library cannot be had here).
// It holds only what the app and the other stand-in classes use: the SOAP 1.1 version constant,
// the outgoing request (bodyOut) and the parsed answer (bodyIn).
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the app asks for. */
    public static final int VER11 = 110;

    public int version;

    /** The request to send, a SoapObject set through setOutputSoapObject. */
    public Object bodyOut;

    /** The answer that HttpTransportSE.call read: the SoapPrimitive of the method's Result element. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
