package com.valdafen.wm.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.common.HttpUrl;

/**
 * Asks the backend for the newest app version and, when it is newer than the running one, offers to
 * download it. The reply is {"success":true,"data":{"version":"1.2.0","url":"<apk>","content":"<notes>"}}.
 */
public class UpdateManager {

    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** The check made at start: nothing is said when the app is up to date. */
    public void checkUpdateInfo(String versionName) {
        checkUpdateInfo(versionName, false);
    }

    /**
     * @param manual true when the user asked, who is then also told that the app is up to date or
     *               that the check failed.
     */
    public void checkUpdateInfo(String versionName, boolean manual) {
        HttpAsynTask<VersionReply> task = new HttpAsynTask<>(HttpUrl.APP_APK_VERSION);
        task.putParam("source", "android");
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(VersionReply.class));
            return result;
        });
        task.setHttpRequestCall(new RequestCall<VersionReply>() {
            @Override
            public void success(VersionReply reply) {
                if (isGone()) {
                    return;
                }
                if (reply != null && reply.data != null && isNewer(reply.data.version, versionName)) {
                    showUpdateDialog(reply.data);
                } else if (manual) {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(String msg, int code) {
                if (manual && !isGone()) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    private boolean isGone() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void showUpdateDialog(VersionData data) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + data.version)
                .setMessage(TextUtils.isEmpty(data.content) ? "是否下载新版本？" : data.content)
                .setPositiveButton("立即更新", (dialog, which) -> download(data.url))
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Compares dotted versions part by part ("1.10" is newer than "1.9"). An unknown running
     * version is never called out of date.
     */
    static boolean isNewer(String remote, String local) {
        if (TextUtils.isEmpty(remote) || TextUtils.isEmpty(local)) {
            return false;
        }
        String[] r = remote.trim().split("\\.");
        String[] l = local.trim().split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            long a = i < r.length ? number(r[i]) : 0;
            long b = i < l.length ? number(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /** The leading digits of a version part ("2-beta" is 2). */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    static class VersionReply {
        boolean success;
        VersionData data;
    }

    static class VersionData {
        String version;
        String url;
        String content;
    }
}
