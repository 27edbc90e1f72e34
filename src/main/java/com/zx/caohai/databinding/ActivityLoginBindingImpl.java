/*
 * Keeps the login screen's phone and code fields in step with a user object and sends four clicks
 * to a login object. Each setter stores its variable, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the bits under the object's lock and does only the
 * selected work. Field edits flow back through the two InverseBindingListener fields into the
 * current user. Taps reach _internalCallbackOnClick through the numbered listeners built in the
 * constructor.
 */
package com.zx.caohai.databinding;
import com.zx.caohai.R;
import com.zx.tidalseamodule.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binding of activity_login: the phone and code fields two-way with user.username and user.code,
 * the clicks with login.getCode(), login.login(), login.passWordLogin() and login.nocode().
 */
@SuppressWarnings("unchecked")
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.zx.caohai.generated.callback.OnClickListener.Listener {

    // views
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The numbers 1 to 4 given to these listeners come back as sourceId. They are installed on
     * tvGetCode, btnLogin, tvPasswordLogin and tvNocode, in that order.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener aetCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the watcher installed in executeBindings sees aetCode change. With no user
        // set, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of user.code
            //         is user.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(aetCode);
            // localize variables for thread safety
            // user
            com.zx.caohai.bean.UserMsgBean user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;

            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Does the same for loginPhone and stores the text as the user's username.
     */
    private androidx.databinding.InverseBindingListener loginPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of user.username
            //         is user.setUsername((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPhone);
            // localize variables for thread safety
            // user
            com.zx.caohai.bean.UserMsgBean user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;

            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setUsername(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means no observers are registered on user. Values changed
        // inside user afterwards show up only after user is set again or the binding is
        // invalidated.
        super(bindingComponent, root, 0
            , (android.widget.EditText) root.findViewById(R.id.aet_code)
            , (android.widget.TextView) root.findViewById(R.id.btn_login)
            , (android.widget.EditText) root.findViewById(R.id.login_phone)
            , (android.widget.TextView) root.findViewById(R.id.tv_get_code)
            , (android.widget.TextView) root.findViewById(R.id.tv_nocode)
            , (android.widget.TextView) root.findViewById(R.id.tv_password_login)
            );
        // listeners
        mCallback1 = new com.zx.caohai.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zx.caohai.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zx.caohai.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zx.caohai.generated.callback.OnClickListener(this, 4);
        // Starts the first bind, which fills both fields and installs the watchers and all four
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. Bit 0x4 alone triggers both the text pass (mask
                // 0x5) and the listener setup, and this also clears the all-ones start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the next executeBindings, and again after any setter.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare. A value of the wrong type fails at
        // the cast.
        if (BR.user == variableId) {
            setUser((com.zx.caohai.bean.UserMsgBean) variable);
        }
        else if (BR.login == variableId) {
            setLogin((com.zx.caohai.ui.mian.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.zx.caohai.bean.UserMsgBean User) {
        // The field is written before the flag and the rebind request, so the next executeBindings
        // sees the new user. Setting null empties both fields on that pass.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public void setLogin(@Nullable com.zx.caohai.ui.mian.login.LoginActivity Login) {
        // Bit 0x2 selects no work in executeBindings, because the click handlers read mLogin when
        // tapped; a new login object takes effect without a rebind.
        this.mLogin = Login;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.login);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock means a setter that runs
            // during this pass marks a fresh bit and schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userCode = null;
        java.lang.String userUsername = null;
        com.zx.caohai.bean.UserMsgBean user = mUser;

        // Mask 0x5 is the user bit or the invalidate bit. When user is null, both strings stay
        // null and the fields are cleared.
        if ((dirtyFlags & 0x5L) != 0) {

                if (user != null) {
                    // read user.code
                    userCode = user.getCode();
                    // read user.username
                    userUsername = user.getUsername();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aetCode, userCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPhone, userUsername);
        }
        // This runs only after invalidateAll. The watchers and click listeners are installed once
        // and left in place, since they read the current variables each time they fire.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.aetCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, aetCodeandroidTextAttrChanged);
            this.btnLogin.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPhoneandroidTextAttrChanged);
            this.tvGetCode.setOnClickListener(mCallback1);
            this.tvNocode.setOnClickListener(mCallback4);
            this.tvPasswordLogin.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number passed to the listener in the constructor, and an unknown id does
        // nothing. Each case copies mLogin once, so the null check and the call see the same
        // object; with no login object, a tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // login
                com.zx.caohai.ui.mian.login.LoginActivity login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = false;

                loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {

                    login.getCode();
                }
                break;
            }
            // Comes from btnLogin.
            case 2: {
                // localize variables for thread safety
                // login
                com.zx.caohai.ui.mian.login.LoginActivity login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = false;

                loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {

                    login.login();
                }
                break;
            }
            // Comes from tvPasswordLogin.
            case 3: {
                // localize variables for thread safety
                // login
                com.zx.caohai.ui.mian.login.LoginActivity login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = false;

                loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {

                    login.passWordLogin();
                }
                break;
            }
            // Comes from tvNocode.
            case 4: {
                // localize variables for thread safety
                // login
                com.zx.caohai.ui.mian.login.LoginActivity login = mLogin;
                // login != null
                boolean loginJavaLangObjectNull = false;

                loginJavaLangObjectNull = (login) != (null);
                if (loginJavaLangObjectNull) {

                    login.nocode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): login
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
