// Stand-in for the FreedomPay wallet SDK's LocalWallet: the user's saved cards as the wallet service
// lists them for the session (GET <base url>cards with the session's access token). It only lists;
// it makes no payment.
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LocalWallet {

    public interface Callback {
        void onCards(List<String> cards);

        void onError(Exception error);
    }

    /** Loads the cards off the main thread; [callback] runs on the thread that loaded them. */
    public void loadCards(WalletConfig config, Callback callback) {
        new Thread(() -> {
            try {
                callback.onCards(fetch(config));
            } catch (Exception e) {
                callback.onError(e);
            }
        }, "local-wallet").start();
    }

    List<String> fetch(WalletConfig config) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getBaseUrl() + "cards").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + config.getAccessToken());
        try {
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("Wallet answered " + connection.getResponseCode());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            List<String> cards = new ArrayList<>();
            JsonArray array = JsonParser.parseString(body).getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject card = element.getAsJsonObject();
                String type = card.has("card_type") ? card.get("card_type").getAsString() : "Card";
                String last4 = card.has("last4") ? card.get("last4").getAsString() : "";
                cards.add(type + " •••• " + last4);
            }
            return cards;
        } finally {
            connection.disconnect();
        }
    }
}
