// Stand-in for me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl (binding-collection-adapter, whose runtime needs databinding-runtime, not served by Maven Central): the library's generated
// data-binding mapper; the library has no binding layouts, so it knows none.
package me.tatarka.bindingcollectionadapter2;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
