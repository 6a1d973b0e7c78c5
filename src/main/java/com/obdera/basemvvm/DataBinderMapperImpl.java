package com.obdera.basemvvm;

import androidx.databinding.EmptyDataBinderMapper;

/**
 * The data-binding mapper of the basemvvm module: it has no binding layouts, so it knows none.
 */
public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
