/*
 * Stand-in for the app's own API server (AppConstants.HOST_API, /contacts.json at the host root)
 * and for its chat socket (MessageManager), neither of which can be had here. It listens on
 * 127.0.0.1 only, keeps its state in memory (seeded from seed.json next to this class on the
 * classpath) and computes every answer from that state and the request. The app is pointed at it
 * by the system properties "velderex.api" (apiUrl()) and "velderex.chat" (chatUrl()).
 */
package com.velderex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velderex.stubserver.State.Order;
import com.velderex.stubserver.State.Tour;
import com.velderex.stubserver.State.User;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test API: {@link #start()}, {@link #shutdown()}, {@link #apiUrl()}, {@link #chatUrl()},
 * {@link #applySystemProperties()}, the request log ({@link #requests(String)}, {@link #lastRequest(String)}),
 * {@link #lastCode()} / {@link #codeFor(String)}, {@link #signIn(String)}, {@link #markPaid(long)},
 * {@link #setForceUpdate(boolean)}, {@link #chatSend}, {@link #read(Function)}.
 */
public class StubServer {

    public static final String API_PATH = "/api/key/";   // the path of AppConstants.HOST_API

    final Object lock = new Object();
    private final MockWebServer web = new MockWebServer();
    /** What the network does to each API answer: passed on as it is, unless a test holds it back or cuts it. */
    public volatile BiFunction<Req, MockResponse, MockResponse> network = (r, m) -> m;
    private final State state;
    private final Api api;
    private final ChatSocket chat;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Req> log = new ArrayList<>();
    private final Map<String, String> codesSent = new LinkedHashMap<>();
    private String lastCode;

    public StubServer() {
        state = State.seed();
        api = new Api(state, this);
        chat = new ChatSocket(this);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
    }

    // ------------------------------------------------------------------ lifecycle and addresses

    public StubServer start() throws IOException { return start(0); }

    /** Listens on 127.0.0.1 at the given port (0: any free port). */
    public StubServer start(int port) throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    public void shutdown() throws IOException {
        chat.closeAll();
        web.shutdown();
    }

    public int port() { return web.getPort(); }

    /** The host root, e.g. http://127.0.0.1:40123/ (serves /contacts.json, /files/, /pay, /invoice). */
    public String hostUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The Retrofit base URL in place of AppConstants.HOST_API; ends with /api/key/. */
    public String apiUrl() { return "http://127.0.0.1:" + port() + API_PATH; }

    public String url() { return apiUrl(); }

    /** The chat socket address in place of the one MessageManager names. */
    public String chatUrl() { return "ws://127.0.0.1:" + port() + "/chat"; }

    /** Sets velderex.api and velderex.chat, which the app reads when it builds Retrofit and the socket. */
    public StubServer applySystemProperties() {
        System.setProperty("velderex.api", apiUrl());
        System.setProperty("velderex.chat", chatUrl());
        return this;
    }

    // ------------------------------------------------------------------ test API

    /** Every request received so far (HTTP, and socket frames as method "WS", path "chat/<action>"). */
    public List<Req> requests() {
        synchronized (lock) { return new ArrayList<>(log); }
    }

    /** Requests to one path, relative to the API base (e.g. "account/login") or the host ("contacts.json"). */
    public List<Req> requests(String path) {
        List<Req> list = new ArrayList<>();
        for (Req r : requests()) if (r.path.equals(trim(path))) list.add(r);
        return list;
    }

    public Req lastRequest(String path) {
        List<Req> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void clearRequests() {
        synchronized (lock) { log.clear(); }
    }

    /** The last one-time code that account/forgotten "sent". */
    public String lastCode() {
        synchronized (lock) { return lastCode; }
    }

    /** The last code sent for this phone or e-mail (any spelling of the phone), or null. */
    public String codeFor(String login) {
        synchronized (lock) { return codesSent.get(State.normalizeLogin(login)); }
    }

    /** A fresh auth_key for the user with this phone or e-mail, as if they had signed in. */
    public String signIn(String login) {
        synchronized (lock) {
            User u = state.userByLogin(login);
            if (u == null) throw new IllegalArgumentException("no user " + login);
            return api.issueKey(u, null);
        }
    }

    /** The profile JSON (account/edit/get) of a user, e.g. to store as the app's current user. */
    public String profileJson(String login) {
        synchronized (lock) { return gson.toJson(api.profile(state.userByLogin(login))); }
    }

    /** The payment provider's confirmation: the only way an order becomes paid. */
    public void markPaid(long orderId) {
        synchronized (lock) {
            Order o = state.order(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            Tour t = state.tour(o.productId);
            o.paid = true;
            o.status = 3;
            o.totalPaid = o.compensation ? t.priceWithSubsidy : t.price;
        }
    }

    public void setForceUpdate(boolean forceUpdate) {
        synchronized (lock) { state.forceUpdate = forceUpdate; }
    }

    /** The other side writes: a message from the user with this login, as if sent over the socket. */
    public void chatSend(String login, String objectId, int objectType, String text) {
        synchronized (lock) {
            int code = chat.send(state.userByLogin(login), objectId, objectType, text, new ArrayList<>(), new ArrayList<>(), 0);
            if (code != 0) throw new IllegalStateException("chat send failed with error " + code);
        }
    }

    /** Reads the state under the server's lock, e.g. {@code server.read(s -> s.news.size())}. */
    public <T> T read(Function<State, T> reader) {
        synchronized (lock) { return reader.apply(state); }
    }

    // ------------------------------------------------------------------ internals used by Api / ChatSocket

    State state() { return state; }

    Api api() { return api; }

    void log(Req r) { log.add(r); }

    void onCodeSent(String login, String code) {
        lastCode = code;
        codesSent.put(State.normalizeLogin(login), code);
        System.out.println("[stub-server] one-time code for " + login + ": " + code);
    }

    /** Keeps an uploaded file; answers its URL. */
    String storeFile(String name, byte[] bytes) {
        state.files.put("/files/" + name, bytes);
        return hostUrl() + "files/" + name;
    }

    // ------------------------------------------------------------------ HTTP

    private MockResponse dispatch(RecordedRequest rr) {
        HttpUrl url = rr.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/chat")) return new MockResponse().withWebSocketUpgrade(chat.newListener());
        synchronized (lock) {
            if (path.startsWith("/files/")) return file(path);
            Req r = parse(rr, url, path.startsWith(API_PATH) ? path.substring(API_PATH.length()) : path);
            log.add(r);
            switch (r.path) {
                case "pay": return html(payPage(r));
                case "invoice": return html(invoicePage(r));
                case "subsidy": return html("<h1>Subsidy</h1><p>Part of the price of a tour is paid by the city for families with a compensation certificate.</p>");
                default:
                    Api.Reply reply = api.handle(r);
                    return network.apply(r, new MockResponse().setResponseCode(reply.http)
                            .setHeader("Content-Type", "application/json; charset=utf-8")
                            .setBody(gson.toJson(reply.body)));
            }
        }
    }

    private Req parse(RecordedRequest rr, HttpUrl url, String path) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) params.computeIfAbsent(name, k -> new ArrayList<>()).addAll(url.queryParameterValues(name));
        byte[] bytes = rr.getBody().readByteArray();
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = rr.getHeader("Content-Type") == null ? "" : rr.getHeader("Content-Type");
        List<Part> parts = new ArrayList<>();
        if (type.startsWith("multipart/")) {
            parts = parseMultipart(bytes, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            for (Part p : parts) if (p.filename == null) params.computeIfAbsent(p.name, k -> new ArrayList<>()).add(new String(p.bytes, StandardCharsets.UTF_8));
        } else if (!body.isEmpty() && !body.startsWith("[") && !body.startsWith("{")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq)), value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        return new Req(rr.getMethod(), path, params, body, parts);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A small multipart/form-data reader: the parts' names, file names and bytes. */
    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte, so indexes match
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(start, headersEnd);
            Part p = new Part();
            p.name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            p.filename = headers.contains("filename=\"") ? headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            p.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            parts.add(p);
            pos = next + 2;
        }
        return parts;
    }

    private MockResponse file(String path) {
        byte[] bytes = state.files.get(path);
        if (bytes == null && path.endsWith(".png")) {   // seed pictures: a plain tile, one colour per name
            bytes = placeholderPng(path.hashCode());
            state.files.put(path, bytes);
        }
        if (bytes == null) return new MockResponse().setResponseCode(404);
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", type).setBody(new okio.Buffer().write(bytes));
    }

    private static byte[] placeholderPng(int seed) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The card payment page; its links lead to the addresses PayCardFragment watches. It marks nothing paid. */
    private String payPage(Req r) {
        Order o = state.order(r.longParam("order_id", -1));
        if (o == null) return "<h1>Order not found</h1>";
        Tour t = state.tour(o.productId);
        int due = (o.compensation ? t.priceWithSubsidy : t.price) - o.totalPaid;
        if (o.paid) return "<h1>Order " + o.orderId + " is paid</h1>";
        return "<h1>Payment for order " + o.orderId + "</h1><p>" + t.titleFirst + ": " + due + " rub.</p>"
                + "<p><a id=\"pay\" href=\"https://cabinet.tours.example/orders/pay_success?order_id=" + o.orderId + "\">Pay</a></p>"
                + "<p><a id=\"cancel\" href=\"https://cabinet.tours.example/orders/pay_error?order_id=" + o.orderId + "\">Cancel</a></p>";
    }

    private String invoicePage(Req r) {
        Order o = state.order(r.longParam("order_id", -1));
        if (o == null) return "<h1>Order not found</h1>";
        Tour t = state.tour(o.productId);
        State.Place p = state.place(o.productId, o.placeId);
        User child = state.user(o.childId), parent = state.user(child.parentId);
        int price = o.compensation ? t.priceWithSubsidy : t.price;
        return "<h1>Invoice No. " + o.orderId + "</h1><p>Payer: " + (parent == null ? "" : parent.fullName()) + "</p>"
                + "<p>" + t.titleFirst + ", " + p.title + ", " + p.dtStart + " – " + p.dtEnd + ", for " + child.fullName() + "</p>"
                + "<p>Price: " + price + " rub. Paid: " + o.totalPaid + " rub. Due: " + (price - o.totalPaid) + " rub.</p>";
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static String trim(String path) {
        String p = path.startsWith(API_PATH) ? path.substring(API_PATH.length()) : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ------------------------------------------------------------------ request log entries

    /** One received request: method, path (relative to the API base or the host), query and form parameters, body. */
    public static final class Req {
        public final String method, path, body;
        public final Map<String, List<String>> params;
        final List<Part> parts;

        Req(String method, String path, Map<String, List<String>> params, String body, List<Part> parts) {
            this.method = method;
            this.path = trim(path);
            this.params = params;
            this.body = body;
            this.parts = parts;
        }

        /** The first value of a parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> params(String name) {
            return params.containsKey(name) ? params.get(name) : Collections.<String>emptyList();
        }

        /** Names of the multipart parts (files included). */
        public List<String> partNames() {
            List<String> names = new ArrayList<>();
            for (Part p : parts) names.add(p.name);
            return names;
        }

        int intParam(String name, int fallback) { return (int) longParam(name, fallback); }

        long longParam(String name, long fallback) {
            try {
                return param(name) == null ? fallback : Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        List<Long> longParams(String name) {
            List<Long> list = new ArrayList<>();
            for (String v : params(name)) {
                try {
                    list.add(Long.parseLong(v.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            return list;
        }

        Part part(String name) {
            for (Part p : parts) if (p.name.equals(name) && p.filename != null) return p;
            return null;
        }

        @Override public String toString() { return method + " " + path + " " + params; }
    }

    static final class Part { String name, filename; byte[] bytes; }

    // ------------------------------------------------------------------ README's start command

    /** Starts the stand-in (optionally on a given port) and prints the addresses to hand to the app. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("velderex.api=" + server.apiUrl());
        System.out.println("velderex.chat=" + server.chatUrl());
        System.out.println("contacts: " + server.hostUrl() + "contacts.json");
        System.out.println("Stand-in API server running on 127.0.0.1; stop with Ctrl+C.");
        Thread.currentThread().join();
    }
}
