// Stand-in for AndPermission: the granted / denied callback.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
