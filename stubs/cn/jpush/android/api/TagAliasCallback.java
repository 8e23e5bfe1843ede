// Stand-in for the push SDK's cn.jpush.android.api.TagAliasCallback (outside service, not
// served): told the outcome of setting an alias (response code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
