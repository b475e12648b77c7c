// Stand-in for the databinding mapper generated in this library's module (in no served jar): it binds no layouts here.
package me.tatarka.bindingcollectionadapter2;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
