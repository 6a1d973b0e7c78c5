/*
 * Fetches a course-ware list: createRequest sends a JSON GET to the URL that RequestBuilder builds
 * from the request type, and createParser hands the response to CwareListParser.
 */
package com.pritaren.postgraduate.course.cwareload;

import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.ResultListener;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.coursenew.data.request.RequestBuilder;
import com.pritaren.postgraduate.course.cwarelist.parse.CwareListParser;
import com.pritaren.postgraduate.coursenew.entity.Cware;

public class CwareListLoader extends DataProvider<Cware> {

    public CwareListLoader(RequestType reqType, ResultListener<Cware> listener) {
        super(reqType, listener);
    }

    @Override
    public BaseRequest createRequest() {
        BaseRequest request;
        request = new JsonGetRequest(new RequestBuilder().buildUrl(type));
        return request;
    }


    /**
     * No separate database accessor or cache loader is supplied. The parser itself rewrites and
     * reads the stored rows, so storing the list does not rest on these hooks.
     */
    @Override
    public ResultHandler<Cware> createDbAccessor() {
        return null;
    }

    @Override
    public LegacyRequest createCacheLoader() {
        return null;
    }

    @Override
    public ListLoader<Cware> createParser() {
        // A fresh parser is made on each call, and it reads the subject id from the eduSubjectID
        // key of its config map.
        return new CwareListParser();
    }
}
