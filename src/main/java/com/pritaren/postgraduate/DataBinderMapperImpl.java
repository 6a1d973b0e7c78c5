/*
 * Data Binding mapper for this module. It maps no layouts of its own, so layout lookups give 0 and
 * binder lookups give null. collectDependencies returns seven mappers from the libraries this
 * module uses, and BR id 0 is named "_all".
 */
package com.pritaren.postgraduate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so every lookup gets the SparseIntArray default of 0 and the tag checks below never
   * run.
   */
  private static final SparseIntArray requiresTagIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key; only a positive value enables the tag check.
    int localizedLayoutId = requiresTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    // No layout is bound here, so null is returned for every layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] would be read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = requiresTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String input) {
    // A null name maps to 0, the same value as an unknown name.
    if (input == null) {
      return 0;
    }
    Integer obj = LayoutIds.layoutIdsByName.get(input);
    // A missing key gives null, which becomes 0 instead of being unboxed into a
    // NullPointerException.
    return obj == null ? 0 : obj;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return BrIds.brIdNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 7 matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new androidx.databinding.EmptyDataBinderMapper());
    result.add(new com.obdera.businesscommon.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes, so each table is initialized only when first used.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
  }

  private static class BrIds {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      // Id 0 is registered under the name "_all".
      brIdNames.put(0, "_all");
    }
  }
}
