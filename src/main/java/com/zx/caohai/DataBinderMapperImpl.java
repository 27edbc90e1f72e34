/*
 * Maps a layout resource id to a new binding for a given root view. The static table turns each of
 * the three R.layout ids into a private constant from 1 to 3. getDataBinder then switches on that
 * constant to construct the matching binding class around the view.
 */
package com.zx.caohai;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zx.caohai.databinding.ActivityForgetPasswordBindingImpl;
import com.zx.caohai.databinding.ActivityLoginBindingImpl;
import com.zx.caohai.databinding.ActivityPasswordLogInBindingImpl;

/**
 * The app's data binding layouts. They are plain layouts, so the bindings find their views by id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYPASSWORDLOGIN = 3;

  /**
   * Looking up an id that is not in the table returns 0, and no case below matches 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.caohai.R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.caohai.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zx.caohai.R.layout.activity_password_log_in, LAYOUT_ACTIVITYPASSWORDLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYFORGETPASSWORD:
        return new ActivityForgetPasswordBindingImpl(component, view);
      case  LAYOUT_ACTIVITYLOGIN:
        return new ActivityLoginBindingImpl(component, view);
      case  LAYOUT_ACTIVITYPASSWORDLOGIN:
        return new ActivityPasswordLogInBindingImpl(component, view);
    }
    // Reached for any layout outside the three, so the caller gets no binding.
    return null;
  }
}
