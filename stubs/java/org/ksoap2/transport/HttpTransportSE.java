// Small stand-in for org.ksoap2.transport.HttpTransportSE of ksoap2-android (the library cannot be
// had here). call() really POSTs a SOAP 1.1 envelope with java.net.HttpURLConnection (which honours
// the JVM's http.proxyHost/http.proxyPort settings) and reads the reply with an XmlPullParser.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** ksoap2's default time-out for connecting and reading, in milliseconds. */
    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends envelope.bodyOut (a SoapObject) to the URL and puts the answer into envelope.bodyIn.
     * A SOAP Fault or any other HTTP status than 200 throws an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] body = writeEnvelope((SoapObject) envelope.bodyOut).getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            // An asmx answers a fault with status 500 and a soap:Fault body.
            int status = connection.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            try {
                envelope.bodyIn = readEnvelope(in, status);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The request as a .NET asmx service reads it: each parameter a child element of the method
     * element, which carries the method's namespace as the default namespace. Values are written
     * with String.valueOf and XML-escaped. A null value is written as an empty element with
     * xsi:nil="true", which the asmx reads back as null.
     */
    private static String writeEnvelope(SoapObject request) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:soap=\"").append(ENV_NS).append("\">");
        xml.append("<soap:Body>");
        xml.append('<').append(request.getName())
                .append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo property = request.getPropertyInfo(i);
            Object value = property.getValue();
            if (value == null) {
                xml.append('<').append(property.getName()).append(" xsi:nil=\"true\" />");
            } else {
                xml.append('<').append(property.getName()).append('>')
                        .append(escape(String.valueOf(value)))
                        .append("</").append(property.getName()).append('>');
            }
        }
        xml.append("</").append(request.getName()).append('>');
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Reads soap:Envelope/soap:Body. Its first element is either a soap:Fault, which throws, or the
     * methNameResponse element, whose first child (methNameResult) gives the SoapPrimitive; a
     * response element without a child gives null. Any other status than 200 throws.
     */
    private static Object readEnvelope(InputStream in, int status) throws IOException, XmlPullParserException {
        XmlPullParser parser = null;
        if (in != null) {
            try {
                parser = toBodyContent(in);
            } catch (XmlPullParserException e) {
                if (status == HttpURLConnection.HTTP_OK) {
                    throw e;
                }
            }
        }

        if (parser != null && ENV_NS.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            String faultstring = null;
            while (!(parser.next() == XmlPullParser.END_TAG && "Fault".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && "faultstring".equals(parser.getName())) {
                    faultstring = parser.nextText();
                }
            }
            throw new IOException("SOAP Fault: " + faultstring);
        }
        if (status != HttpURLConnection.HTTP_OK || parser == null) {
            throw new IOException("HTTP " + status + ", no SOAP answer");
        }

        // parser is on methNameResponse; its first child element is methNameResult.
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_TAG) {
                return null;
            }
            if (event == XmlPullParser.START_TAG) {
                return new SoapPrimitive(parser.getNamespace(), parser.getName(), parser.nextText());
            }
        }
    }

    /** A parser standing on the first element inside soap:Body, or null when there is none. */
    private static XmlPullParser toBodyContent(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);

        boolean inBody = false;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return null;
            }
            if (event == XmlPullParser.START_TAG) {
                if (inBody) {
                    return parser;
                }
                inBody = ENV_NS.equals(parser.getNamespace()) && "Body".equals(parser.getName());
            }
        }
    }
}
