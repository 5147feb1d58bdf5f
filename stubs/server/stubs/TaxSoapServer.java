// Stand-in for the two SOAP property-tax services the app calls (app.soap): the .NET service of TaxSoapClient
// (path *.asmx: searchPtaxData by door no. + ULB, getPropertyTaxDetails by PTIN, nested *Req requests) and the central
// service of CentralTaxSoapClient (getPropertyTaxDetails by assessment no., flat request). Records: tax-seed.json beside this file.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.soap.CentralTaxSoapClient;
import app.soap.TaxSoapClient;

public class TaxSoapServer {
    public static final String NO_DATA = "404-No Data Found";
    private static final String NS = "http://services.dma.com";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static HttpServer server;
    private static List<Property> records;

    static class Property {
        int ulbId;
        String doorNo, assessmentNo, ptin, owner, father;
        List<Demand> current, arrears;
    }

    static class Demand {
        String year;
        double tax, penalty;
    }

    // starts the server once (127.0.0.1, free port), points both clients' serviceUrl at it, returns its base URL
    public static synchronized String start() {
        try {
            if (server == null) {
                try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/stubs/tax-seed.json"))) {
                    records = Arrays.asList(new Gson().fromJson(in, Property[].class));
                }
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", TaxSoapServer::handle);
                server.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        TaxSoapClient.serviceUrl = base + "/services/TaxService.asmx?wsdl";
        CentralTaxSoapClient.serviceUrl = base + "/services/TaxServices?wsdl";
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
            Element op = firstElement(body);
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            if (!action.equals(NS + "/" + op.getLocalName()))
                throw new IllegalArgumentException("SOAPAction " + action + " does not match " + op.getLocalName());
            boolean dotNet = exchange.getRequestURI().getPath().endsWith(".asmx");
            if (dotNet && op.getLocalName().equals("searchPtaxData")) answer = search(op);
            else if (op.getLocalName().equals("getPropertyTaxDetails")) answer = details(op, dotNet);
            else throw new IllegalArgumentException("unknown operation " + op.getLocalName());
        } catch (Exception e) {
            status = 500;
            answer = "<soap:Fault><faultcode>soap:Client</faultcode>"
                    + el("faultstring", "Server was unable to read request. ---> " + e.getMessage()) + "</soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // .NET: searchPtaxDataResponse > searchPtaxDataResult > searchPtaxDataRes* (errorMsg, iAssmentNo = the PTIN)
    private static String search(Element op) {
        int ulbId = Integer.parseInt(field(op, "ulbid"));
        String doorNo = field(op, "doorno");
        String name = field(op, "name").toLowerCase();
        StringBuilder sb = new StringBuilder();
        for (Property r : records) {
            if (r.ulbId == ulbId && r.doorNo.equalsIgnoreCase(doorNo) && r.owner.toLowerCase().contains(name)) {
                sb.append("<searchPtaxDataRes>").append(el("errorMsg", "0-success")).append(el("iAssmentNo", r.ptin))
                        .append(el("ownerName", r.owner)).append(el("doorNo", r.doorNo)).append("</searchPtaxDataRes>");
            }
        }
        if (sb.length() == 0) sb.append("<searchPtaxDataRes>").append(el("errorMsg", NO_DATA)).append("</searchPtaxDataRes>");
        return "<searchPtaxDataResponse xmlns=\"" + NS + "\"><searchPtaxDataResult>" + sb + "</searchPtaxDataResult></searchPtaxDataResponse>";
    }

    // .NET: ...Result > owner fields, arrearDtls > *, curentDtls > *; central: return > owner fields, CurrantTaxDtlsBean*, ArrearTaxDtlsBean*
    private static String details(Element op, boolean dotNet) {
        long number = Long.parseLong(field(op, "assessmentNo"));
        int ulbId = Integer.parseInt(field(op, "ULBID"));
        boolean penalty = Boolean.parseBoolean(field(op, "penaltyFlag"));
        StringBuilder sb = new StringBuilder(el("errorMessage", NO_DATA));
        for (Property r : records) {
            if (r.ulbId == ulbId && Long.parseLong(dotNet ? r.ptin : r.assessmentNo) == number) {
                sb = new StringBuilder(el("errorMessage", "0-success")).append(el("VC_ONRNAME", r.owner))
                        .append(el("VC_ONRDOORNO", r.doorNo)).append(el("VC_FTHRNAME", r.father))
                        .append(el("arreasHave", String.valueOf(!r.arrears.isEmpty())));
                String current = demands(r.current, dotNet ? "CurentDtl" : "CurrantTaxDtlsBean", "d_CURRENTAMT", "TOTAL", penalty);
                String arrears = demands(r.arrears, dotNet ? "ArrearDtl" : "ArrearTaxDtlsBean", "TAX", "TOTAL_SUM", penalty);
                if (dotNet) sb.append("<arrearDtls>").append(arrears).append("</arrearDtls><curentDtls>").append(current).append("</curentDtls>");
                else sb.append(current).append(arrears);
                break;
            }
        }
        String result = dotNet ? "getPropertyTaxDetailsResult" : "return";
        return "<getPropertyTaxDetailsResponse xmlns=\"" + NS + "\"><" + result + ">" + sb + "</" + result + "></getPropertyTaxDetailsResponse>";
    }

    private static String demands(List<Demand> demands, String tag, String taxName, String totalName, boolean withPenalty) {
        StringBuilder sb = new StringBuilder();
        for (Demand d : demands) {
            double penalty = withPenalty ? d.penalty : 0;
            sb.append('<').append(tag).append('>').append(el("VC_DMNDYEAR", d.year)).append(el(taxName, String.valueOf(d.tax)))
                    .append(el("PENALTY", String.valueOf(penalty))).append(el(totalName, String.valueOf(d.tax + penalty)))
                    .append("</").append(tag).append('>');
        }
        return sb.toString();
    }

    // the first element of that name anywhere in the request element (flat or inside a nested *Req), trimmed
    private static String field(Element op, String name) {
        NodeList found = op.getElementsByTagNameNS("*", name);
        if (found.getLength() == 0) throw new IllegalArgumentException("missing " + name);
        return found.item(0).getTextContent().trim();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("empty soap:Body");
    }

    private static String el(String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }
}
