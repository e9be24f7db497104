// Stand-in for the FreedomPay wallet SDK's WalletEnvironment (the wallet service the SDK talks to).
package unnamed;

public enum WalletEnvironment {
    PRODUCTION
}
