// Stand-in for AndPermission: asks for runtime permissions and reports granted or denied.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    private final Activity activity;
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (deniedOf(permissions).isEmpty() || Build.VERSION.SDK_INT < 23) {
            callBack();
            return;
        }
        // 用一个无界面的 Fragment 发起申请并接收结果
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        activity.getFragmentManager().beginTransaction().add(fragment, "AndPermission").commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, 1);
    }

    private List<String> deniedOf(String[] list) {
        List<String> result = new ArrayList<>();
        for (String p : list) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                result.add(p);
            }
        }
        return result;
    }

    private void callBack() {
        List<String> deniedList = deniedOf(permissions);
        if (deniedList.isEmpty() || Build.VERSION.SDK_INT < 23) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }

    public static class RequestFragment extends Fragment {
        AndPermission request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.callBack();
            }
        }
    }
}
