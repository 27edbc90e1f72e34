/*
 * Click handler that closes the LoginActivity it was built with: it finishes it, then calls its
 * removeActivity.
 */
package com.zx.caohai.ui.mian.login

import android.view.View

internal class LoginCloseClickListener(activity: LoginActivity) : View.OnClickListener {

  private val activity : LoginActivity

  init {
    this.activity = activity
  }

  override fun onClick(view: View) {
    activity.finish()
      activity.removeActivity()
  }

}
