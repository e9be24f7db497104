/*
 * Declares asynchronous loading of help content lists, delivered through a Callback instead of a
 * return value.
 */
package zendesk.support.guide;

import java.util.List;

import unnamed.Callback;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    public void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labels, Callback<List<HelpItem>> callback);

    /**
     * Loads articles for one section instead of the whole listing.
     */
    public void getArticlesForSection(SectionItem section, String[] labels, Callback<List<ArticleItem>> callback);
}
