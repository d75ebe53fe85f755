/*
 * Downloads an APK from the "url" extra and hands it to the system installer. After the storage
 * permission is granted, OkHttp fetches the file on its own thread, writes it to an app or public
 * directory and updates the dialog's progress text through runOnUiThread. One Message, obtained
 * before the request, collects the result and is sent to the handler on every outcome. The handler
 * closes the progress dialog, then either launches the installer and finishes or shows a failure
 * toast.
 */
package com.velletra.qbnoveldq.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.common.theone.privacy.PermissionUtils;
import com.reading.common.util.PhoneUtil;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateActivity extends AppCompatActivity {

    private String url;
    private TextView tvInitHint;
    private Dialog dialog;
    private View view;
    /**
     * Runs on the main thread; what 0 carries the written File in obj and the last percent in
     * arg1, while what -1 means failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Dismissed first, so the dialog closes on success and on failure alike.
            dialog.dismiss();
            if (msg == null) {
                return;
            }
            if (msg.what == 0) {
                tvInitHint.setText("下载了" + msg.arg1 + "...");
                File file = (File) msg.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //判断版本号是否在7.0以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android 7.0 a file URI handed to another app throws, so the APK is
                    // exposed through the app's FileProvider authority with a read grant for the
                    // installer.
                    Uri apkUri = FileProvider.getUriForFile(UpdateActivity.this,
                            getPackageName()+".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                }
                startActivity(intent);
                // The update screen closes once the installer has been launched.
                finish();
                ToastUtil.showToast(getString(R.string.loaddownsucess));
            } else if (msg.what == -1) {
                ToastUtil.showToast(getString(R.string.downloadfailure));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        initDialog();
        // The download URL must be passed as the "url" string extra.
        url = getIntent().getExtras().getString("url");
        requestPermission();
    }

    private void requestPermission() {
        // If PermissionUtils records that the permission was asked for before and it is still
        // denied, only a toast pointing to system settings is shown and no download starts.
        if (PermissionUtils.isApply(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                Toast.makeText(UpdateActivity.this,"请先在系统设置里打开存储权限",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The request is recorded before asking, so if the user declines, the next launch takes
        // the branch above.
        PermissionUtils.savePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.e("book","true");
                        // The download starts only on grant; a denial leaves this screen open with
                        // nothing running.
                        downLoad(url);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    private void initDialog() {
        // The hint text in this layout is where the progress and final count are written.
        view = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);
        tvInitHint = view.findViewById(R.id.tv_init_hint);
        dialog = new Dialog(this, R.style.Dialog);
        // Cancelable, so the user can close the progress dialog; the request goes on regardless.
        dialog.setCancelable(true);
        dialog.setContentView(view);
    }

    private void downLoad(String url) {
        dialog.show();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // One Message serves the whole request; each outcome fills what, arg1 and obj and sends it
        // a single time.
        Message msg = Message.obtain();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("error", e.getMessage());
                msg.what = -1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file;
                try {
                    is = new BufferedInputStream(response.body().byteStream());
                    // The size comes from the response headers; a zero-length body goes to the
                    // failure branch.
                    long total = response.body().contentLength();
                    // An error status is a failure, whatever its body holds.
                    if (response.isSuccessful() && total != 0) {
                        long sum = 0;
                        int lastprogress = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Android 10 and later the app-specific external directory is used,
                            // which needs no storage permission; older versions write to the
                            // directory from PhoneUtil.createFiles.
                            file = new File(getExternalFilesDir(null), "2131755051.apk");
                        } else {
                            file = new File(PhoneUtil.createFiles(), "2131755051.apk");
                        }
                        // A file left by an earlier download is deleted and created anew before
                        // writing.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            fos.write(buf, 0, len);
                            // Integer percent of bytes written: 512,000 of 2,048,000 gives 25.
                            int progress = (int) (sum * 100 / total);
                            // The UI is updated only when the percent changes, not on every read
                            // of up to 2048 bytes; arg1 keeps the latest value.
                            if (progress != lastprogress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvInitHint.setText(getString(R.string.downloaded) + progress + "%\n");
                                    }
                                });
                                msg.arg1 = progress;
                                lastprogress = progress;
                            }
                        }
                        fos.flush();
                        msg.obj = file;
                        // Success is marked only after the whole stream has been written and
                        // flushed.
                        msg.what = 0;
                    } else {
                        msg.what = -1;
                    }
                } catch (Exception e) {
                    // Any exception while reading or writing, including one from the file system,
                    // becomes a failure.
                    msg.what = -1;
                    e.printStackTrace();
                } finally {
                    // The file stream and response are closed and the message is sent whether or
                    // not the download succeeded.
                    if (fos != null) {
                        fos.close();
                    }
                    response.close();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the download dialog here keeps its window from leaking if the activity is
        // destroyed mid-download.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
