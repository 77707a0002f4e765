/*
 * Captures a handwritten signature on a full-screen PaintPad, checks it, uploads it and hands the
 * outcome back to the caller. Next reads the pad's stroke count and score: an empty pad or a score
 * of 3 gets a toast, 2 asks for confirmation through dialog 1 and then shows a preview, and 1 or
 * less uploads at once. The upload runs on AsyncExecutor, writes the pad's image to a file and
 * posts it as a form carrying the id taken from the launching URL. It reports back through a
 * single Message to PaintHandler, which ends the screen with RESULT_OK and an UploadPicInfo under
 * "upload_info": either the server's reply or one built around an error text.
 */
package com.cyrabex.qyb.module.register.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.util.ServerConfig;
import com.cyrabex.qyb.async.AsyncExecutor;
import com.cyrabex.qyb.async.WeakReferenceHandler;
import com.cyrabex.qyb.data.entity.register.UploadPicInfo;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.widget.PaintPad;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PaintActivity extends Activity {
	private ImageView signatureImage;
    private FrameLayout paintContainer;
    private LinearLayout titleLayout;
    private LinearLayout confirmLayout;
    private LinearLayout signatureLayout;
    private Button backButton;
    private Button submitButton;
    private TextView signTipView;
    /**
     * Soft reference to the decoded preview bitmap; get() may return null once memory runs low,
     * and recycleBitmap allows for that.
     */
    private SoftReference<Bitmap> signatureBitmap;
    private Button nextButton;
    private Button clearButton;

    /**
     * PNG bytes behind the current preview; the upload renders its own copy from the pad rather
     * than reusing these.
     */
    private byte[] signatureBytes;
    /**
     * True while the confirm layout shows a preview; onKeyDown reads it to undo the preview on
     * Back.
     */
    private boolean previewShown = false;
    private PaintPad paintPad;

    private PaintHandler uiHandler;
    /**
     * Set first thing in onDestroy, so PaintHandler ignores upload results that arrive after the
     * screen is gone.
     */
    private boolean isDestroyed;
    /**
     * Guards uploadSignature; nothing in this class clears it, because every outcome finishes the
     * activity.
     */
    private boolean uploading;

    private String uploadUrl = ServerConfig.o2Url + "/util/v1/uploadfile";
    /**
     * Folder on the external storage root for the temporary upload file; saveImageFile creates it
     * when it is absent.
     */
    private String signDirectory = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pic_sign";

    /**
     * Stays empty unless parseUrlParams finds a single key=value query; it is sent as the enuserid
     * form field.
     */
    private String enUserId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.qf_sdk_activity_paint);

        // Created before any upload can start, because the background task posts its result
        // through it.
        uiHandler = new PaintHandler(this);

        // Order matters: views must be bound before initPaintPad measures titleLayout and fills
        // paintContainer, and the pad must exist before the touch listeners use it.
        parseUrlParams();
        bindViews();
        initPaintPad();
        setupTouchListeners();

    }

    /**
     * Takes enUserId from the query of the "url_string" extra by splitting the whole query on '='.
     * A query of "uid=abc" gives ["uid", "abc"] and sets "abc". "a=1&b=2" gives three parts and
     * "uid=" gives one, so both leave enUserId empty, as does a URI that cannot be parsed, which
     * is only logged.
     */
    private void parseUrlParams() {
        String urlString = getIntent().getStringExtra("url_string");
        if (!TextUtils.isEmpty(urlString)) {
            try {
                URI uri = new URI(urlString);
                String query = uri.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    String[] queryParts = query.split("=");
                    if (null != queryParts && queryParts.length == 2) {
                        enUserId = queryParts[1];
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
        // Frees the pad's bitmap and the preview bitmap; both methods check for null, so they also
        // run when no preview was ever shown.
        releasePaintPad();
        recycleBitmap();

    }

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.next_btn);
        // Reset sign
        clearButton = (Button) findViewById(R.id.clear_btn);
        signTipView = (TextView) findViewById(R.id.iv_sign_tip);
        titleLayout = (LinearLayout) findViewById(R.id.title);
        confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
        signatureLayout = (LinearLayout) findViewById(R.id.ll_signature);
        signatureImage = (ImageView) findViewById(R.id.iv_sign);
        backButton = (Button) findViewById(R.id.btn_back);
        submitButton = (Button) findViewById(R.id.btn_submit);

        paintContainer = (FrameLayout) findViewById(R.id.paint_container);
    }

    /**
     * Lays the PaintPad over the whole container and tells it where drawing starts. titleLayout
     * has not been laid out yet during onCreate, so it is measured with an unspecified spec to get
     * its height: a 48px title at density 2.0 gives top = 48 + 52 = 100 and offsetLeft = 44.
     */
    private void initPaintPad() {
        titleLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int topMargin = dpToPx(this, 26);
        int top = titleLayout.getMeasuredHeight() + topMargin;
        int offsetLeft = dpToPx(this, 22);
        paintPad = new PaintPad(this, offsetLeft, top, signTipView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paintContainer.addView(paintPad, params);
    }

    /**
     * Both buttons act when the finger lifts (ACTION_UP) and return true for every event, which
     * consumes the whole gesture, so the buttons' own click handling never runs.
     */
    private void setupTouchListeners() {
        clearButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        paintPad.resetPad();
                        break;
                    default:
                }
                return true;
            }
        });

        nextButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Nothing has been drawn yet
                        if (paintPad.getStrokeCount() == 0) {
                            Toast.makeText(PaintActivity.this,
                                    PaintActivity.this.getString(R.string.qf_sdk_no_sign),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Score 3 gets a toast, 2 goes through dialog 1 and then the preview,
                            // and 1 or less uploads without a preview; a value above 3 matches no
                            // branch and nothing happens.
                            int score = paintPad.getSignScore();
                            if (score == 3) {
                                Toast.makeText(PaintActivity.this, getString(R.string.qf_sdk_sign_too_simple),
                                        Toast.LENGTH_SHORT).show();
                            } else if (score == 2) {
                                // Legacy managed dialog: onCreateDialog builds it on the first
                                // call, and the activity reuses that instance afterwards.
                                showDialog(1);
                            } else if (score <= 1) {
                                uploadSignature();
                            }
                        }
                        break;
                    default:
                }
                return true;
            }
        });
    }

    /**
     * Shows the rendered signature in the confirm layout, where Back discards it and Submit
     * uploads it. The PNG is rendered again from the pad and decoded once, and only a soft
     * reference to the bitmap is kept. Both listeners are set again on each call, replacing the
     * earlier ones.
     */
    private void showSignaturePreview() {
        previewShown = true;
        backButton.setEnabled(true);
        submitButton.setEnabled(true);
        confirmLayout.setVisibility(View.VISIBLE);

        // Generate sign pic then show it on the screen
        signatureBytes = paintPad.getSignPngBytes(this);
        signatureBitmap = new SoftReference<>(BitmapFactory.decodeByteArray(signatureBytes, 0,
                signatureBytes.length));
        signatureImage.setImageBitmap(signatureBitmap.get());

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Undoes what showSignaturePreview set up and also resets the pad, so the next
                // attempt starts from the pad's reset state.
                paintPad.resetPad();
                previewShown = false;
                recycleBitmap();
                confirmLayout.setVisibility(View.GONE);
            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uploadSignature();
            }

        });
    }

    /**
     * Renders, saves and posts the signature off the main thread. Each path through it sends one
     * message to uiHandler: what 1 with the server's UploadPicInfo, or what 2 with an error text
     * that may be null.
     */
    private void uploadSignature() {
        // every outcome closes the screen, so one upload runs at a time and img.jpg is not
        // rewritten while it is sent
        if (uploading) {
            return;
        }
        uploading = true;
        AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                byte[] sign = paintPad.getSignPngBytes(PaintActivity.this);
                // One Message is obtained up front and filled in by whichever branch ends the
                // upload; a Message must not be sent twice, so each branch sends it exactly once.
                final Message msg = uiHandler.obtainMessage();

                // Replaces any earlier img.jpg in signDirectory with the bytes from
                // getSignPngBytes; a null return means the write failed, and the message then goes
                // out as what 2 with a null text.
                File file = saveImageFile(sign, signDirectory, "img.jpg");
                if (file == null) {
                    msg.what = 2;
                    uiHandler.sendMessage(msg);
                } else {
                    // Form fields sent alongside the file; enuserid is an empty string when the
                    // launching URL carried no usable id.
                    Map<String, String> params = new HashMap<>();
                    params.put("enuserid", enUserId);
                    params.put("tag", "signphoto");
                    params.put("category", "1");
                    params.put("source", "2");

                    com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = com.zhy.http.okhttp.OkHttpUtils.post().url(uploadUrl)
                            .params(params)
                            .addFile("file", file.getName(), file);

                    UserSessionManager manager = UserSessionManager.getInstance(PaintActivity.this);
                    // The session cookie is added only when a non-empty session id exists;
                    // otherwise the request goes out without it.
                    if (null != manager && !TextUtils.isEmpty(manager.getSessionId())) {
                        requestBuilder.addHeader("Cookie", "sessionid=" + manager.getSessionId());
                    }

                    requestBuilder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {

                        @Override
                        public void onResponse(String response) {
                            parseResponse(response);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            msg.what = 2;
                            msg.obj = e.getMessage();
                            uiHandler.sendMessage(msg);
                        }

                        @Override
                        public void inProgress(float progress) {
                        }

                        // Only a non-empty body that parses to an UploadPicInfo with respcd "0000"
                        // and non-null data counts as success. Every other case sends what 2 with
                        // one of these texts: the server's respmsg, a fixed text for an empty
                        // body, missing data or a null parse, or the exception message when
                        // parsing throws, for example on malformed JSON or a missing respcd.
                        public void parseResponse(String responseText) {

                            try {
                                if (!TextUtils.isEmpty(responseText)) {
                                    Gson gson = new Gson();
                                    UploadPicInfo info = gson.fromJson(responseText, UploadPicInfo.class);
                                    if (null != info
                                            && info.getRespcd().equals("0000")) {
                                        if (null != info.getData()) {
                                            msg.what = 1;
                                            msg.obj = info;
                                            uiHandler.sendMessage(msg);
                                        } else {
                                            msg.what = 2;
                                            msg.obj = "data 数据为空";
                                            uiHandler.sendMessage(msg);
                                        }
                                    } else {
                                        msg.what = 2;
                                        if (null != info) {
                                            msg.obj = info.getRespmsg();
                                        } else {
                                            msg.obj = "数据为空";
                                        }
                                        uiHandler.sendMessage(msg);
                                    }
                                } else {
                                    msg.what = 2;
                                    msg.obj = "error";
                                    uiHandler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                msg.what = 2;
                                msg.obj = e.getMessage();
                                uiHandler.sendMessage(msg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Finishes with RESULT_OK even on failure, so the caller must look inside "upload_info". Here
     * it holds a placeholder UploadPicInfo whose Data has -1 and empty strings and whose fourth
     * constructor argument is the error text.
     */
    private void finishWithMessage(String message) {
        UploadPicInfo.Data data = new UploadPicInfo.Data(-1, "", "", "");
        UploadPicInfo info = new UploadPicInfo("", "", "", message, data);
        Intent intent = new Intent();
        intent.putExtra("upload_info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the server's UploadPicInfo as received, under the same "upload_info" key.
     */
    private void finishWithResult(UploadPicInfo info) {
        Intent intent = new Intent();
        intent.putExtra("upload_info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the managed dialogs requested through showDialog; any id other than 1, 2 or 3 returns
     * null. Only dialog 1 leads further, because its OK button opens the preview.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 1:
                dialog = new AlertDialog.Builder(PaintActivity.this)
                        .setTitle(R.string.qf_sdk_tip)
                        .setMessage(R.string.qf_sdk_confirm_sign_tip)
                        .setPositiveButton(R.string.qf_sdk_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                        showSignaturePreview();
                                    }
                                }).create();
                break;
            case 2:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.qf_sdk_tip)
                        .setMessage(getString(R.string.qf_sdk_cancel_trade_tip))
                        .setPositiveButton(R.string.qf_sdk_cancel_swipe, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton(R.string.qf_sdk_go_on_operate, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                break;
            case 3:
                dialog = new AlertDialog.Builder(PaintActivity.this)
                        .setTitle(R.string.qf_sdk_tip)
                        .setMessage(R.string.upload_pic_error)
                        .setPositiveButton(R.string.qf_sdk_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }

                                }).create();
                break;

            default:
                break;
        }

        return dialog;
    }


    /**
     * Converts dp to pixels with the display density, adding 0.5 before the cast to round to the
     * nearest pixel. For example, 22dp at density 1.5 is 33.0 + 0.5, which gives 33, and 3dp at
     * 1.5 is 4.5 + 0.5, which gives 5.
     */
    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Asks the pad to free its bitmap; the null check makes this a no-op when no pad was created.
     */
    public void releasePaintPad() {
        if (null != paintPad) {
            paintPad.recycleBitmap();
        }
    }

    /**
     * Recycles the preview bitmap only when the soft reference still holds one that is not yet
     * recycled, so repeated calls from Back, onKeyDown and onDestroy do nothing more.
     */
    public void recycleBitmap() {
        if (null != signatureBitmap) {
            Bitmap bitmap = signatureBitmap.get();
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open preview and is then handled as usual, closing the screen. Every
        // other key is handled as usual too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (previewShown) {
                recycleBitmap();
                previewShown = false;
                confirmLayout.setVisibility(View.GONE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes bytes to fileDir/fileName, creating the directory when needed and replacing any
     * existing file. It returns the File, or null when any step throws. The mkdirs result is not
     * checked, so if the directory still does not exist, opening the stream throws and null comes
     * back.
     */
    public File saveImageFile(byte[] bytes, String fileDir, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(fileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(fileDir, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        }
        catch(Exception e) {
            e.printStackTrace();
            file = null;
        }
        finally {
            // Closing the buffered stream flushes its data into fos; fos is then closed separately
            // for the case where bos was never created.
            if (bos != null) {
                try {
                    bos.close();
                }
                catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Turns the upload's single Message into the activity's final result on the handler's thread.
     */
    private class PaintHandler extends WeakReferenceHandler<PaintActivity> {

        public PaintHandler(PaintActivity ref) {
            super(ref);
        }

        @Override
        public void onMessage(Message msg, PaintActivity activity) {

            // Results that arrive after onDestroy are dropped without setting a result.
            if (activity.isDestroyed) return;
            switch (msg.what) {
                case 1:
                    // what 1 always carries the UploadPicInfo from parseResponse, while what 2
                    // carries a String or null.
                    UploadPicInfo data = (UploadPicInfo) msg.obj;
                    finishWithResult(data);
                    break;

                case 2:
                    String message = (String) msg.obj;
                    finishWithMessage(message);
                    break;

                default:
                    break;
            }
        }

    }

}
