package com.velderex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velderex.stubserver.State.Assignment;
import com.velderex.stubserver.State.Attempt;
import com.velderex.stubserver.State.Club;
import com.velderex.stubserver.State.Dialog;
import com.velderex.stubserver.State.Disease;
import com.velderex.stubserver.State.Excursion;
import com.velderex.stubserver.State.Group;
import com.velderex.stubserver.State.Media;
import com.velderex.stubserver.State.Message;
import com.velderex.stubserver.State.News;
import com.velderex.stubserver.State.Order;
import com.velderex.stubserver.State.Place;
import com.velderex.stubserver.State.Product;
import com.velderex.stubserver.State.Question;
import com.velderex.stubserver.State.TestResult;
import com.velderex.stubserver.State.Tour;
import com.velderex.stubserver.State.User;
import com.velderex.stubserver.State.Visit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.velderex.stubserver.State.DAY;
import static com.velderex.stubserver.State.TIME;
import static com.velderex.stubserver.State.nz;

/**
 * The endpoints of the app's *Api.kt interfaces. Every answer is computed from {@link State} and
 * the request; JSON names are the snake_case forms of the app's data class fields (the naming
 * policy of its Gson), or their @SerializedName.
 */
final class Api {

    // ErrorCodes.kt
    static final int PARAMS_ERROR = 1, LOG_PASS_ERROR = 2, NOT_AUTH_ERROR = 3, USER_NOT_FOUND_ERROR = 4,
            RESERVE_NOT_FOUND_ERROR = 5, USER_WITH_LOGIN_DATA_ALREADY_EXISTS = 6, USER_ALREADY_EXISTS = 7,
            PERMISSIONS_DENIED = 403, PARAMS_ERROR_DUPLICATE = 400;
    static final int MAX_CLUBS = 5;           // AppConstants.MAX_CLUBS_PER_YOUR
    static final int TEST_SECONDS = 15 * 60;  // EnglishTestPresenter.TEST_TIME_SECONDS

    /** What a handler answers: an HTTP code and a JSON-able body (maps, lists, strings, numbers). */
    static final class Reply {
        final int http; final Object body;
        Reply(int http, Object body) { this.http = http; this.body = body; }
        static Reply ok(Object body) { return new Reply(200, body); }
        /** A BaseResponse-style failure: HTTP 200 with status 0 and the error code. */
        static Reply err(int code) { return new Reply(200, obj("status", 0, "error", code)); }
        /** A failure for endpoints whose answer is a list or a bare object: a non-2xx code. */
        static Reply http(int http, int code) { return new Reply(http, obj("status", 0, "error", code)); }
    }

    private final State s;
    private final StubServer server;
    private final Random random = new Random();

    Api(State state, StubServer server) { this.s = state; this.server = server; }

    /** The endpoints the app POSTs to (queries, forms, JSON or multipart); all others are GETs. */
    private static final Set<String> POSTS = new HashSet<>(Arrays.asList("account/edit", "account/edit/children_create",
            "account/edit/children_edit", "product/category/order", "assets/test/start", "assets/test/finish",
            "account/history/edit_shift_child_status", "product/news/add", "product/news/edit", "product/category/store",
            "hms/visits/add", "hms/visits/edit_status", "account/chats/new_attachment", "account/login"));

    Reply handle(StubServer.Req r) {
        if ("POST".equals(r.method) != POSTS.contains(r.path)) return Reply.http(405, PARAMS_ERROR);
        switch (r.path) {
            // ---- UserApi ----
            case "account/login/sync": return sync(r);
            case "account/forgotten": return forgotten(r);
            case "account/login": return login(r);
            case "account/logout": return logout(r);
            case "account/edit/get": return withUser(r, u -> Reply.ok(profile(u)));
            case "product/news/filters": return withUser(r, u -> Reply.ok(filters(u)));
            case "account/edit": return withUser(r, u -> editProfile(r, u));
            case "account/edit/children_create": return withUser(r, u -> createChild(r, u));
            case "account/edit/children_edit": return withUser(r, u -> editChild(r, u));
            case "contacts.json": return Reply.ok(contacts());
            case "account/login/set_device_token": return withUser(r, u -> { u.deviceToken = r.param("device_token"); return ok(); });
            case "information/contact/support": return withUser(r, u -> contactSupport(r, u));
            // ---- TourApi ----
            case "product/category": return Reply.ok(obj("status", 1, "catalog_tours", catalog()));
            case "account/history/summary": return withUser(r, u -> Reply.ok(history(u)));
            case "account/history/get_api": return listUser(r, u -> tourDetailed(r, u));
            case "product/category/order": return reserve(r);
            case "product/category/cert_format": return withOrder(r, (u, o) -> certificate(o));
            case "account/history/save_cert": return withOrder(r, (u, o) -> saveCertificate(r, o));
            case "product/category/clubs_list": return listOrder(r, (u, o) -> Reply.ok(clubs(tour(o).clubs)));
            case "product/category/excursions_list": return listOrder(r, (u, o) -> Reply.ok(excursions(tour(o).excursions)));
            case "checkout/confirm/group": return withOrder(r, (u, o) -> confirmGroup(r, o));
            case "checkout/confirm/club": return withOrder(r, (u, o) -> confirmClubs(r, o));
            case "checkout/confirm/excursion": return withOrder(r, (u, o) -> confirmExcursions(r, o));
            case "assets/test": return withOrder(r, (u, o) -> testInfo(o));
            case "assets/test/start": return withOrder(r, (u, o) -> startTest(o));
            case "assets/test/finish": return withUser(r, u -> finishTest(r, u));
            case "product/category/childrens_list": return listOrder(r, (u, o) -> Reply.ok(childrenOnTour(o)));
            case "account/history/get_required_docs_list": return listUser(r, u -> Reply.ok(s.documents));
            case "account/history/shift_children": return listUser(r, u -> shiftChildren(r, u));
            case "account/history/edit_shift_child_status": return withUser(r, u -> saveChildDocuments(r, u));
            // ---- NewsApi ----
            case "product/news": return listUser(r, u -> Reply.ok(newsList(r, u)));
            case "product/news/get": return listUser(r, u -> newsItem(r, u));
            case "product/news/add": return withUser(r, u -> addNews(r, u));
            case "product/news/edit": return withUser(r, u -> editNews(r, u));
            case "product/news/delete": return withUser(r, u -> deleteNews(r, u));
            // ---- StoreApi ----
            case "product/category/store_products": return Reply.ok(products());
            case "product/category/store": return listUser(r, u -> orderProducts(r, u));
            // ---- DoctorApi ----
            case "hms/visits": return listUser(r, u -> diseases(r, u));
            case "hms/visits/add": return withUser(r, u -> addVisit(r, u));
            case "hms/visits/edit_status": return withUser(r, u -> diseaseStatus(r, u));
            // ---- ChatApi ----
            case "account/chats/get_dialogs": return listUser(r, u -> Reply.ok(dialogs(u, r.param("type_id"))));
            case "account/chats/get_dialog": return listUser(r, u -> Reply.ok(history(r, u)));
            case "account/chats/edit_message": return listUser(r, u -> editMessage(r, u));
            case "account/chats/delete_message": return listUser(r, u -> deleteMessage(r, u));
            case "account/chats/subfilters": return listUser(r, u -> Reply.ok(subFilters(r, u)));
            case "account/chats/new_attachment": return withUser(r, u -> attachment(r));
            default: return Reply.http(404, PARAMS_ERROR);
        }
    }

    // ------------------------------------------------------------------ auth and profile

    private Reply sync(StubServer.Req r) {
        User u = s.userByKey(r.param("auth_key"));
        if (u != null) u.lastAccess = State.format(TIME, new Date());
        return Reply.ok(obj("status", u != null ? 1 : NOT_AUTH_ERROR, "force_update", s.forceUpdate));
    }

    /** login_type: the account type tab of the login screen (see {@link #accountTypeOf}). */
    private Reply forgotten(StubServer.Req r) {
        User u = s.userByLogin(r.param("email"));
        if (u == null || accountTypeOf(u) != r.intParam("login_type", -1) || (u.status == 102 && !u.hasCabinet()))
            return Reply.err(USER_NOT_FOUND_ERROR);
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        s.codes.put(State.normalizeLogin(r.param("email")), code);
        server.onCodeSent(r.param("email"), code);
        return Reply.ok(obj("status", 1, "user_status", u.status));
    }

    private Reply login(StubServer.Req r) {
        String login = State.normalizeLogin(r.param("email"));
        User u = s.userByLogin(login);
        if (u == null || accountTypeOf(u) != r.intParam("login_type", -1)) return Reply.err(USER_NOT_FOUND_ERROR);
        String code = s.codes.get(login);
        if (code == null || !code.equals(nz(r.param("password")).trim())) return Reply.err(LOG_PASS_ERROR);
        s.codes.remove(login);
        return Reply.ok(obj("status", 1, "auth_key", issueKey(u, r.param("device_token")),
                "user_status", u.status, "customer_id", u.id));
    }

    String issueKey(User u, String deviceToken) {
        String key = UUID.randomUUID().toString().replace("-", "");
        s.authKeys.put(key, u.id);
        if (deviceToken != null && !deviceToken.isEmpty()) u.deviceToken = deviceToken;
        if (u.deviceToken == null) u.deviceToken = "";
        u.lastAccess = State.format(TIME, new Date());
        return key;
    }

    /**
     * The account type a login screen tab stands for: 0 parent, 1 child, 2 staff (leader, tour
     * leader, doctor, admin). A login must name the type of its account.
     */
    static int accountTypeOf(User u) {
        if (u.status == 101) return 0;
        if (u.status == 102) return 1;
        return 2;
    }

    private Reply logout(StubServer.Req r) {
        return s.authKeys.remove(nz(r.param("auth_key"))) != null ? ok() : Reply.err(NOT_AUTH_ERROR);
    }

    Map<String, Object> profile(User u) {
        List<Object> children = new ArrayList<>();
        if (u.status == 101) for (User c : s.childrenOf(u.id)) children.add(childProfile(c));
        return obj("status", 1, "customer_id", u.id, "firstname", u.firstname, "lastname", u.lastname,
                "middlename", u.middlename, "telephone", u.phone, "email", u.email, "user_status", u.status,
                "childrens", children, "ordered_tours", orderedTours(u));
    }

    private Map<String, Object> childProfile(User c) {
        List<Order> orders = s.ordersOf(c);
        boolean actual = false;
        for (Order o : orders) if (!ended(place(o))) actual = true;
        return obj("child_id", c.id, "child_firstname", c.firstname, "child_lastname", c.lastname,
                "child_middlename", c.middlename, "child_patronimic", c.middlename, "child_email", c.email,
                "child_phone", c.phone, "child_birthday", c.birthday, "child_cabinet_access", c.hasCabinet() ? 1 : 0,
                "ordered_tours_count", orders.size(), "have_actual_order", actual);
    }

    private Reply editProfile(StubServer.Req r, User u) {
        String first = nz(r.param("firstname")).trim(), last = nz(r.param("lastname")).trim();
        String phone = State.normalizeLogin(r.param("telephone")), email = nz(r.param("email")).trim();
        if (first.isEmpty() || last.isEmpty() || phone.isEmpty() || !email.contains("@")) return Reply.err(PARAMS_ERROR);
        if (loginTaken(phone, u) || loginTaken(email, u)) return Reply.err(USER_WITH_LOGIN_DATA_ALREADY_EXISTS);
        u.firstname = first;
        u.lastname = last;
        u.middlename = nz(r.param("middlename")).trim();
        u.phone = phone;
        u.email = email;
        return Reply.ok(profile(u));
    }

    private boolean loginTaken(String login, User self) {
        User other = s.userByLogin(login);
        return other != null && other != self;
    }

    private Reply createChild(StubServer.Req r, User parent) {
        if (parent.status != 101) return Reply.err(PERMISSIONS_DENIED);
        User c = new User();
        String err = fillChild(r, c, null);
        if (err != null) return Reply.err(Integer.parseInt(err));
        for (User other : s.childrenOf(parent.id))
            if (other.firstname.equalsIgnoreCase(c.firstname) && other.lastname.equalsIgnoreCase(c.lastname)
                    && other.birthday.equals(c.birthday)) return Reply.err(USER_ALREADY_EXISTS);
        c.id = s.newId();
        c.status = 102;
        c.parentId = parent.id;
        s.users.add(c);
        return Reply.ok(profile(parent));
    }

    private Reply editChild(StubServer.Req r, User parent) {
        User c = s.user(r.longParam("children_id", -1));
        if (c == null || c.parentId != parent.id) return Reply.err(USER_NOT_FOUND_ERROR);
        String err = fillChild(r, c, c);
        return err != null ? Reply.err(Integer.parseInt(err)) : Reply.ok(profile(parent));
    }

    /** Reads the child form into c; returns an error code as text, or null. */
    private String fillChild(StubServer.Req r, User c, User self) {
        String first = nz(r.param("children_firstname")).trim(), last = nz(r.param("children")).trim();
        String birthday = parseDay(r.param("children_birthday"));
        String email = nz(r.param("child_email")).trim(), phone = State.normalizeLogin(r.param("child_phone"));
        if (first.isEmpty() || last.isEmpty() || birthday == null) return "" + PARAMS_ERROR;
        if (email.isEmpty() && phone.length() < 11) phone = "";   // no login data: the child has no account
        if ((!email.isEmpty() && !email.contains("@")) || (!phone.isEmpty() && phone.length() < 11)) return "" + PARAMS_ERROR;
        if ((!email.isEmpty() && loginTaken(email, self)) || (!phone.isEmpty() && loginTaken(phone, self)))
            return "" + USER_WITH_LOGIN_DATA_ALREADY_EXISTS;
        c.firstname = first;
        c.lastname = last;
        c.middlename = nz(r.param("children_middlename")).trim();
        c.birthday = birthday;
        c.email = email;      // both empty: the child's account is removed
        c.phone = phone;
        return null;
    }

    private Map<String, Object> contacts() {
        List<Object> list = new ArrayList<>();
        for (State.Contact c : s.contacts.contacts)
            list.add(obj("avatar", abs(c.avatar), "email", c.email, "position", c.position, "name", c.name));
        return obj("info", s.contacts.info, "map_url", abs(s.contacts.mapUrl), "contacts", list);
    }

    private Reply contactSupport(StubServer.Req r, User u) {
        String message = nz(r.param("message")).trim();
        if (message.isEmpty()) return Reply.err(PARAMS_ERROR);
        s.supportMessages.add(u.fullName() + ": " + message);
        return ok();
    }

    // ------------------------------------------------------------------ filters

    /**
     * Staff get their current and coming shifts with the groups they may see; parents and children
     * get the shifts of their orders and the children's groups on them.
     */
    private Map<String, Object> filters(User u) {
        Map<String, Object> info = new LinkedHashMap<>(), full = new LinkedHashMap<>(), groups = new LinkedHashMap<>();
        if (u.isStaff()) {
            for (Assignment a : s.assignments) {
                if (a.userId != u.id || ended(s.place(a.productId, a.placeId))) continue;
                String key = a.productId + "-" + a.placeId;
                Map<String, Object> tour = staffTour(a, u);
                info.put(key, tour);
                fullPut(full, a.productId, a.placeId, tour);
                Map<String, Object> g = new LinkedHashMap<>();
                for (Group group : s.place(a.productId, a.placeId).groups)
                    if (a.groupId == 0 || a.groupId == group.number) g.put("" + group.number, leaderNames(group));
                groups.put(key, g);
            }
        } else {
            for (Order o : s.ordersOf(u)) {
                if (ended(place(o))) continue;
                String key = o.productId + "-" + o.placeId;
                Map<String, Object> tour = orderedTour(o);
                info.put(key, tour);
                fullPut(full, o.productId, o.placeId, tour);
                @SuppressWarnings("unchecked")
                Map<String, Object> g = (Map<String, Object>) groups.computeIfAbsent(key, k -> new LinkedHashMap<>());
                g.put("" + o.childId, obj("group_id", o.groupId, "order_id", o.orderId));
            }
        }
        return obj("status", 1, "shifts_info", info, "shifts_info_full", full, "shifts_groups", groups);
    }

    @SuppressWarnings("unchecked")
    private static void fullPut(Map<String, Object> full, String productId, long placeId, Object tour) {
        ((Map<String, Object>) full.computeIfAbsent(productId, k -> new LinkedHashMap<>())).put("" + placeId, tour);
    }

    private List<String> leaderNames(Group g) {
        List<String> names = new ArrayList<>();
        for (long id : g.leaderIds) names.add(s.user(id).fullName());
        return names;
    }

    // ------------------------------------------------------------------ tours

    private List<Object> catalog() {
        List<Object> list = new ArrayList<>();
        for (Tour t : s.tours) {
            Map<String, Object> view = catalogTour(t);
            if (view != null) list.add(view);
        }
        return list;
    }

    /** A catalogue tour lists only its places that have not started yet; without any it is left out. */
    private Map<String, Object> catalogTour(Tour t) {
        List<Place> coming = new ArrayList<>();
        for (Place p : t.places) if (p.dtStart.compareTo(State.today()) > 0) coming.add(p);
        if (coming.isEmpty()) return null;
        String start = coming.get(0).dtStart, end = coming.get(0).dtEnd;
        for (Place p : coming) {
            if (p.dtStart.compareTo(start) < 0) start = p.dtStart;
            if (p.dtEnd.compareTo(end) > 0) end = p.dtEnd;
        }
        return tourBase(t, start, end, coming);
    }

    private Map<String, Object> tourBase(Tour t, String start, String end, List<Place> places) {
        List<Object> placeViews = new ArrayList<>();
        for (Place p : places)
            placeViews.add(obj("dt_end", p.dtEnd, "dt_start", p.dtStart, "title", p.title, "place_id", p.placeId));
        List<String> images = new ArrayList<>();
        for (String url : t.images) images.add(abs(url));
        return obj("product_id", t.productId, "title_first", t.titleFirst, "title_second", t.titleSecond,
                "dt_start", start, "dt_end", end, "important_description", t.importantDescription,
                "short_description", t.shortDescription, "total_price", "" + t.price,
                "total_price_with_subsidy", "" + t.priceWithSubsidy, "image_urls", images,
                "image_preview_url", images.isEmpty() ? "" : images.get(0), "places", placeViews);
    }

    /** The OrderedTour of a parent's or child's order, with the activities its state allows. */
    Map<String, Object> orderedTour(Order o) {
        Tour t = tour(o);
        Place p = place(o);
        Map<String, Object> m = tourBase(t, p.dtStart, p.dtEnd, t.places);
        m.putAll(obj("head", head(p), "status", o.status, "group_id", o.groupId, "child_id", o.childId,
                "order_id", o.orderId, "place_id", o.placeId, "total_paid", o.totalPaid, "is_paid", o.paid ? 1 : 0,
                "subsidy_info_url", server.hostUrl() + "subsidy", "is_compensation", o.compensation,
                "place_title", p.title, "activities", activities(o)));
        return m;
    }

    /** A staff member's shift as an OrderedTour: the assignment id stands for the order id. */
    private Map<String, Object> staffTour(Assignment a, User u) {
        Tour t = s.tour(a.productId);
        Place p = s.place(a.productId, a.placeId);
        Map<String, Object> m = tourBase(t, p.dtStart, p.dtEnd, t.places);
        List<Object> acts = new ArrayList<>();
        acts.add(activity(11, "Tour groups", false, true, false, true, null));
        if (a.groupId > 0) acts.add(activity(13, "My group", false, true, false, true, null));
        if (u.status == 47 || u.status == 48 || u.status == 10)
            acts.add(activity(12, "Disease journal", false, true, false, true, null));
        m.putAll(obj("head", head(p), "status", 2, "group_id", a.groupId, "child_id", 0, "order_id", a.id,
                "place_id", a.placeId, "total_paid", 0, "is_paid", 0, "is_compensation", false,
                "place_title", p.title, "activities", acts));
        return m;
    }

    private Map<String, Object> head(Place p) {
        User h = s.user(p.headId);
        return h == null ? null : obj("id", "" + h.id, "name", h.fullName());
    }

    private List<Object> activities(Order o) {
        Tour t = tour(o);
        List<Object> list = new ArrayList<>();
        String base = server.hostUrl();
        boolean certSent = o.certNumber != null;
        list.add(activity(1, "Compensation certificate", certSent, !certSent, !certSent, o.compensation, null));
        list.add(activity(2, "Invoice", false, true, false, !o.paid, obj("url", base + "invoice?order_id=" + o.orderId)));
        TestResult r = o.lastTest;
        list.add(activity(3, "English test", r != null, true, false, true, r == null ? null : obj(
                "last_pass_date", r.lastPassDate, "new_pass_start_date", r.newPassStartDate, "found_by", "order",
                "total_time", r.totalTime, "total_ok", r.totalOk, "total_questions", r.totalQuestions,
                "language_level", r.languageLevel, "is_passed", true)));
        List<Object> chosen = new ArrayList<>();
        for (Club c : t.clubs) if (o.clubIds.contains(c.clubId)) chosen.add(club(c));
        list.add(activity(4, "Clubs", !o.clubIds.isEmpty(), true, false, !t.clubs.isEmpty(), obj("clubs", chosen)));
        List<Object> groups = new ArrayList<>();
        for (long id : o.groupWith) {
            Order other = s.order(id);
            if (other != null) groups.add(obj("order_id", other.orderId, "child_id", other.childId,
                    "customer_id", s.user(other.childId).parentId));
        }
        list.add(activity(5, "Group preferences", !o.groupWith.isEmpty(), true, false, true, obj("groups", groups)));
        list.add(activity(6, "Pay by card", o.paid, !o.paid, !o.paid, true, obj("url", base + "pay?order_id=" + o.orderId)));
        list.add(activity(7, "Write to the tour leader", false, true, false, place(o).headId != 0, null));
        return list;
    }

    private static Map<String, Object> activity(int type, String title, boolean send, boolean sendAllowed,
                                                boolean warning, boolean visible, Map<String, Object> specific) {
        return obj("is_send", send, "is_send_allowed", sendAllowed, "is_warning", warning, "is_visible", visible,
                "title", title, "type", type, "specific", specific);
    }

    /** Parents and children: their orders; staff: their shifts. Past tours are left to the app to hide. */
    private List<Object> orderedTours(User u) {
        List<Object> list = new ArrayList<>();
        if (u.isStaff()) {
            for (Assignment a : s.assignments) if (a.userId == u.id) list.add(staffTour(a, u));
        } else {
            for (Order o : s.ordersOf(u)) list.add(orderedTour(o));
        }
        return list;
    }

    private Map<String, Object> history(User u) {
        List<Object> children = new ArrayList<>();
        if (u.status == 101) for (User c : s.childrenOf(u.id)) if (!s.ordersOf(c).isEmpty()) children.add(childProfile(c));
        return obj("status", 1, "ordered_tours", orderedTours(u), "catalog_tours", u.isStaff() ? new ArrayList<>() : catalog(),
                "ordered_tours_info", obj("children_with_ordered_tour", children));
    }

    private Reply tourDetailed(StubServer.Req r, User u) {
        long id = r.longParam("order_id", -1);
        Order o = s.order(id);
        if (o != null && canSee(u, o)) return Reply.ok(orderedTour(o));
        Assignment a = s.assignment(id);
        if (a != null && a.userId == u.id) return Reply.ok(staffTour(a, u));
        return Reply.http(404, RESERVE_NOT_FOUND_ERROR);
    }

    /**
     * A reservation: a signed-in parent books for a (new or known) child; a guest becomes a new
     * parent account, unless the phone or e-mail already belongs to someone (then: sign in first).
     * The order goes to the tour's first place that has not started.
     */
    private Reply reserve(StubServer.Req r) {
        String key = r.param("auth_key");
        User parent = key == null ? null : s.userByKey(key);
        if (key != null && parent == null) return reserveError("Please sign in again.");
        String[] required = {"lastname", "firstname", "email", "telephone", "children", "children_firstname",
                "children_birthday", "product_id"};
        for (String name : required)
            if (nz(r.param(name)).trim().isEmpty()) return reserveError("Please fill in all the fields of the form.");
        String birthday = parseDay(r.param("children_birthday"));
        String phone = State.normalizeLogin(r.param("telephone")), email = r.param("email").trim();
        if (birthday == null || !email.contains("@") || phone.length() < 11)
            return reserveError("Please check the birthday, phone and e-mail.");
        Tour t = s.tour(r.param("product_id"));
        Place place = null;
        if (t != null) for (Place p : t.places) if (p.dtStart.compareTo(State.today()) > 0) { place = p; break; }
        if (place == null) return reserveError("This tour has no places left to book.");
        if (parent == null) {
            if (s.userByLogin(phone) != null || s.userByLogin(email) != null)
                return reserveError("A user with this phone or e-mail already exists. Please sign in first.");
            parent = new User();
            parent.id = s.newId();
            parent.status = 101;
            parent.lastname = r.param("lastname").trim();
            parent.firstname = r.param("firstname").trim();
            parent.middlename = nz(r.param("middlename")).trim();
            parent.phone = phone;
            parent.email = email;
            s.users.add(parent);
        }
        User child = null;
        for (User c : s.childrenOf(parent.id))
            if (c.firstname.equalsIgnoreCase(r.param("children_firstname").trim())
                    && c.lastname.equalsIgnoreCase(r.param("children").trim()) && birthday.equals(c.birthday)) child = c;
        if (child == null) {
            child = new User();
            child.id = s.newId();
            child.status = 102;
            child.parentId = parent.id;
            child.lastname = r.param("children").trim();
            child.firstname = r.param("children_firstname").trim();
            child.middlename = nz(r.param("children_middlename")).trim();
            child.birthday = birthday;
            s.users.add(child);
        }
        for (Order o : s.orders)
            if (o.childId == child.id && o.productId.equals(t.productId) && o.placeId == place.placeId)
                return reserveError("This child is already booked on this tour.");
        Order o = new Order();
        o.orderId = s.newId();
        o.childId = child.id;
        o.productId = t.productId;
        o.placeId = place.placeId;
        o.status = 1;
        o.compensation = "2".equals(r.param("is_compensation"));
        s.orders.add(o);
        return Reply.ok(obj("status", 1, "order_id", o.orderId, "type", o.compensation ? 2 : 1));
    }

    /** ReserveTourResponse.error is a text, which the app shows as it is. */
    private static Reply reserveError(String text) { return Reply.ok(obj("status", 0, "error", text)); }

    /** Reference data the certificate form is checked against: the allowed year, shift and code. */
    private Reply certificate(Order o) {
        Tour t = tour(o);
        String[] roman = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        List<String> smena = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < t.places.size(); i++) {
            smena.add(roman[i % roman.length]);
            if (t.places.get(i).placeId == o.placeId) index = i;
        }
        List<Object> codes = new ArrayList<>();
        for (String c : s.certificateCodes) codes.add(obj("code", c));
        int year = Integer.parseInt(place(o).dtStart.substring(0, 4));
        return Reply.ok(obj("status", 1, "allowed", obj("year", year, "smena", index,
                "code", Math.max(0, s.certificateCodes.indexOf(t.certCode))), "smena", smena, "code", codes));
    }

    private Reply saveCertificate(StubServer.Req r, Order o) {
        String number = nz(r.param("compensation_number")).trim();
        Date date = State.parse(DAY, r.param("compensation_dt"));
        if (number.isEmpty() || date == null || !date.after(new Date())) return Reply.err(PARAMS_ERROR);
        o.certNumber = number;
        o.certDate = State.format(DAY, date);
        return ok();
    }

    private List<Object> clubs(List<Club> clubs) {
        List<Object> list = new ArrayList<>();
        for (Club c : clubs) list.add(club(c));
        return list;
    }

    private Map<String, Object> club(Club c) {
        return obj("club_id", c.clubId, "title", c.title, "short_description", c.shortDescription, "image", abs(c.image));
    }

    private List<Object> excursions(List<Excursion> excursions) {
        List<Object> list = new ArrayList<>();
        for (Excursion e : excursions)
            list.add(obj("excursion_id", e.excursionId, "title", e.title, "short_description", e.shortDescription, "price", e.price));
        return list;
    }

    private Reply confirmClubs(StubServer.Req r, Order o) {
        List<Long> ids = r.longParams("clubs[]");
        if (ids.size() > MAX_CLUBS) return Reply.err(PARAMS_ERROR);
        for (long id : ids) {
            boolean known = false;
            for (Club c : tour(o).clubs) known |= c.clubId == id;
            if (!known) return Reply.err(PARAMS_ERROR);
        }
        o.clubIds = ids;
        return ok();
    }

    private Reply confirmExcursions(StubServer.Req r, Order o) {
        List<Long> ids = r.longParams("excursions[]");
        for (long id : ids) {
            boolean known = false;
            for (Excursion e : tour(o).excursions) known |= e.excursionId == id;
            if (!known) return Reply.err(PARAMS_ERROR);
        }
        o.excursionIds = ids;
        return ok();
    }

    /** Children to be grouped with must be on the same shift. */
    private Reply confirmGroup(StubServer.Req r, Order o) {
        List<Long> ids = r.longParams("order_with_id[]");
        for (long id : ids) {
            Order other = s.order(id);
            if (other == null || other == o || !other.productId.equals(o.productId) || other.placeId != o.placeId)
                return Reply.err(PARAMS_ERROR);
        }
        o.groupWith = ids;
        return ok();
    }

    private List<Object> childrenOnTour(Order o) {
        List<Object> list = new ArrayList<>();
        for (Order other : s.ordersOnShift(o.productId, o.placeId)) {
            if (other == o) continue;
            User c = s.user(other.childId);
            list.add(obj("children_id", c.id, "order_id", other.orderId, "firstname", c.firstname, "lastname", c.lastname,
                    "middlename", c.middlename, "birthday", c.birthday, "group_id", "" + other.groupId));
        }
        return list;
    }

    private Reply shiftChildren(StubServer.Req r, User u) {
        String productId = nz(r.param("product_id"));
        long placeId = r.longParam("place_id", -1);
        if (!onShift(u, productId, placeId)) return Reply.http(403, PERMISSIONS_DENIED);
        long group = r.longParam("group_id", 0);
        List<Object> list = new ArrayList<>();
        for (Order o : s.ordersOnShift(productId, placeId)) if (group <= 0 || o.groupId == group) list.add(realTourChild(o));
        return Reply.ok(list);
    }

    private Map<String, Object> realTourChild(Order o) {
        User c = s.user(o.childId), p = s.user(c.parentId);
        List<Object> leaders = new ArrayList<>();
        Group g = s.group(o.productId, o.placeId, o.groupId);
        if (g != null) for (long id : g.leaderIds) leaders.add(obj("id", "" + id, "name", s.user(id).fullName()));
        List<Object> parents = new ArrayList<>();
        if (p != null) parents.add(obj("id", "" + p.id, "is_app", p.deviceToken != null, "access", p.lastAccess,
                "lname", p.lastname, "fname", p.firstname, "mname", p.middlename, "phone", p.phone));
        boolean all = o.docsSubmitted.size() >= s.documents.size();
        return obj("children_id", c.id, "order_id", o.orderId, "firstname", c.firstname, "lastname", c.lastname,
                "middlename", c.middlename, "birthday", c.birthday, "group_id", o.groupId, "leaders", leaders,
                "parents", parents, "docs", obj("is_all_submitted", all, "submitted", o.docsSubmitted,
                        "comment", o.docsComment, "status", all ? 2 : o.docsSubmitted.isEmpty() && o.docsComment.isEmpty() ? 0 : 1));
    }

    /** Keys "docs[<document id>]" hold "1" for a submitted document. */
    private Reply saveChildDocuments(StubServer.Req r, User u) {
        Order o = s.order(r.longParam("order_id", -1));
        if (o == null) return Reply.err(RESERVE_NOT_FOUND_ERROR);
        if (!onShift(u, o.productId, o.placeId)) return Reply.err(PERMISSIONS_DENIED);
        List<String> submitted = new ArrayList<>();
        for (State.Document d : s.documents) if ("1".equals(r.param("docs[" + d.id + "]"))) submitted.add(d.id);
        o.docsSubmitted = submitted;
        o.docsComment = nz(r.param("comment"));
        return ok();
    }

    // ------------------------------------------------------------------ English test

    private Reply testInfo(Order o) {
        List<Object> questions = new ArrayList<>();
        for (Question q : s.englishTest.questions) questions.add(obj("q", q.q, "id", q.id, "a", q.a));
        return Reply.ok(obj("status", 1, "questions", questions, "description", s.englishTest.description,
                "last_test", o.lastTest == null ? null : testResult(o.lastTest)));
    }

    private static Map<String, Object> testResult(TestResult r) {
        return obj("found_by", "order", "total_questions", r.totalQuestions, "is_passed", true,
                "last_pass_date", r.lastPassDate, "total_time", r.totalTime, "language_level", r.languageLevel,
                "ok", 1, "new_pass_start_date", r.newPassStartDate, "total_ok", r.totalOk);
    }

    /** A passed test can be taken again from its new_pass_start_date on. */
    private Reply startTest(Order o) {
        if (o.lastTest != null && o.lastTest.newPassStartDate.compareTo(State.today()) > 0)
            return Reply.ok(obj("status", 0, "error", PARAMS_ERROR, "ok", 0));
        Attempt a = new Attempt();
        a.id = s.newId();
        a.orderId = o.orderId;
        a.startedAt = System.currentTimeMillis();
        s.attempts.add(a);
        return Reply.ok(obj("status", 1, "ok", 1, "id", a.id));
    }

    /** Answers come as answers[q_<question id>]=<1-based answer number>; unanswered count as wrong. */
    private Reply finishTest(StubServer.Req r, User u) {
        Attempt a = null;
        for (Attempt x : s.attempts) if (x.id == r.longParam("id", -1)) a = x;
        Order o = a == null ? null : s.order(a.orderId);
        if (o == null || !canSee(u, o)) return Reply.ok(obj("status", 0, "error", RESERVE_NOT_FOUND_ERROR, "ok", 0));
        if (a.finished) return Reply.ok(obj("status", 0, "error", PARAMS_ERROR_DUPLICATE, "ok", 0));
        a.finished = true;
        int ok = 0, total = s.englishTest.questions.size();
        for (Question q : s.englishTest.questions) if (("" + q.correct).equals(r.param("answers[q_" + q.id + "]"))) ok++;
        TestResult res = new TestResult();
        res.totalOk = ok;
        res.totalQuestions = total;
        res.totalTime = Math.min(TEST_SECONDS, (System.currentTimeMillis() - a.startedAt) / 1000);
        double share = total == 0 ? 0 : (double) ok / total;
        res.languageLevel = share < 0.2 ? 1 : share < 0.4 ? 2 : share < 0.6 ? 3 : share < 0.75 ? 4 : share < 0.9 ? 5 : 6;
        res.lastPassDate = State.today();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 3);
        res.newPassStartDate = State.format(DAY, c.getTime());
        o.lastTest = res;
        return Reply.ok(testResult(res));
    }

    // ------------------------------------------------------------------ news

    private List<Object> newsList(StubServer.Req r, User u) {
        List<News> found = new ArrayList<>();
        if (u.isStaff()) {
            String productId = r.param("product_id");
            long placeId = r.longParam("place_id", -1);
            for (Assignment a : s.assignments) {
                if (a.userId != u.id || (productId != null && (!a.productId.equals(productId) || a.placeId != placeId))) continue;
                long group = r.longParam("group_id", a.groupId);
                for (News n : s.news)
                    if (n.productId.equals(a.productId) && n.placeId == a.placeId && groupMatches(n, group) && !found.contains(n)) found.add(n);
            }
        } else {
            long childId = r.longParam("child_id", -1);
            for (Order o : s.ordersOf(u)) {
                if (childId > 0 && o.childId != childId) continue;
                for (News n : s.news)
                    if (n.productId.equals(o.productId) && n.placeId == o.placeId && !found.contains(n)
                            && (n.groupId == 0 || (o.groupId > 0 && groupMatches(n, o.groupId)))) found.add(n);
            }
        }
        found.sort(Comparator.comparing((News n) -> n.dt).reversed());
        List<Object> list = new ArrayList<>();
        for (News n : found) list.add(newsView(n));
        return list;
    }

    /**
     * Group filter: 0 all groups, -1 the senior and -2 the junior groups, n > 0 one group. A news item
     * for group 0 reaches everyone; one for -1/-2 reaches the groups of that age.
     */
    private boolean groupMatches(News n, long filter) {
        if (filter == 0 || n.groupId == 0 || n.groupId == filter) return true;
        if (filter < 0) return n.groupId > 0 && aggregateOf(n.productId, n.placeId, n.groupId) == filter;
        return n.groupId < 0 && aggregateOf(n.productId, n.placeId, filter) == n.groupId;
    }

    private long aggregateOf(String productId, long placeId, long group) {
        Group g = s.group(productId, placeId, group);
        return g != null && g.junior ? -2 : -1;
    }

    private Map<String, Object> newsView(News n) {
        List<Object> imgs = new ArrayList<>(), vids = new ArrayList<>();
        for (Media m : n.images) imgs.add(obj("id", "" + m.id, "url", abs(m.url)));
        for (Media m : n.videos) vids.add(obj("id", "" + m.id, "url", m.url));
        User author = s.user(n.authorId);
        return obj("news_id", n.newsId, "title", n.title, "short_description", n.shortDescription, "place_id", n.placeId,
                "author_name", author == null ? "" : author.fullName(), "dt", n.dt, "product_id", Long.parseLong(n.productId),
                "group_id", n.groupId, "status", 1, "imgs", imgs, "vids", vids);
    }

    private Reply newsItem(StubServer.Req r, User u) {
        News n = s.news(r.longParam("news_id", -1));
        return n == null ? Reply.http(404, PARAMS_ERROR) : Reply.ok(newsView(n));
    }

    private Reply addNews(StubServer.Req r, User u) {
        String productId = nz(r.param("product_id"));
        long placeId = r.longParam("place_id", -1);
        if (!onShift(u, productId, placeId)) return Reply.err(PERMISSIONS_DENIED);
        if (nz(r.param("title")).trim().isEmpty()) return Reply.err(PARAMS_ERROR);
        News n = new News();
        n.newsId = s.newId();
        n.productId = productId;
        n.placeId = placeId;
        n.groupId = r.longParam("group_id", 0);
        n.authorId = u.id;
        n.dt = State.format(TIME, new Date());
        n.title = r.param("title").trim();
        n.shortDescription = nz(r.param("description")).trim();
        if (!addMedia(r, n)) return Reply.err(PARAMS_ERROR);
        s.news.add(n);
        return Reply.ok(obj("status", 1, "news_id", n.newsId));
    }

    private Reply editNews(StubServer.Req r, User u) {
        News n = s.news(r.longParam("news_id", -1));
        if (n == null) return Reply.err(PARAMS_ERROR);
        if (!mayChange(u, n)) return Reply.err(PERMISSIONS_DENIED);
        if (nz(r.param("title")).trim().isEmpty()) return Reply.err(PARAMS_ERROR);
        n.title = r.param("title").trim();
        n.shortDescription = nz(r.param("description")).trim();
        n.images.removeIf(m -> r.params("delete_imgs[]").contains("" + m.id));
        n.videos.removeIf(m -> r.params("delete_vids[]").contains("" + m.id));
        return addMedia(r, n) ? ok() : Reply.err(PARAMS_ERROR);
    }

    private Reply deleteNews(StubServer.Req r, User u) {
        News n = s.news(r.longParam("news_id", -1));
        if (n == null) return Reply.err(PARAMS_ERROR);
        if (!mayChange(u, n)) return Reply.err(PERMISSIONS_DENIED);
        s.news.remove(n);
        return ok();
    }

    /** The author, or a tour leader / admin of the shift. */
    private boolean mayChange(User u, News n) {
        return n.authorId == u.id || ((u.status == 48 || u.status == 10) && onShift(u, n.productId, n.placeId));
    }

    private static final Pattern YOUTUBE = Pattern.compile(
            "(?:https?://)?(?:www\\.|m\\.)*(?:youtube\\.com/(?:watch\\?v=|embed/)|youtu\\.be/)([\\w-]+).*");
    private static final Pattern VIMEO = Pattern.compile("(?:https?://)?(?:www\\.)?vimeo\\.com/(\\d+).*");

    /** img[]: base64 pictures, stored and served under /files/; videos[]: YouTube/Vimeo links, kept as video ids. */
    private boolean addMedia(StubServer.Req r, News n) {
        List<String> videoIds = new ArrayList<>();
        for (String link : r.params("videos[]")) {
            Matcher y = YOUTUBE.matcher(link.trim()), v = VIMEO.matcher(link.trim());
            if (y.matches()) videoIds.add(y.group(1));
            else if (v.matches()) videoIds.add(v.group(1));
            else return false;
        }
        List<byte[]> pictures = new ArrayList<>();
        for (String b64 : r.params("img[]")) {
            byte[] bytes = decodeBase64(b64);
            if (bytes == null) return false;
            pictures.add(bytes);
        }
        for (byte[] bytes : pictures) {
            long id = s.newId();
            n.images.add(new Media(id, server.storeFile("news-" + n.newsId + "-" + id + ".jpg", bytes)));
        }
        for (String id : videoIds) n.videos.add(new Media(s.newId(), id));
        return true;
    }

    static byte[] decodeBase64(String text) {
        try {
            // a '+' that reached us unencoded arrives as a space
            return Base64.getMimeDecoder().decode(nz(text).trim().replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ shop

    private List<Object> products() {
        List<Object> list = new ArrayList<>();
        for (Product p : s.products) {
            Map<String, Object> availability = new LinkedHashMap<>();
            for (String key : p.availability) availability.put(key, 1);
            list.add(obj("id", p.id, "url", abs(p.url), "name", p.name, "description", p.description, "color", p.color,
                    "price_ruble", p.price, "qty", p.qty, "sizes", p.sizes, "availability", availability));
        }
        return list;
    }

    /** The cart as a JSON list of {id, name, color, size, key, count}; all lines or none are taken from stock. */
    private Reply orderProducts(StubServer.Req r, User u) {
        JsonArray lines;
        try {
            lines = JsonParser.parseString(r.body).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.http(400, PARAMS_ERROR);
        }
        if (lines.size() == 0) return Reply.http(400, PARAMS_ERROR);
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            Product p = s.product(line.has("id") ? line.get("id").getAsLong() : -1);
            int count = line.has("count") ? line.get("count").getAsInt() : 0;
            String size = line.has("size") && !line.get("size").isJsonNull() ? line.get("size").getAsString() : "";
            String key = line.has("key") && !line.get("key").isJsonNull() ? line.get("key").getAsString() : null;
            if (p == null || count <= 0) return Reply.http(400, PARAMS_ERROR);
            if (!p.availability.isEmpty() && (key == null || !p.availability.contains(key))) return Reply.http(400, PARAMS_ERROR);
            String stockKey = p.id + "/" + (p.sizes.isEmpty() ? "" : size);
            int total = wanted.merge(stockKey, count, Integer::sum);
            int stock = p.sizes.isEmpty() ? p.qty : p.sizes.getOrDefault(size, -1);
            if (stock < 0) return Reply.http(400, PARAMS_ERROR);
            if (total > stock) return Reply.http(400, PARAMS_ERROR_DUPLICATE);
        }
        State.ShopOrder order = new State.ShopOrder();
        order.id = s.newId();
        order.userId = u.id;
        order.dt = State.format(TIME, new Date());
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            Product p = s.product(line.get("id").getAsLong());
            int count = line.get("count").getAsInt();
            String size = line.has("size") && !line.get("size").isJsonNull() ? line.get("size").getAsString() : "";
            if (!p.sizes.isEmpty()) p.sizes.put(size, p.sizes.get(size) - count);
            p.qty = p.sizes.isEmpty() ? p.qty - count : p.stock();
            order.lines.add(obj("id", p.id, "name", p.name, "size", size, "count", count, "price", p.price));
        }
        s.shopOrders.add(order);
        return Reply.ok(obj("status", 1, "order_id", order.id));
    }

    // ------------------------------------------------------------------ diseases

    /** Open diseases by default, closed ones for status=2; srh searches the child's name. */
    private Reply diseases(StubServer.Req r, User u) {
        String productId = nz(r.param("product_id"));
        long placeId = r.longParam("place_id", -1);
        if (!onShift(u, productId, placeId)) return Reply.http(403, PERMISSIONS_DENIED);
        boolean archive = r.intParam("status", 0) == 2;
        String query = nz(r.param("srh")).trim().toLowerCase(Locale.ROOT);
        List<Disease> found = new ArrayList<>();
        for (Disease d : s.diseases) {
            Order o = s.order(d.orderId);
            if (!o.productId.equals(productId) || o.placeId != placeId || (d.status == 2) != archive) continue;
            User c = s.user(d.childId);
            if (!query.isEmpty() && !(c.fullName() + " " + c.firstname + " " + c.lastname).toLowerCase(Locale.ROOT).contains(query)) continue;
            found.add(d);
        }
        found.sort(Comparator.comparing((Disease d) -> d.visits.get(d.visits.size() - 1).dt).reversed());
        List<Object> list = new ArrayList<>();
        for (Disease d : found) list.add(diseaseView(d));
        return Reply.ok(list);
    }

    private Map<String, Object> diseaseView(Disease d) {
        User c = s.user(d.childId);
        Order o = s.order(d.orderId);
        List<Object> sub = new ArrayList<>();
        for (int i = d.visits.size() - 1; i >= 1; i--) sub.add(visitView(d.visits.get(i)));
        boolean chat = false;
        for (Dialog dialog : s.dialogs) chat |= dialog.type == 511 && dialog.keyId == d.visits.get(0).id;
        return obj("child", obj("birthday", c.birthday, "firstname", c.firstname, "gender", c.gender, "id", c.id,
                "lastname", c.lastname, "middlename", c.middlename, "group_id", o.groupId),
                "firstVisit", visitView(d.visits.get(0)), "is_chat", chat, "status", d.status, "subVisits", sub);
    }

    private static Map<String, Object> visitView(Visit v) {
        return obj("id", v.id, "dt", v.dt, "temp", v.temp, "prescription_medication", v.prescriptionMedication,
                "appointments", v.appointments, "symptoms", v.symptoms, "exemption_english", v.exemptionEnglish,
                "exemption_clubs", v.exemptionClubs);
    }

    /** parent_hms_visit_id 0 opens a disease for a child on the shift; otherwise adds a visit to it. */
    private Reply addVisit(StubServer.Req r, User u) {
        if (!(u.status == 47 || u.status == 48 || u.status == 10)) return Reply.err(PERMISSIONS_DENIED);
        Visit v = new Visit();
        v.dt = State.parse(TIME, r.param("dt")) == null ? null : r.param("dt");
        v.symptoms = nz(r.param("symptoms")).trim();
        v.prescriptionMedication = nz(r.param("prescription_medication")).trim();
        v.appointments = nz(r.param("appointments")).trim();
        v.exemptionEnglish = "1".equals(r.param("exemption_english"));
        v.exemptionClubs = "1".equals(r.param("exemption_clubs"));
        try {
            v.temp = Double.parseDouble(nz(r.param("temp")).trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Reply.err(PARAMS_ERROR);
        }
        if (v.dt == null || v.symptoms.length() < 3) return Reply.err(PARAMS_ERROR);
        long parentVisit = r.longParam("parent_hms_visit_id", -1);
        if (parentVisit == 0) {
            String productId = nz(r.param("product_id"));
            long placeId = r.longParam("place_id", -1), childId = r.longParam("user_id", -1);
            if (!onShift(u, productId, placeId)) return Reply.err(PERMISSIONS_DENIED);
            Order order = null;
            for (Order o : s.ordersOnShift(productId, placeId)) if (o.childId == childId) order = o;
            if (order == null) return Reply.err(USER_NOT_FOUND_ERROR);
            Disease d = new Disease();
            d.childId = childId;
            d.orderId = order.orderId;
            d.doctorId = u.id;
            d.status = r.intParam("status", 0);
            v.id = s.newId();
            d.visits.add(v);
            s.diseases.add(d);
            return Reply.ok(obj("status", 1, "hms_visit_id", v.id));
        }
        Disease d = s.diseaseByFirstVisit(parentVisit);
        if (d == null) return Reply.err(PARAMS_ERROR);
        Order o = s.order(d.orderId);
        if (!onShift(u, o.productId, o.placeId)) return Reply.err(PERMISSIONS_DENIED);
        if (d.status == 2) return Reply.err(PARAMS_ERROR);
        v.id = s.newId();
        d.visits.add(v);
        return Reply.ok(obj("status", 1, "hms_visit_id", v.id));
    }

    private Reply diseaseStatus(StubServer.Req r, User u) {
        Disease d = s.diseaseByFirstVisit(r.longParam("hms_visit_id", -1));
        if (d == null) return Reply.err(PARAMS_ERROR);
        Order o = s.order(d.orderId);
        if (!(u.status == 47 || u.status == 48 || u.status == 10) || !onShift(u, o.productId, o.placeId))
            return Reply.err(PERMISSIONS_DENIED);
        d.status = r.intParam("status", d.status);
        return ok();
    }

    // ------------------------------------------------------------------ chat

    /** The user's dialogs, newest first; type_id narrows them to one dialog type ("all" or empty: every type). */
    List<Object> dialogs(User u, String typeId) {
        List<Dialog> mine = new ArrayList<>();
        for (Dialog d : s.dialogs) {
            if (!d.members.contains(u.id) || d.messages.isEmpty()) continue;
            if (typeId != null && !typeId.isEmpty() && !typeId.equals("all") && !typeId.equals("" + d.type)) continue;
            mine.add(d);
        }
        mine.sort(Comparator.comparingLong((Dialog d) -> last(d).time).reversed());
        List<Object> list = new ArrayList<>();
        for (Dialog d : mine) list.add(dialogView(d, u));
        return list;
    }

    private List<Object> history(StubServer.Req r, User u) {
        Dialog d = ChatSocket.find(s, u, nz(r.param("object_id")), r.intParam("object_type", -1));
        List<Object> list = new ArrayList<>();
        if (d == null) return list;
        d.unread.put(u.id, 0);
        int limit = r.intParam("limit", 100);
        for (int i = d.messages.size() - 1; i >= 0 && list.size() < limit; i--) list.add(messageView(d.messages.get(i), d, u));
        Collections.reverse(list);   // the last messages, oldest first
        return list;
    }

    private Reply editMessage(StubServer.Req r, User u) {
        Object[] found = messageOf(r.longParam("mid", -1));
        if (found == null) return Reply.http(404, PARAMS_ERROR);
        Message m = (Message) found[1];
        if (m.authorId != u.id) return Reply.http(403, PERMISSIONS_DENIED);
        if (nz(r.param("text")).trim().isEmpty()) return Reply.http(400, PARAMS_ERROR);
        m.text = r.param("text");
        return ok();
    }

    private Reply deleteMessage(StubServer.Req r, User u) {
        Object[] found = messageOf(r.longParam("mid", -1));
        if (found == null) return Reply.http(404, PARAMS_ERROR);
        Message m = (Message) found[1];
        if (m.authorId != u.id) return Reply.http(403, PERMISSIONS_DENIED);
        ((Dialog) found[0]).messages.remove(m);
        return ok();
    }

    private Object[] messageOf(long id) {
        for (Dialog d : s.dialogs) for (Message m : d.messages) if (m.id == id) return new Object[]{d, m};
        return null;
    }

    /** The dialog types the user has on the shift, after an "all" entry. */
    private List<Object> subFilters(StubServer.Req r, User u) {
        String productId = r.param("product_id");
        long placeId = r.longParam("place_id", 0);
        List<Object> list = new ArrayList<>();
        list.add(obj("type_id", "all", "title", "All dialogs"));
        for (int type : new int[]{50, 550, 511}) {
            boolean has = false;
            for (Dialog d : s.dialogs)
                has |= d.type == type && d.members.contains(u.id) && !d.messages.isEmpty()
                        && (productId == null || productId.equals(d.productId)) && (placeId == 0 || placeId == d.placeId);
            if (has) list.add(obj("type_id", "" + type, "title", type == 50 ? "Questions from parents"
                    : type == 550 ? "Chats about children" : "Diseases"));
        }
        return list;
    }

    /** Form upload (auth_key, file = base64, type) or multipart part "file"; answers the file's URL in res. */
    private Reply attachment(StubServer.Req r) {
        byte[] bytes;
        String name;
        StubServer.Part part = r.part("file");
        if (part != null) {
            bytes = part.bytes;
            name = part.filename == null ? "file" : part.filename.replaceAll("[^\\w.-]", "_");
        } else {
            bytes = decodeBase64(r.param("file"));
            name = "image." + nz(r.param("type")).replaceAll("\\W", "");
        }
        if (bytes == null || bytes.length == 0) return Reply.err(PARAMS_ERROR);
        return Reply.ok(obj("status", 1, "res", server.storeFile("chat-" + s.newId() + "-" + name, bytes)));
    }

    Map<String, Object> dialogView(Dialog d, User viewer) {
        Message last = last(d);
        User lastAuthor = s.user(last.authorId);
        String name = ChatSocket.dialogName(s, d, viewer);
        return obj("object_id", ChatSocket.objectIdFor(d, viewer), "object_type", d.type, "name", name,
                "avatar", "", "avatar_text", initials(name), "last_date", isoTime(last.time),
                "last_message_text", lastText(last), "last_author", lastAuthor == null ? "" : lastAuthor.shortName(),
                "unread_cnt", d.unread.getOrDefault(viewer.id, 0), "product_id", parseLongOrNull(d.productId),
                "place_id", d.placeId);
    }

    Map<String, Object> messageView(Message m, Dialog d, User viewer) {
        User author = s.user(m.authorId);
        Message reply = null;
        for (Message x : d.messages) if (m.replyTo != 0 && x.id == m.replyTo) reply = x;
        List<String> images = new ArrayList<>(), files = new ArrayList<>();
        for (String url : m.images) images.add(abs(url));
        for (String url : m.files) files.add(abs(url));
        return obj("id", m.id, "object_id", ChatSocket.objectIdFor(d, viewer), "object_type", "" + d.type,
                "user_id", m.authorId, "user_name", author == null ? "" : author.shortName(),
                "is_leader", author != null && author.isStaff(), "message", m.text, "sendtime", isoTime(m.time),
                "images", images, "files", files, "reply_to", m.replyTo == 0 ? null : m.replyTo,
                "reply_message", reply == null ? null : reply.text,
                "reply_author", reply == null || s.user(reply.authorId) == null ? null : s.user(reply.authorId).shortName());
    }

    private static Message last(Dialog d) { return d.messages.get(d.messages.size() - 1); }

    private static String lastText(Message m) {
        if (m.text != null && !m.text.isEmpty()) return m.text;
        return !m.images.isEmpty() ? "Photo" : !m.files.isEmpty() ? "File" : "";
    }

    private static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (String part : name.split("\\s+")) if (!part.isEmpty() && sb.length() < 2) sb.append(Character.toUpperCase(part.charAt(0)));
        return sb.toString();
    }

    /** Dates the app reads into java.util.Date go as ISO 8601, which Gson reads whatever its own date pattern. */
    static String isoTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date(millis));
    }

    // ------------------------------------------------------------------ helpers

    interface UserHandler { Reply handle(User u); }

    interface OrderHandler { Reply handle(User u, Order o); }

    /** For endpoints answering a BaseResponse: an unknown key gives status 0 / error 3. */
    private Reply withUser(StubServer.Req r, UserHandler h) {
        User u = s.userByKey(r.param("auth_key"));
        return u == null ? Reply.err(NOT_AUTH_ERROR) : h.handle(u);
    }

    /** For endpoints answering a list or a bare object: an unknown key gives HTTP 401. */
    private Reply listUser(StubServer.Req r, UserHandler h) {
        User u = s.userByKey(r.param("auth_key"));
        return u == null ? Reply.http(401, NOT_AUTH_ERROR) : h.handle(u);
    }

    private Reply withOrder(StubServer.Req r, OrderHandler h) {
        return withUser(r, u -> {
            Order o = s.order(r.longParam("order_id", -1));
            if (o == null) return Reply.err(RESERVE_NOT_FOUND_ERROR);
            return canSee(u, o) ? h.handle(u, o) : Reply.err(PERMISSIONS_DENIED);
        });
    }

    private Reply listOrder(StubServer.Req r, OrderHandler h) {
        return listUser(r, u -> {
            Order o = s.order(r.longParam("order_id", -1));
            if (o == null) return Reply.http(404, RESERVE_NOT_FOUND_ERROR);
            return canSee(u, o) ? h.handle(u, o) : Reply.http(403, PERMISSIONS_DENIED);
        });
    }

    /** The child, the child's parent, or staff of the order's shift. */
    boolean canSee(User u, Order o) {
        User child = s.user(o.childId);
        return o.childId == u.id || (child != null && child.parentId == u.id) || onShift(u, o.productId, o.placeId);
    }

    boolean onShift(User u, String productId, long placeId) {
        return u.status == 10 || (u.isStaff() && s.assignmentOf(u, productId, placeId) != null);
    }

    private Tour tour(Order o) { return s.tour(o.productId); }

    private Place place(Order o) { return s.place(o.productId, o.placeId); }

    private static boolean ended(Place p) { return p == null || p.dtEnd.compareTo(State.today()) < 0; }

    private String abs(String url) {
        if (url == null || url.isEmpty() || url.startsWith("http")) return url;
        return server.hostUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Accepts yyyy-MM-dd and dd/MM/yyyy (the reservation form sends the latter); answers yyyy-MM-dd. */
    private static String parseDay(String text) {
        Date d = State.parse(DAY, text);
        if (d == null) d = State.parse("dd/MM/yyyy", text);
        if (d == null) d = State.parse("dd.MM.yyyy", text);
        return d == null ? null : State.format(DAY, d);
    }

    private static Long parseLongOrNull(String s) {
        try {
            return s == null ? null : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Reply ok() { return Reply.ok(obj("status", 1)); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
