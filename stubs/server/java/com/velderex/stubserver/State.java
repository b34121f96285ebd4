/*
 * Holds the server's whole in-memory data model: nested entity classes, the seeded lists, and
 * runtime-only maps for auth keys, one-time codes, uploads and shop orders. seed() builds it with
 * Gson from seed.json on the classpath, mapping snake_case keys onto these fields, and throws if
 * the resource is missing. afterSeed() then reads the clock once and turns the relative offsets
 * (days ahead, days, hours or minutes ago) into formatted dates from that single moment. It also
 * fills paid totals from tour prices, gives news media and chat messages ids from the newId()
 * counter, and counts each dialog member's unread messages since their own last one. Lookups scan
 * their lists in order and return null when nothing matches. normalizeLogin reduces e-mails to
 * lower case and phones to digits with a leading 7, so differently written logins compare equal.
 */
package com.velderex.stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory state of the API stand-in, seeded from seed.json (dates there are offsets from the
 * moment of seeding). All access goes through the StubServer lock.
 */
public class State {

    static final String DAY = "yyyy-MM-dd";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    // ---- entities (field names follow seed.json through the snake_case naming policy) ----

    public static class User {
        public long id;
        public int status;              // 101 parent, 102 child, 50 leader, 48 tour leader, 47 doctor, 10 admin
        public String lastname, firstname, middlename = "", phone = "", email = "", birthday;
        public int gender;
        public long parentId;           // children only
        public String deviceToken;      // set once the user has signed in on a device
        public int lastAccessDaysAgo;
        public String lastAccess;

        public String fullName() { return (lastname + " " + firstname + " " + nz(middlename)).trim(); }
        public String shortName() { return (firstname + " " + lastname).trim(); }
        public boolean isStaff() { return status == 10 || status == 47 || status == 48 || status == 50; }
        public boolean hasCabinet() { return !nz(email).isEmpty() && !nz(phone).isEmpty(); }
    }

    public static class Group { public int number; public List<Long> leaderIds = new ArrayList<>(); public boolean junior; }

    public static class Place {
        public long placeId;
        public String title;
        public int startInDays, days;
        public long headId;
        public List<Group> groups = new ArrayList<>();
        public String dtStart, dtEnd;   // computed at seed time
    }

    public static class Club { public long clubId; public String title, shortDescription, image; }

    public static class Excursion { public long excursionId; public String title, shortDescription; public int price; }

    public static class Tour {
        public String productId, titleFirst, titleSecond, shortDescription, importantDescription, certCode;
        public int price, priceWithSubsidy;
        public List<String> images = new ArrayList<>();
        public List<Place> places = new ArrayList<>();
        public List<Club> clubs = new ArrayList<>();
        public List<Excursion> excursions = new ArrayList<>();
    }

    /** A staff member's work on one shift (product + place); its id stands in for an order id. */
    public static class Assignment { public long id, userId, placeId; public String productId; public int groupId; }

    public static class TestResult {
        public int totalOk, totalQuestions, languageLevel, passedDaysAgo;
        public long totalTime;
        public String lastPassDate, newPassStartDate;
    }

    public static class Order {
        public long orderId, childId, placeId;
        public String productId;
        public int status, groupId, totalPaid;   // status: 1 pending, 2 confirmed, 3 paid
        public boolean compensation, paid;
        public List<Long> clubIds = new ArrayList<>(), excursionIds = new ArrayList<>(), groupWith = new ArrayList<>();
        public String certNumber, certDate;
        public TestResult lastTest;
        public List<String> docsSubmitted = new ArrayList<>();
        public String docsComment = "";
    }

    public static class Attempt { public long id, orderId, startedAt; public boolean finished; }

    public static class Question { public String id, q; public List<String> a; public int correct; }

    public static class EnglishTest { public String description; public List<Question> questions = new ArrayList<>(); }

    public static class Document { public String id, title, descr; }

    public static class News {
        public long newsId, placeId, groupId, authorId;
        public String productId, title, shortDescription = "", dt;
        public int hoursAgo;
        public List<String> imgs = new ArrayList<>(), vids = new ArrayList<>();   // seed form
        public List<Media> images = new ArrayList<>(), videos = new ArrayList<>();
    }

    public static class Media {
        public long id; public String url;
        Media(long id, String url) { this.id = id; this.url = url; }
    }

    public static class Product {
        public long id;
        public String name, description, color, url;
        public int price, qty;
        public Map<String, Integer> sizes = new LinkedHashMap<>();
        public List<String> availability = new ArrayList<>();   // tour keys "productId-placeId"; empty = for everyone

        int stock() {
            if (sizes.isEmpty()) return qty;
            int sum = 0;
            for (int n : sizes.values()) sum += n;
            return sum;
        }
    }

    public static class Message {
        public long id, authorId, replyTo;
        public String text;
        public int minutesAgo;
        public long time;
        public List<String> images = new ArrayList<>(), files = new ArrayList<>();
    }

    /**
     * type 50: parent and leader (each side sees the other's user id as object id);
     * 550: leader and parent about an order, 511: doctor and parent about a disease (object id =
     * keyId, the order or first-visit id, for both sides).
     */
    public static class Dialog {
        public long id, keyId, placeId;
        public int type;
        public String productId;
        public List<Long> members = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public Map<Long, Integer> unread = new LinkedHashMap<>();
    }

    public static class Visit {
        public long id;
        public int hoursAgo;
        public String dt, symptoms, prescriptionMedication, appointments;
        public double temp;
        public boolean exemptionEnglish, exemptionClubs;
    }

    public static class Disease {
        public long childId, orderId, doctorId;
        public int status;                    // 2 = closed
        public List<Visit> visits = new ArrayList<>();   // first visit first
    }

    public static class Contact { public String name, position, email, avatar; }

    public static class Contacts { public String info, mapUrl; public List<Contact> contacts = new ArrayList<>(); }

    public static class ShopOrder { public long id, userId; public List<Map<String, Object>> lines = new ArrayList<>(); public String dt; }

    // ---- the state ----

    public List<User> users = new ArrayList<>();
    public List<Tour> tours = new ArrayList<>();
    public List<Assignment> assignments = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Document> documents = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Dialog> dialogs = new ArrayList<>();
    public List<Disease> diseases = new ArrayList<>();
    public EnglishTest englishTest;
    public List<String> certificateCodes = new ArrayList<>();
    public Contacts contacts;

    // runtime only
    public final Map<String, Long> authKeys = new LinkedHashMap<>();        // key -> user id
    public final Map<String, String> codes = new LinkedHashMap<>();         // normalized login -> one-time code
    public final List<Attempt> attempts = new ArrayList<>();
    public final List<ShopOrder> shopOrders = new ArrayList<>();
    public final List<String> supportMessages = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();         // "/files/x" -> bytes
    public final Map<String, String> fileTypes = new LinkedHashMap<>();
    public boolean forceUpdate;
    private long nextId = 100000;

    static final Gson SEED_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** Reads seed.json from the classpath and turns offsets into dates around now. */
    public static State seed() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the classpath");
        State s = SEED_GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        s.afterSeed();
        return s;
    }

    private void afterSeed() {
        long now = System.currentTimeMillis();
        for (User u : users) if (u.deviceToken != null) u.lastAccess = format(TIME, addDays(new Date(now), -u.lastAccessDaysAgo));
        for (Tour t : tours) for (Place p : t.places) {
            Date start = addDays(new Date(now), p.startInDays);
            p.dtStart = format(DAY, start);
            p.dtEnd = format(DAY, addDays(start, p.days));
        }
        for (Order o : orders) {
            Tour t = tour(o.productId);
            if (o.paid) o.totalPaid = o.compensation ? t.priceWithSubsidy : t.price;
            TestResult r = o.lastTest;
            if (r != null) {
                Date passed = addDays(new Date(now), -r.passedDaysAgo);
                r.lastPassDate = format(DAY, passed);
                Calendar c = Calendar.getInstance();
                c.setTime(passed);
                c.add(Calendar.MONTH, 3);
                r.newPassStartDate = format(DAY, c.getTime());
            }
        }
        for (News n : news) {
            n.dt = format(TIME, new Date(now - n.hoursAgo * 3600_000L));
            for (String url : n.imgs) n.images.add(new Media(newId(), url));
            for (String url : n.vids) n.videos.add(new Media(newId(), url));
        }
        for (Product p : products) if (!p.sizes.isEmpty()) p.qty = p.stock();
        for (Dialog d : dialogs) for (Message m : d.messages) {
            m.id = newId();
            m.time = now - m.minutesAgo * 60_000L;
            // unread: what the others wrote after a member's own last message
            for (long member : d.members) d.unread.put(member, member == m.authorId ? 0 : d.unread.getOrDefault(member, 0) + 1);
        }
        for (Disease d : diseases) for (Visit v : d.visits) v.dt = format(TIME, new Date(now - v.hoursAgo * 3600_000L));
    }

    public synchronized long newId() { return ++nextId; }

    // ---- lookups ----

    public User user(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByKey(String key) {
        Long id = key == null ? null : authKeys.get(key);
        return id == null ? null : user(id);
    }

    /** A user by e-mail (case-insensitive) or by phone (digits compared after normalizing). */
    public User userByLogin(String login) {
        String norm = normalizeLogin(login);
        if (norm.isEmpty()) return null;
        for (User u : users) {
            if (norm.equals(normalizeLogin(u.email)) || norm.equals(normalizeLogin(u.phone))) return u;
        }
        return null;
    }

    public List<User> childrenOf(long parentId) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.status == 102 && u.parentId == parentId) list.add(u);
        return list;
    }

    public Tour tour(String productId) {
        for (Tour t : tours) if (t.productId.equals(productId)) return t;
        return null;
    }

    public Place place(String productId, long placeId) {
        Tour t = tour(productId);
        if (t != null) for (Place p : t.places) if (p.placeId == placeId) return p;
        return null;
    }

    public Order order(long orderId) {
        for (Order o : orders) if (o.orderId == orderId) return o;
        return null;
    }

    public Assignment assignment(long id) {
        for (Assignment a : assignments) if (a.id == id) return a;
        return null;
    }

    public Assignment assignmentOf(User u, String productId, long placeId) {
        for (Assignment a : assignments)
            if (a.userId == u.id && a.productId.equals(productId) && a.placeId == placeId) return a;
        return null;
    }

    /** Orders that a parent or child may see. */
    public List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            User child = user(o.childId);
            if (child == null) continue;
            if (o.childId == u.id || child.parentId == u.id) list.add(o);
        }
        return list;
    }

    public List<Order> ordersOnShift(String productId, long placeId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) if (o.productId.equals(productId) && o.placeId == placeId && o.status != 7) list.add(o);
        return list;
    }

    public Group group(String productId, long placeId, long number) {
        Place p = place(productId, placeId);
        if (p != null) for (Group g : p.groups) if (g.number == number) return g;
        return null;
    }

    public News news(long id) {
        for (News n : news) if (n.newsId == id) return n;
        return null;
    }

    public Product product(long id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public Disease diseaseByFirstVisit(long visitId) {
        for (Disease d : diseases) if (!d.visits.isEmpty() && d.visits.get(0).id == visitId) return d;
        return null;
    }

    public Dialog dialog(long id) {
        for (Dialog d : dialogs) if (d.id == id) return d;
        return null;
    }

    // ---- helpers ----

    static String nz(String s) { return s == null ? "" : s; }

    /** Lower-cased e-mail, or the phone's digits with a leading 8 read as 7 and 10 digits given a 7. */
    static String normalizeLogin(String login) {
        String s = nz(login).trim().toLowerCase(Locale.ROOT);
        if (s.contains("@")) return s;
        String digits = s.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        if (digits.length() == 10) digits = "7" + digits;
        return digits;
    }

    static String format(String pattern, Date date) { return new SimpleDateFormat(pattern, Locale.US).format(date); }

    static Date parse(String pattern, String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            return text == null ? null : f.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    static String today() { return format(DAY, new Date()); }
}
