package io.ralrinia.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * State that several areas share: users (with their password and FCM token) and the tokens that
 * sign them in. Access and refresh tokens expire; a request's user comes from its
 * "Authorization: Bearer <access token>" header.
 */
public class BackendState {

    public static final long ACCESS_TTL_MILLIS = 60L * 60 * 1000;          // one hour
    public static final long REFRESH_TTL_MILLIS = 30L * 24 * 60 * 60 * 1000; // thirty days

    public static final class User {
        public final String id;
        public String email;
        public String password;
        /** The user as the app reads it (User JSON: id, email, name{first,last}, birthday, phone ...). */
        public final JsonObject profile = new JsonObject();
        /** The push token the app last sent; "" once cleared at sign-out. */
        public String fcmToken;

        User(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
            profile.addProperty("id", id);
            profile.addProperty("email", email);
        }
    }

    public static final class Token {
        public final String value;
        public final String userId;
        public final long expiresAt;

        Token(String value, String userId, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }

        public boolean isValid() {
            return expiresAt > System.currentTimeMillis();
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Token> accessTokens = new HashMap<>();
    public final Map<String, Token> refreshTokens = new HashMap<>();

    /**
     * Placed orders by id, each as the app reads an Order (id, customer = the user's id, location,
     * location_brand, is{accepted, in_progress, ready, out_for_delivery, delivered}, details, date ...).
     * Checkout adds them, the orders area advances them, the home lists a user's.
     */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();

    /** Adds a user; its profile gets the given first and last name. */
    public synchronized User addUser(String email, String password, String first, String last) {
        User user = new User(UUID.randomUUID().toString(), email, password);
        JsonObject name = new JsonObject();
        name.addProperty("first", first);
        name.addProperty("last", last);
        user.profile.add("name", name);
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email)) return user;
        }
        return null;
    }

    /** Signs [user] in with fresh tokens of the usual lifetimes; returns the Auth JSON. */
    public JsonObject issueAuth(User user) {
        return issueAuth(user, ACCESS_TTL_MILLIS, REFRESH_TTL_MILLIS);
    }

    /**
     * Signs [user] in with tokens that expire after the given times (negative: already expired);
     * returns the Auth JSON the app reads: access/refresh {token, expires}, user, profile.
     */
    public synchronized JsonObject issueAuth(User user, long accessTtlMillis, long refreshTtlMillis) {
        long now = System.currentTimeMillis();
        Token access = new Token("a-" + UUID.randomUUID(), user.id, now + accessTtlMillis);
        Token refresh = new Token("r-" + UUID.randomUUID(), user.id, now + refreshTtlMillis);
        accessTokens.put(access.value, access);
        refreshTokens.put(refresh.value, refresh);
        JsonObject auth = new JsonObject();
        auth.add("access", tokenJson(access));
        auth.add("refresh", tokenJson(refresh));
        auth.addProperty("user", user.id);
        auth.add("profile", user.profile.deepCopy());
        return auth;
    }

    /** The user a valid refresh token belongs to, or null. */
    public synchronized User userForRefreshToken(String refreshToken) {
        Token token = refreshToken == null ? null : refreshTokens.get(refreshToken);
        return token != null && token.isValid() ? users.get(token.userId) : null;
    }

    /** Ends a refresh token (it has been traded for new ones). */
    public synchronized void revokeRefreshToken(String refreshToken) {
        refreshTokens.remove(refreshToken);
    }

    /** The user of a valid access token, or null. */
    public synchronized User userForAccessToken(String accessToken) {
        Token token = accessToken == null ? null : accessTokens.get(accessToken);
        return token != null && token.isValid() ? users.get(token.userId) : null;
    }

    /** The user of an "Authorization: Bearer <token>" header value, or null. */
    public User userForAuthorization(String header) {
        if (header == null) return null;
        String value = header.startsWith("Bearer ") ? header.substring(7) : header;
        return userForAccessToken(value.trim());
    }

    /** The expiry format the app's Token parses: UTC with milliseconds and a literal Z. */
    public static String expiry(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JsonObject tokenJson(Token token) {
        JsonObject json = new JsonObject();
        json.addProperty("token", token.value);
        json.addProperty("expires", expiry(token.expiresAt));
        return json;
    }
}
