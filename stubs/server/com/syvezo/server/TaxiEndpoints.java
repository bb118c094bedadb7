/*
 * Holds passengers, drivers and transactions in one instance guarded by its lock. start() takes a
 * free UDP port from a throwaway socket, loads taxi.json and lets the rpc endpoint hand each
 * message to handle. handle switches on the type id and answers most messages with the next id
 * (login 1 with 2) or with an error of type 0. Most messages need a sid from login, and each sid
 * lookup also records the sender's address. A call reserves a driver in dispatch and schedules
 * notifyResult, which sends only while the call still waits. Drivers move, and rides end, only
 * when position is asked.
 */
package com.syvezo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvezo.common.net.NetErrorCode;
import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.MessageHandler;
import com.syvezo.rpc.Request;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.RpcEndpoint;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;
import com.syvezo.taxi.protocol.common.TaxiJsonMessageSerialize;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryRequest;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;
import com.syvezo.taxi.protocol.driver.DriverSearchRequest;
import com.syvezo.taxi.protocol.driver.DriverSearchResponse;
import com.syvezo.taxi.protocol.driver.DriverSearchResult;
import com.syvezo.taxi.protocol.driver.DriverStateQueryRequest;
import com.syvezo.taxi.protocol.driver.DriverStateQueryResponse;
import com.syvezo.taxi.protocol.passenger.PassengerHello;
import com.syvezo.taxi.protocol.passenger.PassengerLoginRequest;
import com.syvezo.taxi.protocol.passenger.PassengerLoginResponse;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallBonus;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallCancelRequest;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallCancelResponse;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallRequest;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResponse;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResultNotify;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResultNotifyAck;
import com.syvezo.taxi.protocol.transaction.TaxiCallResultConsts;
import com.syvezo.taxi.protocol.transaction.TaxiPendingTransactionQueryResponse;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionHistoryQueryRequest;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionHistoryQueryResponse;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultConsts;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportRequest;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportResponse;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportResult;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Local replacement of the taxi dispatch server: the app's own UDP protocol (sequdp + rpc, JSON messages of
 * com.syvezo.taxi.protocol) on a loopback port, published in the setting {@code waybook.taxi.udp}
 * ("127.0.0.1:port"; the region info hands it to the app as functions.taxi.udpAddr). It keeps passengers
 * (signed in by sid, with their address and position), the drivers of data/taxi.json (their positions move:
 * idle ones circle their stand, a driver who took a call drives to the passenger and then to the destination)
 * and the transactions, answers each message from that state and sends the call's result notice (25) to the
 * passenger: the nearest empty driver within 3 km answers after a second; with none, the call times out.
 */
public final class TaxiEndpoints implements MessageHandler {
    public static final String PROPERTY = "waybook.taxi.udp";
    static final long ANSWER_MS = 1000;
    static final long NO_ANSWER_MS = 3000;
    static final double PICKUP_RANGE_M = 3000;
    static final double SPEED_MPS = 10;
    static final long RIDE_MS = 10 * 60 * 1000;

    /** processState of a transaction */
    static final byte WAITING = 0, ANSWERED = 1, DEAL = 2, CANCELLED = 3, NO_ANSWER = 4, DONE = 5;

    private static TaxiEndpoints instance;

    final RpcEndpoint rpc;
    final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    final Map<String, Passenger> passengers = new HashMap<>();
    final List<Driver> drivers = new ArrayList<>();
    final Map<String, TaxiTransactionInfo> transactions = new LinkedHashMap<>();
    final Set<String> black = new HashSet<>();
    final Set<String> frozen = new HashSet<>();
    private int transactionSeq;
    private final int port;

    static final class Passenger {
        String uid;
        String sid;
        InetSocketAddress address;
        Double lat;
        Double lng;
        String addr;
    }

    static final class Driver {
        String driverId;
        String userName;
        String plate;
        String phone;
        String portraitUrl;
        int prate;
        int nrate;
        int erate;
        double homeLat;
        double homeLng;
        TaxiTransactionInfo transaction;
        boolean carrying;
        double fromLat, fromLng, toLat, toLng;
        long legStart, legMillis;

        /** Where the driver is now; ends the legs that are over. */
        double[] position(long now) {
            if (transaction == null) {
                double angle = 2 * Math.PI * (now % 600000) / 600000.0;
                return new double[]{homeLat + 0.002 * Math.sin(angle), homeLng + 0.002 * Math.cos(angle)};
            }
            double f = legMillis <= 0 ? 1 : Math.min(1, (now - legStart) / (double) legMillis);
            double[] p = {fromLat + (toLat - fromLat) * f, fromLng + (toLng - fromLng) * f};
            if (f >= 1 && transaction.getProcessState() == DEAL) {
                if (!carrying) {
                    carrying = true;
                    TaxiTransactionInfo t = transaction;
                    // the app sends a call without a destination as 0,0
                    if (t.getOfflat() != null && t.getOfflng() != null && (t.getOfflat() != 0 || t.getOfflng() != 0)) {
                        drive(p, t.getOfflat(), t.getOfflng(), legStart + legMillis);
                    } else {
                        drive(p, p[0], p[1], legStart + legMillis);
                        legMillis = RIDE_MS;
                    }
                } else {
                    carrying = false;
                    transaction.setProcessState(DONE);
                    transaction.setTdone((byte) 1);
                    transaction = null;
                    homeLat = p[0] - 0.002 * Math.sin(2 * Math.PI * (now % 600000) / 600000.0);
                    homeLng = p[1] - 0.002 * Math.cos(2 * Math.PI * (now % 600000) / 600000.0);
                }
            }
            return p;
        }

        void drive(double[] from, double lat, double lng, long start) {
            fromLat = from[0];
            fromLng = from[1];
            toLat = lat;
            toLng = lng;
            legStart = start;
            legMillis = (long) (distance(from[0], from[1], lat, lng) / SPEED_MPS * 1000);
        }
    }

    private TaxiEndpoints(int port) throws Exception {
        JsonObject data = new Gson().fromJson(LocalServer.data("taxi.json"), JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("drivers")) {
            JsonObject o = e.getAsJsonObject();
            Driver d = new Driver();
            d.driverId = o.get("driverId").getAsString();
            d.userName = o.get("userName").getAsString();
            d.plate = o.get("plate").getAsString();
            d.phone = o.get("phone").getAsString();
            d.portraitUrl = o.has("portraitUrl") ? o.get("portraitUrl").getAsString() : null;
            d.prate = o.get("prate").getAsInt();
            d.nrate = o.get("nrate").getAsInt();
            d.erate = o.get("erate").getAsInt();
            d.homeLat = o.get("lat").getAsDouble();
            d.homeLng = o.get("lng").getAsDouble();
            drivers.add(d);
        }
        for (JsonElement e : data.getAsJsonArray("black")) {
            black.add(e.getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("frozen")) {
            frozen.add(e.getAsString());
        }
        this.port = port;
        rpc = new RpcEndpoint(port, new TaxiJsonMessageSerialize());
        rpc.addHandler(this, this);
        rpc.start();
    }

    /** Starts the taxi server with the other local servers. */
    public static void register(LocalServer s) {
        start();
    }

    /**
     * Starts the taxi server once (its socket can't be bound again) and points waybook.taxi.udp at it: a setting
     * of the whole JVM, which another class loader's taxi server may have taken over since.
     */
    public static synchronized TaxiEndpoints start() {
        if (instance == null) {
            try {
                int port;
                try (DatagramSocket probe = new DatagramSocket(0)) {
                    port = probe.getLocalPort();
                }
                instance = new TaxiEndpoints(port);
            } catch (Exception e) {
                throw new IllegalStateException("taxi server", e);
            }
        }
        System.setProperty(PROPERTY, "127.0.0.1:" + instance.port);
        return instance;
    }

    /** A transaction as the server keeps it: what the app sent and what became of it. */
    public synchronized TaxiTransactionInfo transaction(String transactionId) {
        return transactions.get(transactionId);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    private static void error(Request req, NetErrorCode code) {
        TaxiResponseErrorMessage error = new TaxiResponseErrorMessage();
        error.setCode(code.code);
        error.setDescription(code.message);
        req.reply((short) 0, error, null);
    }

    private Driver driver(String driverId) {
        for (Driver d : drivers) {
            if (d.driverId.equals(driverId)) {
                return d;
            }
        }
        return null;
    }

    /** The passenger signed in with this message's sid (and from this address now), or null. */
    private Passenger passenger(Request req) {
        String sid = ((TaxiAbstractRequestMessage) req.getBody()).getSid();
        for (Passenger p : passengers.values()) {
            if (p.sid.equals(sid)) {
                p.address = req.getAddress();
                return p;
            }
        }
        return null;
    }

    @Override
    public synchronized boolean handle(Object self, Request req) {
        long now = System.currentTimeMillis();
        Object body = req.getBody();
        switch (req.getTypeId()) {
            case 1: { // login
                PassengerLoginRequest r = (PassengerLoginRequest) body;
                if (r.getPassengerId() == null || r.getPassengerId().isEmpty()) {
                    error(req, NetErrorCode.TaxiErrorUserIdInvalid);
                    break;
                }
                PassengerLoginResponse rsp = new PassengerLoginResponse();
                rsp.setBlack(black.contains(r.getPassengerId()));
                rsp.setFrozen(frozen.contains(r.getPassengerId()));
                if (!rsp.getBlack() && !rsp.getFrozen()) {
                    Passenger p = new Passenger();
                    p.uid = r.getPassengerId();
                    p.sid = UUID.randomUUID().toString();
                    p.address = req.getAddress();
                    passengers.put(p.uid, p);
                    rsp.setSid(p.sid);
                }
                req.reply((short) 2, rsp, null);
                break;
            }
            case 3: { // logout: the sequdp ack is the answer
                Passenger p = passenger(req);
                if (p != null) {
                    passengers.remove(p.uid);
                }
                break;
            }
            case 9: { // hello
                Passenger p = passenger(req);
                if (p != null) {
                    PassengerHello r = (PassengerHello) body;
                    p.lat = r.getLat();
                    p.lng = r.getLng();
                    p.addr = r.getAddr();
                }
                break;
            }
            case 13: { // driver info (sid not checked)
                Driver d = driver(((DriverInfoQueryRequest) body).getDriverId());
                if (d == null) {
                    error(req, NetErrorCode.TaxiErrorUserInfoInvalid);
                    break;
                }
                DriverInfoQueryResponse rsp = new DriverInfoQueryResponse();
                rsp.setDriverId(d.driverId);
                rsp.setUserName(d.userName);
                rsp.setPlate(d.plate);
                rsp.setPortraitUrl(d.portraitUrl);
                rsp.setPhone(d.phone);
                rsp.setPrate(d.prate);
                rsp.setNrate(d.nrate);
                rsp.setErate(d.erate);
                req.reply((short) 14, rsp, null);
                break;
            }
            case 17: { // driver position (sid not checked)
                Driver d = driver(((DriverStateQueryRequest) body).getDriverId());
                if (d == null) {
                    error(req, NetErrorCode.TaxiErrorUserInfoInvalid);
                    break;
                }
                double[] p = d.position(now);
                DriverStateQueryResponse rsp = new DriverStateQueryResponse();
                rsp.setDriverId(d.driverId);
                rsp.setLat(p[0]);
                rsp.setLng(p[1]);
                req.reply((short) 18, rsp, null);
                break;
            }
            case 19: { // taxis near a point, nearest first
                if (passenger(req) == null) {
                    error(req, NetErrorCode.TaxiErrorUserDropped);
                    break;
                }
                DriverSearchRequest r = (DriverSearchRequest) body;
                List<DriverSearchResult> found = new ArrayList<>();
                for (Driver d : drivers) {
                    double[] p = d.position(now);
                    if (distance(r.getLat(), r.getLng(), p[0], p[1]) <= r.getRadius()) {
                        DriverSearchResult item = new DriverSearchResult();
                        item.setDriverId(d.driverId);
                        item.setPlate(d.plate);
                        item.setLat(p[0]);
                        item.setLng(p[1]);
                        item.setCarryState(d.carrying);
                        found.add(item);
                    }
                }
                found.sort(Comparator.comparingDouble(i -> distance(r.getLat(), r.getLng(), i.getLat(), i.getLng())));
                DriverSearchResponse rsp = new DriverSearchResponse();
                rsp.setDrivers(found.subList(0, Math.min(found.size(), r.getRetnum())));
                req.reply((short) 20, rsp, null);
                break;
            }
            case 21: { // call a taxi
                Passenger p = passenger(req);
                if (p == null) {
                    error(req, NetErrorCode.TaxiErrorUserDropped);
                    break;
                }
                PassengerTaxiCallRequest r = (PassengerTaxiCallRequest) body;
                TaxiTransactionInfo t = new TaxiTransactionInfo();
                t.setTransactionId(String.format("T%tY%<tm%<td%05d", new Date(now), ++transactionSeq));
                t.setAreaCode(r.getAreaCode());
                t.setType((byte) (Boolean.TRUE.equals(r.getAppointment()) ? 1 : 0));
                t.setProcessState(WAITING);
                t.setUdone((byte) 0);
                t.setTdone((byte) 0);
                t.setUid(p.uid);
                t.setUrate((byte) -1);
                t.setTrate((byte) -1);
                t.setCalltime(new Date(now));
                t.setApptime(r.getApptime() != null ? r.getApptime() : new Date(now));
                t.setOnaddr(r.getOnaddr());
                t.setOnlng(r.getOnlng());
                t.setOnlat(r.getOnlat());
                t.setOffaddr(r.getOffaddr());
                t.setOfflng(r.getOfflng());
                t.setOfflat(r.getOfflat());
                t.setBonus(r.getBonus());
                t.setShare(r.getShare());
                t.setVoiceId(r.getVoiceid());
                t.setUpdateTime(new Date(now));
                transactions.put(t.getTransactionId(), t);
                PassengerTaxiCallResponse rsp = new PassengerTaxiCallResponse();
                rsp.setTransactionId(t.getTransactionId());
                req.reply((short) 22, rsp, null);
                dispatch(t, now);
                break;
            }
            case 26: { // the passenger confirms the driver
                Passenger p = passenger(req);
                TaxiTransactionInfo t = transactions.get(((PassengerTaxiCallResultNotifyAck) body).getTransactionId());
                if (p != null && t != null && p.uid.equals(t.getUid()) && t.getProcessState() == ANSWERED) {
                    Driver d = driver(t.getTid());
                    double[] at = d.position(now);
                    t.setProcessState(DEAL);
                    t.setUpdateTime(new Date(now));
                    d.drive(at, t.getOnlat(), t.getOnlng(), now);
                }
                break;
            }
            case 28: { // cancel
                Passenger p = passenger(req);
                if (p == null) {
                    error(req, NetErrorCode.TaxiErrorUserDropped);
                    break;
                }
                String id = ((PassengerTaxiCallCancelRequest) body).getTransactionId();
                TaxiTransactionInfo t = transactions.get(id);
                if (t == null || !p.uid.equals(t.getUid())) {
                    error(req, NetErrorCode.TaxiErrorOrderIdInvalid);
                    break;
                }
                boolean open = t.getProcessState() == WAITING || t.getProcessState() == ANSWERED;
                if (open) {
                    t.setProcessState(CANCELLED);
                    t.setUdone((byte) 1);
                    t.setUpdateTime(new Date(now));
                    for (Driver d : drivers) {
                        if (d.transaction == t) {
                            d.transaction = null;
                        }
                    }
                }
                PassengerTaxiCallCancelResponse rsp = new PassengerTaxiCallCancelResponse();
                rsp.setTransactionId(id);
                rsp.setResult(open);
                req.reply((short) 29, rsp, null);
                break;
            }
            case 30: { // tip added later
                Passenger p = passenger(req);
                PassengerTaxiCallBonus r = (PassengerTaxiCallBonus) body;
                TaxiTransactionInfo t = transactions.get(r.getTransactionId());
                if (p != null && t != null && p.uid.equals(t.getUid())) {
                    t.setBonus(r.getBonus());
                }
                break;
            }
            case 32: { // rate the ride
                Passenger p = passenger(req);
                if (p == null) {
                    error(req, NetErrorCode.TaxiErrorUserDropped);
                    break;
                }
                TaxiUsedResultReportRequest r = (TaxiUsedResultReportRequest) body;
                TaxiTransactionInfo t = transactions.get(r.getTransactionId());
                TaxiUsedResultReportResponse rsp = new TaxiUsedResultReportResponse();
                int rate = r.getResult() == null ? -1 : r.getResult();
                if (t == null || !p.uid.equals(r.getUid()) || !p.uid.equals(t.getUid())) {
                    rsp.setResult(TaxiUsedResultReportResult.TRANSACTION_NOT_EXIST);
                } else if (!isDeal(t)) {
                    rsp.setResult(TaxiUsedResultReportResult.TRANSACTION_NOT_SUCCESS);
                } else if (rate == TaxiUsedResultConsts.GOOD_CANCEL ? t.getUrate() != TaxiUsedResultConsts.GOOD_RATE
                        : t.getUrate() >= 0) {
                    rsp.setResult(TaxiUsedResultReportResult.TRANSACTION_HAVE_RATED);
                } else if (rate < TaxiUsedResultConsts.GOOD_RATE || rate > TaxiUsedResultConsts.COMPLAINT) {
                    error(req, NetErrorCode.TaxiErrorRateInvalid);
                    break;
                } else {
                    Driver d = driver(t.getTid());
                    if (rate == TaxiUsedResultConsts.GOOD_RATE) {
                        d.prate++;
                    } else if (rate == TaxiUsedResultConsts.BAD_RATE) {
                        d.nrate++;
                    } else if (rate == TaxiUsedResultConsts.COMPLAINT) {
                        d.erate++;
                    } else {
                        d.prate--;
                    }
                    t.setUrate((byte) (rate == TaxiUsedResultConsts.GOOD_CANCEL ? -1 : rate));
                    rsp.setResult(TaxiUsedResultReportResult.SUCCESS);
                }
                req.reply((short) 33, rsp, null);
                break;
            }
            case 34: { // open reservations
                Passenger p = passenger(req);
                if (p == null) {
                    error(req, NetErrorCode.TaxiErrorUserDropped);
                    break;
                }
                List<TaxiTransactionInfo> open = new ArrayList<>();
                for (TaxiTransactionInfo t : transactions.values()) {
                    if (p.uid.equals(t.getUid()) && t.getType() == 1 && t.getApptime().getTime() > now
                            && t.getProcessState() <= DEAL) {
                        open.add(t);
                    }
                }
                TaxiPendingTransactionQueryResponse rsp = new TaxiPendingTransactionQueryResponse();
                rsp.setResult(open);
                req.reply((short) 35, rsp, null);
                break;
            }
            case 36: { // orders with a driver, newest first, called before beginDate (sid not checked)
                TaxiTransactionHistoryQueryRequest r = (TaxiTransactionHistoryQueryRequest) body;
                Date before = r.getBeginDate() != null ? r.getBeginDate() : new Date(now);
                boolean asPassenger = !Boolean.FALSE.equals(r.getPassenger());
                List<TaxiTransactionInfo> found = new ArrayList<>();
                for (TaxiTransactionInfo t : transactions.values()) {
                    String who = asPassenger ? t.getUid() : t.getTid();
                    if (who != null && who.equals(r.getUid()) && isDeal(t) && t.getCalltime().before(before)) {
                        found.add(0, t);
                    }
                }
                TaxiTransactionHistoryQueryResponse rsp = new TaxiTransactionHistoryQueryResponse();
                rsp.setResult(new ArrayList<>(found.subList(0, Math.min(found.size(), r.getCount()))));
                req.reply((short) 37, rsp, null);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    private static boolean isDeal(TaxiTransactionInfo t) {
        return t.getProcessState() == DEAL || t.getProcessState() == DONE;
    }

    /** The nearest empty driver in range takes the call after ANSWER_MS; with none it times out. */
    private void dispatch(TaxiTransactionInfo t, long now) {
        Driver nearest = null;
        double best = PICKUP_RANGE_M;
        for (Driver d : drivers) {
            double[] p = d.position(now);
            double dist = distance(t.getOnlat(), t.getOnlng(), p[0], p[1]);
            if (d.transaction == null && dist <= best) {
                nearest = d;
                best = dist;
            }
        }
        final Driver driver = nearest;
        if (driver != null) {
            double[] p = driver.position(now);
            driver.transaction = t;
            driver.legMillis = -1;
            driver.fromLat = driver.toLat = p[0];
            driver.fromLng = driver.toLng = p[1];
            driver.legStart = now;
        }
        scheduler.schedule(() -> notifyResult(t, driver), driver != null ? ANSWER_MS : NO_ANSWER_MS, TimeUnit.MILLISECONDS);
    }

    private void notifyResult(TaxiTransactionInfo t, Driver driver) {
        PassengerTaxiCallResultNotify notify = new PassengerTaxiCallResultNotify();
        InetSocketAddress to;
        synchronized (this) {
            if (t.getProcessState() != WAITING) {
                return;
            }
            notify.setTransactionId(t.getTransactionId());
            if (driver != null) {
                t.setTid(driver.driverId);
                t.setProcessState(ANSWERED);
                notify.setResult(TaxiCallResultConsts.SUCCESS);
                notify.setDriverId(driver.driverId);
            } else {
                t.setProcessState(NO_ANSWER);
                notify.setResult(TaxiCallResultConsts.TIME_OUT);
            }
            t.setUpdateTime(new Date());
            Passenger p = passengers.get(t.getUid());
            if (p == null) {
                return;
            }
            to = p.address;
        }
        rpc.sendAsync(to, (short) 25, notify, false, new ResponseCallback() {
            @Override
            public void onResponse(Envelope envelope, Object response) {
            }

            @Override
            public void onError(Envelope envelope, TimeoutType timeout) {
                synchronized (TaxiEndpoints.this) {
                    if (t.getProcessState() == ANSWERED) {
                        t.setProcessState(NO_ANSWER);
                        driver.transaction = null;
                    }
                }
            }
        });
    }
}
