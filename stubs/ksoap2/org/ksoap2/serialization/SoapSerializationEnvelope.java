/*
 * Stand-in for the kSOAP2 library, which no reachable registry serves: only the members that
 * WebServiceCls calls, written for this project. See README.md.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** Writes a SoapObject as the body of a request, and gives back the result of the reply. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When set, the properties are written in the method's namespace, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The result element's text of the last reply. */
    public Object getResponse() {
        return bodyIn;
    }

    /** The whole request document. */
    public String toXml() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV_NS).append("\"><v:Body>");
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(call.name)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        for (java.util.Map.Entry<String, Object> property : call.properties.entrySet()) {
            xml.append('<').append(property.getKey()).append('>')
                    .append(escape(String.valueOf(property.getValue())))
                    .append("</").append(property.getKey()).append('>');
        }
        return xml.append("</").append(prefix).append(call.name).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
