/*
 * Holds integer identifiers for named views and actions as public static fields. They are not
 * final, so any code can reassign them, and nothing here checks a value against the view or action
 * it names.
 */
package unnamed;

public abstract class IdResources {
    public static int action_share = 2131361922;
    public static int debuggerRoot = 2131362520;
    public static int deviceIdTextView = 2131362537;
    public static int endTimeTextView = 2131362658;
    public static int environmentTextView = 2131362669;
    public static int errorMessageTextView = 2131362681;
    public static int extendButtonView = 2131362743;
    public static int infoSectionView = 2131362994;
    public static int logLevelTextView = 2131363155;
    public static int progressIndicatorView = 2131363676;
    public static int startButtonView = 2131364171;
    public static int startTimeTextView = 2131364175;
    public static int stopButtonView = 2131364192;
    public static int toolbar = 2131364417;
    public static int uniqueIdTextView = 2131364586;
    public static int workspaceIdTextView = 2131364663;
}
