// Stand-in for the Zendesk support SDK's ArticleItem (zendesk.support.ArticleItem): the app only names the type.
package zendesk.support;

public class ArticleItem {
}
