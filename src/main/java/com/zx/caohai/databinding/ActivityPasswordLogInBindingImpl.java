/*
 * Keeps the password login screen's phone and password fields in step with a user object and sends
 * four clicks to a passwordlogin object. Each setter stores its variable, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object's lock and does only the work they select. Edits return through the two
 * InverseBindingListener fields into the current user. Taps reach _internalCallbackOnClick through
 * the numbered listeners built in the constructor.
 */
package com.zx.caohai.databinding;
import com.zx.caohai.R;
import com.zx.tidalseamodule.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * Binding of activity_password_log_in: the phone and password fields two-way with user.username and
 * user.password, the clicks with passwordlogin.login(), hideAndShowPassword(view), codeLogin() and
 * forGetPassWord().
 */
@SuppressWarnings("unchecked")
public class ActivityPasswordLogInBindingImpl extends ActivityPasswordLogInBinding implements com.zx.caohai.generated.callback.OnClickListener.Listener {

    // views
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The numbers 1 to 4 given to these listeners come back as sourceId. They are installed on
     * btnLogin, cbPassword, tvCodeLogin and tvForgetPassword, in that order.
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
    private androidx.databinding.InverseBindingListener aetPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the watcher installed in executeBindings sees aetPassword change, and stores
        // the text as the user's password. With no user set, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of user.password
            //         is user.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(aetPassword);
            // localize variables for thread safety
            // user
            com.zx.caohai.bean.UserMsgBean user = mUser;
            // user != null
            boolean userJavaLangObjectNull = false;

            userJavaLangObjectNull = (user) != (null);
            if (userJavaLangObjectNull) {

                user.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Does the same for loginPhone and writes the text into the user's username.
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

    public ActivityPasswordLogInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means no observers are registered on user. Values changed
        // inside user later reach the fields only after user is set again or the binding is
        // invalidated.
        super(bindingComponent, root, 0
            , (android.widget.EditText) root.findViewById(R.id.aet_password)
            , (android.widget.TextView) root.findViewById(R.id.btn_login)
            , (android.widget.CheckBox) root.findViewById(R.id.cb_password)
            , (android.widget.EditText) root.findViewById(R.id.login_phone)
            , (android.widget.TextView) root.findViewById(R.id.tv_code_login)
            , (android.widget.TextView) root.findViewById(R.id.tv_forget_password)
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
                // Overwrites instead of ORing. Bit 0x4 alone selects both the text pass (mask 0x5)
                // and the listener setup, and this also clears the all-ones start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the next executeBindings, and again after any
            // setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller knows the value was
        // ignored. A value of the wrong type fails at the cast.
        if (BR.user == variableId) {
            setUser((com.zx.caohai.bean.UserMsgBean) variable);
        }
        else if (BR.passwordlogin == variableId) {
            setPasswordlogin((com.zx.caohai.ui.mian.login.PasswordLoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.zx.caohai.bean.UserMsgBean User) {
        // The field is written before the flag and the rebind request, so the next executeBindings
        // reads the new user. Setting null clears the phone and password fields on that pass.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public void setPasswordlogin(@Nullable com.zx.caohai.ui.mian.login.PasswordLoginActivity Passwordlogin) {
        // Bit 0x2 selects no work in executeBindings, because the click handlers read
        // mPasswordlogin when tapped; a new object takes effect without a rebind.
        this.mPasswordlogin = Passwordlogin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.passwordlogin);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass marks a fresh bit and schedules its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userPassword = null;
        java.lang.String userUsername = null;
        com.zx.caohai.bean.UserMsgBean user = mUser;

        // Mask 0x5 is the user bit or the invalidate bit. When user is null, both strings stay
        // null and the two fields are emptied.
        if ((dirtyFlags & 0x5L) != 0) {

                if (user != null) {
                    // read user.password
                    userPassword = user.getPassword();
                    // read user.username
                    userUsername = user.getUsername();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aetPassword, userPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPhone, userUsername);
        }
        // This runs only after invalidateAll. The watchers and click listeners are set once and
        // kept, since they read the current variables each time they fire.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.aetPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, aetPasswordandroidTextAttrChanged);
            this.btnLogin.setOnClickListener(mCallback1);
            this.cbPassword.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPhoneandroidTextAttrChanged);
            this.tvCodeLogin.setOnClickListener(mCallback3);
            this.tvForgetPassword.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number passed to the listener in the constructor, and an unknown id does
        // nothing. Each case copies mPasswordlogin once, so the null check and the call use the
        // same object; with no object set, the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // passwordlogin
                com.zx.caohai.ui.mian.login.PasswordLoginActivity passwordlogin = mPasswordlogin;
                // passwordlogin != null
                boolean passwordloginJavaLangObjectNull = false;

                passwordloginJavaLangObjectNull = (passwordlogin) != (null);
                if (passwordloginJavaLangObjectNull) {

                    passwordlogin.login();
                }
                break;
            }
            // Comes from cbPassword and is the only case that passes the clicked view on.
            case 2: {
                // localize variables for thread safety
                // passwordlogin
                com.zx.caohai.ui.mian.login.PasswordLoginActivity passwordlogin = mPasswordlogin;
                // passwordlogin != null
                boolean passwordloginJavaLangObjectNull = false;

                passwordloginJavaLangObjectNull = (passwordlogin) != (null);
                if (passwordloginJavaLangObjectNull) {

                    passwordlogin.hideAndShowPassword(callbackArg_0);
                }
                break;
            }
            // Comes from tvCodeLogin.
            case 3: {
                // localize variables for thread safety
                // passwordlogin
                com.zx.caohai.ui.mian.login.PasswordLoginActivity passwordlogin = mPasswordlogin;
                // passwordlogin != null
                boolean passwordloginJavaLangObjectNull = false;

                passwordloginJavaLangObjectNull = (passwordlogin) != (null);
                if (passwordloginJavaLangObjectNull) {

                    passwordlogin.codeLogin();
                }
                break;
            }
            // Comes from tvForgetPassword.
            case 4: {
                // localize variables for thread safety
                // passwordlogin
                com.zx.caohai.ui.mian.login.PasswordLoginActivity passwordlogin = mPasswordlogin;
                // passwordlogin != null
                boolean passwordloginJavaLangObjectNull = false;

                passwordloginJavaLangObjectNull = (passwordlogin) != (null);
                if (passwordloginJavaLangObjectNull) {

                    passwordlogin.forGetPassWord();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): passwordlogin
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
