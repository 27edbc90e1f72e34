/*
 * Declares the view fields and the two bindable variables of the password login binding, which its
 * Impl subclass fills in. The constructor only stores the six views the subclass finds, one of
 * them a CheckBox. setUser and setPasswordlogin are abstract so the subclass can set its dirty
 * flags and request a rebind; the getters just return the protected fields those setters write.
 */
package com.zx.caohai.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zx.caohai.bean.UserMsgBean;
import com.zx.caohai.ui.mian.login.PasswordLoginActivity;

public abstract class ActivityPasswordLogInBinding extends ViewDataBinding {
  @NonNull
  public final EditText aetPassword;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvForgetPassword;

  @Bindable
  protected UserMsgBean mUser;

  /**
   * The Impl's click handlers read this field when a view is tapped, so setting a new object
   * changes who receives later clicks.
   */
  @Bindable
  protected PasswordLoginActivity mPasswordlogin;

  protected ActivityPasswordLogInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText aetPassword, TextView btnLogin, CheckBox cbPassword, EditText loginPhone, TextView tvCodeLogin, TextView tvForgetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aetPassword = aetPassword;
    this.btnLogin = btnLogin;
    this.cbPassword = cbPassword;
    this.loginPhone = loginPhone;
    this.tvCodeLogin = tvCodeLogin;
    this.tvForgetPassword = tvForgetPassword;
  }

  public abstract void setUser(@Nullable UserMsgBean user);

  @Nullable
  public UserMsgBean getUser() {
    return mUser;
  }

  public abstract void setPasswordlogin(@Nullable PasswordLoginActivity passwordlogin);

  @Nullable
  public PasswordLoginActivity getPasswordlogin() {
    return mPasswordlogin;
  }
}
