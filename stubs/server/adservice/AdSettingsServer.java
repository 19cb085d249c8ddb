/*
 * Stand-in for the ad settings web service that WebServiceCls asks, which can't be had here.
 * It answers the SOAP 1.1 call GetAdsID at /AndroidAppService.asmx with the settings it was
 * given at its start for that AppID ("active;allAds;interstitialId;htmlAds"), and with a SOAP
 * fault for any other AppID. Start it with
 *   java stubs/server/adservice/AdSettingsServer.java PORT APPID=SETTINGS [APPID=SETTINGS ...]
 * and point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT (README.md).
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class AdSettingsServer {
    static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SERVICE_NS = "http://tempuri.org/";

    private final HttpServer server;
    private final Map<String, String> settingsByAppId;

    /** Listens on the loopback address; port 0 takes a free one. */
    public AdSettingsServer(int port, Map<String, String> settingsByAppId) throws IOException {
        this.settingsByAppId = new HashMap<>(settingsByAppId);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/AndroidAppService.asmx", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (!"POST".equals(exchange.getRequestMethod()) || action == null
                    || !action.replace("\"", "").equals(SERVICE_NS + "GetAdsID")) {
                throw new IllegalArgumentException("Only GetAdsID is served here");
            }
            String appId = readAppId(exchange.getRequestBody().readAllBytes());
            String settings = settingsByAppId.get(appId);
            if (settings == null) {
                throw new IllegalArgumentException("Unknown AppID: " + appId);
            }
            reply = "<GetAdsIDResponse xmlns=\"" + SERVICE_NS + "\"><GetAdsIDResult>" + escape(settings)
                    + "</GetAdsIDResult></GetAdsIDResponse>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV_NS
                + "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAppId(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        Node call = document.getElementsByTagNameNS(SERVICE_NS, "GetAdsID").item(0);
        if (call == null) {
            throw new IllegalArgumentException("No GetAdsID call in the request");
        }
        for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("AppID".equals(child.getLocalName())) {
                return child.getTextContent();
            }
        }
        throw new IllegalArgumentException("No AppID in the request");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> settings = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int split = args[i].indexOf('=');
            settings.put(args[i].substring(0, split), args[i].substring(split + 1));
        }
        AdSettingsServer server = new AdSettingsServer(Integer.parseInt(args[0]), settings);
        System.out.println("Ad settings stand-in on 127.0.0.1:" + server.port() + " for " + settings.keySet());
    }
}
