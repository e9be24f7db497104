/*
 * Declares asynchronous help center data access: settings and article search both return nothing
 * and deliver their results through a Callback.
 */
package zendesk.support.guide;

import java.util.List;

import unnamed.Callback;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
    public void getSettings(Callback<HelpCenterSettings> callback);

    /**
     * The query is filtered by category, section and label arguments.
     */
    public void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labels, Callback<List<SearchArticle>> callback);
}
