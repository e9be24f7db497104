/*
 * Registers the account request handlers on a BackendServer. Each handler reads the JSON body,
 * checks required fields, email format or password strength, then reads or changes users in the
 * request's BackendState and answers with a status and either JSON, HTML or an error code. The
 * profile and password routes first require a signed-in user whose id matches the path. Reset
 * requests are recorded in resetMails.
 */
package io.ralrinia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The account area's requests: create a user, sign in, reset a password, update the profile,
 * change the password, and the about page. Users and tokens live in {@link BackendState}
 * (refresh and the push token are StartRoutes').
 */
public class AccountRoutes {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /** One password reset the stand-in "mailed": the email it went to and its one-time code. */
    public static final class ResetMail {
        public final String email;
        public final String code;

        ResetMail(String email, String code) {
            this.email = email;
            this.code = code;
        }
    }

    /** The reset mails sent so far, oldest first. */
    public final List<ResetMail> resetMails = new ArrayList<>();

    public void register(BackendServer server) {
        // POST users (CreateUserRequest) -> Auth of the new user, signed in.
        server.route("POST", "users", request -> {
            JsonObject body = request.json();
            String email = string(body, "email");
            String password = string(body, "password");
            JsonObject name = body.has("name") && body.get("name").isJsonObject()
                    ? body.getAsJsonObject("name") : new JsonObject();
            String first = string(name, "first");
            String last = string(name, "last");
            if (blank(email) || blank(password) || blank(first) || blank(last)) {
                return BackendServer.error(400, "MISSING_FIELDS", "First name, last name, email and password are required");
            }
            if (!EMAIL.matcher(email).matches()) {
                return BackendServer.error(400, "INVALID_EMAIL", "The email address is not valid");
            }
            String weakness = passwordWeakness(password);
            if (weakness != null) {
                return BackendServer.error(400, "WEAK_PASSWORD", weakness);
            }
            BackendState state = request.state();
            if (state.userByEmail(email) != null) {
                return BackendServer.error(409, "EMAIL_TAKEN", "An account with this email already exists");
            }
            BackendState.User user = state.addUser(email.trim(), password, first.trim(), last.trim());
            copy(body, user.profile, "phone", "birthday", "gender", "meta");
            return BackendServer.status(201, state.issueAuth(user));
        });

        // POST auth/login {"email", "password"} -> Auth; a wrong password or unknown email is refused.
        server.route("POST", "auth/login", request -> {
            JsonObject body = request.json();
            BackendState state = request.state();
            BackendState.User user = state.userByEmail(string(body, "email"));
            String password = string(body, "password");
            if (user == null || password == null || !password.equals(user.password)) {
                return BackendServer.error(401, "INVALID_CREDENTIALS", "The email or password is incorrect");
            }
            return BackendServer.ok(state.issueAuth(user));
        });

        // POST auth/reset-password (ResetPasswordRequest) -> ForgotPassword {"success": true}.
        server.route("POST", "auth/reset-password", request -> {
            String email = string(request.json(), "email");
            if (blank(email)) {
                return BackendServer.error(400, "MISSING_FIELDS", "An email address is required");
            }
            BackendState.User user = request.state().userByEmail(email);
            if (user == null) {
                return BackendServer.error(404, "USER_NOT_FOUND", "No account uses this email address");
            }
            resetMails.add(new ResetMail(user.email, UUID.randomUUID().toString()));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return BackendServer.ok(answer);
        });

        // PUT users/{userId} (UpdateUserRequest) -> the updated User; only the signed-in user themself.
        server.route("PUT", "users/{userId}", request -> {
            BackendState.User user = ownUser(request);
            JsonObject body = request.json();
            String email = string(body, "email");
            if (email != null) {
                if (!EMAIL.matcher(email).matches()) {
                    return BackendServer.error(400, "INVALID_EMAIL", "The email address is not valid");
                }
                BackendState.User other = request.state().userByEmail(email);
                if (other != null && other != user) {
                    return BackendServer.error(409, "EMAIL_TAKEN", "An account with this email already exists");
                }
                user.email = email.trim();
                user.profile.addProperty("email", user.email);
            }
            if (body.has("name") && body.get("name").isJsonObject()) {
                JsonObject name = body.getAsJsonObject("name");
                if (blank(string(name, "first")) || blank(string(name, "last"))) {
                    return BackendServer.error(400, "MISSING_FIELDS", "First and last name are required");
                }
                JsonObject saved = new JsonObject();
                saved.addProperty("first", string(name, "first").trim());
                saved.addProperty("last", string(name, "last").trim());
                user.profile.add("name", saved);
            }
            copy(body, user.profile, "phone", "birthday", "gender", "meta");
            return BackendServer.ok(user.profile.deepCopy());
        });

        // PUT users/{userId}/password (ChangePasswordRequest) -> {"message", "data"}; the current
        // password must match and the new one must be strong enough.
        server.route("PUT", "users/{userId}/password", request -> {
            BackendState.User user = ownUser(request);
            JsonObject body = request.json();
            String current = string(body, "password");
            String next = string(body, "new_password");
            if (current == null || !current.equals(user.password)) {
                return BackendServer.error(403, "INVALID_PASSWORD", "The current password is incorrect");
            }
            String weakness = next == null ? "A new password is required" : passwordWeakness(next);
            if (weakness != null) {
                return BackendServer.error(400, "WEAK_PASSWORD", weakness);
            }
            user.password = next;
            return server.envelope("Password updated", new JsonObject());
        });

        // GET legal/{country}/{document} -> the privacy notice or terms of service sign-up links to.
        server.route("GET", "legal/{country}/{document}", request -> {
            String document = request.param("document");
            if (!document.equals("privacy") && !document.equals("terms")) {
                return BackendServer.error(404, "NOT_FOUND", "No such document");
            }
            String title = document.equals("privacy") ? "Privacy notice" : "Terms of service";
            return BackendServer.ok("<html><head><title>" + title + "</title></head><body><h1>" + title
                    + " (" + request.param("country").toUpperCase() + ")</h1></body></html>");
        });

        // GET about -> the page the about screen shows.
        server.route("GET", "about", request -> BackendServer.ok(
                "<html><head><title>About</title></head><body><h1>About</h1>"
                        + "<p>Order food at your campus or workplace locations.</p></body></html>"));
    }

    /** The signed-in user, who must be the one the path names. */
    private static BackendState.User ownUser(BackendServer.Request request) {
        BackendState.User user = request.requireUser();
        if (!user.id.equals(request.param("userId"))) {
            throw new BackendServer.HttpError(403, "FORBIDDEN", "Not this user's account");
        }
        return user;
    }

    /** Why the password is too weak (the app's rules: 8-64 characters, upper and lower case, a digit, a symbol, no spaces), or null. */
    static String passwordWeakness(String password) {
        if (password.length() < 8) return "The password needs at least 8 characters";
        if (password.length() > 64) return "The password may have at most 64 characters";
        if (password.chars().noneMatch(Character::isUpperCase)) return "The password needs an uppercase letter";
        if (password.chars().noneMatch(Character::isLowerCase)) return "The password needs a lowercase letter";
        if (password.chars().noneMatch(Character::isDigit)) return "The password needs a number";
        if (password.chars().allMatch(c -> Character.isLetterOrDigit(c) || Character.isWhitespace(c))) {
            return "The password needs a special character";
        }
        if (password.chars().anyMatch(Character::isWhitespace)) return "The password may not contain spaces";
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            JsonElement value = from.get(key);
            if (value != null && !value.isJsonNull()) to.add(key, value.deepCopy());
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
