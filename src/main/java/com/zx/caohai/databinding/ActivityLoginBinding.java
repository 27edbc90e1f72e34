/*
 * Declares the view fields and the two bindable variables of the login binding, which its Impl
 * subclass fills in. The constructor only stores the six views the subclass finds. setUser and
 * setLogin are abstract so the subclass can set its dirty flags and request a rebind; the getters
 * return the protected fields those setters write.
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
import com.zx.caohai.ui.mian.login.LoginActivity;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText aetCode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvNocode;

  @NonNull
  public final TextView tvPasswordLogin;

  @Bindable
  protected UserMsgBean mUser;

  /**
   * The Impl's click handlers read this field at the time of each tap, so replacing it changes
   * which object receives the clicks.
   */
  @Bindable
  protected LoginActivity mLogin;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText aetCode, TextView btnLogin, EditText loginPhone, TextView tvGetCode, TextView tvNocode, TextView tvPasswordLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aetCode = aetCode;
    this.btnLogin = btnLogin;
    this.loginPhone = loginPhone;
    this.tvGetCode = tvGetCode;
    this.tvNocode = tvNocode;
    this.tvPasswordLogin = tvPasswordLogin;
  }

  public abstract void setUser(@Nullable UserMsgBean user);

  @Nullable
  public UserMsgBean getUser() {
    return mUser;
  }

  public abstract void setLogin(@Nullable LoginActivity login);

  @Nullable
  public LoginActivity getLogin() {
    return mLogin;
  }
}
