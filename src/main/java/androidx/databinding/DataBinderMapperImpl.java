package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates. The data-binding compiler would generate this class;
 * here it is written by hand. It hands every lookup to the app's mapper, whose dependencies hold
 * the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dortevan.clientess.DataBinderMapperImpl());
  }
}
