/*
 * Stand-in for the kSOAP2 library, which no reachable registry serves: only the members that
 * WebServiceCls calls, written for this project. See README.md.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Posts a SOAP 1.1 request over java.net's HTTP client, so the JVM's proxy settings apply, and
 * puts the result element's text into the envelope. A SOAP fault or an HTTP error throws.
 */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] reply = in == null ? new byte[0] : in.readAllBytes();
        connection.disconnect();

        Element body = reply.length == 0 ? null : firstChild(findBody(reply));
        if (body != null && "Fault".equals(body.getLocalName())
                && SoapEnvelope.ENV_NS.equals(body.getNamespaceURI())) {
            Node fault = body.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP fault: " + (fault == null ? "" : fault.getTextContent()));
        }
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        Element result = firstChild(body);
        if (result == null) {
            throw new IOException("No result in the SOAP reply");
        }
        // The first result element's text is always wrapped as a SoapPrimitive here, unlike
        // kSOAP2, which builds a SoapObject for a structured result.
        envelope.bodyIn = new SoapPrimitive(result.getTextContent());
    }

    private static Element findBody(byte[] reply) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
            Node body = root.getElementsByTagNameNS(SoapEnvelope.ENV_NS, "Body").item(0);
            if (body == null) {
                throw new IOException("No SOAP body in the reply");
            }
            return (Element) body;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply", e);
        }
    }

    private static Element firstChild(Element parent) {
        if (parent == null) {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }
}
