/*
 * Turns the raw startup entity into an InitResult. The app update fields are copied as they are.
 * The web component info is a JSON string: it is parsed and its tag compared with the web version
 * stored in the DataStore given at construction, to decide whether a new web package is needed.
 */
package com.cyrabex.qyb.module.main.model;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.data.entity.envir.InitEntity;
import com.cyrabex.qyb.util.VersionComparator;

import org.json.JSONException;
import org.json.JSONObject;

public class InitMapper {

  private DataStore prefs;

  public InitMapper(DataStore prefs) {
    this.prefs = prefs;
  }

  public InitResult mapInit(InitEntity entity) {

    InitResult initResult = new InitResult();

    // Both parts are set inside one try. Update info is set first, so if the web JSON fails to
    // parse, webInit stays null and the exception is only printed. The result then comes back
    // partly filled.
    try {
      initResult.setUpdateInfo(mapUpdateInfo(entity.getUpdate_info()));
      initResult.setWebInit(parseWebUpdate(entity.extra.getWeb_update_info()));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return initResult;
  }

  /**
   * 解析web_update_info字段,该字段为json字符串,包含url和tag
   */
  private InitResult.InitModel parseWebUpdate(String webUpdateInfo) throws JSONException {

    InitResult.InitModel initModel = new InitResult.InitModel();
    JSONObject jsonObject = new JSONObject(webUpdateInfo);
    // Missing keys fall back to tag "0" and an empty download URL.
    String tag = jsonObject.optString("tag", "0");
    String url = jsonObject.optString("url", "");


    // The remote tag is compared with the stored web version, split on dots, with a default used
    // when nothing is stored yet. Only a positive result marks the web package as needing an
    // update; zero or negative does not.
    int diff =
        VersionComparator.compareVersions(tag, prefs.getString("web_version", "0.1.1"), "\\.");
    if (diff > 0) {
      initModel.setH5NeedUpdate(true);
    } else {
      initModel.setH5NeedUpdate(false);
    }
    initModel.setTag(tag);
    initModel.setUpdateZipDownloadUrl(url);
    return initModel;
  }

  /**
   * 解析检查版本更新信息
   */
  private InitResult.UpdateInfo mapUpdateInfo(InitEntity.UpdateInfo info) {
    // Copies each field unchanged, so no value is checked or converted here.
    InitResult.UpdateInfo updateInfo = new InitResult.UpdateInfo();
    updateInfo.setPackageMd5(info.getPackage_md5());
    updateInfo.setLastVersion(info.getLast_version());
    updateInfo.setUpdateDesc(info.getUpdate_desc());
    updateInfo.setPackageSize(info.getPackage_size());
    updateInfo.setUpdateStatus(info.getUpdate_status());
    updateInfo.setPackageUrl(info.getPackage_url());
    return updateInfo;
  }
}
