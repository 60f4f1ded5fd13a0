/*
 * Builds the form map posted to the server. The interface parameters in parasMap are signed into
 * paras with key, then a second signature covers appId, clientType, format, version and paras.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.util.HashMap;
import java.util.Map;

import cn.com.chinatelecom.account.crypto.SdkInfo;
import cn.com.chinatelecom.account.crypto.SignUtil;

/**
 * Request parameters posted to the server.
 */
public class HttpRequestParam {

    public String appId;
    public String accessToken;
    public String key;

    public String clientType = "30020";
    public String format = "json";
    public String version = "v1.3";
    public String sdkVersion = SdkInfo.VERSION;
    public String paras;

    /**
     * Requested parameters of the interface. appId/clientType/format/version/sdkVersion
     * are added by preparePostMap and do not belong here.
     */
    public Map parasMap;
    public String sign;

    public HttpRequestParam() {
        parasMap = new HashMap();
    }

    public Map preparePostMap() {
        Map map = new HashMap();

        // paras must be computed before sign, because sign takes paras as input. key and appId are
        // read here, so set them before calling. sdkVersion is posted but is not part of either
        // signature.
        paras = SignUtil.sign(parasMap, key);
        sign = SignUtil.sign(appId, clientType, format, version, paras, key);

        map.put("appId", appId);
        map.put("clientType", clientType);
        map.put("format", format);
        map.put("version", version);
        map.put("paras", paras);
        map.put("sign", sign);
        map.put("sdkVersion", sdkVersion);

        return map;
    }
}
