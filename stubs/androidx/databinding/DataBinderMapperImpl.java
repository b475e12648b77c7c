// Stand-in for the root mapper that the databinding compiler generates per app: it names the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Named by class, as the generated root mapper names the app module's mapper.
        try {
            addMapper((DataBinderMapper) Class.forName("com.fenvino.android.DataBinderMapperImpl").newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
