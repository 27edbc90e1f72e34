/*
 * Lets the user pick one to five categories and returns them to the caller as the "lisCategory"
 * parcelable list with result code 3000. With type 1, init asks the presenter for the category
 * page, and the reply arrives in IsSuccess under flag 1, where it replaces the adapter's backing
 * list. Each tap toggles a Category's isCheck flag and adds it to or removes it from lisCategory,
 * so the flag and the selection change together. The cancel icon closes the screen without setting
 * a result.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo

import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zx.caohai.R
import com.zx.caohai.customview.FlowLayoutManager
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.adapter.ChoseInterestAdapter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club.Category

/**
 *  description : 选择类别
 */
class ChoseInterestActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView {
    /**
     * The presenter calls this on success. The progress dialog is dismissed for every flag, and
     * only flag 1 is handled, with data expected to be a List<Category>.
     */
    override fun IsSuccess(flag: Int, data: Any?) {
        dialog.dismiss()
        when (flag) {
            1 -> {
                val categories: List<Category> = data as List<Category>
                // Clearing and refilling keeps the list instance the adapter was built on, so
                // notifyDataSetChanged sees the new items.
                list.clear()
                list.addAll(categories)
                choseInterestAdapter!!.notifyDataSetChanged()
            }
        }

    }

    override fun showError(flag: Int, error: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    override fun getPresenter() = ClubPresenter()
    override fun rootView() = R.layout.activity_chose_interest

    // filled in from the "type" intent extra by the ARouter syringe
    @JvmField
    var type: Int = -1
    var choseInterestAdapter: ChoseInterestAdapter? = null
    var list = mutableListOf<Category>()
    /**
     * Holds the ticked categories in tap order. These are the same objects as in list, not copies.
     */
    var lisCategory = mutableListOf<Category>()



    override fun init() {
        ARouter.getInstance().inject(this);
        // Only type 1 loads categories, so for any other type the list stays empty.
        if (type == 1) {
            presenter.getPage()
        }

        choseInterestAdapter = ChoseInterestAdapter(R.layout.item_chose_interst, list)
        findViewById<RecyclerView>(R.id.rv_interest).layoutManager = FlowLayoutManager(this, true)
        findViewById<RecyclerView>(R.id.rv_interest).adapter = choseInterestAdapter
        choseInterestAdapter!!.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // isCheck decides the direction: a ticked item is unticked and removed, and an
                // unticked one is ticked and appended.
                if (list.get(position).isCheck) {
                    list.get(position).isCheck = false
                    lisCategory.remove(list.get(position))
                    choseInterestAdapter?.notifyDataSetChanged()
                } else {
                    list.get(position).isCheck = true
                    lisCategory.add(list.get(position))
                    choseInterestAdapter?.notifyDataSetChanged()
                }
            }
        })
        findViewById<SuperButton>(R.id.stv_commit).setOnClickListener() {
            // Six ticked items show the limit toast and return nothing, and zero shows the prompt.
            // Only one to five reach the result.
            if (lisCategory.size > 5) {
                TidalSeaApp.showToast("最多选择5种!")
                return@setOnClickListener

            }
            if (lisCategory.size < 1) {
                TidalSeaApp.showToast("请选择项目类别")
                return@setOnClickListener
            }

            intent.putParcelableArrayListExtra("lisCategory", lisCategory as ArrayList<out Parcelable>)
            setResult(3000, intent);
            finish()
            removeActivity()
        }


    }

    override fun initListener() {
        findViewById<ImageView>(R.id.cancel).setOnClickListener() {
            finish()
        }


    }
}
