/*
 * Stands in for the obfuscated SOAP/ASMX call helper of the Ctrip OpenAPI that the flight search uses
 * (com.a.a.a.a.a): b builds the OTA_FlightSearch request XML from its arguments; a posts a request XML to an
 * ASMX service's Request method as a form parameter (HTTP POST binding) through the HTTP client's loopback
 * mapping (com.b.a.a.Loopback) and returns the service's answer, taken out of the {@code <string>} wrapper.
 * Blocking: callers run it off the main thread.
 */
package com.a.a.a.a;

import com.b.a.a.Loopback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class a {

    /** The OTA_FlightSearch request: a one-way search from orgCityCode to destCityCode on date (yyyy-MM-dd). */
    public static String b(String orgCityCode, String destCityCode, String date) {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Request>"
                + "<Header RequestType=\"OTA_FlightSearch\" TimeStamp=\"" + timeStamp + "\"/>"
                + "<FlightSearchRequest><SearchType>S</SearchType><Routes><FlightRoute>"
                + "<DepartCity>" + orgCityCode + "</DepartCity><ArriveCity>" + destCityCode + "</ArriveCity>"
                + "<DepartDate>" + date + "</DepartDate>"
                + "</FlightRoute></Routes></FlightSearchRequest></Request>";
    }

    /** Calls the service at url with requestXml in the form parameter paramName; null when the call fails. */
    public String a(String requestXml, String url, String paramName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Loopback.map(url) + "/Request").openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            byte[] body = (paramName + "=" + URLEncoder.encode(requestXml, "UTF-8")).getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0;) {
                answer.write(buffer, 0, n);
            }
            connection.disconnect();
            String text = answer.toString("UTF-8");
            Document doc = Jsoup.parse(text, "", Parser.xmlParser());
            Element wrapper = doc.children().isEmpty() ? null : doc.child(0);
            return wrapper != null && wrapper.tagName().equals("string") ? wrapper.wholeText() : text;
        } catch (Exception e) {
            return null;
        }
    }
}
