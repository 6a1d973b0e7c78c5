/*
 * Builds the signed common parameters for each upload-parameter request: the formatted current
 * time, the app key from AppModel sent as version, fixed platformSource and siteID values, and
 * pkey. pkey is a DigestUtil hash over "1", then the key, then the time, then a fixed suffix
 * string.
 */
package cdel.com.imcommonuilib.upload;

import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;

import cdel.com.imcommonuilib.model.AppModel;

import java.util.Date;
import java.util.WeakHashMap;

public class SignatureBuilder {
    public static WeakHashMap<String, Object> buildCommonParams() {
        String time = DateFormats.formatDate(new Date());
        String key = AppModel.getInstance().getKey();
        String pkey = DigestUtil.hash("1" + key + time + "SIGN_SALT_PLACEHOLDER");
        // A new map is built on every call, so time and pkey are fresh for each request.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("siteID", "5");
        params.put("version", key);
        return params;
    }


}
