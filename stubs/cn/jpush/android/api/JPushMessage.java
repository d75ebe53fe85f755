// Stand-in for the JPush SDK: the result of an alias operation.
package cn.jpush.android.api;

public class JPushMessage {

    private final String alias;

    public JPushMessage(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
