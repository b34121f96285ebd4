package com.velderex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velderex.stubserver.State.Dialog;
import com.velderex.stubserver.State.Disease;
import com.velderex.stubserver.State.Group;
import com.velderex.stubserver.State.Message;
import com.velderex.stubserver.State.Order;
import com.velderex.stubserver.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat socket of MessageManager. Frames from the app are JSON objects with an "action":
 * connect (auth_key), keepalive (auth_key), read (object_id, object_type) and send (AddMessageRequest:
 * message, object_id, object_type, images, files, reply_to). A stored message goes back as
 * {"type":"new_message","response":{Message}} to every socket of the sender and of the dialog's
 * other side; failures answer {"type":"error","response":{"error":code}}.
 */
final class ChatSocket {

    private final StubServer server;
    private final Gson gson = new Gson();
    /** Open sockets and the user each one signed in as (0 until "connect"). */
    private final Map<WebSocket, Long> sockets = new LinkedHashMap<>();

    ChatSocket(StubServer server) { this.server = server; }

    /** A listener for one upgraded connection. */
    WebSocketListener newListener() {
        return new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                synchronized (server.lock) { sockets.put(ws, 0L); }
            }

            @Override public void onMessage(WebSocket ws, String text) {
                onFrame(ws, text);
            }

            @Override public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                synchronized (server.lock) { sockets.remove(ws); }
            }

            @Override public void onFailure(WebSocket ws, Throwable t, Response response) {
                synchronized (server.lock) { sockets.remove(ws); }
            }
        };
    }

    void closeAll() {
        synchronized (server.lock) {
            for (WebSocket ws : sockets.keySet()) ws.close(1001, "server stopped");
            sockets.clear();
        }
    }

    private void onFrame(WebSocket ws, String text) {
        synchronized (server.lock) {
            State s = server.state();
            JsonObject frame;
            try {
                frame = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                error(ws, Api.PARAMS_ERROR);
                return;
            }
            String action = str(frame, "action");
            Map<String, List<String>> logged = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : frame.entrySet()) {
                List<String> values = new ArrayList<>();
                if (e.getValue().isJsonArray()) for (JsonElement v : e.getValue().getAsJsonArray()) values.add(v.getAsString());
                else if (!e.getValue().isJsonNull()) values.add(e.getValue().getAsString());
                logged.put(e.getKey(), values);
            }
            server.log(new StubServer.Req("WS", "chat/" + action, logged, text, new ArrayList<>()));

            if ("connect".equals(action) || "keepalive".equals(action)) {
                User u = s.userByKey(str(frame, "auth_key"));
                if (u == null) {
                    error(ws, Api.NOT_AUTH_ERROR);
                    return;
                }
                sockets.put(ws, u.id);
                ws.send(gson.toJson(Api.obj("type", "connect".equals(action) ? "connected" : "keepalive")));
                return;
            }
            User u = s.user(sockets.getOrDefault(ws, 0L));
            if (u == null) {
                error(ws, Api.NOT_AUTH_ERROR);
                return;
            }
            if ("read".equals(action)) {
                Dialog d = find(s, u, str(frame, "object_id"), intOf(frame, "object_type"));
                if (d != null) d.unread.put(u.id, 0);
            } else if ("send".equals(action)) {
                int code = send(u, str(frame, "object_id"), intOf(frame, "object_type"), str(frame, "message"),
                        list(frame, "images"), list(frame, "files"),
                        Math.max(longOf(frame, "reply_to"), longOf(frame, "reply_id")));
                if (code != 0) error(ws, code);
            } else {
                error(ws, Api.PARAMS_ERROR);
            }
        }
    }

    /**
     * Stores a message from u and hands it to every socket of the dialog's members; a dialog is
     * opened on the first message. Answers 0, or an error code. Call with the server lock held.
     */
    int send(User u, String objectId, int type, String text, List<String> images, List<String> files, long replyTo) {
        State s = server.state();
        if ((text == null || text.trim().isEmpty()) && images.isEmpty() && files.isEmpty()) return Api.PARAMS_ERROR;
        Dialog d = find(s, u, objectId, type);
        if (d == null) d = open(s, u, objectId, type);
        if (d == null) return Api.PERMISSIONS_DENIED;
        Message m = new Message();
        m.id = s.newId();
        m.authorId = u.id;
        m.text = text;
        m.time = System.currentTimeMillis();
        m.images = images;
        m.files = files;
        m.replyTo = replyTo;
        d.messages.add(m);
        for (long member : d.members) {
            if (member != u.id) d.unread.merge(member, 1, Integer::sum);
            User viewer = s.user(member);
            String json = gson.toJson(Api.obj("type", "new_message", "response", server.api().messageView(m, d, viewer)));
            for (Map.Entry<WebSocket, Long> e : sockets.entrySet()) if (e.getValue() == member) e.getKey().send(json);
        }
        return 0;
    }

    private void error(WebSocket ws, int code) {
        ws.send(gson.toJson(Api.obj("type", "error", "response", Api.obj("error", code))));
    }

    // ---- dialogs: who sees which object id, and how a dialog comes into being ----

    /** The dialog u knows as (objectId, type); staff of the shift may join a 550/511 dialog. */
    static Dialog find(State s, User u, String objectId, int type) {
        long key = parseLong(objectId);
        for (Dialog d : s.dialogs) {
            if (d.type != type) continue;
            if (type == 50) {
                if (d.members.contains(u.id) && d.members.contains(key) && key != u.id) return d;
            } else if (d.keyId == key) {
                if (d.members.contains(u.id)) return d;
                if (u.isStaff() && s.assignmentOf(u, d.productId, d.placeId) != null) {
                    d.members.add(u.id);
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * 50: a parent writes to a leader (object id = the leader's id) or a leader to a parent;
     * 550: about an order (object id = order id), between the staff member and the child's parent
     * (a parent writing reaches the group's leader, else the shift's head);
     * 511: about a disease (object id = its first visit id), between the doctor and the parent.
     */
    private static Dialog open(State s, User u, String objectId, int type) {
        long key = parseLong(objectId);
        Dialog d = new Dialog();
        d.type = type;
        d.keyId = key;
        d.productId = "0";
        if (type == 50) {
            User other = s.user(key);
            if (other == null || other.isStaff() == u.isStaff()) return null;
            User parent = u.isStaff() ? other : u, staff = u.isStaff() ? u : other;
            for (Order o : s.ordersOf(parent))
                if (s.assignmentOf(staff, o.productId, o.placeId) != null) {
                    d.productId = o.productId;
                    d.placeId = o.placeId;
                }
            d.members.add(u.id);
            d.members.add(other.id);
        } else if (type == 550 || type == 511) {
            Order o;
            long staffId;
            if (type == 550) {
                o = s.order(key);
                if (o == null) return null;
                Group g = s.group(o.productId, o.placeId, o.groupId);
                staffId = g != null && !g.leaderIds.isEmpty() ? g.leaderIds.get(0) : s.place(o.productId, o.placeId).headId;
            } else {
                Disease disease = s.diseaseByFirstVisit(key);
                if (disease == null) return null;
                o = s.order(disease.orderId);
                staffId = disease.doctorId;
            }
            long parentId = s.user(o.childId).parentId;
            if (u.isStaff()) {
                if (s.assignmentOf(u, o.productId, o.placeId) == null && u.status != 10) return null;
                staffId = u.id;
            } else if (u.id != parentId) {
                return null;
            }
            d.productId = o.productId;
            d.placeId = o.placeId;
            d.members.add(staffId);
            d.members.add(parentId);
        } else {
            return null;
        }
        d.id = s.newId();
        s.dialogs.add(d);
        return d;
    }

    /** Type 50: each side sees the other's user id; otherwise the order or visit id. */
    static String objectIdFor(Dialog d, User viewer) {
        if (d.type == 50) for (long m : d.members) if (m != viewer.id) return "" + m;
        return "" + d.keyId;
    }

    static String dialogName(State s, Dialog d, User viewer) {
        User other = null;
        for (long m : d.members) if (m != viewer.id && other == null) other = s.user(m);
        if (d.type == 550 && viewer.isStaff()) {
            Order o = s.order(d.keyId);
            User child = s.user(o.childId);
            return s.user(child.parentId).fullName() + " (" + child.shortName() + ")";
        }
        if (d.type == 511 && viewer.isStaff()) {
            Disease disease = s.diseaseByFirstVisit(d.keyId);
            return s.user(disease.childId).shortName() + ": disease";
        }
        return other == null ? "" : other.fullName();
    }

    // ---- JSON helpers ----

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String name) { return (int) longOf(o, name); }

    private static long longOf(JsonObject o, String name) { return parseLong(str(o, name)); }

    private static List<String> list(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement v : (JsonArray) e) list.add(v.getAsString());
        return list;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
