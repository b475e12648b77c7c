// Stand-in for the databinding mapper generated in this library's module (in no served jar): it binds no layouts here.
package com.chad.library;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
