/*
 * Part of the stand-in for the app's REST backend, which can't be had here (see BackendServer).
 * In-memory data: accounts, sessions and OTP challenges, the seed catalogue (levels, departments,
 * topics), images, posts, comments, replies, votes, blocks, mails, notifications, points, reports,
 * feedback and FCM tokens. Callers hold the lock of this object while they read or change it.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class State {

    static final long OTP_LIFETIME_MS = 10 * 60 * 1000L;
    static final int OTP_MAX_ATTEMPTS = 5;

    static final class User {
        String id, fullName, email, salt, passwordHash, bio, dateOfBirth, profilePic;
        boolean verified, tosAccepted;
        Integer level, dept;
        int gender;
        long createdAt;
    }

    /** An OTP sent to an e-mail, found by the challenge token handed to the app. */
    static final class Challenge {
        String token, email, otp, purpose;
        long expiresAt;
        int attempts;
    }

    static final class Level {
        int id;
        String name, imageId;
    }

    /** A department; a top-level one (parent null) is a group of the departments under it. */
    static final class Dept {
        int id, level;
        Integer parent;
        String name, imageId;
    }

    /** A question topic (postType 2) or a campus post topic (postType 6) for some departments. */
    static final class Topic {
        int id, postType;
        /** A campus topic posted through the job form (its post_type in topic lists is then 2). */
        boolean job;
        String name, imageId;
        Set<Integer> depts;
    }

    static final class Image {
        String id, ownerId, contentType;
        byte[] data;
    }

    static final class Post {
        String id, authorId, title, description, acceptedCommentId;
        int type, visibility;
        Integer topicId, dept;
        boolean campus;
        List<String> imageIds = new ArrayList<>();
        List<Integer> deptIds = new ArrayList<>();
        JsonObject job;
        long createdAt;
    }

    static final class Comment {
        String id, postId, authorId, text;
        long createdAt;
    }

    static final class Reply {
        String id, commentId, authorId, text;
        long createdAt;
    }

    static final class Institute {
        String id, userId, name, study, degree, startDate, endDate, grade;
    }

    static final class MailThread {
        String id, title, creatorId, receiverId;
        List<Message> messages = new ArrayList<>();
        Set<String> seenBy = new HashSet<>();

        long lastTime() {
            return messages.get(messages.size() - 1).createdAt;
        }

        String other(String userId) {
            return userId.equals(creatorId) ? receiverId : creatorId;
        }
    }

    static final class Message {
        String senderId, body;
        long createdAt;
    }

    static final class Notification {
        String id, userId, actorId, message, targetId, commentId, replyId;
        int type;
        long createdAt;
        boolean seen;
    }

    static final class Points {
        String userId;
        int points;
        long at;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Challenge> challenges = new HashMap<>();
    final Map<String, String> latestOtp = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<Integer, Level> levels = new LinkedHashMap<>();
    final Map<Integer, Dept> depts = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Reply> replies = new LinkedHashMap<>();
    /** Votes per post, comment or reply id: user id -> true for up, false for down. */
    final Map<String, Map<String, Boolean>> votes = new HashMap<>();
    final Map<String, Institute> institutes = new LinkedHashMap<>();
    /** Blocker id -> ids of the users it blocked. */
    final Map<String, Set<String>> blocks = new HashMap<>();
    final Map<String, MailThread> threads = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Points> points = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    /** Device id -> registration (user_id, device_id, fcm_token, platform). */
    final Map<String, JsonObject> fcmTokens = new LinkedHashMap<>();
    final Map<String, Long> campusLastSeen = new HashMap<>();
    final Map<String, Long> notificationsLastSeen = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long lastStamp;

    State() {
        seed();
    }

    // ---- ids, time, secrets ----

    static String newId() {
        return UUID.randomUUID().toString();
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    /** Creation time in ms, strictly increasing so that time cursors never tie. */
    long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(User u, String password) {
        u.salt = newToken();
        u.passwordHash = hash(u.salt, password);
    }

    static boolean checkPassword(User u, String password) {
        return u.passwordHash != null && u.passwordHash.equals(hash(u.salt, password));
    }

    // ---- accounts ----

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User newUser(String fullName, String email, String password) {
        User u = new User();
        u.id = newId();
        u.fullName = fullName;
        u.email = email.trim().toLowerCase(Locale.ROOT);
        u.createdAt = stamp();
        setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    /** Replaces the pending challenge of the e-mail for the purpose and prints the code it would mail. */
    Challenge issueChallenge(String email, String purpose) {
        challenges.values().removeIf(c -> c.email.equalsIgnoreCase(email) && c.purpose.equals(purpose));
        Challenge c = new Challenge();
        c.token = newToken();
        c.email = email.toLowerCase(Locale.ROOT);
        c.purpose = purpose;
        c.otp = String.format("%04d", random.nextInt(10000));
        c.expiresAt = System.currentTimeMillis() + OTP_LIFETIME_MS;
        challenges.put(c.token, c);
        latestOtp.put(c.email, c.otp);
        System.out.println("OTP for " + c.email + ": " + c.otp);
        return c;
    }

    String openSession(User u) {
        String token = newToken();
        sessions.put(token, u.id);
        return token;
    }

    // ---- relations ----

    boolean blocked(String blocker, String blocked) {
        Set<String> set = blocks.get(blocker);
        return set != null && set.contains(blocked);
    }

    /** True when either user blocked the other. */
    boolean hidden(String a, String b) {
        return blocked(a, b) || blocked(b, a);
    }

    void addPoints(String userId, int amount) {
        Points p = new Points();
        p.userId = userId;
        p.points = amount;
        p.at = System.currentTimeMillis();
        points.add(p);
    }

    int totalPoints(String userId) {
        int sum = 0;
        for (Points p : points) if (p.userId.equals(userId)) sum += p.points;
        return sum;
    }

    /** Files a notification for the user about the actor's action, unless it is its own or blocked. */
    void notify(String userId, String actorId, int type, String message, String targetId, String commentId, String replyId) {
        if (userId.equals(actorId) || blocked(userId, actorId)) return;
        Notification n = new Notification();
        n.id = newId();
        n.userId = userId;
        n.actorId = actorId;
        n.type = type;
        n.message = message;
        n.targetId = targetId;
        n.commentId = commentId;
        n.replyId = replyId;
        n.createdAt = stamp();
        notifications.add(n);
    }

    int[] voteCounts(String targetId) {
        int up = 0, down = 0;
        Map<String, Boolean> m = votes.get(targetId);
        if (m != null) for (Boolean v : m.values()) if (v) up++; else down++;
        return new int[]{up, down};
    }

    Boolean voteOf(String targetId, String userId) {
        Map<String, Boolean> m = votes.get(targetId);
        return m == null ? null : m.get(userId);
    }

    String typeName(int type) {
        switch (type) {
            case 1: return "Discussion";
            case 2: return "Question";
            case 3: return "Article";
            case 4: return "Work";
            case 5: return "Achievement";
            default: return "Campus";
        }
    }

    // ---- seed ----

    private void seed() {
        level(1, "School");
        level(2, "College");
        level(3, "University");

        dept(101, "Science", 1, null);
        dept(1, "Class 9 Science", 1, 101);
        dept(2, "Class 10 Science", 1, 101);
        dept(102, "Humanities", 1, null);
        dept(3, "Class 9 Humanities", 1, 102);
        dept(4, "Class 10 Humanities", 1, 102);
        dept(103, "Science", 2, null);
        dept(5, "Higher Secondary Science", 2, 103);
        dept(104, "Business Studies", 2, null);
        dept(6, "Higher Secondary Commerce", 2, 104);
        dept(105, "Engineering", 3, null);
        dept(7, "Computer Science and Engineering", 3, 105);
        dept(8, "Electrical and Electronic Engineering", 3, 105);
        dept(9, "Civil Engineering", 3, 105);
        dept(106, "Business", 3, null);
        dept(10, "Accounting", 3, 106);
        dept(11, "Marketing", 3, 106);
        dept(107, "Arts", 3, null);
        dept(12, "English", 3, 107);
        dept(13, "History", 3, 107);

        topic(1, "Mathematics", 2, null);
        topic(2, "Physics", 2, null);
        topic(3, "Programming", 2, null);
        topic(4, "Career", 2, null);
        topic(5, "Campus Life", 2, null);
        topic(6, "Other", 2, null);
        topic(11, "Jobs and Internships", 6, null);
        topics.get(11).job = true;
        topic(12, "Events", 6, null);
        topic(13, "Lost and Found", 6, null);
        topic(14, "Study Groups", 6, new HashSet<>(Arrays.asList(7, 8, 9, 10, 11, 12, 13)));
        topic(15, "Admissions", 6, new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6)));
    }

    private void level(int id, String name) {
        Level l = new Level();
        l.id = id;
        l.name = name;
        l.imageId = seedImage("level-" + id, id * 40);
        levels.put(id, l);
    }

    private void dept(int id, String name, int level, Integer parent) {
        Dept d = new Dept();
        d.id = id;
        d.name = name;
        d.level = level;
        d.parent = parent;
        d.imageId = seedImage("dept-" + id, id * 23);
        depts.put(id, d);
    }

    private void topic(int id, String name, int postType, Set<Integer> forDepts) {
        Topic t = new Topic();
        t.id = id;
        t.name = name;
        t.postType = postType;
        t.depts = forDepts;
        t.imageId = seedImage("topic-" + id, id * 31);
        topics.put(id, t);
    }

    /** A small plain-coloured PNG, so that seed icons and thumbnails have something to load. */
    private String seedImage(String id, int hue) {
        Image i = new Image();
        i.id = id;
        i.contentType = "image/png";
        i.data = png(48, hue % 360);
        images.put(id, i);
        return id;
    }

    /** A size x size PNG of one colour (hue in degrees, fixed saturation and brightness). */
    static byte[] png(int size, int hue) {
        float h = hue / 60f, v = 0.85f, sat = 0.5f;
        float c = v * sat, x = c * (1 - Math.abs(h % 2 - 1)), m = v - c;
        float[][] sectors = {{c, x, 0}, {x, c, 0}, {0, c, x}, {0, x, c}, {x, 0, c}, {c, 0, x}};
        float[] rgb = sectors[(int) h % 6];
        byte[] raw = new byte[size * (1 + size * 3)];
        int k = 0;
        for (int row = 0; row < size; row++) {
            raw[k++] = 0; // filter: none
            for (int col = 0; col < size; col++) for (int ch = 0; ch < 3; ch++) raw[k++] = (byte) Math.round((rgb[ch] + m) * 255);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size);
        header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0); // 8-bit RGB
        chunk(out, "IHDR", header.array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** Child departments (those users belong to) of a level, or of all levels for null. */
    List<Dept> childDepts(Integer level) {
        List<Dept> list = new ArrayList<>();
        for (Dept d : depts.values()) if (d.parent != null && (level == null || d.level == level)) list.add(d);
        return list;
    }

    Set<String> blockedBy(String userId) {
        Set<String> set = blocks.get(userId);
        return set == null ? new LinkedHashSet<String>() : set;
    }
}
