// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl (databinding-adapters, not served by Maven Central): the library's generated
// data-binding mapper; the library has no binding layouts, so it knows none.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
