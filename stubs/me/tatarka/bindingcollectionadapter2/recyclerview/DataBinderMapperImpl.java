// Stand-in for me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl (binding-collection-adapter recyclerview, whose runtime needs databinding-runtime, not served by Maven Central): the library's generated
// data-binding mapper; the library has no binding layouts, so it knows none.
package me.tatarka.bindingcollectionadapter2.recyclerview;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
