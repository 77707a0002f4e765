/*
 * A web chrome client for a web view hosted in a CustomWebFragment. It logs console output and
 * progress, grants geolocation, cancels alerts once the host is gone, and runs file uploads. Each
 * file-chooser entry point first answers any pending upload callback with null, then stores the
 * new one and starts a chooser under FILE_CHOOSER_REQUEST_CODE. Building that chooser also picks a
 * fresh camera output path. The fragment must pass this request's result to onChooseFileResult,
 * which resolves the returned or captured image to a file path, delivers it and clears the stored
 * callback.
 */
package com.cyrabex.qyb.hybird;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.essential.util.FileUtils;
import com.cyrabex.qyb.app.util.StoragePaths;
import com.cyrabex.qyb.module.main.tab.CustomWebFragment;
import com.cyrabex.qyb.util.FilePathResolver;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import common.log.Logger;

import java.io.File;

/**
 * Near qyb的webchrome client
 */

public class NearQybWebChromeClient extends WebChromeClient {
    /**
     * Holds the most recent alert result so that onStop can cancel it.
     */
    private JsResult mResult;
    private CustomWebFragment fragment;
    /**
     * A raw ValueCallback, so both the Uri and the Uri[] callback shapes fit in one field.
     */
    private ValueCallback mUploadMsg;
    public static final int FILE_CHOOSER_REQUEST_CODE = 10001;
    /**
     * Path of the latest camera capture target; it stays empty until a chooser is built and is
     * never reset afterwards.
     */
    private String cameraFilePath = "";

    public NearQybWebChromeClient(CustomWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i("--Js Console.log:--", consoleMessage.message()
                + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        mResult = result;

        // When the hosting fragment or its activity is gone, the alert is cancelled instead of
        // shown and reported as handled.
        if (fragment.isDetached() || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            result.cancel();
            return true;
        }

        return super.onJsAlert(webView, url, message, result);
    }

    /**
     * Cancels the last alert result seen. The reference is not cleared, so a later call cancels it
     * again.
     */
    public void onStop(){
        if(mResult!=null){
            mResult.cancel();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        Logger.log("web load progress" + progress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Grants every origin location access without prompting, and the third argument, false,
        // means the grant is not retained.
        callback.invoke(origin, true, false);
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.log("file chooser params：" + fileChooserParams.toString());
        // A still-pending earlier callback is answered with null before the new one replaces it.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uriCallback;
        openFile((fileChooserParams == null) || (fileChooserParams.getAcceptTypes() == null)
                || (fileChooserParams.getAcceptTypes().length <= 0) ? "*/*" : fileChooserParams.getAcceptTypes()[0]);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
        Logger.log("in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uriValueCallback;
        openFile(acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType) {
        Logger.log("in openFile Uri Callback has accept Type" + acceptType);
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uriValueCallback;
        openFile(acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Logger.log("in openFile Uri Callback");
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        mUploadMsg = uploadMsg;
        openFile(null);
    }

    public void onChooseFileResult(int resultCode, Intent intent) {
        if (mUploadMsg == null) {
            return;
        }
        // Data from the intent is used only when the result is RESULT_OK.
        Uri result = (intent != null && resultCode == Activity.RESULT_OK)
                ? intent.getData() : null;
        // When no data Uri came back, as with a camera capture written to EXTRA_OUTPUT, the last
        // camera path is looked up instead. This check ignores resultCode, but if the file does
        // not exist the lookup yields null.
        if ((intent == null || intent.getData() == null)
                && !TextUtils.isEmpty(cameraFilePath)) {
            result = getImageContentUri(fragment.getContext(), new File(cameraFilePath));
        }

        if (result == null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
            return;
        }

        Logger.log("onActivityResult" + result.toString());
        // Converts the content Uri to a filesystem path, and an empty path ends the upload with
        // null.
        String filePath = FilePathResolver.getFilePath(
                fragment.getContext(), result);
        if (TextUtils.isEmpty(filePath)) {
            // 说明filePath为空， 无法获取到当前文件
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
            return;
        }

        // The callback receives a file Uri built from that path rather than the content Uri.
        Uri resultUri = Uri.fromFile(new File(filePath));
        Logger.log("onActivityResult after parser uri:" + resultUri.toString());

        // Lollipop and later expect a Uri[]. Older systems get a single Uri, and a Uri[] is tried
        // if that delivery throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUploadMsg.onReceiveValue(new Uri[]{resultUri});
        } else {
            try {
                mUploadMsg.onReceiveValue(resultUri);
            } catch (Exception e) {
                mUploadMsg.onReceiveValue(new Uri[]{resultUri});
                e.printStackTrace();
            }
        }

        mUploadMsg = null;
    }


    private void openFile(String acceptType) {
        fragment.startActivityForResult(createDefaultOpenableIntent(acceptType), FILE_CHOOSER_REQUEST_CODE);
    }


    private Intent createDefaultOpenableIntent(String acceptType) {
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "*/*";
        }

        Intent chooserIntent;

        // Any type containing "image" offers the camera plus the gallery, while other types offer
        // the camera plus a GET_CONTENT picker for that type.
        if (acceptType.contains("image")) {
            chooserIntent = createChooserIntent(createCameraIntent());
            chooserIntent.putExtra(Intent.EXTRA_INTENT, createGalleryIntent());
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType);

            chooserIntent = createChooserIntent(createCameraIntent());
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        }
        return chooserIntent;
    }


    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // The camera intent is placed in the initial list, and the EXTRA_INTENT set by the caller
        // becomes the chooser's main target.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return chooser;
    }

    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        FileUtils.createDirectory(StoragePaths.getImageDir());
        // Each call makes a new timestamped .jpg path and overwrites cameraFilePath, so only the
        // latest chooser's capture is found later.
        cameraFilePath = StoragePaths.getImageDir() + File.separator
                + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra("orientation", 0);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(cameraFilePath)));
        return cameraIntent;
    }

    private Intent createGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Looks up the media-store row whose DATA column equals the file's absolute path and builds a
     * content Uri from its _ID. If there is no row but the file exists, it inserts one and returns
     * the new Uri. If the file is absent, it returns null.
     */
    public Uri getImageContentUri(Context context, File imageFile) {
        Uri uri;
        Cursor cursor = null;
        String filePath = imageFile.getAbsolutePath();
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[] {filePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    uri = context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uri = null;
                }
            }
        } finally {
            // The cursor is closed on every path, including when the insert throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return uri;
    }

}
