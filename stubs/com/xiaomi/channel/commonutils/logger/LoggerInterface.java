// Stand-in for the Xiaomi MiPush SDK: the logger the app installs.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
