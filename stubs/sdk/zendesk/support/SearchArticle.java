// Stand-in for the Zendesk support SDK's SearchArticle (zendesk.support.SearchArticle): the app only names the type.
package zendesk.support;

public class SearchArticle {
}
