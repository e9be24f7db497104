// Stand-in for the FreedomPay wallet SDK's WalletConfig: the wallet service's base URL, the session's
// access token and the options. The app passes the SDK's fixed remote address; here the setting
// "wallet.base.url" (a system property, by default the backend stand-in on this machine) takes its
// place, so the wallet talks to this machine.
package unnamed;

import java.io.Serializable;

public class WalletConfig implements Serializable {

    public static final String BASE_URL_SETTING = "wallet.base.url";
    static final String LOCAL_BASE_URL = "http://127.0.0.1:8089/wallet/";

    private final String baseUrl;
    private final String accessToken;
    private final WalletOptions options;

    private WalletConfig(String baseUrl, String accessToken, WalletOptions options) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public WalletOptions getOptions() {
        return options;
    }

    public static class Builder {
        private String accessToken;
        private WalletOptions options;

        /** The SDK's remote address; replaced by the "wallet.base.url" setting (see the class comment). */
        public Builder setBaseUrl(String baseUrl) {
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setOptions(WalletOptions options) {
            this.options = options;
            return this;
        }

        public WalletConfig build() {
            return new WalletConfig(System.getProperty(BASE_URL_SETTING, LOCAL_BASE_URL), accessToken, options);
        }
    }
}
