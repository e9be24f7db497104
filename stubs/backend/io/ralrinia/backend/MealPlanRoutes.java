package io.ralrinia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The meal plan and payment-method area's requests.
 *
 * <p>Meal plans: the providers in a location's public config (seedMealPlan; the orders area
 * serves the config); each provider ({@link Plan}) has accounts (username, password, balance, the email a
 * new tender is confirmed from). A user adds a tender of a plan with the account's credentials
 * (checked here), with an ITC credential handed out by the ITC sign-up page, or with a CBORD token
 * the CBORD sign-in page redirects with (both pages are plain HTML forms served here). A tender whose
 * account has an email stays unvalidated until the student confirms it; the confirmation emails
 * "sent" are kept in {@link #outbox}.
 *
 * <p>Payment methods: the user's saved cards, added from a Braintree nonce (the card stand-in's
 * nonces carry the card's type and last four digits) or from card details (Exact; number, expiry
 * and CVV are checked), and FreedomPay wallet sessions.
 */
public class MealPlanRoutes {

    /** An account a meal plan provider knows. */
    public static final class Account {
        public final String username;
        public final String password;
        public final String displayName;
        public final String balance;
        /** Where the tender's confirmation goes; null: the tender is valid at once. */
        public final String email;

        Account(String username, String password, String displayName, String balance, String email) {
            this.username = username;
            this.password = password;
            this.displayName = displayName;
            this.balance = balance;
            this.email = email;
        }
    }

    /** A meal plan provider: id, name, type and how a tender of it is added. */
    public static final class Plan {
        public final String id;
        public final String name;
        public final String type;
        public final List<Account> accounts = new ArrayList<>();
        /** Credentials (ITC) and tokens (CBORD) the sign-up pages handed out. */
        final Map<String, Account> issued = new HashMap<>();

        Plan(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        Account account(String username) {
            for (Account account : accounts) {
                if (account.username.equalsIgnoreCase(username)) return account;
            }
            return null;
        }
    }

    /** A confirmation email sent for a tender. */
    public static final class Email {
        public final String to;
        public final String tenderId;

        Email(String to, String tenderId) {
            this.to = to;
            this.tenderId = tenderId;
        }
    }

    private BackendServer server;
    private final Map<String, JsonObject> publicConfigs = new LinkedHashMap<>();
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    /** Tenders by user id; each carries the "mealplan" it belongs to and its account's email. */
    private final Map<String, List<JsonObject>> tenders = new HashMap<>();
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** FreedomPay wallet sessions: access token -> user id. */
    private final Map<String, String> walletSessions = new HashMap<>();
    private final Map<String, String> braintreeTokens = new HashMap<>();
    public final List<Email> outbox = new ArrayList<>();

    // ---- Seed ----

    /**
     * Adds meal plan provider [planId] to the public config of [locationId] (its first plan is the
     * one the app uses; the orders area serves the config, GET config/public/{id}).
     */
    public synchronized Plan seedMealPlan(String locationId, String planId, String name, String type) {
        Plan plan = new Plan(planId, name, type);
        plans.put(planId, plan);
        JsonObject config = publicConfigs.computeIfAbsent(locationId, id -> new JsonObject());
        server.routes(OrdersRoutes.class).seedPublicConfig(locationId, config);
        if (!config.has("mealplan")) config.add("mealplan", new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("id", planId);
        entry.addProperty("name", name);
        entry.addProperty("type", type);
        config.getAsJsonArray("mealplan").add(entry);
        return plan;
    }

    public synchronized Account seedAccount(String planId, String username, String password, String displayName,
                                            String balance, String email) {
        Account account = new Account(username, password, displayName, balance, email);
        plans.get(planId).accounts.add(account);
        return account;
    }

    /** Gives [userId] a tender of [planId] from the plan's account [username], as if added in the app. */
    public synchronized JsonObject seedTender(String userId, String planId, String username) {
        Plan plan = plans.get(planId);
        BackendState.User user = server.state().user(userId);
        addTender(user, plan, plan.account(username));
        List<JsonObject> list = tenders.get(userId);
        return list.get(list.size() - 1);
    }

    /** Gives [userId] a saved card. */
    public JsonObject seedCard(String userId, String type, String last4) {
        return saveCard(server.state().user(userId), type, last4, null, null, null);
    }

    /** The student confirmed the tender from their email. */
    public synchronized void confirm(String tenderId) {
        for (List<JsonObject> list : tenders.values()) {
            for (JsonObject tender : list) {
                if (tender.get("id").getAsString().equals(tenderId)) {
                    tender.getAsJsonObject("is").addProperty("validated", true);
                }
            }
        }
    }

    /** A user's tenders of a meal plan (all of them when planId is null), as the app reads Tender. */
    public synchronized List<JsonObject> tenders(String userId, String planId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject tender : tenders.getOrDefault(userId, new ArrayList<>())) {
            if (planId == null || planId.equals(tender.get("mealplan").getAsString())) found.add(tender.deepCopy());
        }
        return found;
    }

    /**
     * A user's saved cards, as the app reads exact.cardList.PaymentMethod: the one card list, which the
     * wallet lists (GET wallet/cards) and checkout offers (as FreedomPay cards at a FreedomPay location).
     */
    public synchronized List<JsonObject> cards(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : cards.getOrDefault(userId, new ArrayList<>())) found.add(card.deepCopy());
        return found;
    }

    // ---- Requests ----

    public void register(BackendServer server) {
        this.server = server;

        // GET mealplan/{id} -> MealPlanDetails {auth, tenders}: how a tender is added, the user's tenders.
        server.route("GET", "mealplan/{mealPlanId}", request -> {
            BackendState.User user = request.requireUser();
            Plan plan = planOr404(request.param("mealPlanId"));
            JsonObject details = new JsonObject();
            details.add("auth", auth(plan, user));
            details.add("tenders", server.gson.toJsonTree(tenders(user.id, plan.id)));
            return BackendServer.ok(details);
        });

        // POST mealplan/{id}/tender {username, password} | {credential} | {token} -> MealPlanTenders,
        //  the tender just added first (the app reads the first as it), then the others oldest first.
        server.route("POST", "mealplan/{mealPlanId}/tender", request -> {
            BackendState.User user = request.requireUser();
            Plan plan = planOr404(request.param("mealPlanId"));
            JsonObject body = request.json();
            Account account;
            String added;
            synchronized (this) {
                if (body.has("credential")) {
                    account = plan.issued.remove("credential:" + string(body, "credential"));
                } else if (body.has("token")) {
                    account = plan.issued.remove("token:" + string(body, "token"));
                } else {
                    account = checkCredentials(plan, string(body, "username"), string(body, "password"));
                }
                if (account == null) {
                    return BackendServer.error(400, "INVALID_CREDENTIALS", "The meal plan credentials are not valid");
                }
                added = addTender(user, plan, account).get("id").getAsString();
            }
            List<JsonObject> list = tenders(user.id, plan.id);
            list.sort(Comparator.comparing(tender -> !tender.get("id").getAsString().equals(added)));
            JsonObject answer = new JsonObject();
            answer.add("tenders", server.gson.toJsonTree(list));
            return BackendServer.ok(answer);
        });

        // DELETE mealplan/{id}/tender/{tenderId} -> MealPlanTenders.
        server.route("DELETE", "mealplan/{mealPlanId}/tender/{tenderId}", request -> {
            BackendState.User user = request.requireUser();
            Plan plan = planOr404(request.param("mealPlanId"));
            synchronized (this) {
                List<JsonObject> list = tenders.getOrDefault(user.id, new ArrayList<>());
                boolean removed = list.removeIf(t -> t.get("id").getAsString().equals(request.param("tenderId"))
                        && t.get("mealplan").getAsString().equals(plan.id));
                if (!removed) return BackendServer.error(404, "TENDER_NOT_FOUND", "No such tender");
            }
            return BackendServer.ok(tendersOf(user, plan));
        });

        // POST mealplan/{id}/verification {email} -> Tender: sends the confirmation of the user's
        // unvalidated tender again (nothing is sent for one already validated).
        server.route("POST", "mealplan/{mealPlanId}/verification", request -> {
            BackendState.User user = request.requireUser();
            Plan plan = planOr404(request.param("mealPlanId"));
            String email = string(request.json(), "email");
            synchronized (this) {
                JsonObject pending = null;
                JsonObject any = null;
                for (JsonObject tender : tenders.getOrDefault(user.id, new ArrayList<>())) {
                    if (!tender.get("mealplan").getAsString().equals(plan.id)) continue;
                    any = tender;
                    boolean validated = tender.getAsJsonObject("is").get("validated").getAsBoolean();
                    if (!validated) pending = tender;
                }
                if (pending == null) {
                    if (any != null) return BackendServer.ok(any.deepCopy());
                    return BackendServer.error(404, "TENDER_NOT_FOUND", "No tender to confirm");
                }
                String to = pending.has("email") ? pending.get("email").getAsString() : email;
                if (to == null || to.isEmpty()) {
                    return BackendServer.error(400, "NO_EMAIL", "No email to send the confirmation to");
                }
                outbox.add(new Email(to, pending.get("id").getAsString()));
                return BackendServer.ok(pending.deepCopy());
            }
        });

        // The ITC sign-up page: the app POSTs VendorId, DeviceId, Token, ReturnURL, Language; the
        // page asks for the account, then shows it again with the Credential to hand back.
        server.route("POST", "mealplan/{mealPlanId}/itc", request -> {
            Plan plan = planOr404(request.param("mealPlanId"));
            Map<String, String> form = form(request.body);
            if (form.get("Token") == null || form.get("VendorId") == null) {
                return html(400, page("Sign up", "<p>Missing sign-up details.</p>"));
            }
            return html(200, page("Sign in to " + plan.name,
                    "<form method=\"post\" action=\"/mealplan/" + plan.id + "/itc/signin\">"
                            + "<input name=\"username\" type=\"text\"/>"
                            + "<input name=\"password\" type=\"password\"/>"
                            + "<input type=\"submit\" value=\"Sign in\"/></form>"));
        });
        server.route("POST", "mealplan/{mealPlanId}/itc/signin", request -> {
            Plan plan = planOr404(request.param("mealPlanId"));
            Map<String, String> form = form(request.body);
            synchronized (this) {
                Account account = checkCredentials(plan, form.get("username"), form.get("password"));
                if (account == null) {
                    return html(200, page("Sign in to " + plan.name, "<p>Wrong username or password.</p>"));
                }
                String credential = UUID.randomUUID().toString();
                plan.issued.put("credential:" + credential, account);
                return html(200, page("Signed in",
                        "<form><input type=\"hidden\" name=\"Credential\" value=\"" + credential + "\"/></form>"));
            }
        });

        // The CBORD sign-in page: a form; signing in redirects to the validator URL with a token.
        server.route("GET", "mealplan/{mealPlanId}/cbord", request -> {
            Plan plan = planOr404(request.param("mealPlanId"));
            return html(200, page("Sign in to " + plan.name,
                    "<form method=\"post\" action=\"/mealplan/" + plan.id + "/cbord/signin\">"
                            + "<input name=\"username\" type=\"text\"/>"
                            + "<input name=\"password\" type=\"password\"/>"
                            + "<input type=\"submit\" value=\"Sign in\"/></form>"));
        });
        server.route("POST", "mealplan/{mealPlanId}/cbord/signin", request -> {
            Plan plan = planOr404(request.param("mealPlanId"));
            Map<String, String> form = form(request.body);
            synchronized (this) {
                Account account = checkCredentials(plan, form.get("username"), form.get("password"));
                if (account == null) {
                    return html(200, page("Sign in to " + plan.name, "<p>Wrong username or password.</p>"));
                }
                String token = UUID.randomUUID().toString();
                plan.issued.put("token:" + token, account);
                return redirect(cbordValidatorUrl(plan, token));
            }
        });
        server.route("GET", "mealplan/{mealPlanId}/cbord/mobileapp_login_validator.php", request ->
                html(200, page("Signed in", "<p>You can return to the app.</p>")));

        // POST payment/freedompay/{id}/session -> SessionKey {access_token}.
        server.route("POST", "payment/freedompay/{freedompayId}/session", request -> {
            BackendState.User user = request.requireUser();
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                walletSessions.put(token, user.id);
            }
            JsonObject key = new JsonObject();
            key.addProperty("access_token", token);
            return BackendServer.ok(key);
        });

        // GET wallet/cards (the wallet SDK's base URL, "Bearer <session access token>") -> [PaymentMethod].
        server.route("GET", "wallet/cards", request -> {
            String header = request.header("Authorization");
            String token = header == null ? null : header.replaceFirst("^Bearer ", "");
            String userId;
            synchronized (this) {
                userId = walletSessions.get(token);
            }
            if (userId == null) return BackendServer.error(401, "UNAUTHORIZED", "No wallet session");
            return BackendServer.ok(server.gson.toJsonTree(cards(userId)));
        });

        // GET payment/braintree/{id}/token -> {token}: a client token to tokenize a card with.
        server.route("GET", "payment/braintree/{braintreeId}/token", request -> {
            BackendState.User user = request.requireUser();
            String token = "client-" + UUID.randomUUID();
            synchronized (this) {
                braintreeTokens.put(token, user.id);
            }
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            return BackendServer.ok(body);
        });

        // POST payment/braintree/{id}/card {payment_method_nonce, user_id} -> PaymentMethod.
        server.route("POST", "payment/braintree/{braintreeId}/card", request -> {
            BackendState.User user = request.requireUser();
            String nonce = string(request.json(), "payment_method_nonce");
            // The card stand-in's nonces: "tokencc_<network>_<last4>_<id>".
            String[] parts = nonce == null ? new String[0] : nonce.split("_");
            if (parts.length != 4 || !parts[0].equals("tokencc") || !parts[2].matches("\\d{4}")) {
                return BackendServer.error(422, "INVALID_NONCE", "The payment method nonce is not valid");
            }
            return BackendServer.ok(saveCard(user, network(parts[1]), parts[2], null, null, null));
        });

        // POST payment/exact/{id}/card CardDetails -> PaymentMethod: the details are checked.
        server.route("POST", "payment/exact/{exactId}/card", request -> {
            BackendState.User user = request.requireUser();
            JsonObject details = request.json();
            String number = string(details, "cc_number");
            String expiry = string(details, "cc_expiry");
            String cvv = string(details, "cc_verification_str2");
            if (number == null || !luhn(number)) {
                return BackendServer.error(422, "INVALID_CARD_NUMBER", "The card number is not valid");
            }
            if (expiry == null || !expiry.matches("\\d{4}") || expired(expiry)) {
                return BackendServer.error(422, "INVALID_EXPIRY", "The card has expired or its expiry is not valid");
            }
            if (cvv == null || !cvv.matches("\\d{3,4}")) {
                return BackendServer.error(422, "INVALID_CVV", "The security code is not valid");
            }
            return BackendServer.ok(saveCard(user, cardType(number), number.substring(number.length() - 4),
                    expiry.substring(0, 2), "20" + expiry.substring(2), string(details, "cardholder_name")));
        });
    }

    // ---- Logic ----

    private Plan planOr404(String id) {
        synchronized (this) {
            Plan plan = plans.get(id);
            if (plan == null) throw new BackendServer.HttpError(404, "MEAL_PLAN_NOT_FOUND", "No such meal plan");
            return plan;
        }
    }

    /** Heartland checks the card number alone; the other providers the username and password. */
    private Account checkCredentials(Plan plan, String username, String password) {
        if (username == null || username.isEmpty()) return null;
        Account account = plan.account(username);
        if (account == null) return null;
        if ("HEARTLAND".equalsIgnoreCase(plan.type)) return account;
        return account.password.equals(password) ? account : null;
    }

    private JsonObject addTender(BackendState.User user, Plan plan, Account account) {
        List<JsonObject> list = tenders.computeIfAbsent(user.id, id -> new ArrayList<>());
        for (JsonObject tender : list) {
            if (tender.get("mealplan").getAsString().equals(plan.id)
                    && tender.get("name").getAsString().equals(account.displayName)) {
                return tender;
            }
        }
        JsonObject tender = new JsonObject();
        tender.addProperty("id", UUID.randomUUID().toString());
        tender.addProperty("name", account.displayName);
        tender.addProperty("balance", account.balance);
        tender.addProperty("currency", "CAD");
        tender.addProperty("mealplan", plan.id);
        JsonObject is = new JsonObject();
        is.addProperty("validated", account.email == null);
        tender.add("is", is);
        if (account.email != null) {
            tender.addProperty("email", account.email);
            outbox.add(new Email(account.email, tender.get("id").getAsString()));
        }
        list.add(tender);
        return tender;
    }

    private JsonObject tendersOf(BackendState.User user, Plan plan) {
        JsonObject body = new JsonObject();
        body.add("tenders", server.gson.toJsonTree(tenders(user.id, plan.id)));
        return body;
    }

    /** How a tender of the plan is added: a sign-up web page (ITC*, CBORD) or credentials (the others). */
    private JsonObject auth(Plan plan, BackendState.User user) {
        JsonObject auth = new JsonObject();
        String type = plan.type.toUpperCase(Locale.ROOT);
        if (type.startsWith("ITC")) {
            JsonObject webview = new JsonObject();
            webview.addProperty("method", "POST");
            webview.addProperty("url", base() + "mealplan/" + plan.id + "/itc");
            JsonObject body = new JsonObject();
            body.addProperty("VendorId", plan.id);
            body.addProperty("DeviceId", "app");
            body.addProperty("Token", user.id);
            body.addProperty("ReturnUrl", base() + "mealplan/" + plan.id + "/itc/done");
            body.addProperty("Language", "en");
            webview.add("body", body);
            auth.add("webview", webview);
        } else if (type.equals("CBORD")) {
            JsonObject webview = new JsonObject();
            webview.addProperty("method", "GET");
            webview.addProperty("url", base() + "mealplan/" + plan.id + "/cbord");
            auth.add("webview", webview);
        } else {
            JsonObject direct = new JsonObject();
            boolean heartland = type.equals("HEARTLAND");
            boolean atrium = type.equals("ATRIUM");
            direct.add("name", localized(plan.name));
            direct.add("description", localized("Enter your " + plan.name + " details"));
            direct.add("username_field", localized(heartland ? "Card number" : atrium ? "Student number" : "Email"));
            if (!heartland) direct.add("password_field", localized(atrium ? "Email" : "Student ID"));
            direct.addProperty("username_value", user.email);
            auth.add("direct", direct);
        }
        return auth;
    }

    private String base() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    private String cbordValidatorUrl(Plan plan, String token) {
        return base() + "mealplan/" + plan.id + "/cbord/mobileapp_login_validator.php?token=" + token;
    }

    private JsonObject saveCard(BackendState.User user, String type, String last4, String month, String year,
                                String holder) {
        JsonObject card = new JsonObject();
        card.addProperty("type", "credit_card");
        card.addProperty("card_type", type);
        card.addProperty("last4", last4);
        card.addProperty("token", UUID.randomUUID().toString());
        card.addProperty("cardholder_name", holder);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String now = iso.format(new java.util.Date());
        JsonObject date = new JsonObject();
        date.addProperty("created", now);
        date.addProperty("modified", now);
        card.add("date", date);
        if (month != null) {
            JsonObject expiration = new JsonObject();
            expiration.addProperty("month", month);
            expiration.addProperty("year", year);
            card.add("expiration", expiration);
        }
        synchronized (this) {
            cards.computeIfAbsent(user.id, id -> new ArrayList<>()).add(card);
        }
        return card.deepCopy();
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String mmyy) {
        int month = Integer.parseInt(mmyy.substring(0, 2));
        if (month < 1 || month > 12) return true;
        YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(mmyy.substring(2)), month);
        return expiry.isBefore(YearMonth.now());
    }

    private static String network(String network) {
        switch (network) {
            case "visa": return "Visa";
            case "amex": return "American Express";
            case "mastercard": return "Mastercard";
            case "discover": return "Discover";
            default: return "Card";
        }
    }

    private static String cardType(String number) {
        if (number.startsWith("4")) return "Visa";
        if (number.startsWith("34") || number.startsWith("37")) return "American Express";
        if (number.matches("5[1-5].*") || number.matches("2[2-7].*")) return "Mastercard";
        if (number.startsWith("6011") || number.startsWith("65")) return "Discover";
        return "Card";
    }

    private static JsonObject localized(String text) {
        JsonObject localized = new JsonObject();
        localized.addProperty("en", text);
        localized.addProperty("fr", text);
        return localized;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String page(String title, String content) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content
                + "</body></html>";
    }

    /** An HTML answer (the pages are served as text; the app's WebView shows them). */
    private static BackendServer.Response html(int status, String page) {
        return BackendServer.status(status, page);
    }

    /** Sends the browser on to [url] (the page refreshes to it at once). */
    private static BackendServer.Response redirect(String url) {
        return BackendServer.ok("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url + "\"/></head>"
                + "<body><a href=\"" + url + "\">" + url + "</a></body></html>");
    }
}
