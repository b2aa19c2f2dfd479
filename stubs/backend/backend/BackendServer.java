/*
 * A stand-in for the app's REST backend, which can't be had here. It serves, on 127.0.0.1, every
 * endpoint of the app's Retrofit interfaces app/util/ApiService.kt and app/util/AuthApi.kt with the
 * JSON shapes of the app's models, keeps its state in memory (accounts, OTPs, posts, comments,
 * votes, mails, notifications, ...) and does the work the requests ask for. Uploaded images are
 * served back under images/<id>. Tests and the launcher start it in-process; main() runs it alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** An answer other than 200: sent as {"message": ...} with the status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (an image). */
    static final class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        /** The path parameters when the path fits the pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return null;
            }
            return params;
        }
    }

    static final class Request {
        final String method;
        final Map<String, String> params;
        final Map<String, List<String>> query;
        final Headers headers;
        final byte[] body;
        State.User me;
        String token;
        private JsonObject json;

        Request(String method, Map<String, String> params, Map<String, List<String>> query, Headers headers, byte[] body) {
            this.method = method;
            this.params = params;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found");
            }
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> qAll(String name) {
            List<String> values = query.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        Integer qInt(String name) {
            String v = q(name);
            if (v == null || v.isEmpty()) return null;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " must be a number");
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object; an empty body reads as {}. */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    json = new JsonObject();
                } else {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (!e.isJsonObject()) throw new ApiError(400, "The request body must be a JSON object");
                        json = e.getAsJsonObject();
                    } catch (JsonSyntaxException e) {
                        throw new ApiError(400, "The request body is not valid JSON");
                    }
                }
            }
            return json;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int requestedPort;
    private final State state = new State();
    private final Api api = new Api(state, this);
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile int port = -1;
    private boolean verbose;

    /** A server on a free port. */
    public BackendServer() {
        this(0);
    }

    /** A server on the given port (0: a free one). */
    public BackendServer(int port) {
        this.requestedPort = port;
        routes();
    }

    public synchronized BackendServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The port bound by start() (it stays known after stop()). */
    public int port() {
        if (port < 0) throw new IllegalStateException("not started");
        return port;
    }

    /** The base URL for the app's Retrofit (its paths are relative, like "v1/login"). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer(port);
        backend.verbose = true;
        backend.start();
        System.out.println("Backend stand-in listening on " + backend.url());
    }

    // ---- routes: AuthApi.kt, then ApiService.kt in its order ----

    private void routes() {
        open("POST", "v1/login", api::login);
        open("POST", "v1/auth/retry-otp", api::retryOtp);
        open("POST", "v1/auth/verify-otp", api::verifyOtp);
        open("POST", "v1/auth/forget-password", api::forgetPassword);
        open("PUT", "v1/auth/forget-password", api::resetPassword);
        auth("PUT", "v1/me/change-password", api::changePassword);
        open("POST", "v1/signup", api::signUp);
        auth("POST", "v1/auth/logout", api::logout);

        auth("GET", "v1/me/profile", api::myProfile);
        auth("GET", "v1/user/profile/{user_id}", api::userProfile);
        auth("PATCH", "v1/me/profile", api::updateProfile);
        auth("POST", "v1/image", api::uploadImage);
        auth("POST", "v1/me/profile-image", api::uploadProfileImage);
        auth("DELETE", "v1/me/profile-image", api::deleteProfileImage);
        auth("PATCH", "v1/me/profile/upgrade-user-level-department", api::upgradeLevel);
        auth("POST", "v1/me/profile/institute", api::createInstitute);
        auth("GET", "v1/me/profile/institute", api::myInstitutes);
        auth("GET", "v1/user/institutes/{user_id}", api::userInstitutes);
        auth("PATCH", "v1/me/profile/institute/update/{id}", api::updateInstitute);
        auth("DELETE", "v1/me/profile/institute/{institutes_id}", api::deleteInstitute);
        auth("GET", "v1/level-list", api::levels);
        auth("GET", "v1/me/block/user", api::blockedUsers);
        auth("DELETE", "v1/me/unblock/user", api::unblock);
        auth("POST", "v1/me/block", api::block);
        auth("GET", "v1/me/message/details/{message_id}", api::mailDetails);
        auth("GET", "v1/me/message/search", api::searchMails);
        auth("GET", "v1/me/messages/received", api::receivedMails);
        auth("GET", "v1/me/message/sent", api::sentMails);
        auth("GET", "v1/me/message/unread-count", api::unreadMailCount);
        auth("POST", "v1/me/message/reply", api::replyMail);
        auth("POST", "v1/me/message/seen", api::mailSeen);
        auth("POST", "v1/me/message/new", api::newMail);
        auth("DELETE", "v1/me/comment/vote/{comment_id}", r -> api.unvote(r, "comment", r.param("comment_id")));
        auth("DELETE", "v1/me/post/vote/{post_id}", r -> api.unvote(r, "post", r.param("post_id")));
        auth("PUT", "v1/me/comment/accept-answer/{comment_id}", api::acceptAnswer);
        auth("DELETE", "v1/comment/reply/vote/{reply_id}", r -> api.unvote(r, "reply", r.param("reply_id")));
        auth("POST", "v1/me/comment/vote/{comment_id}", r -> api.vote(r, "comment", r.param("comment_id")));
        auth("POST", "v1/me/post/vote/{post_id}", r -> api.vote(r, "post", r.param("post_id")));
        auth("POST", "v1/comment/reply/vote/{reply_id}", r -> api.vote(r, "reply", r.param("reply_id")));
        auth("PUT", "v1/me/user-issue-report", api::report);
        auth("GET", "v1/posts/campus", api::campusPosts);
        auth("GET", "v1/campus/all-topics", api::allTopics);
        auth("GET", "v1/camus/department/topics/{department_id}", api::departmentTopics);
        auth("GET", "v1/campus/get-post-department/{topic_id}", api::topicDepartments);
        auth("GET", "v1/campus/post-topics", api::campusTopics);
        auth("GET", "v1/post/question-topics", api::questionTopics);
        auth("GET", "v1/campus/all-departments", api::allDepartments);
        auth("GET", "v1/posts/my-dept-post", api::myDeptPosts);
        auth("GET", "v1/me/status", api::status);
        auth("POST", "v1/accept-tos", api::acceptTos);
        auth("GET", "v1/me/posts", api::myPosts);
        auth("GET", "v1/user/posts/{user_id}", api::userPosts);
        auth("GET", "v1/department/search", api::searchDepartments);
        auth("GET", "v1/my-dept/user-count", api::myDeptUserCount);
        auth("GET", "v1/dept/total-user", api::deptUserCount);
        auth("POST", "v1/me/department", api::selectDepartment);
        auth("GET", "v1/department-list/{level}", api::departmentList);
        auth("PUT", "v1/me/profile/register-fcm-token", api::registerFcmToken);
        auth("GET", "v1/discover/dept/{department_id}", api::discoverDeptPosts);
        auth("POST", "v1/me/post", r -> api.createPost(r, false));
        auth("PATCH", "v1/me/post/{post_id}", api::updatePost);
        auth("DELETE", "v1/me/post/{post_id}", api::deletePost);
        auth("GET", "v1/campus/post/{topic_id}", api::topicPosts);
        auth("POST", "v1/campus/post", r -> api.createPost(r, true));
        auth("GET", "v1/points/global-weekly-leaderboard", api::leaderboard);
        auth("POST", "v1/me/notification/seen", api::notificationSeen);
        auth("GET", "v1/me/notifications", api::notifications);
        auth("GET", "v1/me/unseen-notification/count", api::unseenNotificationCount);
        auth("PATCH", "v1/me/notification/last-seen", api::notificationsLastSeen);
        auth("GET", "v1/campus/unseen-post-count", api::unseenPostCount);
        auth("PATCH", "v1/campus/last-seen-time", api::campusLastSeen);
        auth("POST", "v1/me/user-feedback", api::feedback);
        auth("GET", "v1/comment/replies/{comment_id}", api::replies);
        auth("GET", "v1/comments/{comment_id}", api::comment);
        auth("POST", "v1/comment/reply/{comment_id}", api::createReply);
        auth("PATCH", "v1/comment/reply/{reply_id}", api::updateReply);
        auth("DELETE", "v1/comment/reply/{reply_id}", api::deleteReply);
        auth("GET", "v1/post/comments/{post_id}", api::postComments);
        auth("GET", "v1/post/details/{post_id}", api::postDetails);
        auth("POST", "v1/me/post/comment/{post_id}", api::createComment);
        auth("PATCH", "v1/me/post/comment/{comment_id}", api::updateComment);
        auth("DELETE", "v1/me/post/comment/{comment_id}", api::deleteComment);
        auth("GET", "v1/search/question", api::searchQuestions);
        auth("GET", "v1/search/department/{department_id}", api::searchDepartmentPosts);

        open("GET", "images/{id}", api::image);
    }

    private void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    private void auth(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        int status = 200;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String[] segments = decodePath(path);
            Route route = null;
            Map<String, String> params = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> p = r.match(segments);
                if (p == null) continue;
                pathKnown = true;
                if (r.method.equals(method)) {
                    route = r;
                    params = p;
                    break;
                }
            }
            if (route == null) throw new ApiError(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found");
            Request request = new Request(method, params, parseQuery(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
            Object result;
            synchronized (state) {
                if (!route.open) authenticate(request);
                result = route.handler.handle(request);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(ex, 200, raw.contentType, raw.data);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            status = e.status;
            sendError(ex, e.status, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            e.printStackTrace();
            sendError(ex, 500, "Internal server error");
        } finally {
            if (verbose) System.out.println(method + " " + path + " -> " + status);
            ex.close();
        }
    }

    private void authenticate(Request request) {
        String header = request.header("Authorization");
        String token = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
        String userId = token == null ? null : state.sessions.get(token);
        State.User user = userId == null ? null : state.users.get(userId);
        if (user == null) throw new ApiError(401, "Unauthorized");
        request.me = user;
        request.token = token;
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String[] decodePath(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] segments = p.split("/", -1);
        for (int i = 0; i < segments.length; i++) segments[i] = decode(segments[i].replace("+", "%2B"));
        return segments;
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> values = query.get(key);
            if (values == null) query.put(key, values = new ArrayList<>());
            values.add(value);
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, "Malformed URL");
        }
    }

    // ---- for tests: read what the server keeps, and seed accounts ----

    /** The last OTP issued for the e-mail (sign-up, resend or password reset), or null. */
    public String latestOtp(String email) {
        synchronized (state) {
            return email == null ? null : state.latestOtp.get(email.trim().toLowerCase());
        }
    }

    /**
     * A verified account with accepted terms; levelId and deptId may be null (no department yet).
     * Returns its user id (uuid).
     */
    public String createUser(String fullName, String email, String password, Integer levelId, Integer deptId) {
        synchronized (state) {
            if (state.userByEmail(email) != null) throw new IllegalArgumentException("e-mail in use: " + email);
            if (levelId != null && !state.levels.containsKey(levelId)) throw new IllegalArgumentException("no level " + levelId);
            if (deptId != null && !state.depts.containsKey(deptId)) throw new IllegalArgumentException("no department " + deptId);
            State.User u = state.newUser(fullName, email, password);
            u.verified = true;
            u.tosAccepted = true;
            u.level = deptId != null && levelId == null ? Integer.valueOf(state.depts.get(deptId).level) : levelId;
            u.dept = deptId;
            return u.id;
        }
    }

    /** A fresh access token for the user, as login would hand out (to act as that user over HTTP). */
    public String issueToken(String userId) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u == null) throw new IllegalArgumentException("no user " + userId);
            return state.openSession(u);
        }
    }

    /** The account with the e-mail (uuid, full_name, email, verified, level, dept, profile, blocked ids), or null. */
    public JsonObject user(String email) {
        synchronized (state) {
            State.User u = state.userByEmail(email);
            return u == null ? null : api.snapshot(u);
        }
    }

    public List<JsonObject> posts() {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (State.Post p : state.posts.values()) list.add(api.snapshot(p));
            return list;
        }
    }

    /** Comments with their replies under "replies". */
    public List<JsonObject> comments() {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (State.Comment c : state.comments.values()) list.add(api.snapshot(c));
            return list;
        }
    }

    /** Mail threads with all their messages. */
    public List<JsonObject> mails() {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (State.MailThread t : state.threads.values()) list.add(api.snapshot(t));
            return list;
        }
    }

    /** Notifications filed for the account with the e-mail, newest first. */
    public List<JsonObject> notifications(String email) {
        synchronized (state) {
            State.User u = state.userByEmail(email);
            List<JsonObject> list = new ArrayList<>();
            if (u != null) for (State.Notification n : state.notifications) if (n.userId.equals(u.id)) list.add(0, api.snapshot(n));
            return list;
        }
    }

    /** Reports as sent, plus kind (post/comment/reply/user), reporter_id and created_at. */
    public List<JsonObject> reports() {
        return copies(state.reports);
    }

    /** Feedback as sent, plus user_id and created_at. */
    public List<JsonObject> feedback() {
        return copies(state.feedback);
    }

    /** Registered FCM tokens (user_id, device_id, fcm_token, platform), one per device. */
    public List<JsonObject> fcmTokens() {
        synchronized (state) {
            return copies(new ArrayList<>(state.fcmTokens.values()));
        }
    }

    private List<JsonObject> copies(List<JsonObject> source) {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : source) list.add(o.deepCopy());
            return list;
        }
    }
}
