/*
 * register loads flights.txt into two static tables: C lines map a city code to its list of
 * airports, and F lines are kept whole as flight fields. It then serves one route. search pulls
 * requestXML out of a form body or a SOAP body, and answer checks it against those tables. answer
 * lists each F line whose departure and arrival airports belong to the two cities, stamping its
 * times onto the requested day, and search escapes and wraps the result. register must run before
 * answer, which reads only the static tables.
 */
package com.syvezo.server;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local replacement of the Ctrip OpenAPI domestic flight search ({@code OTA_FlightSearch.asmx}, a SOAP/ASMX service
 * taking the request XML in its {@code requestXML} parameter): reads the departure city, arrival city and date of an
 * OTA_FlightSearch request and answers with the day's flights between the cities' airports from data/flights.txt,
 * wrapped the way the service wraps them (SOAP envelope, or the plain {@code <string>} of an HTTP form post). A
 * request of another type, an unknown city or a day before today is answered with {@code ResultCode="Fail"}.
 */
public final class FlightEndpoints {
    private static final Map<String, List<String>> AIRPORTS = new LinkedHashMap<>();
    private static final List<String[]> FLIGHTS = new ArrayList<>();
    private static final Pattern SOAP_PARAM = Pattern.compile("<(?:\\w+:)?requestXML>(.*?)</(?:\\w+:)?requestXML>",
            Pattern.DOTALL);

    private FlightEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("flights.txt").split("\n")) {
            String[] f = line.split("\\|");
            if (f[0].equals("C")) {
                AIRPORTS.put(f[1], List.of(f[2].split(",")));
            } else if (f[0].equals("F")) {
                FLIGHTS.add(f);
            }
        }
        s.route("POST", "/Flight/DomesticFlight/OTA_FlightSearch\\.asmx(/\\w+)?", FlightEndpoints::search);
    }

    private static LocalServer.Response search(LocalServer.Request r) {
        String body = r.text();
        String type = r.header("Content-Type");
        boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
        String requestXml = null;
        if (form) {
            for (String pair : body.split("&")) {
                if (pair.startsWith("requestXML=")) {
                    requestXml = URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8);
                }
            }
        } else {
            Matcher m = SOAP_PARAM.matcher(body);
            if (m.find()) {
                requestXml = Parser.unescapeEntities(m.group(1), false);
            }
        }
        if (requestXml == null) {
            return LocalServer.Response.text(500, "requestXML missing");
        }
        String answer = answer(Jsoup.parse(requestXml, "", Parser.xmlParser()));
        String escaped = answer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String xml = form
                ? "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://ctrip.com/\">" + escaped + "</string>"
                : "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><RequestResponse xmlns=\"http://ctrip.com/\"><RequestResult>" + escaped
                + "</RequestResult></RequestResponse></soap:Body></soap:Envelope>";
        return new LocalServer.Response(200, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String fail(String message) {
        return "<Response><Header ResultCode=\"Fail\" ResultMsg=\"" + message + "\"/></Response>";
    }

    private static String text(Document request, String tag) {
        Element e = request.getElementsByTag(tag).first();
        return e == null ? "" : e.text().trim();
    }

    static String answer(Document request) {
        Element header = request.getElementsByTag("Header").first();
        if (header == null || !"OTA_FlightSearch".equals(header.attr("RequestType"))) {
            return fail("RequestType");
        }
        List<String> from = AIRPORTS.get(text(request, "DepartCity"));
        List<String> to = AIRPORTS.get(text(request, "ArriveCity"));
        if (from == null || to == null) {
            return fail("城市代码无效");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(text(request, "DepartDate"));
        } catch (DateTimeParseException e) {
            return fail("日期格式无效");
        }
        if (day.isBefore(LocalDate.now())) {
            return fail("出发日期不能早于今天");
        }
        StringBuilder flights = new StringBuilder();
        int count = 0;
        for (String[] f : FLIGHTS) {
            if (from.contains(f[3]) && to.contains(f[4])) {
                count++;
                flights.append("<DomesticFlightData><DepartCityCode>").append(text(request, "DepartCity"))
                        .append("</DepartCityCode><ArriveCityCode>").append(text(request, "ArriveCity"))
                        .append("</ArriveCityCode><TakeOffTime>").append(day).append('T').append(f[5])
                        .append(":00</TakeOffTime><ArriveTime>").append(day).append('T').append(f[6])
                        .append(":00</ArriveTime><Flight>").append(f[2]).append("</Flight><CraftType>").append(f[7])
                        .append("</CraftType><AirlineCode>").append(f[1]).append("</AirlineCode><Price>").append(f[8])
                        .append("</Price><Rate>").append(f[9]).append("</Rate><DPortCode>").append(f[3])
                        .append("</DPortCode><APortCode>").append(f[4]).append("</APortCode><AdultOilFee>").append(f[10])
                        .append("</AdultOilFee><StopTimes>").append(f[11]).append("</StopTimes></DomesticFlightData>");
            }
        }
        return "<Response><Header ResultCode=\"Success\"/><FlightSearchResponse><RecordCount>" + count
                + "</RecordCount><FlightRoutes><DomesticFlightRoute><FlightsList>" + flights
                + "</FlightsList></DomesticFlightRoute></FlightRoutes></FlightSearchResponse></Response>";
    }
}
