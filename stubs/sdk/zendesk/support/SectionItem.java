// Stand-in for the Zendesk support SDK's SectionItem (zendesk.support.SectionItem): the app only names the type.
package zendesk.support;

public class SectionItem {
}
