/*
 * Lets the user edit a short text and hands it back to the calling screen as the "et_word" result
 * extra. init runs ARouter injection first so that type is set, then type 0 or 1 picks the title
 * and the result code (4000 or 2000) used by the save button. Every keystroke writes the whole
 * text to MMKV under "et_word", and init reads that key back. A draft therefore survives between
 * openings and is shared by both modes.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.hyb.library.PreventKeyboardBlockUtil
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity

/**
 *  description : 俱乐部简介
 */
class BriefintroDuctionActivity : BaseActivity<ClubPresenter>() {
    override fun getPresenter() = ClubPresenter()
    override fun rootView() = R.layout.activity_briefintro_duction

    // filled in from the "type" intent extra by the ARouter syringe
    @JvmField
    var type: Int = -1

    /**
     * Rendered after the live character count, so 37 typed characters show as 37 and /100.
     */
    val MAX_LENGTH = 100

    override fun init() {
        // Must run before the when below because it sets type. With no extra, type stays -1 and
        // neither branch runs, so no save listener is attached.
        ARouter.getInstance().inject(this);
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.title_right).text = "保存"
                findViewById<TextView>(R.id.title_right).setTextColor(resources.getColor(R.color.button_color))
                findViewById<TextView>(R.id.title_right).setOnClickListener() {
                    // The trim drops every character up to space, so input of only spaces or
                    // newlines counts as empty; the untrimmed text is what gets returned.
                    val str: String = findViewById<EditText>(R.id.et_word).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(str)) {
                        TidalSeaApp.showToast("请输入俱乐部简介")
                        return@setOnClickListener
                    }
                    intent.putExtra("et_word", findViewById<EditText>(R.id.et_word).text.toString())
                    // Code 4000 marks a type 0 save, while type 1 uses 2000. The intent that
                    // started this screen carries the text back.
                    setResult(4000, intent);
                    finish()
                }
                // A key that was never written decodes to null, which falls to the empty-text
                // branch.
                val et_word = mmkv.decodeString("et_word")
                if (et_word != null) {
                    findViewById<EditText>(R.id.et_word).setText(et_word.toString())
                } else {
                    findViewById<EditText>(R.id.et_word).setText("")
                }
            }
            1 -> {
                findViewById<TextView>(R.id.title_content).text = "个人简介"
                findViewById<TextView>(R.id.title_right).text = "保存"
                findViewById<TextView>(R.id.title_right).setTextColor(resources.getColor(R.color.button_color))
                findViewById<TextView>(R.id.title_right).setOnClickListener() {
                    val str: String = findViewById<EditText>(R.id.et_word).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(str)) {
                        TidalSeaApp.showToast("请输入俱乐部简介")
                        return@setOnClickListener
                    }
                    intent.putExtra("et_word", findViewById<EditText>(R.id.et_word).text.toString())
                    setResult(2000, intent);
                    finish()
                }
                val et_word = mmkv.decodeString("et_word")
                if (et_word != null) {
                    findViewById<EditText>(R.id.et_word).setText(et_word.toString())
                } else {
                    findViewById<EditText>(R.id.et_word).setText("")
                }
            }
        }

        findViewById<TextView>(R.id.title_right).visibility = View.VISIBLE


    }

    override fun initListener() {
        findViewById<EditText>(R.id.et_word).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the EditText rather than s, then persists it and refreshes the count, so
                // the stored draft matches what is on screen.
                val et_word = findViewById<EditText>(R.id.et_word).text.toString()
                mmkv.encode("et_word", et_word)
                findViewById<TextView>(R.id.tv_word_count).setText(et_word.length.toString())
                findViewById<TextView>(R.id.tv_word_total).setText("/${MAX_LENGTH}")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registers with tv_word_total as the view to keep in sight above the keyboard. onPause
        // unregisters it, so register and unregister come in pairs across resume and pause.
        PreventKeyboardBlockUtil.getInstance(this)
            .setBtnView(findViewById<TextView>(R.id.tv_word_total))
            .register()
    }

    override fun onPause() {
        super.onPause()
        PreventKeyboardBlockUtil.getInstance(this).unRegister()
    }
}
