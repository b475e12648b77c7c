// Stand-in for the databinding adapters library mapper (not served): it binds no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.EmptyDataBinderMapper;

public class DataBinderMapperImpl extends EmptyDataBinderMapper {
}
