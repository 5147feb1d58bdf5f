// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request SoapObject as a
// SOAP 1.1 envelope and parses the answer's soap:Body into SoapObjects (repeated child names stay repeated, in order).
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    // .NET style: properties qualified with the request's namespace; otherwise unqualified
    public boolean dotNet;
    private Object bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    // the first child of the answer element: a SoapObject, or a leaf's text
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        // Only the first property is returned, even when the answer element has several; ksoap2
        // returns a Vector of all of them when there is more than one.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        writeObject(sb, (SoapObject) bodyOut, 0);
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private void writeObject(StringBuilder sb, SoapObject o, int depth) {
        String tag = dotNet ? o.getName() : "n" + depth + ":" + o.getName();
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n" + depth + "=\"")
                .append(escape(o.getNamespace())).append("\">");
        for (int i = 0; i < o.getPropertyCount(); i++) {
            Object v = o.values.get(i);
            if (v instanceof SoapObject) {
                writeObject(sb, (SoapObject) v, depth + 1);
            } else {
                String n = o.names.get(i);
                sb.append('<').append(n).append('>').append(escape(String.valueOf(v))).append("</").append(n).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, "UTF-8");
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.getEventType() == XmlPullParser.START_TAG && p.getName().equals("Body")) {
                if (p.nextTag() != XmlPullParser.START_TAG) throw new XmlPullParserException("empty soap:Body");
                SoapObject element = new SoapObject(p.getNamespace(), p.getName());
                Object read = read(p, element);
                if (!(read instanceof SoapObject)) read = element;
                if (element.getName().equals("Fault")) {
                    // The fault keeps only faultstring, as its message; ksoap2's SoapFault also
                    // exposes faultcode, faultactor and detail.
                    bodyIn = new SoapFault(text(element, "faultstring"));
                } else {
                    bodyIn = read;
                }
                return;
            }
        }
        throw new XmlPullParserException("no soap:Body in the answer");
    }

    // reads the element the parser is on into o; returns o if it has child elements, else its text
    private static Object read(XmlPullParser p, SoapObject o) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                o.addProperty(p.getName(), read(p, new SoapObject(p.getNamespace(), p.getName())));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the answer");
            }
        }
        return o.getPropertyCount() > 0 ? o : text.toString();
    }

    private static String text(SoapObject o, String name) {
        return o.hasProperty(name) ? o.getPropertyAsString(name) : "";
    }
}
