package unnamed;

import java.util.List;

/**
 * A parent row of an expandable list (an option group) with its child rows (its option items).
 */
public interface sm<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
