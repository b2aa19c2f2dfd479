/*
 * Part of the stand-in for the app's REST backend, which can't be had here (see BackendServer).
 * The endpoints: each method reads a request the way the app's Retrofit interfaces send it, works
 * on State and answers with the JSON names of the app's models. BackendServer calls them while it
 * holds the State lock.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Raw;
import backend.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;
import java.util.regex.Pattern;

final class Api {

    private static final String SIGNUP = "signup";
    private static final String RESET = "reset";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final State s;
    private final BackendServer server;

    Api(State state, BackendServer server) {
        this.s = state;
        this.server = server;
    }

    // =====================================================================================
    // Auth (AuthApi.kt)
    // =====================================================================================

    Object signUp(Request r) {
        JsonObject b = r.json();
        String name = required(b, "full_name", "Please enter your full name");
        String email = required(b, "email", "Please enter a valid e-mail address").toLowerCase(Locale.ROOT);
        String password = str(b, "password");
        if (name.length() < 4) throw error(400, "Name should be at least 4 characters");
        if (!EMAIL.matcher(email).matches()) throw error(400, "Please enter a valid e-mail address");
        checkNewPassword(password);
        if (!Boolean.TRUE.equals(bool(b, "tos_accepted"))) throw error(400, "Please accept the terms of service");
        State.User u = s.userByEmail(email);
        if (u != null && u.verified) throw error(400, "An account with this e-mail already exists");
        if (u == null) {
            u = s.newUser(name, email, password);
        } else {
            u.fullName = name;
            s.setPassword(u, password);
        }
        u.tosAccepted = true;
        return o("token", s.issueChallenge(u.email, SIGNUP).token);
    }

    Object verifyOtp(Request r) {
        State.Challenge c = challenge(r, SIGNUP);
        checkOtp(c, str(r.json(), "otp"));
        State.User u = s.userByEmail(c.email);
        if (u == null) throw error(404, "No account found with this e-mail");
        u.verified = true;
        s.challenges.remove(c.token);
        return loginResponse(u);
    }

    Object retryOtp(Request r) {
        JsonObject b = r.json();
        String token = str(b, "token");
        String email = str(b, "email");
        State.Challenge old = token == null ? null : s.challenges.get(token);
        if (old != null) {
            if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(old.email)) {
                throw error(400, "The e-mail does not match the verification request");
            }
            return o("token", s.issueChallenge(old.email, old.purpose).token);
        }
        State.User u = s.userByEmail(email);
        if (u == null) throw error(404, "No account found with this e-mail");
        return o("token", s.issueChallenge(u.email, u.verified ? RESET : SIGNUP).token);
    }

    Object forgetPassword(Request r) {
        String email = required(r.json(), "email", "Please enter a valid e-mail address");
        State.User u = s.userByEmail(email);
        if (u == null || !u.verified) throw error(404, "No account found with this e-mail");
        return o("token", s.issueChallenge(u.email, RESET).token);
    }

    Object resetPassword(Request r) {
        State.Challenge c = challenge(r, RESET);
        JsonObject b = r.json();
        String email = str(b, "email");
        if (email != null && !email.trim().equalsIgnoreCase(c.email)) throw error(400, "The e-mail does not match the reset request");
        checkOtp(c, str(b, "otp"));
        String password = str(b, "password");
        checkNewPassword(password);
        State.User u = s.userByEmail(c.email);
        if (u == null) throw error(404, "No account found with this e-mail");
        s.setPassword(u, password);
        s.challenges.remove(c.token);
        s.sessions.values().removeIf(id -> id.equals(u.id));
        return success("Your password has been reset, please log in");
    }

    Object login(Request r) {
        JsonObject b = r.json();
        String email = required(b, "email", "Please enter a valid e-mail address");
        String password = str(b, "password");
        State.User u = s.userByEmail(email);
        if (u == null) throw error(404, "No account found with this e-mail");
        if (password == null || !State.checkPassword(u, password)) throw error(401, "Incorrect e-mail or password");
        if (!u.verified) throw error(403, "Please verify your e-mail address first");
        return loginResponse(u);
    }

    Object changePassword(Request r) {
        JsonObject b = r.json();
        String old = str(b, "old_password");
        String fresh = str(b, "new_password");
        if (old == null || !State.checkPassword(r.me, old)) throw error(401, "Your current password is incorrect");
        checkNewPassword(fresh);
        s.setPassword(r.me, fresh);
        return success("Your password has been changed");
    }

    Object logout(Request r) {
        String deviceId = str(r.json(), "device_id");
        s.sessions.remove(r.token);
        if (deviceId != null) {
            JsonObject reg = s.fcmTokens.get(deviceId);
            if (reg != null && r.me.id.equals(reg.get("user_id").getAsString())) s.fcmTokens.remove(deviceId);
        }
        return success("You have been logged out");
    }

    private JsonObject loginResponse(State.User u) {
        return o("access_token", s.openSession(u), "user", o(
                "uuid", u.id,
                "full_name", u.fullName,
                "email", u.email,
                "level", u.level,
                "dept", u.dept,
                "tos_accepted", u.tosAccepted));
    }

    private State.Challenge challenge(Request r, String purpose) {
        String token = r.header("challenge-token");
        if (token == null || token.trim().isEmpty()) throw error(401, "The verification token is missing");
        State.Challenge c = s.challenges.get(token.trim());
        if (c == null || !c.purpose.equals(purpose)) throw error(401, "The verification token is invalid or has expired");
        return c;
    }

    private void checkOtp(State.Challenge c, String otp) {
        if (c.attempts >= State.OTP_MAX_ATTEMPTS) throw error(429, "Too many attempts, please request a new code");
        if (System.currentTimeMillis() > c.expiresAt) throw error(401, "The code has expired, please request a new one");
        if (otp == null || !otp.trim().equals(c.otp)) {
            c.attempts++;
            throw error(401, "The code is not correct");
        }
    }

    private static void checkNewPassword(String password) {
        if (password == null || password.length() < 6) throw error(400, "Password should be at least 6 characters");
    }

    // =====================================================================================
    // Profile, images, levels and departments of the user, institutes, blocks
    // =====================================================================================

    Object myProfile(Request r) {
        return profile(r.me, r.me);
    }

    Object userProfile(Request r) {
        return profile(user(r.param("user_id")), r.me);
    }

    Object updateProfile(Request r) {
        JsonObject b = r.json();
        String name = str(b, "full_name");
        String bio = str(b, "bio");
        String dob = str(b, "date_of_birth");
        Integer gender = integer(b, "gender");
        if (name != null && name.trim().length() < 4) throw error(400, "Name should be at least 4 characters");
        if (dob != null && !dob.trim().isEmpty()) {
            try {
                LocalDate date = LocalDate.parse(dob.trim());
                if (date.isAfter(LocalDate.now(ZoneOffset.UTC))) throw error(400, "The date of birth can't be in the future");
            } catch (DateTimeParseException e) {
                throw error(400, "The date of birth must look like 2001-01-09");
            }
        }
        if (gender != null && gender < 0) throw error(400, "Unknown gender");
        State.User me = r.me;
        if (name != null) me.fullName = name.trim();
        if (bio != null) me.bio = bio.trim();
        if (dob != null) me.dateOfBirth = dob.trim().isEmpty() ? null : dob.trim();
        if (gender != null) me.gender = gender;
        return success("Your profile has been updated");
    }

    Object uploadImage(Request r) {
        return o("image_id", storeImage(r, "image").id);
    }

    Object uploadProfileImage(Request r) {
        State.Image image = storeImage(r, "profile_image");
        r.me.profilePic = image.id;
        return o("image_id", image.id);
    }

    Object deleteProfileImage(Request r) {
        if (r.me.profilePic == null) throw error(400, "There is no profile picture to remove");
        r.me.profilePic = null;
        return success("Your profile picture has been removed");
    }

    Object image(Request r) {
        State.Image image = s.images.get(r.param("id"));
        if (image == null) throw error(404, "Image not found");
        return new Raw(image.contentType, image.data);
    }

    private State.Image storeImage(Request r, String partName) {
        List<Multipart.Part> parts = Multipart.parse(r.header("Content-Type"), r.body);
        if (parts == null) throw error(400, "Expected a multipart/form-data upload");
        Multipart.Part file = null;
        for (Multipart.Part p : parts) if (partName.equals(p.name)) file = p;
        if (file == null) throw error(400, "The upload has no \"" + partName + "\" part");
        if (file.data.length == 0) throw error(400, "The uploaded file is empty");
        State.Image image = new State.Image();
        image.id = State.newId();
        image.ownerId = r.me.id;
        image.data = file.data;
        image.contentType = sniff(file.data);
        s.images.put(image.id, image);
        return image;
    }

    private static String sniff(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 11 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    Object upgradeLevel(Request r) {
        JsonObject b = r.json();
        Integer level = integer(b, "user_level");
        Integer deptId = integer(b, "department_id");
        if (level == null || !s.levels.containsKey(level)) throw error(400, "Please choose a level");
        State.Dept d = deptId == null ? null : s.depts.get(deptId);
        if (d == null) throw error(400, "Please choose a department");
        if (d.level != level) throw error(400, "The department does not belong to this level");
        r.me.level = level;
        r.me.dept = d.id;
        return success("Your level and department have been updated");
    }

    Object selectDepartment(Request r) {
        Integer deptId = integer(r.json(), "department_id");
        State.Dept d = deptId == null ? null : s.depts.get(deptId);
        if (d == null) throw error(400, "Please choose a department");
        r.me.dept = d.id;
        r.me.level = d.level;
        return success("Your department has been saved");
    }

    Object createInstitute(Request r) {
        State.Institute i = new State.Institute();
        i.id = State.newId();
        i.userId = r.me.id;
        fillInstitute(i, r.json());
        s.institutes.put(i.id, i);
        return o("id", i.id);
    }

    Object myInstitutes(Request r) {
        return institutes(r.me.id);
    }

    Object userInstitutes(Request r) {
        return institutes(user(r.param("user_id")).id);
    }

    Object updateInstitute(Request r) {
        fillInstitute(myInstitute(r.param("id"), r.me), r.json());
        return success("The institute has been updated");
    }

    Object deleteInstitute(Request r) {
        State.Institute i = myInstitute(r.param("institutes_id"), r.me);
        s.institutes.remove(i.id);
        return o("id", i.id);
    }

    private State.Institute myInstitute(String id, State.User me) {
        State.Institute i = s.institutes.get(id);
        if (i == null || !i.userId.equals(me.id)) throw error(404, "Institute not found");
        return i;
    }

    private void fillInstitute(State.Institute i, JsonObject b) {
        String name = required(b, "institute_name", "Please enter the institute name");
        String study = required(b, "field_of_study", "Please enter the field of study");
        String degree = required(b, "degree", "Please enter the degree");
        String start = required(b, "start_date", "Please enter the start date");
        i.name = name;
        i.study = study;
        i.degree = degree;
        i.startDate = start;
        i.endDate = blankToNull(str(b, "end_date"));
        i.grade = blankToNull(str(b, "grade"));
    }

    private JsonArray institutes(String userId) {
        JsonArray a = new JsonArray();
        for (State.Institute i : s.institutes.values()) {
            if (!i.userId.equals(userId)) continue;
            a.add(o("id", i.id, "name", i.name, "degree", i.degree, "start_date", i.startDate,
                    "end_date", i.endDate, "grade", i.grade, "field_of_study", i.study));
        }
        return a;
    }

    Object blockedUsers(Request r) {
        JsonArray a = new JsonArray();
        for (String id : s.blockedBy(r.me.id)) {
            State.User u = s.users.get(id);
            if (u != null) a.add(o("user_name", u.fullName, "uuid", u.id));
        }
        return a;
    }

    Object block(Request r) {
        State.User other = user(required(r.json(), "uuid", "Please choose a user"));
        if (other.id.equals(r.me.id)) throw error(400, "You can't block yourself");
        Set<String> set = s.blocks.get(r.me.id);
        if (set == null) s.blocks.put(r.me.id, set = new LinkedHashSet<>());
        set.add(other.id);
        return success(other.fullName + " has been blocked");
    }

    Object unblock(Request r) {
        State.User other = user(required(r.json(), "uuid", "Please choose a user"));
        Set<String> set = s.blocks.get(r.me.id);
        if (set == null || !set.remove(other.id)) throw error(400, other.fullName + " is not blocked");
        return success(other.fullName + " has been unblocked");
    }

    Object status(Request r) {
        State.User me = r.me;
        return o("uuid", me.id, "level", me.level, "dept", me.dept, "tos_accepted", me.tosAccepted);
    }

    Object acceptTos(Request r) {
        Boolean accept = bool(r.json(), "accept_tos");
        if (accept == null) throw error(400, "accept_tos is required");
        r.me.tosAccepted = accept;
        return success(accept ? "Terms of service accepted" : "Terms of service declined");
    }

    Object registerFcmToken(Request r) {
        JsonObject b = r.json();
        String deviceId = required(b, "device_id", "device_id is required");
        String token = required(b, "fcm_token", "fcm_token is required");
        Integer platform = integer(b, "platform");
        s.fcmTokens.put(deviceId, o("user_id", r.me.id, "device_id", deviceId, "fcm_token", token,
                "platform", platform, "registered_at", State.iso(System.currentTimeMillis())));
        return success("Token registered");
    }

    Object feedback(Request r) {
        String message = required(r.json(), "message", "Please write your feedback");
        s.feedback.add(o("user_id", r.me.id, "email", r.me.email, "message", message,
                "created_at", State.iso(System.currentTimeMillis())));
        return success("Thank you for your feedback");
    }

    // =====================================================================================
    // Catalogue: levels, departments, topics, user counts
    // =====================================================================================

    Object levels(Request r) {
        JsonArray a = new JsonArray();
        for (State.Level l : s.levels.values()) a.add(o("id", l.id, "level_name", l.name, "level_icon", imageUrl(l.imageId)));
        return a;
    }

    Object departmentList(Request r) {
        int level = r.intParam("level");
        if (!s.levels.containsKey(level)) throw error(404, "Level not found");
        JsonArray a = new JsonArray();
        for (State.Dept top : s.depts.values()) {
            if (top.parent != null || top.level != level) continue;
            JsonArray children = new JsonArray();
            for (State.Dept d : s.depts.values()) if (Integer.valueOf(top.id).equals(d.parent)) children.add(deptItem(d));
            JsonObject item = deptItem(top);
            item.add("childrens", children);
            a.add(item);
        }
        return a;
    }

    Object searchDepartments(Request r) {
        Integer level = r.qInt("level");
        if (level == null) throw error(400, "level is required");
        String text = r.q("search");
        JsonArray a = new JsonArray();
        for (State.Dept d : s.childDepts(level)) if (contains(d.name, text)) a.add(deptItem(d));
        return a;
    }

    Object allDepartments(Request r) {
        return departmentGroups(null);
    }

    Object topicDepartments(Request r) {
        State.Topic t = s.topics.get(r.intParam("topic_id"));
        if (t == null || t.postType != 6) throw error(404, "Topic not found");
        return departmentGroups(t.depts);
    }

    Object questionTopics(Request r) {
        JsonArray a = new JsonArray();
        for (State.Topic t : s.topics.values()) if (t.postType == 2) a.add(o("id", t.id, "name", t.name));
        return a;
    }

    Object campusTopics(Request r) {
        JsonArray a = new JsonArray();
        for (State.Topic t : s.topics.values()) if (t.postType == 6) a.add(postTopic(t));
        return a;
    }

    Object allTopics(Request r) {
        JsonArray a = new JsonArray();
        for (State.Topic t : s.topics.values()) a.add(postTopic(t));
        return a;
    }

    Object departmentTopics(Request r) {
        int deptId = r.intParam("department_id");
        if (!s.depts.containsKey(deptId)) throw error(404, "Department not found");
        JsonArray a = new JsonArray();
        for (State.Topic t : s.topics.values()) {
            if (t.postType == 6 && (t.depts == null || t.depts.contains(deptId))) a.add(postTopic(t));
        }
        return a;
    }

    Object myDeptUserCount(Request r) {
        return o("user_count", r.me.dept == null ? 0 : usersIn(Collections.singleton(r.me.dept)));
    }

    Object deptUserCount(Request r) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String v : r.qAll("id")) {
            for (String piece : v.split(",")) {
                try {
                    if (!piece.trim().isEmpty()) ids.add(Integer.parseInt(piece.trim()));
                } catch (NumberFormatException e) {
                    throw error(400, "id must be a number");
                }
            }
        }
        return o("user_count", usersIn(ids));
    }

    private long usersIn(Collection<Integer> deptIds) {
        long n = 0;
        for (State.User u : s.users.values()) if (u.verified && u.dept != null && deptIds.contains(u.dept)) n++;
        return n;
    }

    private JsonObject deptItem(State.Dept d) {
        return o("id", d.id, "department_name", d.name, "thumbnail_image_url", imageUrl(d.imageId),
                "banner_image_url", imageUrl(d.imageId));
    }

    private JsonArray departmentGroups(Set<Integer> only) {
        JsonArray a = new JsonArray();
        for (State.Dept top : s.depts.values()) {
            if (top.parent != null) continue;
            JsonArray departments = new JsonArray();
            for (State.Dept d : s.depts.values()) {
                if (!Integer.valueOf(top.id).equals(d.parent) || (only != null && !only.contains(d.id))) continue;
                JsonObject item = deptItem(d);
                item.addProperty("level_name", s.levels.get(d.level).name);
                departments.add(item);
            }
            if (departments.size() > 0) a.add(o("group_name", top.name + " (" + s.levels.get(top.level).name + ")", "departments", departments));
        }
        return a;
    }

    private JsonObject postTopic(State.Topic t) {
        return o("image_url", imageUrl(t.imageId), "post_type", t.job ? 2 : t.postType, "topic_id", t.id, "topic_name", t.name);
    }

    // =====================================================================================
    // Posts
    // =====================================================================================

    Object createPost(Request r, boolean campus) {
        State.User me = r.me;
        JsonObject b = r.json();
        Integer type = integer(b, "post_type");
        if (type == null || type < 1 || type > 6) throw error(400, "Unknown post type");
        if (!campus && me.dept == null) throw error(400, "Please select your department first");
        State.Post p = new State.Post();
        p.id = State.newId();
        p.authorId = me.id;
        p.type = type;
        p.campus = campus;
        p.dept = me.dept;
        fillPost(p, b, true);
        p.createdAt = s.stamp();
        s.posts.put(p.id, p);
        s.addPoints(me.id, 5);
        return o("id", p.id);
    }

    Object updatePost(Request r) {
        State.Post p = post(r.param("post_id"), r.me);
        if (!p.authorId.equals(r.me.id)) throw error(403, "You can only edit your own posts");
        fillPost(p, r.json(), false);
        return o("id", p.id);
    }

    Object deletePost(Request r) {
        State.Post p = post(r.param("post_id"), r.me);
        if (!p.authorId.equals(r.me.id)) throw error(403, "You can only delete your own posts");
        for (Iterator<State.Comment> it = s.comments.values().iterator(); it.hasNext(); ) {
            State.Comment c = it.next();
            if (c.postId.equals(p.id)) {
                removeReplies(c.id);
                s.votes.remove(c.id);
                it.remove();
            }
        }
        s.votes.remove(p.id);
        s.posts.remove(p.id);
        return o("id", p.id);
    }

    private void fillPost(State.Post p, JsonObject b, boolean creating) {
        String title = str(b, "title");
        String description = str(b, "description");
        List<String> imageIds = strings(b, "image_ids");
        if (imageIds == null) imageIds = creating ? new ArrayList<String>() : p.imageIds;
        for (String id : imageIds) if (!s.images.containsKey(id)) throw error(400, "Unknown image id " + id);
        if ((title == null || title.trim().isEmpty()) && imageIds.isEmpty()) throw error(400, "Please add a title or an image");
        if (p.type == 2 || p.type == 6) {
            Integer topicId = integer(b, "topic_id");
            if (topicId == null && !creating) topicId = p.topicId;
            State.Topic t = topicId == null ? null : s.topics.get(topicId);
            if (t == null || t.postType != p.type) throw error(400, p.type == 2 ? "Please choose a question topic" : "Please choose a post topic");
            p.topicId = t.id;
        }
        List<Integer> deptIds = integers(b, "department_ids");
        if (deptIds != null) {
            for (Integer id : deptIds) if (!s.depts.containsKey(id)) throw error(400, "Unknown department " + id);
            p.deptIds = deptIds;
        }
        JsonElement job = b.get("campus_job");
        if (job != null && job.isJsonObject()) {
            JsonObject j = job.getAsJsonObject();
            p.job = o("company_name", required(j, "company_name", "Please enter the company name"),
                    "job_type", integer(j, "job_type") == null ? 0 : integer(j, "job_type"),
                    "salary", str(j, "salary") == null ? "" : str(j, "salary"));
        }
        Integer visibility = integer(b, "visibility");
        if (visibility != null && (visibility == 1 || visibility == 2)) p.visibility = visibility;
        else if (creating) p.visibility = 1;
        p.title = title == null ? "" : title.trim();
        p.description = description == null ? null : description.trim();
        p.imageIds = new ArrayList<>(imageIds);
    }

    Object postDetails(Request r) {
        return postJson(post(r.param("post_id"), r.me), r.me);
    }

    Object campusPosts(Request r) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts.values()) if (visible(p, r.me) && inCampusFeed(p, r.me)) list.add(p);
        return posts(cursorPage(list, r), r.me);
    }

    Object topicPosts(Request r) {
        int topicId = r.intParam("topic_id");
        if (!s.topics.containsKey(topicId)) throw error(404, "Topic not found");
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts.values()) {
            if (!visible(p, r.me) || p.topicId == null || p.topicId != topicId) continue;
            if (p.campus && !inCampusFeed(p, r.me)) continue;
            list.add(p);
        }
        return posts(cursorPage(list, r), r.me);
    }

    Object myDeptPosts(Request r) {
        List<State.Post> list = new ArrayList<>();
        if (r.me.dept != null) for (State.Post p : s.posts.values()) if (!p.campus && r.me.dept.equals(p.dept) && visible(p, r.me)) list.add(p);
        return posts(cursorPage(list, r), r.me);
    }

    Object discoverDeptPosts(Request r) {
        int deptId = r.intParam("department_id");
        if (!s.depts.containsKey(deptId)) throw error(404, "Department not found");
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts.values()) if (!p.campus && Integer.valueOf(deptId).equals(p.dept) && visible(p, r.me)) list.add(p);
        return posts(cursorPage(list, r), r.me);
    }

    Object myPosts(Request r) {
        return posts(cursorPage(postsBy(r.me.id, r.me), r), r.me);
    }

    Object userPosts(Request r) {
        State.User u = user(r.param("user_id"));
        if (s.hidden(r.me.id, u.id)) return new JsonArray();
        return posts(cursorPage(postsBy(u.id, r.me), r), r.me);
    }

    Object searchQuestions(Request r) {
        Integer topicId = r.qInt("topic_id");
        String text = r.q("text");
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts.values()) {
            if (p.type != 2 || !visible(p, r.me) || (topicId != null && !topicId.equals(p.topicId))) continue;
            if (contains(p.title, text) || contains(p.description, text)) list.add(p);
        }
        return posts(page(newestFirst(list), r), r.me);
    }

    Object searchDepartmentPosts(Request r) {
        int deptId = r.intParam("department_id");
        if (!s.depts.containsKey(deptId)) throw error(404, "Department not found");
        String text = r.q("text");
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts.values()) {
            if (p.campus || !Integer.valueOf(deptId).equals(p.dept) || !visible(p, r.me)) continue;
            if (contains(p.title, text) || contains(p.description, text)) list.add(p);
        }
        return posts(page(newestFirst(list), r), r.me);
    }

    Object unseenPostCount(Request r) {
        long since = orZero(s.campusLastSeen.get(r.me.id));
        int n = 0;
        for (State.Post p : s.posts.values()) {
            if (p.createdAt > since && !p.authorId.equals(r.me.id) && visible(p, r.me) && inCampusFeed(p, r.me)) n++;
        }
        return o("count", n);
    }

    Object campusLastSeen(Request r) {
        s.campusLastSeen.put(r.me.id, s.stamp());
        return success("Last seen time updated");
    }

    private List<State.Post> postsBy(String userId, State.User viewer) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.posts.values()) if (p.authorId.equals(userId) && visible(p, viewer)) list.add(p);
        return list;
    }

    private boolean visible(State.Post p, State.User viewer) {
        return !s.hidden(viewer.id, p.authorId);
    }

    /** Campus posts go to the departments they name (all when none), and to their author. */
    private boolean inCampusFeed(State.Post p, State.User viewer) {
        return p.campus && (p.deptIds.isEmpty() || p.authorId.equals(viewer.id)
                || (viewer.dept != null && p.deptIds.contains(viewer.dept)));
    }

    private boolean canInteract(State.Post p, State.User viewer) {
        if (!visible(p, viewer)) return false;
        if (p.campus && !p.deptIds.isEmpty() && !p.authorId.equals(viewer.id)) {
            return viewer.dept != null && p.deptIds.contains(viewer.dept);
        }
        return true;
    }

    private State.Post post(String id, State.User viewer) {
        State.Post p = id == null ? null : s.posts.get(id);
        if (p == null || !visible(p, viewer)) throw error(404, "Post not found");
        return p;
    }

    private State.Post interactablePost(String id, State.User viewer) {
        State.Post p = post(id, viewer);
        if (!canInteract(p, viewer)) throw error(403, "You can't interact with this post");
        return p;
    }

    private JsonArray posts(List<State.Post> list, State.User viewer) {
        JsonArray a = new JsonArray();
        for (State.Post p : list) a.add(postJson(p, viewer));
        return a;
    }

    private JsonObject postJson(State.Post p, State.User viewer) {
        int comments = 0;
        for (State.Comment c : s.comments.values()) if (c.postId.equals(p.id) && !s.hidden(viewer.id, c.authorId)) comments++;
        return o("post_id", p.id,
                "created_at", State.iso(p.createdAt),
                "title", p.title,
                "description", p.description,
                "post_type", p.type,
                "image_ids", p.imageIds,
                "topic_info", topicInfo(p),
                "user_info", author(p.authorId),
                "vote", vote(p.id, viewer),
                "can_interact", canInteract(p, viewer),
                "total_comment_count", comments,
                "can_edit", p.authorId.equals(viewer.id),
                "time_elapsed_in_milli", elapsed(p.createdAt),
                "visibility", p.visibility,
                "has_accepted_answer", p.acceptedCommentId != null,
                "campus_job", p.job);
    }

    private JsonObject topicInfo(State.Post p) {
        State.Topic t = p.topicId == null ? null : s.topics.get(p.topicId);
        if (t == null) return o("topic_id", 0, "topic_name", s.typeName(p.type), "is_accepted_answer_applicable", false);
        return o("topic_id", t.id, "topic_name", t.name, "is_accepted_answer_applicable", p.type == 2);
    }

    // =====================================================================================
    // Comments, replies, votes, accepted answers, reports
    // =====================================================================================

    Object postComments(Request r) {
        State.Post p = post(r.param("post_id"), r.me);
        List<State.Comment> list = new ArrayList<>();
        for (State.Comment c : s.comments.values()) if (c.postId.equals(p.id) && !s.hidden(r.me.id, c.authorId)) list.add(c);
        JsonArray a = new JsonArray();
        for (State.Comment c : cursorPage(list, r, c -> c.createdAt)) a.add(commentJson(c, r.me));
        return a;
    }

    Object comment(Request r) {
        return commentJson(comment(r.param("comment_id"), r.me), r.me);
    }

    Object createComment(Request r) {
        State.Post p = interactablePost(r.param("post_id"), r.me);
        String text = required(r.json(), "comment_text", "The comment can't be empty");
        State.Comment c = new State.Comment();
        c.id = State.newId();
        c.postId = p.id;
        c.authorId = r.me.id;
        c.text = text;
        c.createdAt = s.stamp();
        s.comments.put(c.id, c);
        s.addPoints(r.me.id, 2);
        s.notify(p.authorId, r.me.id, 1, r.me.fullName + " commented on your post", p.id, c.id, null);
        return o("id", c.id);
    }

    Object updateComment(Request r) {
        State.Comment c = comment(r.param("comment_id"), r.me);
        if (!c.authorId.equals(r.me.id)) throw error(403, "You can only edit your own comments");
        c.text = required(r.json(), "comment_text", "The comment can't be empty");
        return o("id", c.id);
    }

    Object deleteComment(Request r) {
        State.Comment c = comment(r.param("comment_id"), r.me);
        State.Post p = s.posts.get(c.postId);
        if (!c.authorId.equals(r.me.id) && !p.authorId.equals(r.me.id)) throw error(403, "You can only delete your own comments");
        removeReplies(c.id);
        s.votes.remove(c.id);
        s.comments.remove(c.id);
        if (c.id.equals(p.acceptedCommentId)) p.acceptedCommentId = null;
        return o("id", c.id);
    }

    Object replies(Request r) {
        State.Comment c = comment(r.param("comment_id"), r.me);
        JsonArray a = new JsonArray();
        for (State.Reply reply : cursorPage(repliesOf(c, r.me), r, x -> x.createdAt)) a.add(replyJson(reply, r.me));
        return a;
    }

    Object createReply(Request r) {
        State.Comment c = comment(r.param("comment_id"), r.me);
        State.Post p = s.posts.get(c.postId);
        if (!canInteract(p, r.me) || s.hidden(r.me.id, c.authorId)) throw error(403, "You can't interact with this post");
        State.Reply reply = new State.Reply();
        reply.id = State.newId();
        reply.commentId = c.id;
        reply.authorId = r.me.id;
        reply.text = required(r.json(), "comment_text", "The reply can't be empty");
        reply.createdAt = s.stamp();
        s.replies.put(reply.id, reply);
        s.addPoints(r.me.id, 1);
        s.notify(c.authorId, r.me.id, 10, r.me.fullName + " replied to your comment", p.id, c.id, reply.id);
        return o("id", reply.id);
    }

    Object updateReply(Request r) {
        State.Reply reply = reply(r.param("reply_id"), r.me);
        if (!reply.authorId.equals(r.me.id)) throw error(403, "You can only edit your own replies");
        reply.text = required(r.json(), "comment_text", "The reply can't be empty");
        return o("id", reply.id);
    }

    Object deleteReply(Request r) {
        State.Reply reply = reply(r.param("reply_id"), r.me);
        State.Post p = s.posts.get(s.comments.get(reply.commentId).postId);
        if (!reply.authorId.equals(r.me.id) && !p.authorId.equals(r.me.id)) throw error(403, "You can only delete your own replies");
        s.votes.remove(reply.id);
        s.replies.remove(reply.id);
        return o("id", reply.id);
    }

    Object vote(Request r, String kind, String id) {
        Boolean up = bool(r.json(), "vote_type");
        if (up == null) throw error(400, "vote_type is required");
        Target t = target(kind, id, r.me);
        Map<String, Boolean> m = s.votes.get(t.id);
        if (m == null) s.votes.put(t.id, m = new HashMap<>());
        Boolean before = m.put(r.me.id, up);
        votePoints(t.authorId, r.me, before, up);
        if (up && !Boolean.TRUE.equals(before)) {
            String what = kind.equals("post") ? "post" : kind.equals("comment") ? "comment" : "reply";
            int type = kind.equals("post") ? 2 : kind.equals("comment") ? 3 : 10;
            s.notify(t.authorId, r.me.id, type, r.me.fullName + " upvoted your " + what, t.postId, t.commentId, t.replyId);
        }
        return counts(t.id);
    }

    Object unvote(Request r, String kind, String id) {
        Target t = target(kind, id, r.me);
        Map<String, Boolean> m = s.votes.get(t.id);
        Boolean before = m == null ? null : m.remove(r.me.id);
        votePoints(t.authorId, r.me, before, null);
        return o("id", counts(t.id));
    }

    Object acceptAnswer(Request r) {
        State.Comment c = comment(r.param("comment_id"), r.me);
        State.Post p = s.posts.get(c.postId);
        if (!p.authorId.equals(r.me.id)) throw error(403, "Only the author of the question can accept an answer");
        if (p.type != 2) throw error(400, "Answers can only be accepted on questions");
        if (c.id.equals(p.acceptedCommentId)) return success("The answer is accepted");
        if (p.acceptedCommentId != null) throw error(400, "An answer has already been accepted");
        p.acceptedCommentId = c.id;
        if (!c.authorId.equals(r.me.id)) s.addPoints(c.authorId, 10);
        s.notify(c.authorId, r.me.id, 4, r.me.fullName + " accepted your answer", p.id, c.id, null);
        return success("The answer is accepted");
    }

    Object report(Request r) {
        JsonObject b = r.json();
        String postId = blankToNull(str(b, "post_id"));
        String commentId = blankToNull(str(b, "comment_id"));
        String replyId = blankToNull(str(b, "reply_id"));
        String userId = blankToNull(str(b, "reported_user_id"));
        String kind;
        if (replyId != null) {
            if (!s.replies.containsKey(replyId)) throw error(404, "Reply not found");
            kind = "reply";
        } else if (commentId != null) {
            if (!s.comments.containsKey(commentId)) throw error(404, "Comment not found");
            kind = "comment";
        } else if (userId != null) {
            if (!s.users.containsKey(userId)) throw error(404, "User not found");
            if (userId.equals(r.me.id)) throw error(400, "You can't report yourself");
            kind = "user";
        } else if (postId != null) {
            if (!s.posts.containsKey(postId)) throw error(404, "Post not found");
            kind = "post";
        } else {
            throw error(400, "Nothing to report");
        }
        required(b, "titles", "Please choose a reason for the report");
        JsonObject report = b.deepCopy();
        report.addProperty("kind", kind);
        report.addProperty("reporter_id", r.me.id);
        report.addProperty("created_at", State.iso(System.currentTimeMillis()));
        s.reports.add(report);
        return success("Thank you, your report has been submitted");
    }

    /** What a vote is about, checked for the voter. */
    private static final class Target {
        String id, authorId, postId, commentId, replyId;
    }

    private Target target(String kind, String id, State.User me) {
        Target t = new Target();
        t.id = id;
        if (kind.equals("post")) {
            State.Post p = interactablePost(id, me);
            t.authorId = p.authorId;
            t.postId = p.id;
        } else {
            State.Comment c;
            if (kind.equals("comment")) {
                c = comment(id, me);
                t.authorId = c.authorId;
            } else {
                State.Reply reply = reply(id, me);
                c = s.comments.get(reply.commentId);
                t.authorId = reply.authorId;
                t.replyId = reply.id;
            }
            if (!canInteract(s.posts.get(c.postId), me)) throw error(403, "You can't interact with this post");
            t.commentId = c.id;
            t.postId = c.postId;
        }
        return t;
    }

    private void votePoints(String authorId, State.User voter, Boolean before, Boolean after) {
        if (authorId.equals(voter.id)) return;
        int delta = (Boolean.TRUE.equals(after) ? 1 : 0) - (Boolean.TRUE.equals(before) ? 1 : 0);
        if (delta != 0) s.addPoints(authorId, delta);
    }

    private JsonObject counts(String targetId) {
        int[] c = s.voteCounts(targetId);
        return o("down_vote_count", c[1], "up_vote_count", c[0]);
    }

    private State.Comment comment(String id, State.User viewer) {
        State.Comment c = id == null ? null : s.comments.get(id);
        if (c == null || s.hidden(viewer.id, c.authorId)) throw error(404, "Comment not found");
        post(c.postId, viewer);
        return c;
    }

    private State.Reply reply(String id, State.User viewer) {
        State.Reply reply = id == null ? null : s.replies.get(id);
        if (reply == null || s.hidden(viewer.id, reply.authorId)) throw error(404, "Reply not found");
        comment(reply.commentId, viewer);
        return reply;
    }

    private List<State.Reply> repliesOf(State.Comment c, State.User viewer) {
        List<State.Reply> list = new ArrayList<>();
        for (State.Reply reply : s.replies.values()) if (reply.commentId.equals(c.id) && !s.hidden(viewer.id, reply.authorId)) list.add(reply);
        return list;
    }

    private void removeReplies(String commentId) {
        for (Iterator<State.Reply> it = s.replies.values().iterator(); it.hasNext(); ) {
            State.Reply reply = it.next();
            if (reply.commentId.equals(commentId)) {
                s.votes.remove(reply.id);
                it.remove();
            }
        }
    }

    private JsonObject commentJson(State.Comment c, State.User viewer) {
        List<State.Reply> replies = repliesOf(c, viewer);
        JsonObject j = o("comment_text", c.text,
                "time_elapsed_in_milli", elapsed(c.createdAt),
                "created_at", State.iso(c.createdAt),
                "id", c.id,
                "user_info", author(c.authorId),
                "vote", vote(c.id, viewer),
                "is_accepted_answer", c.id.equals(s.posts.get(c.postId).acceptedCommentId),
                "replies_count", replies.size(),
                "is_my_comment", c.authorId.equals(viewer.id));
        if (!replies.isEmpty()) j.add("comment_reply_response", replyJson(replies.get(replies.size() - 1), viewer));
        return j;
    }

    private JsonObject replyJson(State.Reply reply, State.User viewer) {
        return o("comment_text", reply.text,
                "time_elapsed_in_milli", elapsed(reply.createdAt),
                "created_at", State.iso(reply.createdAt),
                "id", reply.id,
                "user_info", author(reply.authorId),
                "vote", vote(reply.id, viewer),
                "is_my_comment", reply.authorId.equals(viewer.id));
    }

    // =====================================================================================
    // Mails
    // =====================================================================================

    Object newMail(Request r) {
        JsonObject b = r.json();
        State.User to = user(required(b, "receiver_uuid", "Please choose a receiver"));
        if (to.id.equals(r.me.id)) throw error(400, "You can't send a mail to yourself");
        if (s.hidden(r.me.id, to.id)) throw error(403, "You can't send mails to this user");
        String title = required(b, "title", "Please add a subject");
        String body = required(b, "message_body", "Please write a message");
        State.MailThread t = new State.MailThread();
        t.id = State.newId();
        t.title = title;
        t.creatorId = r.me.id;
        t.receiverId = to.id;
        s.threads.put(t.id, t);
        addMessage(t, r.me, body);
        s.notify(to.id, r.me.id, 5, r.me.fullName + " sent you a mail", t.id, null, null);
        return o("id", t.id);
    }

    Object replyMail(Request r) {
        JsonObject b = r.json();
        State.MailThread t = thread(required(b, "message_id", "message_id is required"), r.me);
        String other = t.other(r.me.id);
        if (s.hidden(r.me.id, other)) throw error(403, "You can't reply to this mail");
        addMessage(t, r.me, required(b, "message_body", "Please write a message"));
        s.notify(other, r.me.id, 5, r.me.fullName + " replied to your mail", t.id, null, null);
        return success("Your reply has been sent");
    }

    Object mailSeen(Request r) {
        State.MailThread t = thread(required(r.json(), "message_id", "message_id is required"), r.me);
        t.seenBy.add(r.me.id);
        return success("Marked as seen");
    }

    Object unreadMailCount(Request r) {
        int n = 0;
        for (State.MailThread t : myThreads(r.me)) if (!t.seenBy.contains(r.me.id)) n++;
        return o("count", n);
    }

    Object receivedMails(Request r) {
        List<State.MailThread> list = new ArrayList<>();
        for (State.MailThread t : myThreads(r.me)) if (t.receiverId.equals(r.me.id)) list.add(t);
        return mailList(cursorPage(list, r, State.MailThread::lastTime), r.me);
    }

    Object sentMails(Request r) {
        List<State.MailThread> list = new ArrayList<>();
        for (State.MailThread t : myThreads(r.me)) if (t.creatorId.equals(r.me.id)) list.add(t);
        return mailList(cursorPage(list, r, State.MailThread::lastTime), r.me);
    }

    Object searchMails(Request r) {
        String text = r.q("text");
        List<State.MailThread> list = new ArrayList<>();
        for (State.MailThread t : myThreads(r.me)) {
            boolean hit = contains(t.title, text) || contains(s.users.get(t.other(r.me.id)).fullName, text);
            for (State.Message m : t.messages) hit |= contains(m.body, text);
            if (hit) list.add(t);
        }
        list.sort(Comparator.comparingLong(State.MailThread::lastTime).reversed());
        return mailList(page(list, r), r.me);
    }

    Object mailDetails(Request r) {
        State.MailThread t = thread(r.param("message_id"), r.me);
        return mailJson(t, r.me, page(newestFirst(t.messages, m -> m.createdAt), r));
    }

    private void addMessage(State.MailThread t, State.User sender, String body) {
        State.Message m = new State.Message();
        m.senderId = sender.id;
        m.body = body;
        m.createdAt = s.stamp();
        t.messages.add(m);
        t.seenBy.clear();
        t.seenBy.add(sender.id);
    }

    private State.MailThread thread(String id, State.User me) {
        State.MailThread t = id == null ? null : s.threads.get(id);
        if (t == null || !(t.creatorId.equals(me.id) || t.receiverId.equals(me.id))) throw error(404, "Mail not found");
        return t;
    }

    /** The threads the user takes part in, leaving out those with users it blocked. */
    private List<State.MailThread> myThreads(State.User me) {
        List<State.MailThread> list = new ArrayList<>();
        for (State.MailThread t : s.threads.values()) {
            if ((t.creatorId.equals(me.id) || t.receiverId.equals(me.id)) && !s.blocked(me.id, t.other(me.id))) list.add(t);
        }
        return list;
    }

    private JsonArray mailList(List<State.MailThread> threads, State.User me) {
        JsonArray a = new JsonArray();
        for (State.MailThread t : threads) a.add(mailJson(t, me, t.messages.subList(t.messages.size() - 1, t.messages.size())));
        return a;
    }

    private JsonObject mailJson(State.MailThread t, State.User me, List<State.Message> messages) {
        State.User other = s.users.get(t.other(me.id));
        JsonArray list = new JsonArray();
        for (State.Message m : messages) {
            list.add(o("message_body", m.body, "is_my_message", m.senderId.equals(me.id), "time_elapsed_in_milli", elapsed(m.createdAt)));
        }
        return o("message_id", t.id,
                "message_title", t.title,
                "last_message_time", State.iso(t.lastTime()),
                "is_last_message_seen_by_me", t.seenBy.contains(me.id),
                "messages", list,
                "user_info", mailUser(me),
                "other_participants_info", mailUser(other),
                "is_reply_available", !s.hidden(me.id, other.id));
    }

    private JsonObject mailUser(State.User u) {
        return o("name", u.fullName, "profile_pic_id", u.profilePic, "uuid", u.id);
    }

    // =====================================================================================
    // Notifications, leaderboard
    // =====================================================================================

    Object notifications(Request r) {
        List<State.Notification> list = new ArrayList<>();
        for (State.Notification n : s.notifications) if (n.userId.equals(r.me.id) && !s.blocked(r.me.id, n.actorId)) list.add(n);
        JsonArray a = new JsonArray();
        for (State.Notification n : page(newestFirst(list, x -> x.createdAt), r)) a.add(notificationJson(n));
        return a;
    }

    Object notificationSeen(Request r) {
        String id = required(r.json(), "notification_id", "notification_id is required");
        for (State.Notification n : s.notifications) {
            if (n.id.equals(id) && n.userId.equals(r.me.id)) {
                n.seen = true;
                return success("Marked as seen");
            }
        }
        throw error(404, "Notification not found");
    }

    Object unseenNotificationCount(Request r) {
        long since = orZero(s.notificationsLastSeen.get(r.me.id));
        int n = 0;
        for (State.Notification x : s.notifications) {
            if (x.userId.equals(r.me.id) && x.createdAt > since && !s.blocked(r.me.id, x.actorId)) n++;
        }
        return o("count", n);
    }

    Object notificationsLastSeen(Request r) {
        s.notificationsLastSeen.put(r.me.id, s.stamp());
        return success("Last seen time updated");
    }

    private JsonObject notificationJson(State.Notification n) {
        State.User actor = s.users.get(n.actorId);
        return o("notification_id", n.id,
                "notification_message", n.message,
                "is_seen", n.seen,
                "time_elapsed_in_milli", elapsed(n.createdAt),
                "notification_user_info", actor == null ? null
                        : o("user_id", actor.id, "user_name", actor.fullName, "profile_picture_id", nz(actor.profilePic)),
                "notification_type", n.type,
                "notification_meta", o("is_clickable", s.posts.containsKey(n.targetId) || s.threads.containsKey(n.targetId),
                        "id", n.targetId, "comment_id", nz(n.commentId), "reply_id", nz(n.replyId)));
    }

    Object leaderboard(Request r) {
        long from = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        long to = from + 7L * 24 * 60 * 60 * 1000;
        final Map<String, Integer> sums = new HashMap<>();
        for (State.Points p : s.points) {
            if (p.at >= from && p.at < to) sums.put(p.userId, (sums.containsKey(p.userId) ? sums.get(p.userId) : 0) + p.points);
        }
        List<State.User> ranked = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            State.User u = s.users.get(e.getKey());
            if (u != null && e.getValue() > 0) ranked.add(u);
        }
        ranked.sort((a, b) -> sums.get(b.id).equals(sums.get(a.id)) ? a.fullName.compareToIgnoreCase(b.fullName) : sums.get(b.id) - sums.get(a.id));
        JsonArray list = new JsonArray();
        for (State.User u : ranked.subList(0, Math.min(50, ranked.size()))) {
            State.Dept d = u.dept == null ? null : s.depts.get(u.dept);
            list.add(o("point", sums.get(u.id), "profile_pic_id", u.profilePic, "user_id", u.id, "user_name", u.fullName,
                    "level_name", nz(levelName(u)), "department_name", d == null ? "" : d.name));
        }
        return o("start_date", Instant.ofEpochMilli(from).toString(), "end_date", Instant.ofEpochMilli(to - 1000).toString(),
                "user_list", list);
    }

    // =====================================================================================
    // Users and small JSON pieces
    // =====================================================================================

    private State.User user(String id) {
        State.User u = id == null ? null : s.users.get(id);
        if (u == null || !u.verified) throw error(404, "User not found");
        return u;
    }

    private JsonObject profile(State.User u, State.User viewer) {
        int posts = 0, accepted = 0;
        for (State.Post p : s.posts.values()) {
            if (p.authorId.equals(u.id)) posts++;
            State.Comment c = p.acceptedCommentId == null ? null : s.comments.get(p.acceptedCommentId);
            if (c != null && c.authorId.equals(u.id)) accepted++;
        }
        State.Dept d = u.dept == null ? null : s.depts.get(u.dept);
        return o("user_id", u.id,
                "full_name", u.fullName,
                "level_name", levelName(u),
                "points", s.totalPoints(u.id),
                "profile_picture", u.profilePic,
                "total_accepted_answer", accepted,
                "total_post_count", posts,
                "bio", u.bio,
                "date_of_birth", u.dateOfBirth,
                "gender", u.gender,
                "department", d == null ? null : o("id", d.id, "name", d.name, "logo", imageUrl(d.imageId)),
                "is_blocked", u == viewer ? null : s.blocked(viewer.id, u.id));
    }

    private JsonObject author(String userId) {
        State.User u = s.users.get(userId);
        State.Dept d = u.dept == null ? null : s.depts.get(u.dept);
        return o("user_id", u.id, "user_name", u.fullName, "profile_pic_id", u.profilePic, "head_line", d == null ? levelName(u) : d.name);
    }

    private JsonObject vote(String targetId, State.User viewer) {
        int[] c = s.voteCounts(targetId);
        return o("down_vote_count", c[1], "up_vote_count", c[0], "user_vote_type", s.voteOf(targetId, viewer.id));
    }

    private String levelName(State.User u) {
        State.Level l = u.level == null ? null : s.levels.get(u.level);
        return l == null ? null : l.name;
    }

    private String imageUrl(String imageId) {
        return imageId == null ? null : server.url() + "images/" + imageId;
    }

    private static long elapsed(long createdAt) {
        return Math.max(0, System.currentTimeMillis() - createdAt);
    }

    // ---- snapshots for BackendServer's test accessors ----

    JsonObject snapshot(State.User u) {
        JsonArray blocked = new JsonArray();
        for (String id : s.blockedBy(u.id)) blocked.add(id);
        return o("uuid", u.id, "full_name", u.fullName, "email", u.email, "verified", u.verified,
                "tos_accepted", u.tosAccepted, "level", u.level, "dept", u.dept, "bio", u.bio,
                "date_of_birth", u.dateOfBirth, "gender", u.gender, "profile_picture", u.profilePic,
                "points", s.totalPoints(u.id), "blocked", blocked);
    }

    JsonObject snapshot(State.Post p) {
        State.User author = s.users.get(p.authorId);
        JsonObject j = postJson(p, author);
        j.addProperty("author_id", p.authorId);
        j.addProperty("campus", p.campus);
        if (p.dept != null) j.addProperty("department_id", p.dept);
        j.add("department_ids", BackendServer.GSON.toJsonTree(p.deptIds));
        if (p.topicId != null) j.addProperty("topic_id", p.topicId);
        if (p.acceptedCommentId != null) j.addProperty("accepted_comment_id", p.acceptedCommentId);
        return j;
    }

    JsonObject snapshot(State.Comment c) {
        JsonArray replies = new JsonArray();
        for (State.Reply reply : s.replies.values()) {
            if (!reply.commentId.equals(c.id)) continue;
            int[] v = s.voteCounts(reply.id);
            replies.add(o("id", reply.id, "author_id", reply.authorId, "comment_text", reply.text,
                    "created_at", State.iso(reply.createdAt), "up_vote_count", v[0], "down_vote_count", v[1]));
        }
        int[] v = s.voteCounts(c.id);
        return o("id", c.id, "post_id", c.postId, "author_id", c.authorId, "comment_text", c.text,
                "created_at", State.iso(c.createdAt), "is_accepted_answer", c.id.equals(s.posts.get(c.postId).acceptedCommentId),
                "up_vote_count", v[0], "down_vote_count", v[1], "replies", replies);
    }

    JsonObject snapshot(State.MailThread t) {
        JsonArray messages = new JsonArray();
        for (State.Message m : t.messages) {
            messages.add(o("sender_id", m.senderId, "message_body", m.body, "created_at", State.iso(m.createdAt)));
        }
        return o("message_id", t.id, "message_title", t.title, "creator_id", t.creatorId, "receiver_id", t.receiverId,
                "messages", messages, "seen_by", BackendServer.GSON.toJsonTree(new ArrayList<>(t.seenBy)));
    }

    JsonObject snapshot(State.Notification n) {
        JsonObject j = notificationJson(n);
        j.addProperty("actor_id", n.actorId);
        j.addProperty("created_at", State.iso(n.createdAt));
        return j;
    }

    // =====================================================================================
    // Paging, matching, body reading, JSON building
    // =====================================================================================

    private List<State.Post> cursorPage(List<State.Post> list, Request r) {
        return cursorPage(list, r, p -> p.createdAt);
    }

    /** Newest first; with last_data_time only items older than it; at most limit (20) items. */
    private <T> List<T> cursorPage(List<T> list, Request r, ToLongFunction<T> time) {
        Long cursor = cursor(r.q("last_data_time"));
        int limit = limit(r);
        List<T> out = new ArrayList<>();
        for (T t : newestFirst(list, time)) {
            if (cursor != null && time.applyAsLong(t) >= cursor) continue;
            out.add(t);
            if (out.size() == limit) break;
        }
        return out;
    }

    /** Page (from 1) of limit (20) items. */
    private <T> List<T> page(List<T> list, Request r) {
        Integer page = r.qInt("page");
        int p = page == null || page < 1 ? 1 : page;
        int limit = limit(r);
        long from = (long) (p - 1) * limit;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + limit)));
    }

    private static List<State.Post> newestFirst(List<State.Post> list) {
        return newestFirst(list, p -> p.createdAt);
    }

    private static <T> List<T> newestFirst(List<T> list, ToLongFunction<T> time) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong(time).reversed());
        return sorted;
    }

    private static int limit(Request r) {
        Integer limit = r.qInt("limit");
        return limit == null || limit < 1 ? 20 : Math.min(limit, 100);
    }

    private static Long cursor(String value) {
        if (value == null || value.trim().isEmpty() || value.equals("null")) return null;
        try {
            return Instant.parse(value.trim()).toEpochMilli();
        } catch (DateTimeParseException e) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e2) {
                throw error(400, "last_data_time must be a time such as 2024-01-31T10:15:30.123Z");
            }
        }
    }

    private static boolean contains(String haystack, String needle) {
        if (needle == null || needle.trim().isEmpty()) return true;
        return haystack != null && haystack.toLowerCase(Locale.ROOT).contains(needle.trim().toLowerCase(Locale.ROOT));
    }

    private static long orZero(Long value) {
        return value == null ? 0 : value;
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    static ApiError error(int status, String message) {
        return new ApiError(status, message);
    }

    private static JsonObject success(String message) {
        return o("success", message);
    }

    /** A text member, or null when absent or null. */
    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw error(400, key + " must be text");
        return e.getAsString();
    }

    /** A text member that must be present and not blank; returned trimmed. */
    private static String required(JsonObject b, String key, String message) {
        String v = str(b, key);
        if (v == null || v.trim().isEmpty()) throw error(400, message);
        return v.trim();
    }

    private static Integer integer(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : Integer.valueOf(e.getAsString().trim());
        } catch (RuntimeException x) {
            throw error(400, key + " must be a number");
        }
    }

    private static Boolean bool(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        String v = e.isJsonPrimitive() ? e.getAsString() : "";
        if (v.equalsIgnoreCase("true")) return true;
        if (v.equalsIgnoreCase("false")) return false;
        throw error(400, key + " must be true or false");
    }

    private static List<String> strings(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonArray()) throw error(400, key + " must be a list");
        List<String> list = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) list.add(x.getAsString());
        return list;
    }

    private static List<Integer> integers(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonArray()) throw error(400, key + " must be a list");
        List<Integer> list = new ArrayList<>();
        try {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) list.add(x.getAsInt());
        } catch (RuntimeException x) {
            throw error(400, key + " must be a list of numbers");
        }
        return list;
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject o(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object v = keyValues[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof String) o.addProperty(key, (String) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.add(key, BackendServer.GSON.toJsonTree(v));
        }
        return o;
    }
}
