/*
 * Declares the view fields and the two bindable variables of the forget-password binding, which
 * its Impl subclass fills in. The constructor only stores the four views the subclass finds.
 * setUser and setXpresenter are abstract so the subclass can mark its dirty flags and request a
 * rebind; the getters just read the protected fields those setters write.
 */
package com.zx.caohai.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zx.caohai.bean.UserMsgBean;
import com.zx.caohai.ui.mian.login.ForgetThePasswordActivity;

public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText aetCode;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final TextView tvGetCode;

  @Bindable
  protected UserMsgBean mUser;

  /**
   * The subclass's click handlers read this field at the moment of each tap.
   */
  @Bindable
  protected ForgetThePasswordActivity mXpresenter;

  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText aetCode, TextView btnNext, EditText loginPhone, TextView tvGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aetCode = aetCode;
    this.btnNext = btnNext;
    this.loginPhone = loginPhone;
    this.tvGetCode = tvGetCode;
  }

  public abstract void setUser(@Nullable UserMsgBean user);

  @Nullable
  public UserMsgBean getUser() {
    return mUser;
  }

  public abstract void setXpresenter(@Nullable ForgetThePasswordActivity xpresenter);

  @Nullable
  public ForgetThePasswordActivity getXpresenter() {
    return mXpresenter;
  }
}
