// Stand-in for the data-binding mapper of the BRVAH adapter library (com.chad.library, not served):
// the library has no binding layouts, so the mapper knows none.
package com.chad.library;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
