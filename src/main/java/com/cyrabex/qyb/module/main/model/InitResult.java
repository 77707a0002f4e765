/*
 * Carries the mapped result of the startup call in two parts: UpdateInfo for the app package
 * update and InitModel for the web component update. InitMapper fills both through their setters,
 * and MainPresenter reads them to decide which prompts to show. webInit stays null when the web
 * JSON could not be parsed, so readers must allow for a missing web part.
 */
package com.cyrabex.qyb.module.main.model;

public class InitResult {

  private UpdateInfo updateInfo;
  private InitModel webInit;

  public UpdateInfo getUpdateInfo() {
    return updateInfo;
  }

  public void setUpdateInfo(UpdateInfo updateInfo) {
    this.updateInfo = updateInfo;
  }

  public InitModel getWebInit() {
    return webInit;
  }

  public void setWebInit(InitModel webInit) {
    this.webInit = webInit;
  }

  /**
   * Plain holder for the app package update fields, copied from the startup entity without
   * conversion.
   */
  public static class UpdateInfo {

    private String packageMd5;
    private String lastVersion;
    private String updateDesc;
    private String packageSize;
    /**
     * Stored as given; nothing in this class interprets the status value.
     */
    private int updateStatus;
    private String packageUrl;

    public String getPackageMd5() {
      return packageMd5;
    }

    public void setPackageMd5(String packageMd5) {
      this.packageMd5 = packageMd5;
    }

    public String getLastVersion() {
      return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
      this.lastVersion = lastVersion;
    }

    public String getUpdateDesc() {
      return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
      this.updateDesc = updateDesc;
    }

    public void setPackageSize(String packageSize) {
      this.packageSize = packageSize;
    }

    public int getUpdateStatus() {
      return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
      this.updateStatus = updateStatus;
    }

    public String getPackageUrl() {
      return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
      this.packageUrl = packageUrl;
    }

    /**
     * Labels use the entity's snake_case field names rather than the Java names, so log output
     * lines up with the startup response fields.
     */
    @Override public String toString() {
      return "UpdateInfo{" +
          "package_md5='" + packageMd5 + '\'' +
          ", last_version='" + lastVersion + '\'' +
          ", update_desc='" + updateDesc + '\'' +
          ", package_size='" + packageSize + '\'' +
          ", update_status=" + updateStatus +
          ", package_url='" + packageUrl + '\'' +
          '}';
    }
  }

  /**
   * Web component update info: where the zip is downloaded from, the version tag it carries, and
   * whether that tag is newer than the stored version.
   */
  public static class InitModel {

    private String updateZipDownloadUrl;
    private String tag;
    /**
     * True only when InitMapper found the remote tag newer than the stored web version.
     */
    private boolean isH5NeedUpdate;

    public String getUpdateZipDownloadUrl() {
      return updateZipDownloadUrl;
    }

    public void setUpdateZipDownloadUrl(String updateZipDownloadUrl) {
      this.updateZipDownloadUrl = updateZipDownloadUrl;
    }

    public String getTag() {
      return tag;
    }

    public void setTag(String tag) {
      this.tag = tag;
    }

    public boolean getH5NeedUpdate() {
      return isH5NeedUpdate;
    }

    public void setH5NeedUpdate(boolean h5NeedUpdate) {
      isH5NeedUpdate = h5NeedUpdate;
    }

    @Override public String toString() {
      return "InitModel{" +
          "updateZipDownloadUrl='" + updateZipDownloadUrl + '\'' +
          ", tag='" + tag + '\'' +
          ", isH5NeedUpdate=" + isH5NeedUpdate +
          '}';
    }
  }
}
