package io.ralrinia.backend;

import com.google.gson.JsonObject;

/**
 * The start's requests: trading a refresh token for new tokens, and the user's push (FCM) token.
 */
public class StartRoutes {

    public void register(BackendServer server) {
        // POST auth/refresh {"refresh_token"} -> Auth; an unknown or expired token is refused.
        server.route("POST", "auth/refresh", request -> {
            JsonObject body = request.json();
            String refreshToken = body.has("refresh_token") && !body.get("refresh_token").isJsonNull()
                    ? body.get("refresh_token").getAsString() : null;
            BackendState state = request.state();
            BackendState.User user = state.userForRefreshToken(refreshToken);
            if (user == null) {
                return BackendServer.error(401, "INVALID_REFRESH_TOKEN", "The session has expired");
            }
            state.revokeRefreshToken(refreshToken);
            return BackendServer.ok(state.issueAuth(user));
        });

        // PUT users/{userId}/fcm-token {"fcm_token"}: saves (or, with "", clears) the push token.
        server.route("PUT", "users/{userId}/fcm-token", request -> {
            BackendState.User user = request.state().user(request.param("userId"));
            if (user == null) {
                return BackendServer.error(404, "USER_NOT_FOUND", "No such user");
            }
            JsonObject body = request.json();
            user.fcmToken = body.has("fcm_token") && !body.get("fcm_token").isJsonNull()
                    ? body.get("fcm_token").getAsString() : null;
            JsonObject data = new JsonObject();
            data.addProperty("fcm_token", user.fcmToken);
            return server.envelope("FCM token updated", data);
        });
    }
}
