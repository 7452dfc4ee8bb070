/*
 * Extends the merged mapper and adds the app's own mapper on construction, so binding lookups
 * reach it.
 */
package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this exact name; it joins the app's mapper (which
 * adds the library adapters' mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalnelia.picka.DataBinderMapperImpl());
  }
}
