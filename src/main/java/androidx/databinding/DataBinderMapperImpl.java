package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil creates by this name (the data binding
 * compiler would write it; there is none in this build). It asks the app's mappers for the binding
 * of each inflated layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calbevel.ink.metro.databinding.TagBinderMapper());
    }
}
