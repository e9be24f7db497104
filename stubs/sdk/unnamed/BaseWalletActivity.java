// Stand-in for the FreedomPay wallet SDK's BaseWalletActivity: the wallet screen. setupWallet reads
// the WALLET_CONFIG and WALLET_MODE extras and, in "maintenance" mode, lists the user's saved cards
// (localWallet). It makes no payment.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class BaseWalletActivity extends AppCompatActivity {

    public static final String EXTRA_WALLET_CONFIG = "com.freedompay.wallet.sdk.WALLET_CONFIG";
    public static final String EXTRA_WALLET_MODE = "com.freedompay.wallet.sdk.WALLET_MODE";

    protected LocalWallet localWallet;
    protected WalletConfig walletConfig;
    protected String walletMode;
    protected LinearLayout cardList;

    protected void setupWallet(Bundle savedInstanceState) {
        walletConfig = (WalletConfig) getIntent().getSerializableExtra(EXTRA_WALLET_CONFIG);
        walletMode = getIntent().getStringExtra(EXTRA_WALLET_MODE);
        cardList = new LinearLayout(this);
        cardList.setOrientation(LinearLayout.VERTICAL);
        setContentView(cardList);
        if (walletConfig == null || localWallet == null || !"maintenance".equals(walletMode)) return;
        Handler main = new Handler(Looper.getMainLooper());
        localWallet.loadCards(walletConfig, new LocalWallet.Callback() {
            @Override
            public void onCards(List<String> cards) {
                main.post(() -> showCards(cards));
            }

            @Override
            public void onError(Exception error) {
                main.post(BaseWalletActivity.this::finish);
            }
        });
    }

    private void showCards(List<String> cards) {
        if (isFinishing()) return;
        cardList.removeAllViews();
        for (String card : cards) {
            TextView row = new TextView(this);
            row.setText(card);
            row.setPadding(32, 32, 32, 32);
            cardList.addView(row);
        }
    }
}
