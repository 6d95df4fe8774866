// Local replacement for Twitter's API (Twitter's servers can't be had here): a small in-memory HTTP
// server on a localhost port that serves the REST v1.1 endpoints the app's Custom*Service interfaces
// call, the user stream twitter4j opens, and the sign-in the Twitter Kit stand-in asks for. It
// answers from its state, which starts from a JSON seed (seed.json beside this file) and changes
// with what the app posts. A request's user is the one whose token its OAuth header carries.
//
// Start: LocalTwitter.start(port or 0, seedFile), then useForClients() points the Twitter Kit
// stand-in and twitter4j at it through their settings (system properties); or run main(port, seed).
package net.galnoren.localtwitter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests go through handle. Media paths and the sign-in answer need no token, and the streaming
 * path is held open by stream. Every other path is counted against a window for its user and
 * endpoint, then answered by route while the server's monitor is held, so the tweet, follow, list,
 * message and media maps change under one lock. Tweets sit in a TreeMap by id that timeline walks
 * newest first, so the ids handed out by nextId give both order and since_id/max_id paging. A
 * retweet is its own Status whose retweetOf names the original, and likes and retweet counts are
 * read from that original. Changes reach open streams through each client's queue, which publish,
 * event and remove fill and stream drains.
 */
public class LocalTwitter {
    /**
     * One limit of 180 requests per 15-minute window holds for every endpoint, posts included,
     * counted per user and endpoint; Twitter sets its limits per endpoint, for instance 15 per
     * window for home_timeline.
     */
    private static final int RATE_LIMIT = 180;
    private static final long RATE_WINDOW_SECONDS = 15 * 60;
    private static final Pattern MENTION = Pattern.compile("@(\\w+)");
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
    private static final Pattern LINK = Pattern.compile("https?://\\S+");
    private static final Pattern STATUS_URL = Pattern.compile("/status(?:es)?/(\\d+)");

    private final HttpServer server;
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Set<Long>> following = new HashMap<>();
    private final TreeMap<Long, Status> tweets = new TreeMap<>();
    private final Map<Long, JsonObject> lists = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> listMembers = new HashMap<>();
    private final TreeMap<Long, JsonObject> messages = new TreeMap<>();
    private final Map<Long, byte[]> media = new HashMap<>();
    /** Seeded videos and animated GIFs by media id, and the bytes of their variants by path. */
    private final Map<Long, JsonObject> videos = new HashMap<>();
    private final Map<String, byte[]> videoFiles = new HashMap<>();
    private final Map<String, long[]> rateWindows = new HashMap<>();
    private final List<StreamClient> streams = new CopyOnWriteArrayList<>();
    private final JsonObject account;
    /**
     * Tweets, retweets, messages and uploaded media take their ids from this one counter, which
     * starts above the largest seeded id, so ids are small and consecutive rather than Twitter's
     * time-based ids.
     */
    private long nextId;

    private static class Status {
        long id;
        long userId;
        String text;
        String createdAt;
        Long inReplyToStatusId;
        Long quotedStatusId;
        Long retweetOf;
        String attachmentUrl = "";
        List<Long> mediaIds = new ArrayList<>();
        Set<Long> likers = new LinkedHashSet<>();
    }

    private static class StreamClient {
        final long userId;
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        StreamClient(long userId) {
            this.userId = userId;
        }
    }

    private static class ApiError extends Exception {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private LocalTwitter(int port, JsonObject seed) throws IOException {
        account = seed.getAsJsonObject("account");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("id").getAsLong(), user);
            if (user.has("token")) {
                tokens.put(user.get("token").getAsString(), user.get("id").getAsLong());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follow(e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("tweets")) {
            JsonObject t = e.getAsJsonObject();
            Status s = new Status();
            s.id = t.get("id").getAsLong();
            s.userId = t.get("user_id").getAsLong();
            s.text = t.get("text").getAsString();
            s.createdAt = t.get("created_at").getAsString();
            if (t.has("media")) {
                for (JsonElement m : t.getAsJsonArray("media")) {
                    seedVideo(m.getAsJsonObject());
                    s.mediaIds.add(m.getAsJsonObject().get("id").getAsLong());
                }
            }
            tweets.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("lists")) {
            JsonObject list = e.getAsJsonObject();
            Set<Long> members = new LinkedHashSet<>();
            list.remove("members").getAsJsonArray().forEach(m -> members.add(m.getAsLong()));
            lists.put(list.get("id").getAsLong(), list);
            listMembers.put(list.get("id").getAsLong(), members);
        }
        for (JsonElement e : seed.getAsJsonArray("direct_messages")) {
            messages.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        nextId = Math.max(Math.max(Math.max(lastKey(tweets), lastKey(messages)), lastKey(lists)), lastKey(media)) + 1;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-twitter");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    private static long lastKey(Map<Long, ?> map) {
        return map.keySet().stream().mapToLong(Long::longValue).max().orElse(0);
    }

    /** Starts the server on the given port (0: a free one) with the state of the seed file. */
    public static LocalTwitter start(int port, File seed) throws IOException {
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        return new LocalTwitter(port, new JsonParser().parse(text).getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        LocalTwitter twitter = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Local Twitter API at " + twitter.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the Twitter Kit stand-in and twitter4j (REST and streams) at this server. */
    public void useForClients() {
        System.setProperty("twitterkit.api.baseUrl", baseUrl());
        System.setProperty("twitter4j.restBaseURL", baseUrl() + "1.1/");
        System.setProperty("twitter4j.streamBaseURL", baseUrl() + "1.1/");
        System.setProperty("twitter4j.userStreamBaseURL", baseUrl() + "1.1/");
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.equals("/oauth/access_token")) {
                // The seeded account's token, secret, id and screen name come back whatever
                // request token or verifier was sent, whereas Twitter only exchanges a request
                // token it issued and the user authorized.
                send(exchange, 200, "application/x-www-form-urlencoded", ("oauth_token=" + account.get("token").getAsString()
                        + "&oauth_token_secret=" + account.get("secret").getAsString() + "&user_id=" + account.get("user_id").getAsLong()
                        + "&screen_name=" + user(account.get("user_id").getAsLong()).get("screen_name").getAsString()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/media/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = videoFiles.containsKey(path) ? videoFiles.get(path) : media.get(Long.parseLong(path.replaceAll("^/media/(\\d+).*", "$1")));
                }
                String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".m3u8") ? "application/x-mpegURL" : "image/jpeg";
                send(exchange, bytes == null ? 404 : 200, type, bytes == null ? new byte[0] : bytes);
                return;
            }
            // Only the oauth_token in the Authorization header picks the user. The OAuth
            // signature, nonce and timestamp are never checked, while Twitter answers 401 to a
            // request whose signature does not verify.
            Long viewer = tokens.get(oauthToken(exchange.getRequestHeaders().getFirst("Authorization")));
            if (viewer == null) {
                throw new ApiError(401, 89, "Invalid or expired token.");
            }
            String endpoint = path.replaceAll("/\\d+\\.json$", "").replace(".json", "");
            if (endpoint.equals("/1.1/user")) {
                stream(exchange, viewer);
                return;
            }
            long[] window = rate(viewer + endpoint);
            exchange.getResponseHeaders().set("x-rate-limit-limit", String.valueOf(RATE_LIMIT));
            exchange.getResponseHeaders().set("x-rate-limit-remaining", String.valueOf(Math.max(0, RATE_LIMIT - window[1])));
            exchange.getResponseHeaders().set("x-rate-limit-reset", String.valueOf(window[0] + RATE_WINDOW_SECONDS));
            exchange.getResponseHeaders().set("last-modified", twitterDate().replaceFirst("(\\w+) (\\w+) (\\d+) (\\S+) \\S+ (\\d+)", "$1, $3 $2 $5 $4 GMT"));
            if (window[1] > RATE_LIMIT) {
                throw new ApiError(429, 88, "Rate limit exceeded");
            }
            JsonElement answer;
            synchronized (this) {
                answer = route(endpoint, path, params, viewer);
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("errors", new JsonArray());
            body.getAsJsonArray("errors").add(error);
            send(exchange, e.status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String oauthToken(String header) {
        Matcher m = header == null ? null : Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(header);
        return m != null && m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : "";
    }

    private synchronized long[] rate(String key) {
        long now = System.currentTimeMillis() / 1000;
        long[] window = rateWindows.get(key);
        if (window == null || now >= window[0] + RATE_WINDOW_SECONDS) {
            window = new long[]{now, 0};
            rateWindows.put(key, window);
        }
        window[1]++;
        return window.clone();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query, url-encoded form, multipart form and JSON body ("json") parameters, in one map. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("application/json")) {
            params.put("json", new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
                if (split >= 0 && name.find() && name.start() < split) {
                    params.put(name.group(1), part.substring(split + 4, part.length() - 2));
                }
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String twitterDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    // ---- endpoints

    private JsonElement route(String endpoint, String path, Map<String, String> p, long viewer) throws ApiError {
        boolean extended = "extended".equals(p.get("tweet_mode"));
        switch (endpoint) {
            case "/1.1/statuses/show":
                return tweetJson(status(num(p, "id")), viewer, extended);
            case "/1.1/statuses/lookup": {
                JsonArray found = new JsonArray();
                for (String id : p.getOrDefault("id", "").split(",")) {
                    Status s = id.isEmpty() ? null : tweets.get(Long.parseLong(id.trim()));
                    if (s != null) {
                        found.add(tweetJson(s, viewer, extended));
                    }
                }
                return found;
            }
            case "/1.1/statuses/retweets": {
                long id = original(status(idInPath(path))).id;
                // The count here can go up to 200 through timeline, while Twitter's retweets
                // endpoint stops at 100.
                return timeline(p, viewer, extended, s -> Long.valueOf(id).equals(s.retweetOf));
            }
            case "/1.1/statuses/home_timeline":
                return timeline(p, viewer, extended, s -> s.userId == viewer || followingOf(viewer).contains(s.userId));
            case "/1.1/statuses/mentions_timeline": {
                String name = user(viewer).get("screen_name").getAsString().toLowerCase(Locale.ROOT);
                return timeline(p, viewer, extended, s -> s.retweetOf == null && mentions(s.text).contains(name));
            }
            case "/1.1/statuses/user_timeline": {
                long userId = userParam(p, "user_id", "screen_name", viewer);
                return timeline(p, viewer, extended, s -> s.userId == userId);
            }
            case "/1.1/favorites/list": {
                long userId = userParam(p, "user_id", "screen_name", viewer);
                return timeline(p, viewer, extended, s -> s.likers.contains(userId));
            }
            case "/1.1/lists/statuses": {
                Set<Long> members = listMembers.get(num(p, "list_id"));
                if (members == null) {
                    throw new ApiError(404, 34, "Sorry, that page does not exist.");
                }
                return timeline(p, viewer, extended, s -> members.contains(s.userId));
            }
            case "/1.1/search/tweets": {
                String[] words = p.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
                JsonObject result = new JsonObject();
                // Each word of q must occur as a substring of the text or attachment URL, or be a
                // to: term, and retweets never match; Twitter's search matches whole terms and
                // knows many more operators than to:.
                result.add("statuses", timeline(p, viewer, extended, s -> s.retweetOf == null
                        && java.util.Arrays.stream(words).allMatch(w -> matches(s, w))));
                return result;
            }
            case "/1.1/statuses/update":
                return tweetJson(update(p, viewer), viewer, extended);
            case "/1.1/statuses/retweet":
                return tweetJson(retweet(status(idInPath(path)), viewer), viewer, extended);
            case "/1.1/statuses/unretweet": {
                Status original = original(status(idInPath(path)));
                Status mine = retweetBy(original.id, viewer);
                if (mine != null) {
                    remove(mine);
                }
                return tweetJson(original, viewer, extended);
            }
            case "/1.1/statuses/destroy": {
                Status s = status(idInPath(path));
                if (s.userId != viewer) {
                    throw new ApiError(403, 183, "You may not delete another user's status.");
                }
                JsonElement answer = tweetJson(s, viewer, extended);
                remove(s);
                return answer;
            }
            case "/1.1/favorites/create": {
                Status s = original(status(num(p, "id")));
                if (!s.likers.add(viewer)) {
                    throw new ApiError(403, 139, "You have already favorited this status.");
                }
                event("favorite", viewer, s.userId, tweetJson(s, s.userId, false), viewer, s.userId);
                return tweetJson(s, viewer, extended);
            }
            case "/1.1/favorites/destroy": {
                Status s = original(status(num(p, "id")));
                if (!s.likers.remove(viewer)) {
                    throw new ApiError(404, 144, "No status found with that ID.");
                }
                event("unfavorite", viewer, s.userId, tweetJson(s, s.userId, false), viewer, s.userId);
                return tweetJson(s, viewer, extended);
            }
            case "/1.1/users/show":
                return userJson(userParam(p, "user_id", "screen_name", null), viewer);
            case "/1.1/lists/list": {
                long owner = userParam(p, "user_id", "screen_name", viewer);
                JsonArray result = new JsonArray();
                lists.values().stream().filter(l -> l.get("user_id").getAsLong() == owner).forEach(l -> result.add(listJson(l, viewer)));
                return result;
            }
            case "/1.1/friends/ids":
            case "/1.1/followers/ids":
            case "/1.1/friends/list":
            case "/1.1/followers/list":
                return page(endpoint, p, viewer);
            case "/1.1/friendships/show":
                return relationship(userParam(p, "source_id", "source_screen_name", viewer), userParam(p, "target_id", "target_screen_name", null));
            case "/1.1/friendships/create": {
                long target = userParam(p, "user_id", "screen_name", null);
                if (follow(viewer, target)) {
                    event("follow", viewer, target, null, viewer, target);
                }
                return userJson(target, viewer);
            }
            case "/1.1/friendships/destroy": {
                long target = userParam(p, "user_id", "screen_name", null);
                if (followingOf(viewer).remove(target)) {
                    event("unfollow", viewer, target, null, viewer);
                }
                return userJson(target, viewer);
            }
            case "/1.1/direct_messages":
                return messages(p, m -> m.get("recipient_id").getAsLong() == viewer);
            case "/1.1/direct_messages/sent":
                return messages(p, m -> m.get("sender_id").getAsLong() == viewer);
            case "/1.1/direct_messages/destroy": {
                JsonObject m = messages.get(num(p, "id"));
                if (m == null || (m.get("sender_id").getAsLong() != viewer && m.get("recipient_id").getAsLong() != viewer)) {
                    throw new ApiError(404, 154, "No direct message with that ID found.");
                }
                messages.remove(m.get("id").getAsLong());
                return messageJson(m);
            }
            case "/1.1/direct_messages/events/new":
                return newMessage(new JsonParser().parse(p.getOrDefault("json", "{}")).getAsJsonObject(), viewer);
            case "/1.1/media/upload": {
                String data = p.get("media_data");
                byte[] bytes = data != null ? Base64.getMimeDecoder().decode(data)
                        : p.getOrDefault("media", "").getBytes(StandardCharsets.ISO_8859_1);
                // Any non-empty bytes are stored as media, with no check of type or size such as
                // Twitter's 5 MB limit on images.
                if (bytes.length == 0) {
                    throw new ApiError(400, 38, "media parameter is missing.");
                }
                long id = nextId++;
                media.put(id, bytes);
                JsonObject answer = new JsonObject();
                answer.addProperty("media_id", id);
                answer.addProperty("media_id_string", String.valueOf(id));
                answer.addProperty("size", bytes.length);
                return answer;
            }
            default:
                throw new ApiError(404, 34, "Sorry, that page does not exist.");
        }
    }

    private interface Filter<T> {
        boolean test(T value);
    }

    private static long num(Map<String, String> p, String key) throws ApiError {
        try {
            return Long.parseLong(p.get(key));
        } catch (NumberFormatException e) {
            throw new ApiError(400, 38, key + " parameter is missing.");
        }
    }

    private static long idInPath(String path) {
        return Long.parseLong(path.replaceAll(".*/(\\d+)\\.json$", "$1"));
    }

    private JsonObject user(long id) throws ApiError {
        JsonObject user = users.get(id);
        if (user == null) {
            throw new ApiError(404, 50, "User not found.");
        }
        return user;
    }

    private long userParam(Map<String, String> p, String idKey, String nameKey, Long fallback) throws ApiError {
        if (p.get(idKey) != null) {
            return user(num(p, idKey)).get("id").getAsLong();
        }
        String name = p.get(nameKey);
        if (name != null) {
            for (JsonObject u : users.values()) {
                if (u.get("screen_name").getAsString().equalsIgnoreCase(name)) {
                    return u.get("id").getAsLong();
                }
            }
            throw new ApiError(404, 50, "User not found.");
        }
        if (fallback == null) {
            throw new ApiError(400, 38, idKey + " parameter is missing.");
        }
        return fallback;
    }

    private Set<Long> followingOf(long userId) {
        return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private boolean follow(long source, long target) {
        return followingOf(source).add(target);
    }

    private Status status(long id) throws ApiError {
        Status s = tweets.get(id);
        if (s == null) {
            throw new ApiError(404, 144, "No status found with that ID.");
        }
        return s;
    }

    private Status original(Status s) {
        return s.retweetOf != null ? tweets.get(s.retweetOf) : s;
    }

    private Status retweetBy(long originalId, long userId) {
        return tweets.values().stream().filter(s -> Long.valueOf(originalId).equals(s.retweetOf) && s.userId == userId)
                .findFirst().orElse(null);
    }

    private Status update(Map<String, String> p, long viewer) throws ApiError {
        Status s = new Status();
        s.id = nextId++;
        s.userId = viewer;
        s.text = p.getOrDefault("status", "");
        s.createdAt = twitterDate();
        for (String id : p.getOrDefault("media_ids", "").split(",")) {
            if (!id.trim().isEmpty() && media.containsKey(Long.parseLong(id.trim()))) {
                s.mediaIds.add(Long.parseLong(id.trim()));
            }
        }
        // No length limit or duplicate check is made here, so a status that Twitter would refuse
        // with error 186 (too long) or 187 (duplicate) is stored and published.
        if (s.text.isEmpty() && s.mediaIds.isEmpty()) {
            throw new ApiError(403, 170, "Missing required parameter: status.");
        }
        if (p.get("in_reply_to_status_id") != null) {
            s.inReplyToStatusId = status(num(p, "in_reply_to_status_id")).id;
        }
        s.attachmentUrl = p.getOrDefault("attachment_url", "");
        Matcher quoted = STATUS_URL.matcher(s.attachmentUrl);
        if (quoted.find()) {
            s.quotedStatusId = status(Long.parseLong(quoted.group(1))).id;
        }
        tweets.put(s.id, s);
        publish(s);
        if (s.quotedStatusId != null) {
            long owner = tweets.get(s.quotedStatusId).userId;
            event("quoted_tweet", viewer, owner, tweetJson(s, owner, false), owner);
        }
        return s;
    }

    /** One search word: "to:name" matches replies to that user, others the text or quoted tweet URL. */
    private boolean matches(Status s, String word) {
        if (word.startsWith("to:")) {
            Status parent = s.inReplyToStatusId == null ? null : tweets.get(s.inReplyToStatusId);
            return parent != null && users.get(parent.userId).get("screen_name").getAsString().equalsIgnoreCase(word.substring(3));
        }
        return (s.text + " " + s.attachmentUrl).toLowerCase(Locale.ROOT).contains(word);
    }

    private Status retweet(Status target, long viewer) throws ApiError {
        Status original = original(target);
        if (retweetBy(original.id, viewer) != null) {
            throw new ApiError(403, 327, "You have already retweeted this Tweet.");
        }
        Status s = new Status();
        s.id = nextId++;
        s.userId = viewer;
        s.retweetOf = original.id;
        s.text = "RT @" + user(original.userId).get("screen_name").getAsString() + ": " + original.text;
        s.createdAt = twitterDate();
        tweets.put(s.id, s);
        publish(s);
        return s;
    }

    private void remove(Status s) {
        tweets.remove(s.id);
        tweets.values().removeIf(r -> Long.valueOf(s.id).equals(r.retweetOf));
        JsonObject status = new JsonObject();
        status.addProperty("id", s.id);
        status.addProperty("id_str", String.valueOf(s.id));
        status.addProperty("user_id", s.userId);
        status.addProperty("user_id_str", String.valueOf(s.userId));
        JsonObject delete = new JsonObject();
        delete.add("delete", new JsonObject());
        delete.getAsJsonObject("delete").add("status", status);
        for (StreamClient c : streams) {
            c.queue.add(delete.toString());
        }
    }

    private JsonArray timeline(Map<String, String> p, long viewer, boolean extended, Filter<Status> filter) {
        int count = p.get("count") == null ? 20 : Math.min(200, Integer.parseInt(p.get("count")));
        long sinceId = p.get("since_id") == null ? 0 : Long.parseLong(p.get("since_id"));
        long maxId = p.get("max_id") == null ? Long.MAX_VALUE : Long.parseLong(p.get("max_id"));
        JsonArray result = new JsonArray();
        for (Status s : tweets.descendingMap().values()) {
            if (result.size() < count && s.id > sinceId && s.id <= maxId && filter.test(s)) {
                result.add(tweetJson(s, viewer, extended));
            }
        }
        return result;
    }

    private JsonObject page(String endpoint, Map<String, String> p, long viewer) throws ApiError {
        long userId = userParam(p, "user_id", "screen_name", viewer);
        List<Long> ids = new ArrayList<>();
        if (endpoint.startsWith("/1.1/friends")) {
            ids.addAll(followingOf(userId));
        } else {
            following.forEach((source, targets) -> {
                if (targets.contains(userId)) {
                    ids.add(source);
                }
            });
        }
        boolean idsOnly = endpoint.endsWith("ids");
        // Cursors are plain offsets into the id list, and Twitter's starting -1, like any negative
        // value, is read as 0; Twitter hands out opaque cursor values instead. The count is not
        // capped at Twitter's 5000 ids or 200 users.
        int start = p.get("cursor") == null || num(p, "cursor") < 0 ? 0 : (int) num(p, "cursor");
        int count = p.get("count") != null ? Integer.parseInt(p.get("count")) : idsOnly ? 5000 : 20;
        int end = Math.min(ids.size(), start + count);
        JsonObject page = new JsonObject();
        JsonArray items = new JsonArray();
        for (long id : ids.subList(Math.min(start, end), end)) {
            if (idsOnly) {
                items.add(id);
            } else {
                items.add(userJson(id, viewer));
            }
        }
        page.add(idsOnly ? "ids" : "users", items);
        page.addProperty("next_cursor", end < ids.size() ? end : 0);
        page.addProperty("previous_cursor", start > 0 ? -Math.max(1, start - count) : 0);
        return page;
    }

    private JsonObject relationship(long source, long target) throws ApiError {
        JsonObject s = new JsonObject();
        JsonObject t = new JsonObject();
        s.addProperty("id", source);
        s.addProperty("screen_name", user(source).get("screen_name").getAsString());
        s.addProperty("following", followingOf(source).contains(target));
        s.addProperty("followed_by", followingOf(target).contains(source));
        // Blocking is always false and no muting or notification fields are sent, since no blocks
        // or mutes are kept; Twitter fills these from the account's real settings.
        s.addProperty("blocking", false);
        t.addProperty("id", target);
        t.addProperty("screen_name", user(target).get("screen_name").getAsString());
        t.addProperty("following", followingOf(target).contains(source));
        t.addProperty("followed_by", followingOf(source).contains(target));
        JsonObject relationship = new JsonObject();
        relationship.add("source", s);
        relationship.add("target", t);
        JsonObject answer = new JsonObject();
        answer.add("relationship", relationship);
        return answer;
    }

    private JsonArray messages(Map<String, String> p, Filter<JsonObject> filter) {
        int count = p.get("count") == null ? 20 : Integer.parseInt(p.get("count"));
        long sinceId = p.get("since_id") == null ? 0 : Long.parseLong(p.get("since_id"));
        long maxId = p.get("max_id") == null ? Long.MAX_VALUE : Long.parseLong(p.get("max_id"));
        JsonArray result = new JsonArray();
        for (JsonObject m : messages.descendingMap().values()) {
            long id = m.get("id").getAsLong();
            if (result.size() < count && id > sinceId && id <= maxId && filter.test(m)) {
                result.add(messageJson(m));
            }
        }
        return result;
    }

    private JsonObject newMessage(JsonObject request, long viewer) throws ApiError {
        JsonObject create = request.getAsJsonObject("event").getAsJsonObject("message_create");
        long recipient = user(create.getAsJsonObject("target").get("recipient_id").getAsLong()).get("id").getAsLong();
        JsonObject data = create.getAsJsonObject("message_data");
        JsonObject m = new JsonObject();
        long id = nextId++;
        m.addProperty("id", id);
        m.addProperty("sender_id", viewer);
        m.addProperty("recipient_id", recipient);
        m.addProperty("text", data.get("text").getAsString());
        m.addProperty("created_at", twitterDate());
        if (data.has("attachment")) {
            m.addProperty("media_id", data.getAsJsonObject("attachment").getAsJsonObject("media").get("id").getAsLong());
        }
        messages.put(id, m);
        JsonObject dm = new JsonObject();
        dm.add("direct_message", messageJson(m));
        for (StreamClient c : streams) {
            if (c.userId == viewer || c.userId == recipient) {
                c.queue.add(dm.toString());
            }
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", "message_create");
        event.addProperty("id", String.valueOf(id));
        event.addProperty("created_timestamp", String.valueOf(System.currentTimeMillis()));
        event.add("message_create", create);
        create.addProperty("sender_id", String.valueOf(viewer));
        JsonObject answer = new JsonObject();
        answer.add("event", event);
        return answer;
    }

    // ---- JSON of the state, as the viewer sees it

    private JsonObject userJson(long id, long viewer) throws ApiError {
        JsonObject user = user(id).deepCopy();
        user.remove("token");
        user.addProperty("id_str", String.valueOf(id));
        user.addProperty("friends_count", followingOf(id).size());
        user.addProperty("followers_count", following.values().stream().filter(t -> t.contains(id)).count());
        user.addProperty("statuses_count", tweets.values().stream().filter(s -> s.userId == id).count());
        user.addProperty("favourites_count", tweets.values().stream().filter(s -> s.likers.contains(id)).count());
        user.addProperty("listed_count", listMembers.values().stream().filter(m -> m.contains(id)).count());
        user.addProperty("following", followingOf(viewer).contains(id));
        // follow_request_sent is always false and friendships/create takes effect at once, even
        // where Twitter would leave a pending request for a protected account.
        user.addProperty("follow_request_sent", false);
        JsonObject entities = new JsonObject();
        entities.add("url", urlEntities(""));
        entities.add("description", urlEntities(user.has("description") ? user.get("description").getAsString() : ""));
        user.add("entities", entities);
        return user;
    }

    private JsonObject urlEntities(String text) {
        JsonObject holder = new JsonObject();
        holder.add("urls", entities(text, LINK));
        return holder;
    }

    private JsonObject listJson(JsonObject list, long viewer) {
        JsonObject json = list.deepCopy();
        long owner = list.get("user_id").getAsLong();
        try {
            json.add("user", userJson(owner, viewer));
            json.addProperty("full_name", "@" + users.get(owner).get("screen_name").getAsString() + "/" + list.get("slug").getAsString());
            json.addProperty("uri", "/" + users.get(owner).get("screen_name").getAsString() + "/lists/" + list.get("slug").getAsString());
        } catch (ApiError ignored) {
            // lists of seeded users only
        }
        json.addProperty("id_str", list.get("id").getAsString());
        json.addProperty("member_count", listMembers.get(list.get("id").getAsLong()).size());
        // subscriber_count is fixed at 0 because list subscriptions are not kept.
        json.addProperty("subscriber_count", 0);
        json.addProperty("following", owner == viewer);
        return json;
    }

    private JsonObject messageJson(JsonObject m) {
        JsonObject json = m.deepCopy();
        try {
            long sender = m.get("sender_id").getAsLong();
            long recipient = m.get("recipient_id").getAsLong();
            json.addProperty("id_str", m.get("id").getAsString());
            json.add("sender", userJson(sender, recipient));
            json.add("recipient", userJson(recipient, sender));
            json.addProperty("sender_screen_name", users.get(sender).get("screen_name").getAsString());
            json.addProperty("recipient_screen_name", users.get(recipient).get("screen_name").getAsString());
        } catch (ApiError ignored) {
            // messages between seeded users only
        }
        json.add("entities", textEntities(m.get("text").getAsString(),
                m.has("media_id") ? List.of(m.get("media_id").getAsLong()) : new ArrayList<>()));
        return json;
    }

    private JsonObject tweetJson(Status s, long viewer, boolean extended) {
        JsonObject json = new JsonObject();
        Status original = original(s);
        json.addProperty("id", s.id);
        json.addProperty("id_str", String.valueOf(s.id));
        json.addProperty("created_at", s.createdAt);
        json.addProperty(extended ? "full_text" : "text", s.text);
        if (extended) {
            JsonArray range = new JsonArray();
            range.add(0);
            range.add(s.text.length());
            json.add("display_text_range", range);
        }
        json.addProperty("source", "<a href=\"https://localhost/\" rel=\"nofollow\">Local Twitter</a>");
        // lang is always en and truncated is always false, whatever the text, while Twitter
        // detects the language of each tweet.
        json.addProperty("lang", "en");
        json.addProperty("truncated", false);
        try {
            json.add("user", userJson(s.userId, viewer));
            if (s.inReplyToStatusId != null) {
                Status parent = tweets.get(s.inReplyToStatusId);
                json.addProperty("in_reply_to_status_id", s.inReplyToStatusId);
                if (parent != null) {
                    json.addProperty("in_reply_to_user_id", parent.userId);
                    json.addProperty("in_reply_to_screen_name", users.get(parent.userId).get("screen_name").getAsString());
                }
            }
        } catch (ApiError ignored) {
            // tweets of seeded users only
        }
        json.addProperty("favorite_count", original.likers.size());
        json.addProperty("favorited", original.likers.contains(viewer));
        json.addProperty("retweet_count", tweets.values().stream().filter(r -> Long.valueOf(original.id).equals(r.retweetOf)).count());
        Status myRetweet = retweetBy(original.id, viewer);
        json.addProperty("retweeted", myRetweet != null);
        if (myRetweet != null) {
            JsonObject mine = new JsonObject();
            mine.addProperty("id", myRetweet.id);
            mine.addProperty("id_str", String.valueOf(myRetweet.id));
            json.add("current_user_retweet", mine);
        }
        if (s.retweetOf != null) {
            json.add("retweeted_status", tweetJson(original, viewer, extended));
        }
        if (s.quotedStatusId != null && tweets.containsKey(s.quotedStatusId)) {
            json.addProperty("quoted_status_id", s.quotedStatusId);
            json.addProperty("quoted_status_id_str", String.valueOf(s.quotedStatusId));
            json.addProperty("is_quote_status", true);
            json.add("quoted_status", tweetJson(tweets.get(s.quotedStatusId), viewer, extended));
        }
        json.add("entities", textEntities(s.text, s.mediaIds));
        if (!s.mediaIds.isEmpty()) {
            JsonObject extendedEntities = new JsonObject();
            JsonArray extendedMedia = json.getAsJsonObject("entities").getAsJsonArray("media").deepCopy();
            for (JsonElement item : extendedMedia) {
                JsonObject video = videos.get(item.getAsJsonObject().get("id").getAsLong());
                if (video != null) {
                    item.getAsJsonObject().addProperty("type", video.get("type").getAsString());
                    item.getAsJsonObject().add("video_info", videoInfo(video));
                }
            }
            extendedEntities.add("media", extendedMedia);
            json.add("extended_entities", extendedEntities);
        }
        return json;
    }

    /**
     * A seeded video or animated GIF: its preview image (a solid JPEG of its size) and, for each
     * variant, generated MP4 bytes (a file type box and a data box of bitrate / 1000 bytes) at
     * /media/{id}/vid/{WxH}/{bitrate}.mp4; a video also gets the HLS playlist of its variants.
     */
    private void seedVideo(JsonObject video) {
        long id = video.get("id").getAsLong();
        String[] wh = video.get("size").getAsString().split("x");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Integer.parseInt(wh[0]) / 4,
                Integer.parseInt(wh[1]) / 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x3a6ea5));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        media.put(id, jpeg.toByteArray());
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : video.getAsJsonArray("variants")) {
            JsonObject variant = e.getAsJsonObject();
            long bitrate = variant.get("bitrate").getAsLong();
            String path = "/media/" + id + "/vid/" + variant.get("size").getAsString() + "/" + bitrate + ".mp4";
            byte[] mp4 = new byte[32 + (int) (bitrate / 1000)];
            java.nio.ByteBuffer.wrap(mp4).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                    .put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(mp4.length - 24).put("mdat".getBytes(StandardCharsets.US_ASCII));
            videoFiles.put(path, mp4);
            playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(bitrate).append(",RESOLUTION=")
                    .append(variant.get("size").getAsString()).append("\n").append(path).append("\n");
        }
        if ("video".equals(video.get("type").getAsString())) {
            videoFiles.put("/media/" + id + "/pl/" + id + ".m3u8", playlist.toString().getBytes(StandardCharsets.UTF_8));
        }
        videos.put(id, video);
    }

    /** The video_info of a seeded video or animated GIF: MP4 variants with bitrates (and a video's playlist). */
    private JsonObject videoInfo(JsonObject video) {
        JsonObject info = new JsonObject();
        String[] wh = video.get("size").getAsString().split("x");
        int w = Integer.parseInt(wh[0]);
        int h = Integer.parseInt(wh[1]);
        int gcd = java.math.BigInteger.valueOf(w).gcd(java.math.BigInteger.valueOf(h)).intValue();
        JsonArray ratio = new JsonArray();
        ratio.add(w / gcd);
        ratio.add(h / gcd);
        info.add("aspect_ratio", ratio);
        JsonArray variants = new JsonArray();
        for (JsonElement e : video.getAsJsonArray("variants")) {
            JsonObject variant = new JsonObject();
            long bitrate = e.getAsJsonObject().get("bitrate").getAsLong();
            variant.addProperty("bitrate", bitrate);
            variant.addProperty("content_type", "video/mp4");
            variant.addProperty("url", baseUrl() + "media/" + video.get("id").getAsLong() + "/vid/"
                    + e.getAsJsonObject().get("size").getAsString() + "/" + bitrate + ".mp4");
            variants.add(variant);
        }
        String id = video.get("id").getAsString();
        if ("video".equals(video.get("type").getAsString())) {
            info.addProperty("duration_millis", video.get("duration_millis").getAsLong());
            JsonObject playlist = new JsonObject();
            playlist.addProperty("content_type", "application/x-mpegURL");
            playlist.addProperty("url", baseUrl() + "media/" + id + "/pl/" + id + ".m3u8");
            variants.add(playlist);
        }
        info.add("variants", variants);
        return info;
    }

    private JsonObject textEntities(String text, List<Long> mediaIds) {
        JsonObject entities = new JsonObject();
        entities.add("hashtags", entities(text, HASHTAG));
        entities.add("urls", entities(text, LINK));
        JsonArray mentions = new JsonArray();
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            for (JsonObject u : users.values()) {
                if (u.get("screen_name").getAsString().equalsIgnoreCase(m.group(1))) {
                    JsonObject mention = new JsonObject();
                    mention.addProperty("id", u.get("id").getAsLong());
                    mention.addProperty("id_str", u.get("id").getAsString());
                    mention.addProperty("screen_name", u.get("screen_name").getAsString());
                    mention.addProperty("name", u.get("name").getAsString());
                    mention.add("indices", indices(m.start(), m.end()));
                    mentions.add(mention);
                }
            }
        }
        entities.add("user_mentions", mentions);
        JsonArray mediaEntities = new JsonArray();
        for (long id : mediaIds) {
            JsonObject size = new JsonObject();
            // Uploaded photos are always reported as 1200x900, and every named size repeats that
            // one size, whereas Twitter gives thumb, small, medium and large their own dimensions.
            String[] wh = videos.containsKey(id) ? videos.get(id).get("size").getAsString().split("x") : new String[]{"1200", "900"};
            size.addProperty("w", Integer.parseInt(wh[0]));
            size.addProperty("h", Integer.parseInt(wh[1]));
            size.addProperty("resize", "fit");
            JsonObject sizes = new JsonObject();
            for (String name : new String[]{"thumb", "small", "medium", "large"}) {
                sizes.add(name, size);
            }
            JsonObject item = new JsonObject();
            String url = baseUrl() + "media/" + id + ".jpg";
            item.addProperty("id", id);
            item.addProperty("id_str", String.valueOf(id));
            item.addProperty("type", "photo");
            item.addProperty("media_url", url);
            item.addProperty("media_url_https", url);
            item.addProperty("url", url);
            item.addProperty("display_url", "pic/" + id);
            item.addProperty("expanded_url", url);
            item.add("sizes", sizes);
            // Media entities get empty indices at the end of the text, and no link is added to the
            // text, while Twitter appends a t.co link for the media and points the indices at it.
            item.add("indices", indices(text.length(), text.length()));
            mediaEntities.add(item);
        }
        entities.add("media", mediaEntities);
        return entities;
    }

    private static JsonArray entities(String text, Pattern pattern) {
        JsonArray result = new JsonArray();
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            JsonObject entity = new JsonObject();
            if (pattern == HASHTAG) {
                entity.addProperty("text", m.group(1));
            } else {
                entity.addProperty("url", m.group());
                entity.addProperty("expanded_url", m.group());
                entity.addProperty("display_url", m.group().replaceFirst("^https?://", ""));
            }
            entity.add("indices", indices(m.start(), m.end()));
            result.add(entity);
        }
        return result;
    }

    private static JsonArray indices(int start, int end) {
        JsonArray indices = new JsonArray();
        indices.add(start);
        indices.add(end);
        return indices;
    }

    private static Set<String> mentions(String text) {
        Set<String> names = new LinkedHashSet<>();
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            names.add(m.group(1).toLowerCase(Locale.ROOT));
        }
        return names;
    }

    // ---- user stream

    /** A new tweet goes to its author's stream and to the streams of the author's followers. */
    private void publish(Status s) {
        for (StreamClient c : streams) {
            if (c.userId == s.userId || followingOf(c.userId).contains(s.userId)
                    || mentions(s.text).contains(users.get(c.userId).get("screen_name").getAsString().toLowerCase(Locale.ROOT))) {
                c.queue.add(tweetJson(s, c.userId, false).toString());
            }
        }
    }

    private void event(String name, long source, long target, JsonObject object, long... to) throws ApiError {
        for (StreamClient c : streams) {
            for (long userId : to) {
                if (c.userId == userId) {
                    JsonObject event = new JsonObject();
                    event.addProperty("event", name);
                    event.add("source", userJson(source, c.userId));
                    event.add("target", userJson(target, c.userId));
                    if (object != null) {
                        event.add("target_object", object);
                    }
                    event.addProperty("created_at", twitterDate());
                    c.queue.add(event.toString());
                    break;
                }
            }
        }
    }

    private void stream(HttpExchange exchange, long viewer) throws IOException {
        StreamClient client = new StreamClient(viewer);
        JsonObject friends = new JsonObject();
        synchronized (this) {
            friends.add("friends", new Gson().toJsonTree(followingOf(viewer)));
            streams.add(client);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            String line = friends.toString();
            while (true) {
                out.write(((line == null ? "" : line) + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                line = client.queue.poll(30, TimeUnit.SECONDS);
            }
        } catch (IOException | InterruptedException e) {
            // the client closed the stream
        } finally {
            streams.remove(client);
        }
    }
}
