package cdel.com.imcommonuilib.search;

import android.text.TextUtils;

import cdel.com.imcommonuilib.model.client.SearchModel;

import java.util.HashMap;

/**
 * - 文件搜索客户端
 */

public class SearchClient {

    /**
     * -1 means init has not been called yet; computeHash refuses to run in that state.
     */
    private int clientType = -1;

    public static SearchClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SearchClient() {
    }

    public void init(int clientType) {
        this.clientType = clientType;
    }

    /**
     * 计算哈希值，结果通过回调返回
     *
     * @param listener 计算哈希值的回调接口
     */
    public void computeHash(HashMap<String, String> params, String cwareIds, HashResultListener listener) {

        // Throwing here makes a missing init call show up at once instead of failing silently.
        if (clientType == -1) {
            throw new IllegalStateException("You should Call SearchClient.getInstance().init(@Client.ClientType int client) first");
        } else {
            SearchModel.getInstance().filterHashMap(params, cwareIds, listener);
        }
    }

    /**
     * 发送搜索请求，哈希值为空时不发送
     */
    public void search(String userId, String classId, int pageIndex, String keywords, String hash, SearchResultListener listener) {
        // A null or empty hash drops the request, and the listener is never called.
        if (!TextUtils.isEmpty(hash)) {
            SearchModel.getInstance().searchFiles(userId, classId, pageIndex, keywords, hash, listener);
        }
    }

    public boolean isInitialized() {
        return 1 == clientType;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * yields one instance across threads.
     */
    private static class InstanceHolder {
        private static final SearchClient INSTANCE = new SearchClient();
    }

    public interface HashResultListener {
        void onHashResult(HashMap<String, String> result);
    }


    public interface SearchResultListener {
        void onSuccess(String body);

        void onError(Throwable t);
    }

}
