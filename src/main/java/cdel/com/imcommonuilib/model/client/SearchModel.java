/*
 * Singleton search helper that filters a name map by a case-insensitive substring and runs a paged
 * file search through GroupModel, delivering results to SearchClient listeners.
 */
package cdel.com.imcommonuilib.model.client;

import android.text.TextUtils;

import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.search.SearchClient;
import cdel.com.imcommonuilib.util.FileRequestCallback;

import java.util.HashMap;

public class SearchModel extends BaseModelClient {
    private SearchModel() {
    }

    private static class InstanceHolder {
        private static final SearchModel instance = new SearchModel();
    }

    public static SearchModel getInstance() {
        return SearchModel.InstanceHolder.instance;
    }

    /**
     * Results are delivered synchronously through the listener, and with no listener the call does
     * nothing. A null or empty map, or an empty key, yields an empty map. Matching is on values
     * only: with key "pdf", an entry a -> "Report.PDF" is kept because "report.pdf" contains
     * "pdf".
     */
    public void filterHashMap(HashMap<String, String> map, String key, SearchClient.HashResultListener listener) {

        HashMap<String, String> newMap = new HashMap<>();

        if (listener == null) {
            return;
        }

        if (!newMap.isEmpty()) {
            newMap.clear();
        }

        if (map == null || map.isEmpty()) {
            listener.onHashResult(newMap);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            listener.onHashResult(newMap);
            return;
        }
        for (String mapKey : map.keySet()) {
            String value = map.get(mapKey);
            if (value.toLowerCase().contains(key.toLowerCase())) {
                newMap.put(mapKey, value);
            }
        }
        listener.onHashResult(newMap);

    }

    public void searchFiles(String userId, String classId, int pageNum, String fileType, String fileName, SearchClient.SearchResultListener listener) {
        // SearchClient's initialized state is passed as the isHead flag, so when it is true the
        // request includes isTeacher=1.
        GroupModel.getInstance().getClassFileList(userId, classId, fileType, pageNum, SearchClient.getInstance().isInitialized(), fileName,
                new FileRequestCallback() {
                    @Override
                    public void onNext(Object o) {
                        // postRaw emits the whole response string, so the cast holds and the
                        // listener gets the unparsed body.
                        String data = (String) o;
                        notifySuccess(data);
                    }

                    public void notifySuccess(String data) {
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }
}
