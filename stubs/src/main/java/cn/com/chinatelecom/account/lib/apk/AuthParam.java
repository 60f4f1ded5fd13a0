// Stand-in for the TianYi (e.189.cn) account SDK internal AuthParam: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class AuthParam {
}
