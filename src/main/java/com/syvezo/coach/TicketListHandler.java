/*
 * Parses an HTML ticket-search page in its full column layout into CoachTicket objects and reports
 * them to a ResultCallback. The three-argument a override first matches the page number in the
 * "current" element against pageIndex, then reads one ticket per "bus_item" row; the override
 * taking a Throwable forwards the raw body as a failure.
 */
package com.syvezo.coach;

import com.b.a.a.au;
import com.syvezo.common.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class TicketListHandler extends au {

    private final int pageIndex;
    private final ResultCallback callback;

    TicketListHandler(ResultCallback callback, int pageIndex) {
        this.callback = callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString) {
        Document document = Jsoup.parseBodyFragment(responseString);
        Elements currentElements = document.getElementsByClass("current");
        // A page without a "current" marker is reported as success with null.
        if (currentElements.size() < 1) {
            callback.onSuccess(0, null);
        } else {
            try {
                // Example: with pageIndex 1, marker "1" parses the rows and marker "2" gives null;
                // non-numeric text is caught below.
                if (pageIndex == Integer.valueOf(currentElements.get(0).text())) {
                    List<CoachTicket> tickets = new ArrayList();
                    Elements items = document.getElementsByClass("bus_item");
                    for (Element element : items) {
                        CoachTicket ticket = new CoachTicket();
                        // Full layout: 0 id, 1 both stations, 2 date, 3 time, 4 route, 5 mileage,
                        // 6 vehicle type, 7 price, 8 remaining seats.
                        Elements tds = element.getElementsByTag("td");
                        ticket.setBusId(tds.get(0).text());
                        ticket.setSellStationName(tds.get(1).getElementsByClass("st_from").get(0).text());
                        ticket.setStationName(tds.get(1).getElementsByClass("st_to").get(0).text());
                        ticket.setBusDate(tds.get(2).getElementsByClass("lv_date").get(0).text());
                        ticket.setBusStartTime(tds.get(3).getElementsByClass("lv_time").get(0).text());
                        ticket.setRouteName(tds.get(4).getElementsByClass("routeName").get(0).text());
                        ticket.setMileage(tds.get(5).text());
                        ticket.setVehicleTypeName(tds.get(6).text());
                        ticket.setBusTypeName("");
                        ticket.setFullPrice(Double.valueOf(tds.get(7).getElementsByClass("tk_price").get(0).text()));
                        ticket.setRemainTicket(Integer.valueOf(tds.get(8).getElementsByClass("tk_remain").get(0).text()));
                        tickets.add(ticket);
                    }
                    callback.onSuccess(0, tickets);
                } else {
                    callback.onSuccess(0, null);
                }
            } catch (Exception e) {
                // A missing cell or a bad number discards the whole page and forwards the raw
                // body.
                callback.onFailure(0, responseString);
            }
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        callback.onFailure(0, responseString);
    }
}
