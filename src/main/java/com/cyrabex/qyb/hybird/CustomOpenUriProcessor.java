/*
 * Handles the page's openUri call by reading the uri from the JSON params and resolving it to an
 * Intent. Depending on the uri, it then launches a screen for a result, logs the user out, or
 * simply opens the Intent. Results from the bank picker, location picker and e-signature screens
 * come back through onActivityResult. They are copied into small response objects and sent to the
 * callback stored by onResponse. The request code chosen at launch is what links each screen to
 * its result mapping, so the two switch statements must use the same constants.
 */
package com.cyrabex.qyb.hybird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrabex.essential.hybrid.BaseJsCallResponse;
import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.NativeComponentProvider;
import com.cyrabex.essential.hybrid.WVJBWebViewClient;
import com.cyrabex.essential.hybrid.jscall.OpenUriProcessor;
import com.cyrabex.essential.presenter.IconListView;
import com.cyrabex.qyb.app.util.UriResolver;
import com.cyrabex.qyb.data.entity.register.UploadPicInfo;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.module.main.activity.LoginActivity;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;

import common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户自定义的openUri处理器
 */
public class CustomOpenUriProcessor extends OpenUriProcessor {
    private IconListView.IconListNavigator mInteraction;
    /**
     * Only the last callback passed to onResponse is kept, so each result goes to whichever
     * callback was stored most recently.
     */
    private WVJBWebViewClient.WVJBResponseCallback mCallback;
    private Context mContext;
    /**
     * These request codes tie each launched screen to its branch in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_BANK = 1000;
    private static final int REQUEST_CODE_CHOOSE_LOCATION = 1001;
    private static final int REQUEST_CODE_SIGNATURE = 1002;

    /**
     * The signature screen receives the full original uri, query included, under this extra key.
     */
    public static final String URL_STRING = "url_string";
    public static final String SCHEMA_LOCAL_WEB = "hjlocal";

    public CustomOpenUriProcessor(NativeComponentProvider provider) {
        super(provider);
        mInteraction = provider.provideWebInteraction();
        mContext = provider.provideApplicationContext();
    }

    @Override
    public boolean onHandleJsQuest(JsCallData requestData) {
        // Returns false for any function other than openUri, and also when the params fail to
        // parse.
        String func = requestData.getFunc();
        if ("openUri".equals(func)) {
            try {
                JSONObject param = new JSONObject(requestData.getParams());

                // param.get throws JSONException when the uri key is missing; the exception is
                // printed and the method returns false.
                String url = (String) param.get("uri");
                handleUri(url);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void handleUri(String uri) {

        // A null or empty uri does nothing, yet onHandleJsQuest still reports the call as handled.
        if (!TextUtils.isEmpty(uri)) {
            Intent realIntent = UriResolver.resolveIntent(componentProvider.provideApplicationContext(), uri);
            switch (uri.split("\\?")[0]) {
                case "qyb://view-signup-bank":
                    // 银行选择界面
                    mInteraction.startNearActivityForResult(realIntent, REQUEST_CODE_CHOOSE_BANK);
                    break;
                case "qyb://view-signup-map": {
                    // 位置选择界面
                    mInteraction.startNearActivityForResult(realIntent, REQUEST_CODE_CHOOSE_LOCATION);
                    break;
                }
                case "qyb://view-e-signature": {
                    // 电子签名
                    realIntent.putExtra(URL_STRING, uri);
                    mInteraction.startNearActivityForResult(realIntent, REQUEST_CODE_SIGNATURE);
                    break;
                }
                // Logout clears the stored user, closes the current screen and opens login; the
                // resolved intent is not used in this branch.
                case "hjsh://logout":
                    UserSessionManager.getInstance(mContext).clearUser();
                    mInteraction.finishActivity();
                    mInteraction.startNearActivity(LoginActivity.createIntent(mContext));
                    break;
                default:
                    // Every other uri is opened without expecting a result back.
                    mInteraction.openIntent(realIntent);
                    break;
            }
        }
    }


    @Override
    public boolean onResponse(WVJBWebViewClient.WVJBResponseCallback callback) {
        // Stores the callback and reports true; the actual answer is sent later from
        // onActivityResult.
        mCallback = callback;
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, and unknown request codes, return false and send nothing
        // to the page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_BANK: {
                    ChooseBankResult bankResult = new ChooseBankResult();
                    bankResult.ret = "ok";
                    // head_bank_id falls back to -1 when the extra is absent, while missing string
                    // extras become null.
                    bankResult.headbankid = data.getIntExtra("head_bank_id", -1);
                    bankResult.headbankname = data.getStringExtra("head_bank_name");
                    bankResult.branchbankid = data.getStringExtra("bank_id");
                    bankResult.branchbankname = data.getStringExtra("bank_name");
                    bankResult.bankphone = data.getStringExtra("bank_phone");
                    if (mCallback != null) {
                        mCallback.callback(bankResult);
                    }
                    return true;
                }
                case REQUEST_CODE_CHOOSE_LOCATION: {
                    PoiSearchModel poiSearchModel = data.getParcelableExtra("result");
                    // A missing location still counts as handled, but no response reaches the
                    // page.
                    if (poiSearchModel == null) {
                        Logger.debug("choose location poiSearchModel is null");
                        return true;
                    }
                    ChooseLocationResult locationResult = new ChooseLocationResult();
                    locationResult.ret = "ok";
                    locationResult.poiname = poiSearchModel.getShopName();
                    locationResult.address = poiSearchModel.getShopAddress();
                    locationResult.city = poiSearchModel.getCity();
                    locationResult.cityid = poiSearchModel.getCityCode();
                    // proviceid is filled from the ad code, and cityid from the city code.
                    locationResult.provice = poiSearchModel.getProvince();
                    locationResult.proviceid = poiSearchModel.getAdCode();
                    locationResult.longitude = poiSearchModel.getLongitude();
                    locationResult.latitude = poiSearchModel.getLatitude();
                    // The locate fields take the model's current coordinates, which are kept apart
                    // from the chosen point's latitude and longitude.
                    locationResult.locatelongitude = poiSearchModel.getCurLongitude();
                    locationResult.locatelatitude = poiSearchModel.getCurLatitude();
                    if (mCallback != null) {
                        mCallback.callback(locationResult);
                    }
                    return true;
                }
                case REQUEST_CODE_SIGNATURE: {
                    UploadPicInfo picInfo = data.getParcelableExtra("upload_info");
                    UploadPicResult uploadPicResult = new UploadPicResult();
                    uploadPicResult.ret = "ok";
                    // tag, name and URL are read from the nested data object, while msg is read
                    // from the top level of the upload info.
                    uploadPicResult.tag = picInfo.getData().getTag();
                    uploadPicResult.imgName = picInfo.getData().getName();
                    uploadPicResult.imgUrl = picInfo.getData().getUrl();
                    uploadPicResult.msg = picInfo.getMsg();
                    if (mCallback != null) {
                        mCallback.callback(uploadPicResult);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Payload types sent to the page callback; each one gets ret set to "ok" where it is filled
     * in.
     */
    private class ChooseBankResult extends BaseJsCallResponse {
        public String branchbankid;
        public String branchbankname;
        public String bankphone;
        public int headbankid;
        public String headbankname;
    }

    private class ChooseLocationResult extends BaseJsCallResponse {
        public String address;
        public String city;
        public String cityid;
        public String poiname;
        public String provice;
        public String proviceid;
        public double latitude;
        public double longitude;
        public double locatelongitude;
        public double locatelatitude;
    }

    private class UploadPicResult extends BaseJsCallResponse {
        public String tag;
        public String imgUrl;
        public String imgName;
        public String msg;
    }
}
