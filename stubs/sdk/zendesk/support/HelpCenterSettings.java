// Stand-in for the Zendesk support SDK's HelpCenterSettings (zendesk.support.HelpCenterSettings): the app only names the type.
package zendesk.support;

public class HelpCenterSettings {
}
