/*
 * Carries one gateway call: its API path and parameter map, plus an optional tag string and
 * integer type. The two-argument constructor leaves tag and type null.
 */
package cdel.com.imcommonuilib.model.client;

import java.util.WeakHashMap;

public class ApiRequest {
    private String url;
    private WeakHashMap params;
    private String tag;
    private Integer type;
    private ApiRequest() {
    }

    /**
     * The Integer argument is stored in type and the String argument in tag.
     */
    public ApiRequest(Integer tag, String str, String url, WeakHashMap params) {
        this.url = url;
        this.tag = str;
        this.params = params;
        this.type = tag;
    }

    public ApiRequest(String url, WeakHashMap params) {
        this.url = url;
        this.params = params;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public WeakHashMap getParams() {
        return params;
    }
}
