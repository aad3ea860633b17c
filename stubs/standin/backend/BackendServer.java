/*
 * Stand-in for the app's backend (the Cloud Endpoints APIs appUserApi, appAdminApi and hypervisorApi,
 * and the UploadServlet), which is not available here: a small working server on this machine that
 * keeps everything in memory while it runs. It speaks the JSON of the app's generated clients, takes
 * the caller from "Authorization: Bearer <email>", and records the GCM messages the real backend would
 * have sent instead of sending them. Start it with main (see README) or with start(port, adminEmail).
 */
package standin.backend;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.renbenia.onboard.backend.appUserApi.model.Admin;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.DataVersion;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.backend.hypervisorApi.model.AdminCollection;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class BackendServer implements HttpHandler {

    private static final Logger LOG = Logger.getLogger(BackendServer.class.getName());
    private static final JsonFactory JSON = JacksonFactory.getDefaultInstance();

    /** An answer other than 200/204: sent as {"error":{"code":N,"message":"..."}}. */
    private static final class Status extends Exception {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    /** The start-up admin, the only one allowed to use hypervisorApi. */
    private final String hypervisor;

    // Posts by id; ids grow with time, so the descending map is newest first.
    private final TreeMap<Long, Post> posts = new TreeMap<>();
    // AppUser records by lower-case email.
    private final Map<String, AppUser> users = new HashMap<>();
    // Admin emails by admin id.
    private final Map<String, String> admins = new LinkedHashMap<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private long lastPostId;
    private long lastAdminId;
    private long lastChange = System.currentTimeMillis();

    private BackendServer(int port, String adminEmail) throws IOException {
        hypervisor = adminEmail;
        admins.put(String.valueOf(++lastAdminId), adminEmail);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "standin-backend");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
    }

    /** Binds localhost:port, starts serving and returns the running server. */
    /** Endpoints leaves an empty list out of its JSON, so the client reads null items. */
    private static CollectionResponsePost collection(List<Post> list) {
        return new CollectionResponsePost().setItems(list.isEmpty() ? null : list);
    }

    public static BackendServer start(int port, String adminEmail) throws IOException {
        BackendServer backend = new BackendServer(port, adminEmail);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The GCM messages sent so far: "to" plus the data keys of each. */
    public synchronized List<Map<String, String>> messages() {
        return new ArrayList<>(messages);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8765"));
        String admin = args.length > 1 ? args[1] : System.getProperty("backend.admin", "admin@example.com");
        start(port, admin);
        System.out.println("Stand-in backend at http://localhost:" + port + "/ (admin and hypervisor: " + admin + ")");
        new CountDownLatch(1).await();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // Split the raw path first, so that an encoded '/' stays inside its segment.
            String[] p = ex.getRequestURI().getRawPath().substring(1).split("/");
            for (int i = 0; i < p.length; i++) {
                p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), "UTF-8");
            }
            String method = ex.getRequestMethod();
            if (p.length == 1 && p[0].equals("UploadServlet") && method.equals("POST")) {
                send(ex, 200, "text/plain; charset=UTF-8", upload(ex).getBytes(StandardCharsets.UTF_8));
            } else if (p.length == 2 && p[0].equals("images") && method.equals("GET")
                    && p[1].matches("[1-9][0-9]{0,8}\\.jpg")
                    && Integer.parseInt(p[1].replace(".jpg", "")) <= images.size()) {
                send(ex, 200, "image/jpeg", images.get(Integer.parseInt(p[1].replace(".jpg", "")) - 1));
            } else if (p.length >= 5 && p[0].equals("_ah") && p[1].equals("api") && p[3].equals("v1")) {
                String[] a = Arrays.copyOfRange(p, 5, p.length);
                Object result = api(ex, caller(ex), p[2] + " " + method + " " + p[4] + "/" + a.length, a);
                if (result == null) {
                    send(ex, 204, null, null);
                } else {
                    send(ex, 200, "application/json; charset=UTF-8", JSON.toByteArray(result));
                }
            } else {
                throw new Status(404, "Not found: " + method + " " + ex.getRequestURI());
            }
        } catch (Status s) {
            sendError(ex, s.code, s.getMessage());
        } catch (RuntimeException | IOException e) {
            sendError(ex, 400, "Bad request: " + e);
        }
    }

    /** Runs one API call; route is "<api> <METHOD> <name>/<number of path arguments>". */
    private Object api(HttpExchange ex, String caller, String route, String[] a) throws Status, IOException {
        if (route.startsWith("appAdminApi ") && adminId(caller) == null) {
            throw new Status(403, caller + " is not an admin");
        }
        if (route.startsWith("hypervisorApi ") && !caller.equalsIgnoreCase(hypervisor)) {
            throw new Status(403, caller + " is not the hypervisor");
        }
        switch (route) {
            case "appUserApi PUT register/0": {
                AppUser user = body(ex, AppUser.class);
                users.put(caller.toLowerCase(), user.setEmail(caller));
                touch();
                return user;
            }
            case "appUserApi GET collectionresponse_post/0": {
                List<Post> list = new ArrayList<>();
                for (Post post : posts.descendingMap().values()) {
                    if (post.getIsApproved()) list.add(post);
                }
                return collection(list);
            }
            case "appUserApi POST collectionresponse_post/0": {
                List<Post> list = new ArrayList<>();
                for (Post post : posts.descendingMap().values()) {
                    if (caller.equalsIgnoreCase(post.getAuthorEmail())) list.add(post);
                }
                return collection(list);
            }
            case "appUserApi GET post/1":
                return post(a[0]);
            case "appUserApi POST newPost/0":
                return newPost(caller, body(ex, Post.class));
            case "appUserApi POST castVote/2": {
                Post post = post(a[0]);
                int i = post.getCandidateNames() == null ? -1 : post.getCandidateNames().indexOf(a[1]);
                if (i < 0) throw new Status(404, "No candidate " + a[1] + " in post " + a[0]);
                post.getVoteCounts().set(i, post.getVoteCounts().get(i) + 1);
                post.setVoteUpdateTimestamp(System.currentTimeMillis());
                touch();
                return null;
            }
            case "appUserApi GET dataversion/0":
                return new DataVersion().setId("1").setUpdateTimeStamp(lastChange);
            case "appUserApi GET isUserAdmin/0": {
                String id = adminId(caller);
                if (id == null) throw new Status(404, caller + " is not an admin");
                return new Admin().setId(id).setEmail(admins.get(id));
            }
            case "appUserApi POST notifyFriendForChat/3":
                notifyFriend(caller, "NEW_CHAT", a[0], a[1], a[2], null);
                return null;
            case "appUserApi POST notifyFriendForNewMessage/4":
                notifyFriend(caller, "NEW_MESSAGE", a[0], a[1], a[2], a[3]);
                return null;
            case "appAdminApi GET collectionresponse_post/0":
            case "appAdminApi POST collectionresponse_post/1": {
                List<Post> list = new ArrayList<>();
                for (Post post : posts.descendingMap().values()) {
                    if (a.length == 0 ? !post.getIsReviewed()
                            : post.getIsReviewed() && post.getIsApproved() == Boolean.parseBoolean(a[0])) {
                        list.add(post);
                    }
                }
                return collection(list);
            }
            case "appAdminApi POST approvePost/1":
            case "appAdminApi POST disapprovePost/1":
                return review(caller, post(a[0]), route.contains(" approvePost/"));
            case "appAdminApi POST approvePostWithPush/1": {
                Post post = review(caller, post(a[0]), true);
                record("/topics/AndroidNewPost", "MSG_TYPE", "NEW_POST", "POST_TITLE", post.getPostTitle(),
                        "POST_TEXT", post.getPostContent(), "POST_TAG", post.getCategory(),
                        "POST_IMAGE", post.getPhotoUrl() == null ? "" : post.getPhotoUrl());
                return post;
            }
            case "appAdminApi DELETE post/1":
                posts.remove(post(a[0]).getId());
                touch();
                return null;
            case "appAdminApi POST editPost/1": {
                Post post = post(a[0]);
                Map<String, String> query = query(ex);
                if (query.get("title") != null) post.setPostTitle(query.get("title"));
                if (query.get("content") != null) post.setPostContent(query.get("content"));
                if (query.get("photoURL") != null) post.setPhotoUrl(query.get("photoURL"));
                touch();
                return null;
            }
            case "appAdminApi POST featurePost/1":
            case "appAdminApi POST unFeaturePost/1":
                post(a[0]).setIsFeatured(route.contains(" featurePost/"));
                touch();
                return null;
            case "appAdminApi POST testPushNotifications/0": {
                com.renbenia.onboard.backend.appAdminApi.model.Post post =
                        body(ex, com.renbenia.onboard.backend.appAdminApi.model.Post.class);
                record("/topics/AdminMessage", "POST_TITLE", post.getPostTitle(), "POST_TEXT", post.getPostContent());
                return null;
            }
            case "hypervisorApi PUT addAdmin/0": {
                com.renbenia.onboard.backend.hypervisorApi.model.Admin admin =
                        body(ex, com.renbenia.onboard.backend.hypervisorApi.model.Admin.class);
                admin.setId(String.valueOf(++lastAdminId));
                admins.put(admin.getId(), admin.getEmail());
                touch();
                return admin;
            }
            case "hypervisorApi GET admincollection/0": {
                List<com.renbenia.onboard.backend.hypervisorApi.model.Admin> list = new ArrayList<>();
                for (Map.Entry<String, String> admin : admins.entrySet()) {
                    list.add(new com.renbenia.onboard.backend.hypervisorApi.model.Admin()
                            .setId(admin.getKey()).setEmail(admin.getValue()));
                }
                return new AdminCollection().setItems(list);
            }
            case "hypervisorApi DELETE admin/1":
                if (admins.remove(a[0]) == null) throw new Status(404, "No admin " + a[0]);
                touch();
                return null;
            default:
                throw new Status(404, "No such call: " + route);
        }
    }

    private Post newPost(String caller, Post post) {
        AppUser author = users.get(caller.toLowerCase());
        post.setId(++lastPostId).setTimeStamp(System.currentTimeMillis())
                .setAuthorEmail(author == null ? caller : author.getEmail())
                .setIsReviewed(false).setIsApproved(false).setIsFeatured(false)
                .setIsVotingPost(Boolean.TRUE.equals(post.getIsVotingPost()));
        if (author != null) {
            post.setAuthorName(author.getName()).setAuthorProfilePic(author.getProfilePic())
                    .setAuthorFirebaseUID(author.getFirebaseUID());
        }
        if (post.getCandidateNames() != null) {
            List<Long> votes = new ArrayList<>();
            for (int i = 0; i < post.getCandidateNames().size(); i++) votes.add(0L);
            post.setVoteCounts(votes);
        }
        posts.put(post.getId(), post);
        touch();
        return post;
    }

    private Post review(String caller, Post post, boolean approved) {
        post.setIsReviewed(true).setIsApproved(approved).setReviewedBy(caller)
                .setReviewTimeStamp(System.currentTimeMillis());
        touch();
        return post;
    }

    private void notifyFriend(String caller, String type, String chatUID, String myUID, String recipientEmail,
                              String message) throws Status {
        AppUser recipient = users.get(recipientEmail.toLowerCase());
        if (recipient == null) throw new Status(404, "No user " + recipientEmail);
        AppUser sender = users.get(caller.toLowerCase());
        String[] data = {"MSG_TYPE", type, "CHAT_UID", chatUID, "SENDER_NAME", sender == null ? caller : sender.getName(),
                "SENDER_UID", myUID, "MESSAGE", message};
        record(recipient.getGcmInstanceId(), message == null ? Arrays.copyOf(data, 8) : data);
    }

    /** Records (and logs) a GCM message to {@code to} with the given data key/value pairs. */
    private void record(String to, String... data) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("to", to);
        for (int i = 0; i < data.length; i += 2) message.put(data[i], data[i + 1]);
        messages.add(message);
        LOG.info("GCM message " + message);
    }

    private Post post(String id) throws Status {
        Post post = posts.get(Long.parseLong(id));
        if (post == null) throw new Status(404, "No post " + id);
        return post;
    }

    private String adminId(String email) {
        for (Map.Entry<String, String> admin : admins.entrySet()) {
            if (email.equalsIgnoreCase(admin.getValue())) return admin.getKey();
        }
        return null;
    }

    private void touch() {
        lastChange = System.currentTimeMillis();
    }

    private static String caller(HttpExchange ex) throws Status {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            throw new Status(401, "Missing bearer token");
        }
        return auth.substring(7).trim();
    }

    /** Parses the JSON body; the generated clients gzip it. */
    private static <T> T body(HttpExchange ex, Class<T> type) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        return JSON.fromInputStream(in, StandardCharsets.UTF_8, type);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    /** Stores the multipart part named "Image" and answers its URL. */
    private String upload(HttpExchange ex) throws IOException, Status {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/") || !boundary.find()) throw new Status(400, "Not multipart");
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back into bytes.
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).matches("(?is).*content-disposition:[^\r\n]*name=\"Image\".*")) {
                images.add(part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/" + images.size() + ".jpg";
            }
        }
        throw new Status(400, "No part named Image");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * The error body of Google APIs, as GoogleJsonError reads it, also holds an errors list of
     * domain, reason and message; only code and message are sent here, so the client sees that
     * list as null.
     */
    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        send(ex, code, "application/json; charset=UTF-8",
                JSON.toByteArray(java.util.Collections.singletonMap("error", error)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
