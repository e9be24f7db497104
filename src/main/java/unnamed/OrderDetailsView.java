package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog;

import kotlin.jvm.functions.Function1;

/**
 * The order details screen as its presenter sees it: the order's cart, the reorder message and
 * button, loading and errors. getArguments() is the screen's arguments (cart, location brands).
 */
public interface OrderDetailsView extends LifecycleOwner {

    Bundle getArguments();

    void showCart(ShoppingCart shoppingCart);

    void showSingleTimeSlot(boolean showSingleTimeSlot);

    void setRunnerAppEnabled(boolean runnerAppEnabled);

    void showLoading(String[] messages);

    void hideLoading();

    void hideContent();

    void showRetry();

    void showError(String title, String message);

    void showMessage(ViewMessage message);

    /** Shows the dialog the builder makes with the screen's context. */
    void showDialog(Function1<Context, CompassButtonDialog> dialogBuilder);

    /** Lists an item of the order that can't be reordered. */
    void addItem(Item item);

    /** The reorder has put its cart in place; Warning when some items were left out. */
    void setScreenState(ScreenState screenState);

    void onItemsAdded();

    /**
     * The reorder line under the order: its text, whether it shows at all, and whether it is a
     * warning (nothing of the order can be reordered) rather than an action.
     */
    final class ViewMessage {
        public final boolean isWarning;
        public final boolean isVisible;
        public final String text;

        public ViewMessage() {
            this(false, false, null);
        }

        public ViewMessage(boolean isWarning, boolean isVisible, String text) {
            this.isWarning = isWarning;
            this.isVisible = isVisible;
            this.text = text;
        }
    }
}
