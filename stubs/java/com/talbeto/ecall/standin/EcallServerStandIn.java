/*
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) answering the endpoints of EcallNonAuthApi and EcallAuthApi with the
 * {"code","msg","data"} envelope. State lives in memory: verification codes (no SMS: printed to the
 * console and readable with lastCode), tokens, residents, binds and feedback. Buildings come from
 * stubs/buildings.json. Run alone: EcallServerStandIn [port, 0 = free] [buildings file]; point the
 * app at it with -Decall.server=<url()>.
 */
package com.talbeto.ecall.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class EcallServerStandIn {

    private static final String UTF8 = "UTF-8";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final int port;
    private final Map<Integer, JsonObject> buildings = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> residents = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> expired = new HashSet<>();
    /** resident id -> building id -> bind */
    private final Map<Integer, Map<Integer, Bind>> binds = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private HttpServer server;

    private static class Bind {
        String destination;
        int pollsLeft;
    }

    public EcallServerStandIn(int port) throws IOException {
        this(port, new File("stubs/buildings.json"));
    }

    public EcallServerStandIn(int port, File buildingsFile) throws IOException {
        this.port = port;
        try (Reader reader = new InputStreamReader(new FileInputStream(buildingsFile), UTF8)) {
            JsonArray list = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("buildings");
            for (JsonElement building : list) {
                buildings.put(building.getAsJsonObject().get("buildingId").getAsInt(), building.getAsJsonObject());
            }
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The verification code last sent to this login name, or null. */
    public synchronized String lastCode(String loginname) {
        return codes.get(loginname);
    }

    /** Makes a token expire: logged-in calls with it get 401, refreshToken still swaps it. */
    public synchronized void expireToken(String token) {
        expired.add(token);
    }

    /** Feedback received so far: residentId, evtType, msgType, feedbackText. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            readParams(exchange.getRequestURI().getRawQuery(), params);
            readParams(readBody(exchange.getRequestBody()), params);
            route(exchange, exchange.getRequestURI().getPath(), params);
        } catch (RuntimeException e) {
            send(exchange, 400, "Bad request: " + e, null);
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> p) throws IOException {
        if (path.equals("/resident/getVerCode/")) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(p.get("loginname"), code);
            System.out.println("Verification code for " + p.get("loginname") + ": " + code);
            send(exchange, 200, "ok", new JsonObject());
            return;
        }
        if (path.equals("/resident/checkVerCode/")) {
            String name = p.get("loginname");
            String code = codes.get(name);
            if (code == null || !code.equals(p.get("vercode"))) {
                send(exchange, 400, "Wrong verification code", null);
                return;
            }
            codes.remove(name);
            if (!residents.containsKey(name)) {
                residents.put(name, 100 + residents.size() + 1);
            }
            send(exchange, 200, "ok", newToken(residents.get(name)));
            return;
        }
        if (path.equals("/resident/refreshToken/")) {
            Integer resident = tokens.remove(p.get("token"));
            if (resident == null) {
                send(exchange, 401, "Unknown token", null);
                return;
            }
            expired.remove(p.get("token"));
            send(exchange, 200, "ok", newToken(resident));
            return;
        }

        String token = exchange.getRequestHeaders().getFirst("token");
        Integer resident = tokens.get(token);
        if (resident == null || expired.contains(token)) {
            send(exchange, 401, resident == null ? "Not logged in" : "Token expired", null);
            return;
        }
        if (!binds.containsKey(resident)) {
            binds.put(resident, new LinkedHashMap<Integer, Bind>());
        }
        Map<Integer, Bind> myBinds = binds.get(resident);

        switch (path) {
            case "/resident/building/": {
                JsonObject building = building(exchange, p);
                if (building != null) {
                    JsonObject data = building.deepCopy();
                    data.remove("approveAfterPolls");
                    data.remove("elevator_group");
                    send(exchange, 200, "ok", data);
                }
                return;
            }
            case "/resident/buildingBind/": {
                JsonObject building = building(exchange, p);
                if (building != null) {
                    Bind bind = new Bind();
                    bind.destination = p.get("destination");
                    bind.pollsLeft = building.get("approveAfterPolls").getAsInt();
                    myBinds.put(building.get("buildingId").getAsInt(), bind);
                    JsonObject data = new JsonObject();
                    data.addProperty("buildingId", building.get("buildingId").getAsInt());
                    data.addProperty("residentId", resident);
                    data.addProperty("destination", bind.destination);
                    data.addProperty("requestStatus", bind.pollsLeft == 0 ? 1 : 0);
                    send(exchange, 200, "ok", data);
                }
                return;
            }
            case "/resident/getBindStatus/": {
                Bind bind = myBinds.get(Integer.parseInt(p.get("building_id")));
                if (bind == null) {
                    send(exchange, 404, "No bind request for this building", null);
                    return;
                }
                if (bind.pollsLeft > 0) {
                    bind.pollsLeft--;
                }
                JsonObject data = new JsonObject();
                data.addProperty("bindStatus", bind.pollsLeft == 0 ? 1 : 0);
                send(exchange, 200, "ok", data);
                return;
            }
            case "/resident/buildingUnBind/": {
                myBinds.remove(Integer.parseInt(p.get("building_id")));
                send(exchange, 200, "ok", new JsonObject());
                return;
            }
            case "/resident/downloadElevatorData/": {
                JsonArray data = new JsonArray();
                for (Map.Entry<Integer, Bind> entry : myBinds.entrySet()) {
                    if (entry.getValue().pollsLeft == 0) {
                        JsonObject elevatorData = buildings.get(entry.getKey()).deepCopy();
                        elevatorData.remove("approveAfterPolls");
                        elevatorData.addProperty("upfloor", entry.getValue().destination);
                        data.add(elevatorData);
                    }
                }
                send(exchange, 200, "ok", data);
                return;
            }
            case "/resident/feedback/": {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("residentId", String.valueOf(resident));
                item.put("evtType", p.get("evtType"));
                item.put("msgType", p.get("msgType"));
                item.put("feedbackText", p.get("feedbackText"));
                feedback.add(item);
                send(exchange, 200, "ok", new JsonObject());
                return;
            }
            default:
                send(exchange, 404, "No such endpoint: " + path, null);
        }
    }

    private JsonObject building(HttpExchange exchange, Map<String, String> p) throws IOException {
        JsonObject building = buildings.get(Integer.parseInt(p.get("building_id")));
        if (building == null) {
            send(exchange, 404, "Building not found", null);
        }
        return building;
    }

    private JsonObject newToken(int resident) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, resident);
        JsonObject data = new JsonObject();
        data.addProperty("clientid", resident);
        data.addProperty("token", token);
        return data;
    }

    private void send(HttpExchange exchange, int status, String msg, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status == 200 ? 1 : 0);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        byte[] bytes = gson.toJson(answer).getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, UTF8), URLDecoder.decode(value, UTF8));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(UTF8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        EcallServerStandIn standIn = args.length > 1
                ? new EcallServerStandIn(port, new File(args[1])) : new EcallServerStandIn(port);
        standIn.start();
        System.out.println("Server stand-in at " + standIn.url());
    }
}
