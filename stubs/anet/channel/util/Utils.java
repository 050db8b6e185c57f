// Stand-in for the Umeng push SDK's anet.channel.util.Utils: holds the application context, which
// PushAgent.getInstance sets.
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
