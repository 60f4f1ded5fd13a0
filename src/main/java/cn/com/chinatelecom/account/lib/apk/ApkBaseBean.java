/*
 * Empty serializable base type, returned by Authorizer.SyncBackupConfigRegsiter.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

public class ApkBaseBean implements Serializable{
}
