// Stand-in for the FreedomPay wallet SDK's WalletOptions: the environment and what the wallet screen
// lets the user do with their saved cards.
package unnamed;

import java.io.Serializable;

public class WalletOptions implements Serializable {

    public final WalletEnvironment environment;
    public final boolean allowAddCard;
    public final boolean allowRemoveCard;

    public WalletOptions(WalletEnvironment environment, boolean allowAddCard, boolean allowRemoveCard) {
        this.environment = environment;
        this.allowAddCard = allowAddCard;
        this.allowRemoveCard = allowRemoveCard;
    }
}
