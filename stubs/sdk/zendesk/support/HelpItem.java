// Stand-in for the Zendesk support SDK's HelpItem (zendesk.support.HelpItem): the app only names the type.
package zendesk.support;

public class HelpItem {
}
