/*
 * Runs a chat screen that serves either a one-to-one chat (type 1, where id is the other user) or
 * a group chat (type 2, where id is the group). Its list comes from three sources that all feed
 * the same WeChatAdapter: rows stored with LitePal (initContent), one page of server history
 * rebuilt by MsgList from IsSuccess, and live websocket pushes that a started and bound
 * JWebSocketClientService rebroadcasts to ChatMessageReceiver. Text and share messages are sent
 * through NewsPresenter at once, while voice, images, video, files and the location snapshot first
 * go through getUpload, whose result comes back to IsSuccess with flag 1 and is turned into the
 * real send. Every message shown, sent or received, passes through updateMsg, which appends it,
 * scrolls to it and saves it. The field hashMap and the imgagetype flag carry state from
 * onActivityResult to IsSuccess, and init runs ARouter injection before anything reads type, id or
 * the share fields.
 */
package com.zx.chatmodule.wechat

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.BroadcastReceiver
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zx.chatmodule.R
import com.zx.chatmodule.emoji.EmojiAdapter
import com.zx.chatmodule.emoji.EmojiBean
import com.zx.chatmodule.emoji.EmojiDao
import com.zx.chatmodule.emoji.EmojiVpAdapter
import com.zx.chatmodule.news.NewsPresenter
import com.zx.chatmodule.popupwindow.NavigationPopupWindow
import com.zx.chatmodule.popupwindow.ShareClubPopupWindow
import com.zx.chatmodule.popupwindow.ShareTypePopupWindow
import com.zx.chatmodule.view.CommonPopupWindow
import com.zx.caohai.view.CostInterface
import com.zx.chatmodule.view.FileUtils
import com.zx.chatmodule.view.IndicatorView
import com.zx.chatmodule.view.RecordButton
import com.zx.chatmodule.websocket.JWebSocketClient
import com.zx.chatmodule.websocket.JWebSocketClientService
import com.zx.chatmodule.websocket.NotificationUtils
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.CameraUtils
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.wechat.ChatUserMsgDto
import com.zx.tidalseamodule.domin.wechat.GroupMsg
import com.zx.tidalseamodule.domin.wechat.MsgType
import com.zx.tidalseamodule.domin.wechat.Upload
import com.zx.tidalseamodule.domin.wechat.toData
import com.zx.wechat.util.MsgSendStatus

import java.io.File

import kotlin.math.ceil

import org.litepal.LitePal

/**
 * 聊天页面
 */
class WeChatActivity : BaseActivity<NewsPresenter>(), BaseContract.BaseView {

    //服务与活动通信的中介
    private var binder: JWebSocketClientService.JWebSocketClientBinder? = null
    /**
     * Snapshot image for a location message: the bitmap the map screen returns in its "bitmap"
     * extra, or the R.mipmap.ic_ditu resource when that extra is missing. onActivityResult
     * converts it to a file with MyUtils.BitmaptoFile and uploads it, and the uploaded URL is what
     * IsSuccess later puts into the location message as imgUrl.
     */
    var bitmap: Bitmap? = null

    /**
     * Created lazily by the first tap on the photo, shot or file tile and reused by all three
     * afterwards, so the three click handlers share one instance.
     */
    private var cameraUtils: CameraUtils? = null
    /**
     * Created and registered in doRegisterReceiver; inner class, so its onReceive reads this
     * activity's type, id and adapter directly.
     */
    private var chatMessageReceiver: ChatMessageReceiver? = null
    /**
     * Filled from the map screen's "city" extra in the resultCode 2000 branch, together with
     * provinces and district; the location request built in that branch does not include these
     * three values.
     */
    var city: String? = null
    /**
     * Websocket client taken from the bound service in onServiceConnected. It stays null until the
     * binding completes, which happens after init returns, and onServiceDisconnected leaves it
     * set.
     */
    @JvmField
    var client: JWebSocketClient? = null
    /**
     * Club logo URL used by the share popups: the imgUrl of a club share and the imgThumbnail of
     * activity, square and circle shares. Its toString() is what gets sent, so a null value
     * travels as the text "null".
     */
    @JvmField
    var clubLogo: String? = null
    /**
     * Shown as the screen title for both chat types and passed to every share popup; for a club
     * share it also becomes eventTitle. Read through toString(), so a null value is displayed and
     * sent as "null".
     */
    @JvmField
    var clubName: String? = null
    /**
     * Body text of goods, activity, square and circle share messages; sent as the "text" key and
     * stored as dto.text.
     */
    @JvmField
    var content: String? = null
    /**
     * Address text from the map screen's "address" extra. The location message uses it for both
     * eventTitle and text.
     */
    var detailedAddress: String? = null
    var district: String? = null

    /**
     * Image URL of the shared item: handed to the share popup for display and sent as imgUrl of
     * goods, activity, square and circle shares.
     */
    @JvmField
    var img: String? = null
    /**
     * URL of the uploaded location snapshot. IsSuccess sets it from the first upload it handles
     * while imgagetype is 1 and copies it into hashMap under "imgUrl".
     */
    var imgUrlBitmap: String? = null
    @JvmField
    var ivAudio: ImageView? = null
    /**
     * Service instance obtained from the binder in onServiceConnected; its client is copied into
     * client.
     */
    private var jWebSClientService: JWebSocketClientService? = null

    /**
     * Latitude from the map screen's "w" extra, 0.0 when the extra is absent. It is sent and
     * stored as a string, for example 31.2 becomes "31.2".
     */
    var latitude = 0.0
    /**
     * Longitude from the map screen's "l" extra, 0.0 when absent; handled like latitude.
     */
    var longitude = 0.0
    private var mInputManager: InputMethodManager? = null
    /**
     * Set in initNotificationManager from the system notification service.
     */
    private var mNotificationManager: NotificationManager? = null

    var navigationPopupWindow: NavigationPopupWindow? = null
    var popupWindow: CommonPopupWindow? = null
    var provinces: String? = null
    /**
     * Quote label of activity, square and circle shares, sent under "quoteName" and stored on the
     * dto.
     */
    @JvmField
    var quoteName: String? = null
    /**
     * Popup for sharetype 2 (club share). Built once on the first ShareType call; later calls
     * reuse it with the callback it was built with.
     */
    private var shareClubPopupWindow: ShareClubPopupWindow? = null
    /**
     * One popup shared by sharetype 1, 3 and 4. Whichever branch constructs it first fixes its
     * callback, because every branch skips construction when it is already non-null.
     */
    private var shareTypePopupWindow: ShareTypePopupWindow? = null
    /**
     * Title of the shared item, shown by the share popup and sent as eventTitle for goods,
     * activity, square and circle shares.
     */
    @JvmField
    var title: String? = null
    /**
     * The list's adapter. initContent creates a new one on every call, including each onResume, so
     * MsgList, updateMsg and the receiver always write into whichever instance is current.
     */
    var weChatAdapter: WeChatAdapter? = null
    /**
     * Filled by MsgList from server history. It is the adapter's data only when the LitePal query
     * in initContent finds no rows.
     */
    var chatlist: MutableList<ChatUserMsgDto> = ArrayList()

    private var mlist: MutableList<LocalMedia> = ArrayList()

    /**
     * The other side of the chat: for type 1 the partner's user id (sent as toUserId), for type 2
     * the group id (sent as groupId or gid). Received and history records are matched against it;
     * it starts at -1.
     */
    @JvmField
    var id: Int = -1
    /**
     * Chooses the share popup that ShareType opens: 1 square or circle, 2 club, 3 activity, 4
     * goods. Any other value, including the default -1, opens none.
     */
    @JvmField
    var sharetype: Int = -1
    /**
     * Id of the shared item; sent as a string under "eventId" and stored on the dto as an int.
     */
    @JvmField
    var eventId: Int = -1
    /**
     * 1 for a single chat, 2 for a group chat. It picks the title, the LitePal query column, the
     * request keys and the receive branch. Only 1 and 2 are handled; initContent dereferences the
     * adapter that one of those cases creates.
     */
    @JvmField
    var type: Int = -1
    /**
     * Under sharetype 1, chooses the message kind: 2 sends a square message, 1 a circle message.
     * Any other value sends nothing, though the popup still closes.
     */
    @JvmField
    var typeStatic: Int = -1
    /**
     * Voice toggle state. True means the next tap on chat_Audio switches to the record button
     * (mode -1); false means it switches back to the text box (mode 0).
     */
    var audioboolan: Boolean = true
    /**
     * Emoji toggle state. True means the next tap shows the emoji panel (mode 1), false hides it
     * (mode 2). It is flipped only by its own button, so other modes that close the panel leave it
     * as it was.
     */
    var emojiboolan: Boolean = true
    /**
     * Add-panel toggle state. True means the next tap on chat_add shows the panel (mode 3), false
     * hides it (mode 4).
     */
    var addboolan: Boolean = true
    /**
     * Request code passed to CameraUtils.openFile and matched in onActivityResult to recognise a
     * chosen file.
     */
    private var REQUEST_CODE_FILE = 3000
    /**
     * Page size sent as "size" with every history request from the refresh listener.
     */
    var size: Int = 10
    /**
     * Page number sent as "current" on refresh. This class never changes it, so each refresh from
     * here asks for the same page, which MsgList then uses to replace the whole list.
     */
    var current: Int = 1
    /**
     * Shared request map for history refreshes, the location message and share messages. Entries
     * are never removed, so each request carries every key put earlier; for example a share sent
     * after a refresh also carries current, size and toUserId or gid.
     */
    var hashMap = HashMap<String, Any>()
    /**
     * Media picked for CHOOSE_REQUEST. Cleared before each result is added, so it only holds the
     * latest selection.
     */
    var images: MutableList<LocalMedia> = ArrayList()
    /**
     * Media picked for request code 166. sendVedioMessage reads each entry's realPath from this
     * list, so it must be filled before that call.
     */
    var video: MutableList<LocalMedia> = ArrayList()
    /**
     * Set right after the voice file is passed to getUpload; IsSuccess reads it as the duration of
     * the voice message when the upload result arrives. It keeps the last recording's time until
     * the next one.
     */
    var sendAudioSize: Int = -1//发送的音频时长
    /**
     * It goes back to -1 as soon as IsSuccess handles one upload in that state, so only the first
     * URL of that result counts as the location snapshot.
     */
    var imgagetype: Int = -1//为1时上传的是位置图片
    /**
     * Layout inflated by the base activity for this screen.
     */
    override fun rootView(): Int {
        return R.layout.activity_wechat
    }

    /**
     * Returns a new NewsPresenter on each call; every request in this class goes through the
     * presenter the base class provides.
     */
    override fun getPresenter(): NewsPresenter {
        return NewsPresenter()
    }

    /**
     * Set-up order: title by chat type, share popup, stored messages, emoji pages, refresh
     * handler, then the websocket service is started and bound, the push receiver is registered
     * and pending notifications are cleared.
     */
    override fun init() {
        // Runs before the when on type and before ShareType and initContent, all of which read the
        // fields that are set at this point.
        ARouter.getInstance().inject(this)

        /*设置标题*/
        when (type) {
            // Single chat: only the title text is set; the right-hand title button keeps its
            // layout visibility.
            1 -> {
                /*单聊*/
                findViewById<TextView>(R.id.title_content).text = clubName.toString()
            }
            // Group chat: besides the title, shows the right-hand title button labelled as the
            // club mall.
            2 -> {
                /*群聊*/
                findViewById<TextView>(R.id.title_right).visibility = View.VISIBLE
                findViewById<TextView>(R.id.title_right).text = "俱乐部商城"
                // Opens the web page route with the group id as "clubId" and type 5; the id is
                // passed as a string.
                findViewById<TextView>(R.id.title_right).setOnClickListener {
                    /**
                     * 俱乐部商城
                     * */
                    ARouter.getInstance().build("/ui/mian/WebViewActivity")
                        .withString("clubId", id.toString())
                        .withInt("type", 5)
                        .navigation()
                }
                findViewById<TextView>(R.id.title_content).text = clubName.toString()
            }
        }
        // Opens the share popup chosen by sharetype, if any. The popup is shown from a posted
        // runnable, so it appears after init has returned.
        ShareType()

        /*初始化内容*/
        initContent()

        /*绑定表情数据*/
        bindEmojiData()

        // Pull-to-refresh asks the server for a page of history: a single chat sends toUserId, any
        // other type sends gid. The result reaches IsSuccess, where flags 8 and 10 both go to
        // MsgList, which replaces the list with that page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            if (type == 1) {
                hashMap.put("toUserId", id)
                hashMap.put("current", current)
                hashMap.put("size", size)
                // The dialog is dismissed by whichever of showError or IsSuccess the presenter
                // calls next.
                dialog.show()
                presenter.getUserMsgList(hashMap)
            } else {
                hashMap.put("gid", id)
                hashMap.put("current", current)
                hashMap.put("size", size)
                dialog.show()
                presenter.getGroupMsg(hashMap)
            }
        }

        // Only pull-to-refresh is used; load more is turned off, so finishLoadMore in the result
        // handlers has nothing to end.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)

        /*开启服务*/
        startJWebSClientService()
        /*绑定服务*/
        bindService()
        /*注册广播*/
        doRegisterReceiver()
        /*初始化通知栏管理类*/
        initNotificationManager()

    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; serviceConnection then fills
     * binder, jWebSClientService and client.
     */
    private fun bindService() {
        val bindIntent = Intent(this, JWebSocketClientService::class.java)
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The service is started as well as bound; a started service keeps running after this activity
     * unbinds, until something stops it.
     */
    private fun startJWebSClientService() {
        val intent = Intent(this, JWebSocketClientService::class.java)
        Log.e("TAG", "startJWebSClientService: websocket客户端服务1")
        startService(intent)
    }

    /**
     * Pushed messages arrive as broadcasts with this action. RECEIVER_NOT_EXPORTED limits delivery
     * to broadcasts sent from inside the app, and ChatMessageReceiver filters them further by chat
     * type and id.
     */
    private fun doRegisterReceiver() {
        chatMessageReceiver = ChatMessageReceiver()
        val filter = IntentFilter("com.xch.servicecallback.content")
        ContextCompat.registerReceiver(
            this, chatMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Clears the notification bar entries through NotificationUtils when the chat opens, so
     * notifications for messages now on screen do not linger.
     */
    private fun initNotificationManager() {
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //清除通知栏消息
        val notificationUtils = NotificationUtils(this)
        notificationUtils.clearNotification()

    }



    /**
     * Wires the input bar: the voice, emoji and add toggles, the text watcher that swaps the add
     * and send buttons, the record button, the send button and each tile of the add panel.
     */
    override fun initListener() {
        //切换语音
        findViewById<ImageView>(R.id.chat_Audio).setOnClickListener {
            /*发语音*/
            if (audioboolan) {
                // Switch to voice: mode -1 shows the record button and hides the text box.
                audioboolan = false
                ManageEmoticonsAndPlusSignsV(-1)
            } else {
                // Back to text input: mode 0 restores the text box.
                audioboolan = true
                ManageEmoticonsAndPlusSignsV(0)
            }
        }

        //输入框监听
        findViewById<AppCompatEditText>(R.id.chat_Content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any change shows the send button. afterTextChanged runs next and puts the add button
            // back if the trimmed text is empty; for example typing a single space shows send
            // here, then afterTextChanged sees "" and shows add again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.chat_add).visibility = View.GONE
                findViewById<TextView>(R.id.btnSend).visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the whole box rather than s, with the same result because this watcher is
                // attached to chat_Content.
                val contantDesc: String =
                    findViewById<AppCompatEditText>(R.id.chat_Content).text.toString()//内容
                val temp: String = contantDesc.trim() //去除空格
                if (temp == "") {
                    findViewById<ImageView>(R.id.chat_add).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btnSend).visibility = View.GONE
                }
            }
        })

        //表情按钮
        findViewById<ImageView>(R.id.chat_emoji_img).setOnClickListener {
            if (emojiboolan) {
                // First tap opens the emoji panel (mode 1).
                emojiboolan = false
                ManageEmoticonsAndPlusSignsV(1)
            } else {
                // Second tap closes it (mode 2).
                emojiboolan = true
                ManageEmoticonsAndPlusSignsV(2)
            }
        }
        //发送图⽚等按钮
        findViewById<ImageView>(R.id.chat_add).setOnClickListener {
            if (addboolan) {
                // First tap opens the add panel (mode 3).
                addboolan = false
                ManageEmoticonsAndPlusSignsV(3)
            } else {
                // Second tap closes it (mode 4).
                addboolan = true
                ManageEmoticonsAndPlusSignsV(4)
            }
        }

        // Called when a recording ends with the file path and its length. A recording whose file
        // does not exist is dropped; otherwise the path and time go to sendAudioMessage, which
        // uploads the file.
        findViewById<RecordButton>(R.id.chat_RecordButton).setOnFinishedRecordListener(object :
            RecordButton.OnFinishedRecordListener {
            override fun onFinishedRecord(audioPath: String, time: Int) {
                val file = File(audioPath)
                // Nothing is uploaded when the recorder left no file.
                if (file.exists()) {
                    sendAudioMessage(audioPath, time)
                }
            }
        })

        //发送消息
        findViewById<TextView>(R.id.btnSend).setOnClickListener {
            // Trimming with it <= ' ' removes spaces and control characters at both ends; for
            // example "  hi\n" becomes "hi" and "   " becomes "", which shows the toast and sends
            // nothing.
            val contantDesc: String =
                findViewById<AppCompatEditText>(R.id.chat_Content).text.toString()//内容
            val text: String =
                contantDesc.trim { it <= ' ' } //去除空格
            if (TextUtils.isEmpty(text)) {
                TidalSeaApp.showToast("请输入消息")
                return@setOnClickListener
            }
            // Passes the trimmed text for the request; sendTextMsg reads the box again for the
            // bubble and then clears it.
            sendTextMsg(text)
        }

        //发送图⽚
        findViewById<RelativeLayout>(R.id.modoule_photo).setOnClickListener {
            // CameraUtils is created on first use and shared with the shot and file tiles.
            if (cameraUtils == null) {
                cameraUtils = CameraUtils()
            }
            // Opens the multi-picture picker; the result comes back to onActivityResult with
            // PictureConfig.CHOOSE_REQUEST.
            cameraUtils!!.toMultiplePictures(this)
        }

        //发送拍摄按钮
        findViewById<RelativeLayout>(R.id.modoule_shot).setOnClickListener {
            if (cameraUtils == null) {
                cameraUtils = CameraUtils()
            }
            // Opens the video picker; onActivityResult handles its result under request code 166.
            cameraUtils!!.toVideos(this)
        }

        //发送红包按钮
        findViewById<RelativeLayout>(R.id.modoule_red_envelopes).setOnClickListener(RedEnvelopeButtonListener)

        //发送转账按钮
        findViewById<RelativeLayout>(R.id.modoule_turn_high_value).setOnClickListener(TransferHiValueButtonListener)

        //发送定位按钮
        findViewById<RelativeLayout>(R.id.modoule_position).setOnClickListener {
            // Opens the map picker with request code 2000. onActivityResult recognises its answer
            // by resultCode 2000, not by the request code.
            ARouter.getInstance().build("/ui/map/SeachMapActivity").navigation(this, 2000)
        }

        //发送文件
        findViewById<RelativeLayout>(R.id.modoule_send_files).setOnClickListener {
            if (cameraUtils == null) {
                cameraUtils = CameraUtils()
            }
            // Opens the file chooser; the chosen path comes back in the "result_file_path" extra
            // under REQUEST_CODE_FILE.
            cameraUtils!!.openFile(this, REQUEST_CODE_FILE)
        }
    }

    /**
     * Reloads the stored rows on every resume, including the first one right after init, so the
     * adapter built in init is replaced at once and any list loaded by MsgList is swapped for a
     * new adapter.
     */
    override fun onResume() {
        super.onResume()
        initContent()
    }


    /**
     * 切换输入内容，语音输入，表情面板，图片添加选择面板
     *
     * @param ch -1:切换语音视图 0:显示文本输入框 1:显示表情面板 2:隐藏表情面板 3:显示添加面板 4:隐藏添加面板
     */
    fun ManageEmoticonsAndPlusSignsV(ch: Int) {
        // Each case sets the visibility of some of chat_Content, chat_RecordButton, bottom_layout,
        // chat_emoji and chat_add_include and then hides the keyboard. Views a case does not touch
        // keep their state; for example mode 3 leaves the text box and record button as they were.
        // Any other ch does nothing.
        when (ch) {
            -1 -> {
                //切换录音样式
                findViewById<AppCompatEditText>(R.id.chat_Content).requestFocus()
                // Mode -1: the record button replaces the text box, bottom_layout is closed and
                // the voice icon becomes the keyboard icon, so the next tap offers a return to
                // typing.
                findViewById<RecordButton>(R.id.chat_RecordButton).visibility = View.VISIBLE
                findViewById<AppCompatEditText>(R.id.chat_Content).visibility = View.GONE
                findViewById<ImageView>(R.id.chat_Audio).setImageResource(R.mipmap.ic_keyboard_entry)
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<TextView>(R.id.btnSend).visibility = View.GONE
                findViewById<LinearLayout>(R.id.chat_add_include).visibility = View.VISIBLE
                KeyBoardCancle()
            }
            // Mode 0: the text box replaces the record button and the icon goes back to voice
            // input; the send button is hidden even if text is still in the box.
            0 -> {
                //切换文本输入框样式
                findViewById<AppCompatEditText>(R.id.chat_Content).clearFocus()
                findViewById<ImageView>(R.id.chat_Audio).setImageResource(R.mipmap.ic_voice_input)
                findViewById<AppCompatEditText>(R.id.chat_Content).visibility = View.VISIBLE
                findViewById<RecordButton>(R.id.chat_RecordButton).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<TextView>(R.id.btnSend).visibility = View.GONE
                findViewById<LinearLayout>(R.id.chat_add_include).visibility = View.VISIBLE
                KeyBoardCancle()
            }
            // Mode 1: the text box is forced back in place of the record button, then
            // bottom_layout and the emoji grid are shown and chat_add_include is hidden.
            1 -> {
                //显示表情
                findViewById<AppCompatEditText>(R.id.chat_Content).visibility = View.VISIBLE
                findViewById<RecordButton>(R.id.chat_RecordButton).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.chat_emoji).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.chat_add_include).visibility = View.GONE

                //收键盘
                KeyBoardCancle()
            }
            // Mode 2: bottom_layout, the emoji grid and chat_add_include are all hidden and the
            // text box is shown.
            2 -> {
                //隐藏表情布局

                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.chat_emoji).visibility = View.GONE
                findViewById<AppCompatEditText>(R.id.chat_Content).visibility = View.VISIBLE
                findViewById<RecordButton>(R.id.chat_RecordButton).visibility = View.GONE
                //子布局全隐藏
                findViewById<LinearLayout>(R.id.chat_add_include).visibility = View.GONE
                //收键盘
                KeyBoardCancle()
            }
            // Mode 3: bottom_layout shows chat_add_include and hides the emoji grid; the input row
            // is left as it was.
            3 -> {
                //显示添加面板
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.chat_emoji).visibility = View.GONE
                findViewById<LinearLayout>(R.id.chat_add_include).visibility = View.VISIBLE
                //收键盘
                KeyBoardCancle()
            }
            // Mode 4: closes bottom_layout and both panels and shows the text box.
            4 -> {
                //显示输入框
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.chat_emoji).visibility = View.GONE
                findViewById<LinearLayout>(R.id.chat_add_include).visibility = View.GONE
                findViewById<AppCompatEditText>(R.id.chat_Content).visibility = View.VISIBLE
                //收键盘
                KeyBoardCancle()
            }
            else -> {
            }
        }
    }

    /**
     * 关闭软键盘
     */
    fun KeyBoardCancle() {
        //隐藏软键盘
        val view: View? = getWindow().peekDecorView()
        // peekDecorView returns null while the window has no decor view yet; in that case there is
        // no window token and nothing is done.
        if (view != null) {
            val inputmanger: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags 0 hides the keyboard however it was opened.
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    fun initChatUi() {
        //输入框触摸
        findViewById<AppCompatEditText>(R.id.chat_Content).setOnTouchListener(object :
            View.OnTouchListener {
            // Any touch on the text box closes bottom_layout without opening the keyboard, then
            // clears focus. Returning false lets the EditText still handle the touch itself.
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideBottomLayout(false)
                findViewById<AppCompatEditText>(R.id.chat_Content).clearFocus()
                return false
            }
        })

        //输入框焦点变换
        findViewById<AppCompatEditText>(R.id.chat_Content).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            // Returns true for every editor action, so the IME action is always consumed here. 0
            // is EditorInfo.IME_ACTION_UNSPECIFIED and 4 is IME_ACTION_SEND; those and an Enter
            // key event only clear focus, and nothing is sent from here.
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                //actionId 为 0 或 4，或按下回车键时清除焦点
                //注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (actionId == 0 || actionId == 4
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    findViewById<AppCompatEditText>(R.id.chat_Content).clearFocus()
                }
                return true
            }
        })
    }

    /**
     * 隐藏所有底部切换按钮布局
     *
     * @param showSi 是否显示输入法 true 显示 false隐藏
     */
    private fun hideBottomLayout(showSi: Boolean) {
        // isShown is true only when bottom_layout and all its ancestors are visible, so nothing
        // changes when the panel is already closed, including the showSi request for the keyboard.
        if (findViewById<RelativeLayout>(R.id.bottom_layout).isShown) {
            findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
            if (showSi) {
                showSoftInput()
                //显示软键盘
            }
        }
    }

    /**
     * 显示输入法
     */
    fun showSoftInput() {
        // Focus is requested first; showSoftInput runs in a runnable posted to the view so it runs
        // after the focus change is processed.
        findViewById<AppCompatEditText>(R.id.chat_Content).requestFocus()
        findViewById<AppCompatEditText>(R.id.chat_Content).post(object : Runnable {
            override fun run() {
                mInputManager!!.showSoftInput(
                    findViewById<AppCompatEditText>(R.id.chat_Content), 0
                )
            }

        })
    }

    /**初始化聊天内容**/

    fun initContent() {
        // Loads this conversation's stored rows: chatuserid must equal the id stored in mmkv under
        // "id", plus toUserId = id for a single chat or groupId = id for a group chat.
        when (type) {
            1 -> {
                val list: MutableList<ChatUserMsgDto> =
                    LitePal.where("chatuserid = ?", mmkv.decodeInt("id").toString())
                        .where(
                            "toUserId = ?", id.toString()
                        ).find(ChatUserMsgDto::class.java)
                // Stored rows win when there are any; otherwise the adapter is given chatlist
                // itself, so a later MsgList, which writes into the adapter's data, fills that
                // same list.
                weChatAdapter = if (list.isNotEmpty()) {
                    WeChatAdapter(this, list)
                } else {
                    WeChatAdapter(this, chatlist)
                }
            }
            2 -> {
                val list: MutableList<ChatUserMsgDto> =
                    LitePal.where("chatuserid = ?", mmkv.decodeInt("id").toString())
                        .where(
                            "groupId = ?", id.toString()
                        )
                        .find(ChatUserMsgDto::class.java)
                // Same choice as the single chat: stored group rows if any, else chatlist.
                weChatAdapter = if (list.isNotEmpty()) {
                    WeChatAdapter(this, list)
                } else {
                    WeChatAdapter(this, chatlist)
                }
            }

        }
        // Each call sets a new layout manager and adapter, which discards scroll position; the
        // list is then moved to its last item so the newest message is in view.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = weChatAdapter
        findViewById<RecyclerView>(R.id.recyclerView)
            .scrollToPosition(weChatAdapter!!.getItemCount() - 1)

        // Taps on child views inside message items go to ItemChildClickListener, built with this
        // activity; it is set again on every new adapter.
        weChatAdapter?.setOnItemChildClickListener(ItemChildClickListener(this))
    }


    private var mListEmoji: MutableList<EmojiBean> = ArrayList()

    /**
     * 绑定表情数据
     */
    private fun bindEmojiData() {
        // Builds the emoji pager: pages of EVERY_PAGE_SIZE (21) cells in a 7-column grid, with a
        // delete cell in the last slot of each page. With 45 emojis, markers go in at index 20,
        // then 41, then at the end, giving 48 items and pages [0,21), [21,42), [42,48): 20, 20 and
        // 5 emojis, each page ending in delete.
        mListEmoji = EmojiDao.getInstance().emojiBean
        val layEmojiContainer: LinearLayout = findViewById(R.id.home_emoji)
        val vpEmoji: ViewPager =findViewById(R.id.vp_emoji)
        val indEmoji: IndicatorView = findViewById(R.id.ind_emoji)
        val param: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val inflater = LayoutInflater.from(this)

        //每页末尾插入删除按钮
        val emojiBeanDelete: EmojiBean = EmojiBean()
        // id 0 is the marker that the click handler treats as delete; the same instance is
        // inserted on every page.
        emojiBeanDelete.id = 0
        emojiBeanDelete.unicodeInt = 0
        // Page count before markers are added: for 45 emojis, ceil(45 / 21.0) = 3. With no emojis
        // it is 0, no marker is added and the pager gets no pages.
        val pageCount =
            ceil(
                (this.mListEmoji.size * 1.0
                        / EVERY_PAGE_SIZE.toDouble())
            ).toInt()
        // For every page but the last the marker goes at 21 * i - 1, the 21st slot counted after
        // the earlier inserts; on the last page it is appended at the end. Each insert shifts
        // later emojis right by one.
        for (i in 1 until pageCount + 1) {
            val index: Int
            if (i == pageCount) {
                index = this.mListEmoji.size
            } else {
                index = EVERY_PAGE_SIZE * i - 1
            }
            this.mListEmoji.add(index, emojiBeanDelete)
        }
        //重新计算emoji长度
        val emojiPageCount =
            ceil(this.mListEmoji.size * 1.0 / EVERY_PAGE_SIZE.toDouble()).toInt()
        // Page count is computed again because the inserted markers lengthen the list; for 45
        // emojis, 48 items still make ceil(48 / 21.0) = 3 pages.
        val views: MutableList<RecyclerView> = ArrayList()
        // One inflated RecyclerView per page. Each adapter is given a subList view of mListEmoji,
        // so it reads through to that list instead of holding its own copy.
        for (i in 0 until emojiPageCount) {
            val recyclerView: RecyclerView =
                inflater.inflate(R.layout.item_emoji_vprecy, vpEmoji, false) as RecyclerView
            // 7 columns with 21 cells per page gives three rows per page.
            recyclerView.layoutManager = GridLayoutManager(this, 7)
            val emojiAdapter: EmojiAdapter?
            if (i == emojiPageCount - 1) {
                // The last page runs from 21 * i to the end of the list, however many items
                // remain.
                emojiAdapter = EmojiAdapter(
                    this.mListEmoji.subList(
                        EVERY_PAGE_SIZE * i, this.mListEmoji.size
                    ), i, EVERY_PAGE_SIZE
                )
            } else {
                // Full pages cover exactly 21 items, from 21 * i up to 21 * (i + 1).
                emojiAdapter = EmojiAdapter(
                    this.mListEmoji.subList(EVERY_PAGE_SIZE * i, EVERY_PAGE_SIZE * (i + 1)),
                    i, EVERY_PAGE_SIZE
                )
            }
            // Delete sends one KEYCODE_DEL key-down to the text box, removing one character before
            // the cursor as a key press would. Any other cell appends its code point, converted
            // with Character.toChars so that code points beyond the 16-bit range become a
            // surrogate pair.
            emojiAdapter.onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        val emojiBean: EmojiBean = adapter.data.get(position) as EmojiBean
                        if (emojiBean.id == 0) {
                            //删除按钮
                            findViewById<AppCompatEditText>(R.id.chat_Content).dispatchKeyEvent(
                                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                            )
                        } else {
                            findViewById<AppCompatEditText>(R.id.chat_Content).append(String(Character.toChars(emojiBean.unicodeInt)))
                        }
                    }
                }
            recyclerView.adapter = emojiAdapter
            views.add(recyclerView)
        }
        // The indicator gets one dot per page and starts on the pager's current page;
        // EmojiPageChangeListener moves it on page changes.
        val emojiVpAdapter = EmojiVpAdapter(views)
        vpEmoji.adapter = emojiVpAdapter
        indEmoji.setIndicatorCount(vpEmoji.adapter!!.count)
        indEmoji.setCurrentIndicator(vpEmoji.currentItem)
        vpEmoji.addOnPageChangeListener(EmojiPageChangeListener(indEmoji))
    }

    /**
     * 每页表情数量
     */

    val EVERY_PAGE_SIZE = 21

    /*发送文本信息*/
    private fun sendTextMsg(text: String) {
        // Uses a local map, not the shared hashMap, so a text send carries only text, target and
        // type. The bubble is added and saved at once with status SENT, without waiting for the
        // server's answer.
        val hashMap = HashMap<String, Any>()
        val  dto:ChatUserMsgDto=ChatUserMsgDto()
        when (type) {
            1 /*单聊*/
            -> {
                hashMap.put("text", text)
                hashMap.put("toUserId", id.toString())
                hashMap.put("type", MsgType.text)
                // Single chat request: toUserId as a string and MsgType.text as the type.
                presenter.getSendSingleMsg(hashMap)
                dto.type = MsgType.text.toString()
                dto.sentTime = System.currentTimeMillis()
                dto.avatar = mmkv.decodeString("avatarUrl")
                // The bubble text is read from the box again, before it is cleared two steps
                // below; trim() here removes whitespace at both ends.
                dto.text = findViewById<AppCompatEditText>(R.id.chat_Content).text.toString().trim()
                dto.sentStatus = MsgSendStatus.SENT
                dto.measgeRight = commom.RIGHT
                dto.createUserId = mmkv.decodeInt("id")
                dto.chatuserid = mmkv.decodeInt("id")
                dto.toUserId = id
                // updateMsg appends, scrolls and saves the row, so it shows up again in
                // initContent's query on the next resume.
                updateMsg(dto)
                // Clearing the box also fires the text watcher, which brings back the add button.
                findViewById<AppCompatEditText>(R.id.chat_Content).setText("")
                dto.save()
            }
            2 /*群聊*/
            -> {
                hashMap.put("text", text)
                hashMap.put("groupId", id.toString())
                hashMap.put("type", MsgType.text)
                // Group chat request: groupId as a string with MsgType.text.
                presenter.getSendGroupMsg(hashMap)

                dto.type = MsgType.text.toString()
                dto.sentTime = System.currentTimeMillis()
                dto.avatar = mmkv.decodeString("avatarUrl")
                dto.text = findViewById<AppCompatEditText>(R.id.chat_Content).text.toString().trim()
                dto.sentStatus = MsgSendStatus.SENT
                dto.measgeRight = commom.RIGHT
                dto.createUserId = mmkv.decodeInt("id")
                dto.chatuserid = mmkv.decodeInt("id")
                dto.groupId = id/*群聊*/
                updateMsg(dto)
                // The box is cleared only after the bubble has taken its text.
                findViewById<AppCompatEditText>(R.id.chat_Content).setText("")
            }
        }

    }

    /*发送语音*/
    private fun sendAudioMessage(audioPath: String, time: Int) {
        // Uploads the recording on its own. The message is sent in IsSuccess once the upload
        // returns, using sendAudioSize as its duration.
        var mlist: MutableList<File> = ArrayList()
        mlist.add(
            File(
                audioPath
            )
        )
        presenter.getUpload(mlist, "2")
        sendAudioSize = time
    }

    /*发送图片*/
    private fun sendImageMessage(mlist: List<File>) {
        // All chosen pictures go in one upload request; IsSuccess then sends one image message per
        // returned upload.
        presenter.getUpload(mlist, "2")
    }

    /*发送视频*/
    private fun sendVedioMessage(mlist: List<File>) {
        // Takes only its count from mlist; each path comes from realPath of the matching entry in
        // video, and each video is uploaded in its own request, so IsSuccess runs once per video.
        for (index in mlist.indices) {
            val Path: String = video.get(index).realPath
            val vedio: MutableList<File> = ArrayList()
            vedio.add(File(Path))
            presenter.getUpload(vedio, "2")
        }
    }

    /*发送文件*/
    private fun sendFileMessage(filepath: String) {
        // Uploads the file, then shows its bubble at once with the name and formatted size read
        // from the local path. When the upload returns, IsSuccess case 6 sends the file message
        // without adding a second bubble.
        var mlist: MutableList<File> = ArrayList()
        mlist.add(File(filepath))
        presenter.getUpload(mlist, "2")
        val dto: ChatUserMsgDto = ChatUserMsgDto()

        when (type) {
            1 /*单聊*/
            -> {

                dto.type = MsgType.file.toString()
                dto.sentTime = System.currentTimeMillis()
                dto.avatar = mmkv.decodeString("avatarUrl")
                dto.sentStatus = MsgSendStatus.SENT

                dto.displayName = FileUtils.getFileName(filepath)
                // The length from FileUtils is turned into display text by MyUtils.byteToString
                // before it is stored.
                dto.fileSize = MyUtils.byteToString(FileUtils.getFileLength(filepath))
                dto.measgeRight = commom.RIGHT
                dto.toUserId = id
                dto.createUserId = mmkv.decodeInt("id")
                dto.chatuserid = mmkv.decodeInt("id")
                updateMsg(dto)
            }
            2 /*群聊*/
            -> {

                dto.type = MsgType.file.toString()
                dto.sentTime = System.currentTimeMillis()
                dto.avatar = mmkv.decodeString("avatarUrl")
                dto.sentStatus = MsgSendStatus.SENT

                dto.displayName = FileUtils.getFileName(filepath)
                dto.fileSize = MyUtils.byteToString(FileUtils.getFileLength(filepath))
                dto.measgeRight = commom.RIGHT
                dto.createUserId = mmkv.decodeInt("id")
                dto.groupId = id/*群聊*/
                dto.chatuserid = mmkv.decodeInt("id")
                updateMsg(dto)
            }
        }

    }

    /**
     * Chooses the branch by resultCode first: RESULT_OK covers the picture, file and video pickers
     * by request code, and resultCode 2000 is the map screen's location answer. Other results do
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                /****
                 * select picture *
                 */
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // The new selection replaces the previous one in images.
                    images.clear()
                    /*相册*/
                    images.addAll(PictureSelector.obtainMultipleResult(data))
                    val photolist: MutableList<File> = mutableListOf()
                    photolist.clear()
                    for (index in images.indices) {
                        // Path choice per item: compressPath when present; otherwise
                        // androidQToPath when MyUtils.isAndroidQ, else realPath.
                        val Path: String = images.get(index).compressPath ?: if (MyUtils.isAndroidQ) images.get(
                            index
                        ).androidQToPath else images.get(index).realPath
                        photolist.add(File(Path))
                    }
                    this.sendImageMessage(photolist)
                }
                /****
                 * select File *
                 */
                if (requestCode == REQUEST_CODE_FILE) {
                    //获取选择的文件目录
                    val filePath: String = data!!.getStringExtra("result_file_path")
                    Log.e("TAH", "获取到的文件路径:$filePath")
                    // The chooser returns a plain path in "result_file_path", which
                    // sendFileMessage uploads and shows as a bubble.
                    sendFileMessage(filePath)
                }
                /****
                 * select video *
                 */
                if (requestCode == 166) {
                    // Request code 166 is the one the video picker result is handled under; the
                    // selection replaces the previous one in video.
                    video.clear()
                    /*相册*/
                    video.addAll(PictureSelector.obtainMultipleResult(data))

                    val photolist: MutableList<File> = mutableListOf()
                    photolist.clear()
                    for (index in video.indices) {
                        // Same path order as for pictures: compressPath, then androidQToPath on
                        // Android Q, else realPath.
                        val Path: String =
                            if (video.get(index).compressPath != null) {
                                video.get(index).compressPath
                            } else {
                                if (MyUtils.isAndroidQ) {
                                    video.get(index).androidQToPath
                                } else {
                                    video.get(index).realPath
                                }
                            }

                        photolist.add(File(Path))

                    }
                    // photolist only sets how many uploads are made; sendVedioMessage reads the
                    // paths from video.
                    this.sendVedioMessage(photolist)
                }
            }

        }
        // Handled by resultCode alone, whatever requestCode is, and only when data is present.
        if (resultCode == 2000) {
            if (data != null) {
                detailedAddress = data.getStringExtra("address")
                // Missing coordinates default to 0.0.
                latitude = data!!.getDoubleExtra("w", 0.0)
                longitude = data!!.getDoubleExtra("l", 0.0)
                provinces = data!!.getStringExtra("province")
                city = data!!.getStringExtra("city")
                district = data!!.getStringExtra("district")

                // Falls back to the bundled map image when the screen returns no bitmap, so an
                // upload always happens.
                val resultBitmap: Bitmap? = data.getParcelableExtra<Bitmap>("bitmap")
                if (resultBitmap != null) {
                    bitmap = resultBitmap
                } else {
                    bitmap = BitmapFactory.decodeResource(
                        resources, R.mipmap.ic_ditu
                    )
                }
                // Marks the next upload result as the location snapshot. IsSuccess then stores its
                // URL in imgUrlBitmap and sends the location message built below in hashMap,
                // instead of sending an image message.
                imgagetype = 1
                val photolist: MutableList<File> = mutableListOf()
                photolist.clear()
                // The bitmap is written to a file so it can go through the same upload call as
                // other media.
                photolist.add(MyUtils.BitmaptoFile(bitmap))
                // Nothing is sent yet: the location request is finished and sent by IsSuccess
                // after this upload returns with the image URL.
                presenter.getUpload(photolist, "2")
                val dto: ChatUserMsgDto = ChatUserMsgDto()

                // Fills the shared hashMap with the location fields for IsSuccess to complete with
                // imgUrl, and shows and saves the bubble now, before the snapshot upload has
                // finished.
                if (type == 1) {
                    hashMap.put("mediaName", "位置")
                    hashMap.put("eventTitle", detailedAddress.toString())
                    hashMap.put("text", detailedAddress.toString())
                    hashMap.put("latitude", latitude.toString())
                    hashMap.put("longitude", longitude.toString())
                    // A single chat sends toUserId as a string.
                    hashMap.put("toUserId", id.toString())
                    hashMap.put("type", MsgType.location)
                    dto.type = MsgType.location.toString()
                    dto.sentTime = System.currentTimeMillis()
                    dto.avatar = mmkv.decodeString("avatarUrl")
                    dto.sentStatus = MsgSendStatus.SENT
                    dto.latitude = latitude.toString()
                    dto.longitude = longitude.toString()
                    dto.eventTitle = detailedAddress.toString()
                    dto.text = detailedAddress.toString()
                    dto.createUserId = mmkv.decodeInt("id")
                    dto.measgeRight = commom.RIGHT
                    dto.toUserId = id
                    dto.chatuserid = mmkv.decodeInt("id")
                    // The bubble carries coordinates and address but no image URL.
                    updateMsg(dto)
                } else {
                    hashMap.put("mediaName", "位置")
                    hashMap.put("eventTitle", detailedAddress.toString())
                    hashMap.put("text", detailedAddress.toString())
                    hashMap.put("latitude", latitude.toString())
                    hashMap.put("longitude", longitude.toString())
                    // A group chat sends groupId as a Long, made by turning id into text and
                    // parsing it.
                    hashMap.put("groupId", id.toString().toLong())
                    hashMap.put("type", MsgType.location)

                    dto.type = MsgType.location.toString()
                    dto.sentTime = System.currentTimeMillis()
                    dto.avatar = mmkv.decodeString("avatarUrl")
                    dto.sentStatus = MsgSendStatus.SENT
                    dto.latitude = latitude.toString()
                    dto.longitude = longitude.toString()
                    dto.eventTitle = detailedAddress.toString()
                    dto.text = detailedAddress.toString()
                    dto.createUserId = mmkv.decodeInt("id")
                    dto.measgeRight = commom.RIGHT
                    dto.groupId = id
                    dto.chatuserid = mmkv.decodeInt("id")
                    updateMsg(dto)
                }

            }
        }
    }

    //更新聊天列表
    private fun updateMsg(chatUserMsgDto: ChatUserMsgDto) {
        // Appends the message and saves it with LitePal; every send path and the receiver go
        // through here. The notify runs in a posted runnable, after this call returns.
        weChatAdapter?.addData(chatUserMsgDto)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // Sets SENT on the row; the send paths already set SENT before calling here.
                chatUserMsgDto.sentStatus = MsgSendStatus.SENT
                // Picks the last row whose toUserId (single chat) or groupId (group chat) equals
                // the new message's; with rows [7, 7, 7] and a new row 7 the loop ends at index 3,
                // the new row. If none match, row 0 is refreshed.
                var position: Int = 0
                for (i in 0 until weChatAdapter!!.data.size) {
                    if (type == 1) {
                        if (chatUserMsgDto.toUserId == (weChatAdapter!!.data.get(i) as ChatUserMsgDto).toUserId) {
                            position = i
                        }
                    } else if (type == 2) {
                        if (chatUserMsgDto.groupId == (weChatAdapter!!.data.get(i) as ChatUserMsgDto).groupId) {
                            position = i
                        }
                    }

                }
                weChatAdapter?.notifyItemChanged(position)
            }
        }, 0)
        // Scrolls to the last item straight away, without waiting for the posted notify.
        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(weChatAdapter!!.getItemCount() - 1)
        //insert
        chatUserMsgDto.save()
    }

    /**
     * Ends the refresh and hides the dialog for any failure; flag 0 also redraws the whole list.
     */
    override fun showError(flag: Int, e: Throwable?) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        dialog.dismiss()
        if (flag == 0) {
            if (weChatAdapter != null) {
                weChatAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every success stops the refresh and hides the dialog first. Flag 10 (group history) and 8
     * (single history) both rebuild the list in MsgList; flag 1 is an upload result turned into
     * messages; other flags only do the common steps.
     */
    override fun IsSuccess(flag: Int, `object`: Any?) {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        dialog.dismiss()
        when (flag) {
            10 -> {//群聊
                val groupMsg: GroupMsg = `object` as GroupMsg
                MsgList(groupMsg)
            }
            8 -> {//单聊列表
                val groupMsg: GroupMsg = `object` as GroupMsg
                MsgList(groupMsg)
            }

            1 -> {//上传结果
                // Unchecked cast: flag 1 is expected to carry the list of uploaded files.
                val uploads = `object` as List<Upload>
                // A local map, separate from the field hashMap, shared by every upload in this
                // result; each iteration overwrites the keys it sets and keeps the rest.
                val hashMap = HashMap<String?, Any>()

                for (index in uploads.indices) {
                    // While imgagetype is 1, the upload is taken to be the location snapshot. Its
                    // URL goes into the location message that onActivityResult built, which is sent
                    // now, and no image message is sent.
                    if (imgagetype == 1) {
                        imgUrlBitmap = uploads.get(index).getUrl().toString()
                        imgagetype = -1
                        this.hashMap.put("imgUrl", imgUrlBitmap.toString())
                        if (type == 1) presenter.getSendSingleMsg(this.hashMap) else presenter.getSendGroupMsg(this.hashMap)
                    } else {
                        // listpic holds this upload's URL alone, so imgUrl is a one-item list
                        // turned into text by MyUtils.listToString.
                        val listpic = ArrayList<String>()
                        val listcover = ArrayList<String>()
                        listpic.clear()
                        listcover.clear()
                        listpic.add(uploads.get(index).getUrl().toString())
                        listcover.add(uploads.get(index).getUrl() + Constant.os_process)
                    // The upload's type decides the message: 1 image, 3 video, 4 voice, 6 file.
                    // Any other type sends nothing.
                    when (uploads.get(index).getType()) {
                    // Image: sends size, suffix and URL, then adds and saves an image bubble with
                    // that URL.
                    1 -> {
                        val dto: ChatUserMsgDto = ChatUserMsgDto()

                        if (type == 1) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            val imgUrl: String = MyUtils.listToString(listpic)
                            hashMap.put("imgUrl", imgUrl)
                            // toUserId is sent as a Long here, while sendTextMsg sends it as a
                            // string.
                            hashMap.put("toUserId", id.toString().toLong())
                            hashMap.put("type", MsgType.image)
                            presenter.getSendSingleMsg(hashMap)

                            dto.type = MsgType.image.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.imgUrl = uploads.get(index).getUrl()
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.measgeRight = commom.RIGHT
                            dto.chatuserid = mmkv.decodeInt("id")
                            dto.toUserId = id
                            updateMsg(dto)
                        } else if (type == 2) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            val imgUrl: String = MyUtils.listToString(listpic)
                            hashMap.put("imgUrl", imgUrl)
                            hashMap.put("groupId", id.toString().toLong())
                            hashMap.put("type", MsgType.image)
                            presenter.getSendGroupMsg(hashMap)

                            dto.type = MsgType.image.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.imgUrl = uploads.get(index).getUrl()
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.measgeRight = commom.RIGHT
                            dto.chatuserid = mmkv.decodeInt("id")
                            dto.groupId = id
                            updateMsg(dto)
                        }
                    }
                    // Video: the duration comes from the upload's getVideoTime, not from the
                    // picker.
                    3 -> {
                        val dto: ChatUserMsgDto = ChatUserMsgDto()

                        if (type == 1) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            hashMap.put(
                                "videoUrl",
                                uploads.get(index).getUrl().toString()
                            )
                            hashMap.put("toUserId", id.toString().toLong())
                            hashMap.put("duration", uploads.get(index).getVideoTime().toString())
                            hashMap.put("type", MsgType.video)
                            presenter.getSendSingleMsg(hashMap)

                            dto.type = MsgType.video.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.videoUrl = uploads.get(index).getUrl().toString()
                            dto.measgeRight = commom.RIGHT
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.toUserId = id
                            dto.chatuserid = mmkv.decodeInt("id")
                            updateMsg(dto)
                        } else if (type == 2) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            hashMap.put(
                                "videoUrl",
                                uploads.get(index).getUrl().toString()
                            )
                            hashMap.put("groupId", id.toString().toLong())
                            hashMap.put("duration", uploads.get(index).getVideoTime().toString())
                            hashMap.put("type", MsgType.video)
                            presenter.getSendGroupMsg(hashMap)

                            dto.type = MsgType.video.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.videoUrl = uploads.get(index).getUrl().toString()
                            dto.measgeRight = commom.RIGHT
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.groupId = id
                            dto.chatuserid = mmkv.decodeInt("id")
                            updateMsg(dto)
                        }
                    }
                    // Voice: the duration comes from sendAudioSize, the recorder's length set in
                    // sendAudioMessage, not from the upload.
                    4 -> {
                        val dto: ChatUserMsgDto = ChatUserMsgDto()

                        if (type == 1) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            hashMap.put("toUserId", id.toString().toLong())
                            hashMap.put("type", MsgType.voice)
                            hashMap.put("duration", sendAudioSize)
                            hashMap.put(
                                "voiceUrl",
                                uploads.get(index).getUrl().toString()
                            )
                            presenter.getSendSingleMsg(hashMap)

                            dto.type = MsgType.voice.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.duration = sendAudioSize.toString()
                            dto.voiceUrl = uploads.get(index).getUrl().toString()
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.measgeRight = commom.RIGHT
                            dto.toUserId = id
                            dto.chatuserid = mmkv.decodeInt("id")
                            updateMsg(dto)
                        } else if (type == 2) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            hashMap.put("groupId", id.toString().toLong())
                            hashMap.put("type", MsgType.voice)
                            hashMap.put("duration", sendAudioSize)
                            hashMap.put(
                                "voiceUrl",
                                uploads.get(index).getUrl().toString()
                            )
                            presenter.getSendGroupMsg(hashMap)

                            dto.type = MsgType.voice.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.duration = sendAudioSize.toString()
                            dto.voiceUrl = uploads.get(index).getUrl().toString()
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.measgeRight = commom.RIGHT
                            dto.groupId = id
                            dto.chatuserid = mmkv.decodeInt("id")
                            updateMsg(dto)
                        }
                    }
                    // File: the URL is sent as mediaId. No bubble is added here, since
                    // sendFileMessage added one when the upload started.
                    6 -> {
                        if (type == 1) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("toUserId", id.toString().toLong())
                            hashMap.put("type", MsgType.file)
                            hashMap.put("mediaName", uploads.get(index).getName().toString())
                            /*发送文件需要的参数*/
                            hashMap.put("mediaId", uploads.get(index).getUrl().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            presenter.getSendSingleMsg(hashMap)
                        } else if (type == 2) {
                            hashMap.put("fsize", uploads.get(index).getSize().toString())
                            hashMap.put("groupId", id.toString().toLong())
                            hashMap.put("type", MsgType.file)
                            hashMap.put("mediaName", uploads.get(index).getName().toString())
                            /*发送文件需要的参数*/
                            hashMap.put("mediaId", uploads.get(index).getUrl().toString())
                            hashMap.put("format", uploads.get(index).getSuffix().toString())
                            presenter.getSendGroupMsg(hashMap)
                        }
                    }
                }
                }
                }
            }

        }

    }

    //弹出分享消息窗口
    fun ShareType() {
        // Opens the share popup for sharetype. Each branch builds its popup only if the field is
        // still null, then shows it at the bottom over the list from a posted runnable, so it
        // appears after init returns.
        when (sharetype) {
            4 ->
                //分享商品消息
            {
                if (shareTypePopupWindow == null) {
                    shareTypePopupWindow = ShareTypePopupWindow(
                        this, clubName.toString(), title.toString(),
                        img.toString(), object : CostInterface {
                            // index 1 sends the share as a message; every index closes the popup
                            // afterwards.
                            override fun OnItemClickListener(index: Int, text: String) {
                                when (index) {
                                    1 -> {
                                        //即时通讯消息
                                        val dto = ChatUserMsgDto()
                                        //单聊消息
                                        if (type == 1) {
                                            // Goods share: title, image, text, item id and target
                                            // go into the shared hashMap, so any keys left from
                                            // earlier requests are sent too.
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("toUserId", id.toString())
                                            hashMap.put("type", MsgType.goods)
                                            presenter.getSendSingleMsg(hashMap)
                                            dto.type = MsgType.goods.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgUrl = img.toString()
                                            dto.eventId = eventId
                                            dto.measgeRight = commom.RIGHT
                                            dto.toUserId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            // The bubble is added and saved straight after the
                                            // request is issued.
                                            updateMsg(dto)
                                        } else {
                                            //群聊消息
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("groupId", id.toString())
                                            hashMap.put("type", MsgType.goods)
                                            presenter.getSendGroupMsg(hashMap)

                                            dto.type = MsgType.goods.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgUrl = img.toString()
                                            dto.eventId = eventId
                                            dto.measgeRight = commom.RIGHT
                                            dto.groupId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        }
                                    }
                                }
                                // Closes the popup for every index, whether or not a message was
                                // sent.
                                shareTypePopupWindow!!.dismiss()
                            }
                        })
                }
                // Shown from a posted runnable, so it opens after init has finished.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        shareTypePopupWindow!!.showAtScreenBottom(findViewById<RecyclerView>(R.id.recyclerView))
                    }
                }, 4)
            }
            //分享俱乐部消息
            2 -> {
                // Club share: the club name is the title and clubLogo the image; no text is sent.
                if (shareClubPopupWindow == null) {
                    shareClubPopupWindow = ShareClubPopupWindow(
                        this, clubName.toString(),
                        object : CostInterface {
                            override fun OnItemClickListener(index: Int, text: String) {
                                when (index) {
                                    1 -> {
                                        //即时通讯消息
                                        val dto = ChatUserMsgDto()
                                        if (type == 1) {
                                            //单聊消息
                                            hashMap.put("eventTitle", clubName.toString())
                                            hashMap.put("imgUrl", clubLogo.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("toUserId", id.toString())
                                            hashMap.put("type", MsgType.club)
                                            presenter.getSendSingleMsg(hashMap)

                                            dto.type = MsgType.club.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventId = eventId
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgUrl = clubLogo.toString()
                                            dto.eventTitle = clubName.toString()
                                            dto.measgeRight = commom.RIGHT
                                            dto.toUserId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        } else {
                                            //群聊消息
                                            hashMap.put("eventTitle", clubName.toString())
                                            hashMap.put("imgUrl", clubLogo.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("groupId", id.toString())
                                            hashMap.put("type", MsgType.club)
                                            presenter.getSendGroupMsg(hashMap)
                                            dto.type = MsgType.club.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventId = eventId
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgUrl = clubLogo.toString()
                                            dto.eventTitle = clubName.toString()
                                            dto.measgeRight = commom.RIGHT
                                            dto.groupId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        }
                                    }
                                }
                                shareClubPopupWindow!!.dismiss()
                            }
                        })
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        shareClubPopupWindow!!.showAtScreenBottom(findViewById<RecyclerView>(R.id.recyclerView))
                    }
                }, 2)
            }
            //分享活动消息
            3 -> {
                // Activity share: like goods but also sends clubLogo as imgThumbnail and
                // quoteName.
                if (shareTypePopupWindow == null) {
                    shareTypePopupWindow = ShareTypePopupWindow(
                        this, clubName.toString(), title.toString(),
                        img.toString(), object : CostInterface {
                            override fun OnItemClickListener(index: Int, text: String) {
                                when (index) {
                                    1 -> {
                                        //即时通讯消息
                                        val dto = ChatUserMsgDto()
                                        if (type == 1) {
                                            //单聊消息
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("imgThumbnail", clubLogo.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("quoteName", quoteName.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("toUserId", id.toString())
                                            hashMap.put("type", MsgType.activity)
                                            presenter.getSendSingleMsg(hashMap)

                                            dto.type = MsgType.activity.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgUrl = img.toString()
                                            dto.imgThumbnail = clubLogo.toString()
                                            dto.quoteName = quoteName.toString()
                                            dto.eventId = eventId
                                            dto.measgeRight = commom.RIGHT
                                            dto.toUserId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        } else {
                                            //群聊消息
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("imgThumbnail", clubLogo.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("quoteName", quoteName.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("groupId", id.toString())
                                            hashMap.put("type", MsgType.activity)
                                            presenter.getSendGroupMsg(hashMap)

                                            dto.type = MsgType.activity.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgUrl = img.toString()
                                            dto.eventId = eventId
                                            dto.imgThumbnail = clubLogo.toString()
                                            dto.quoteName = quoteName.toString()
                                            dto.measgeRight = commom.RIGHT
                                            dto.groupId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        }
                                    }
                                }
                                shareTypePopupWindow!!.dismiss()
                            }
                        })
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        shareTypePopupWindow!!.showAtScreenBottom(findViewById<RecyclerView>(R.id.recyclerView))
                    }
                }, 3)
            }
            // sharetype 1 shares a post; typeStatic picks whether it goes out as a square or a
            // circle message.
            1 -> {
                if (shareTypePopupWindow == null) {
                    shareTypePopupWindow = ShareTypePopupWindow(
                        this, clubName.toString(),
                        title.toString(), img.toString(), object : CostInterface {
                            override fun OnItemClickListener(index: Int, text: String) {
                                when (index) {
                                    1 -> {
                                    // typeStatic 2 sends a square message and 1 a circle message;
                                    // other values send nothing.
                                    when (typeStatic) {
                                    2
                                    /*广场*/
                                    -> {
                                        //即时通讯消息
                                        val dto = ChatUserMsgDto()
                                        if (type == 1) {
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("imgThumbnail", clubLogo.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("quoteName", quoteName.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("toUserId", id.toString())
                                            hashMap.put("type", MsgType.square)
                                            presenter.getSendSingleMsg(hashMap)
                                            dto.type = MsgType.square.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.imgUrl = img.toString()
                                            dto.imgThumbnail = clubLogo.toString()
                                            dto.quoteName = quoteName.toString()

                                            dto.eventId = eventId
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.measgeRight = commom.RIGHT
                                            dto.toUserId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        } else {
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("imgThumbnail", clubLogo.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("quoteName", quoteName.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("groupId", id.toString())
                                            hashMap.put("type", MsgType.square)
                                            presenter.getSendGroupMsg(hashMap)
                                            dto.type = MsgType.square.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.imgUrl = img.toString()
                                            dto.eventId = eventId
                                            dto.imgThumbnail = clubLogo.toString()
                                            dto.quoteName = quoteName.toString()
                                            dto.measgeRight = commom.RIGHT
                                            dto.groupId = id
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        }
                                    }
                                    // Circle message, with the same fields as the square branch
                                    // and MsgType.circle as the type.
                                    1
                                    /*圈子*/
                                    -> {
                                        val dto = ChatUserMsgDto()
                                        if (type == 1) {
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("imgThumbnail", clubLogo.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("quoteName", quoteName.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("toUserId", id.toString())
                                            hashMap.put("type", MsgType.circle)
                                            presenter.getSendSingleMsg(hashMap)
                                            dto.type = MsgType.circle.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.imgUrl = img.toString()
                                            dto.imgThumbnail = clubLogo.toString()
                                            dto.quoteName = quoteName.toString()
                                            dto.eventId = eventId
                                            dto.measgeRight = commom.RIGHT
                                            dto.toUserId = id
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        } else {
                                            hashMap.put("eventTitle", title.toString())
                                            hashMap.put("imgUrl", img.toString())
                                            hashMap.put("imgThumbnail", clubLogo.toString())
                                            hashMap.put("text", content.toString())
                                            hashMap.put("quoteName", quoteName.toString())
                                            hashMap.put("eventId", eventId.toString())
                                            hashMap.put("groupId", id.toString())
                                            hashMap.put("type", MsgType.circle)
                                            presenter.getSendGroupMsg(hashMap)

                                            dto.type = MsgType.circle.toString()
                                            dto.sentTime = System.currentTimeMillis()
                                            dto.avatar = mmkv.decodeString("avatarUrl")
                                            dto.sentStatus = MsgSendStatus.SENT
                                            dto.eventTitle = title.toString()
                                            dto.text = content.toString()
                                            dto.imgUrl = img.toString()
                                            dto.eventId = eventId
                                            dto.createUserId = mmkv.decodeInt("id")
                                            dto.imgThumbnail = clubLogo.toString()
                                            dto.quoteName = quoteName.toString()
                                            dto.measgeRight = commom.RIGHT
                                            dto.groupId = id
                                            dto.chatuserid = mmkv.decodeInt("id")
                                            updateMsg(dto)
                                        }
                                    }
                                }
                            }
                                }
                                // The popup closes after any index, including when typeStatic
                                // matched no branch.
                                shareTypePopupWindow!!.dismiss()
                            }
                        })
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        shareTypePopupWindow!!.showAtScreenBottom(findViewById<RecyclerView>(R.id.recyclerView))
                    }
                }, 1)
            }
        }
    }

    /**
     * 获取列表
     * */
    fun MsgList(groupMsg: GroupMsg) {
        // Rebuilds the adapter's list (chatlist is pointed at it, as it may hold the stored rows)
        // from one page of server history. In a group chat a record is kept when its groupId
        // equals id; in a single chat when it was sent by id or to id. Records that match neither
        // are dropped. Rows the local user sent are marked RIGHT, the others LEFT.
        chatlist = weChatAdapter!!.data
        chatlist.clear()

        // One dto per record. Each matched record gets measgeLeft, and also measgeRight when the
        // sender is the local user. A record whose type string matches no case is still added with
        // only its side, owner and target set.
        for (index in groupMsg.getRecords().indices) {
            val dto = ChatUserMsgDto()
            // Group check: the record's groupId must equal id. This test does not look at type.
            if (groupMsg.getRecords().get(index).getGroupId() == id) {
                when (groupMsg.getRecords().get(index).getType()) {
                    "goods"
                    -> {
                        dto.type = MsgType.goods.toString()
                        // History timestamps come from the record's createDate, converted by
                        // MyUtils.getToLong.
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "text"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.text = groupMsg.getRecords().get(index).getText()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                        dto.type = MsgType.text.toString()
                    }
                    "file"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.fileSize = groupMsg.getRecords().get(index).getFsize()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.displayName =
                            groupMsg.getRecords().get(index).getMediaName()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.type = MsgType.file.toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "activity"
                    -> {
                        dto.type = MsgType.activity.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.imgThumbnail =
                            groupMsg.getRecords().get(index).getImgThumbnail().toString()
                        dto.quoteName = groupMsg.getRecords().get(index).getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "circle"
                    -> {
                        dto.type = MsgType.circle.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgThumbnail =
                            groupMsg.getRecords().get(index).getImgThumbnail().toString()
                        dto.quoteName = groupMsg.getRecords().get(index).getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "image"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.type = MsgType.image.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "square"
                    -> {
                        dto.type = MsgType.square.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.imgThumbnail =
                            groupMsg.getRecords().get(index).getImgThumbnail().toString()
                        dto.quoteName = groupMsg.getRecords().get(index).getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "club"
                    -> {
                        dto.type = MsgType.club.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "video"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.videoUrl = groupMsg.getRecords().get(index).getVideoUrl()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.type = MsgType.video.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "voice"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.voiceUrl = groupMsg.getRecords().get(index).getVoiceUrl()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.type = MsgType.voice.toString()
                        dto.duration = groupMsg.getRecords().get(index).getDuration().toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "clubshop"
                    -> {
                        dto.type = MsgType.clubshop.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.videoUrl = groupMsg.getRecords().get(index).getVideoUrl().toString()/*视频*/
                        dto.measgeLeft = commom.LEFT
                    }
                    "system"
                    -> {
                        dto.text = groupMsg.getRecords().get(index).getText()
                        dto.type = MsgType.system.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "location"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.type = MsgType.location.toString()
                        dto.sentTime = System.currentTimeMillis()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.latitude = groupMsg.getRecords().get(index).latitude.toString()
                        dto.longitude = groupMsg.getRecords().get(index).longitude.toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                }
                // The sender is compared with the id stored in mmkv; on a match measgeRight is
                // added on top of measgeLeft.
                if (groupMsg.getRecords().get(index).getCreateUserId() == mmkv.decodeInt("id")) dto.measgeRight = commom.RIGHT
                // chatuserid and groupId are set so the row has the owner and group values that
                // initContent queries by.
                dto.chatuserid = mmkv.decodeInt("id")
                dto.groupId = id
                chatlist.add(dto)
                // Redraws the whole list after each added record, so a page of n matching records
                // redraws it n times.
                weChatAdapter!!.notifyDataSetChanged()
            }
            // Single chat check: kept when sent by id or sent to id. With id 7 and local user 3,
            // records 7→3, 3→7 and 5→7 all match.
            if (type == 1 && (groupMsg.getRecords().get(index).getCreateUserId() == id || groupMsg.getRecords().get(index).getToUserId() == id)) {
                when (groupMsg.getRecords().get(index).getType()) {
                    "goods"
                    -> {
                        dto.type = MsgType.goods.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "text"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.text = groupMsg.getRecords().get(index).getText()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.type = MsgType.text.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "file"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.fileSize = groupMsg.getRecords().get(index).getFsize()
                        dto.displayName = groupMsg.getRecords().get(index).getMediaName()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.type = MsgType.file.toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "activity"
                    -> {
                        dto.type = MsgType.activity.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.imgThumbnail =
                            groupMsg.getRecords().get(index).getImgThumbnail().toString()
                        dto.quoteName = groupMsg.getRecords().get(index).getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "circle"
                    -> {
                        dto.type = MsgType.circle.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgThumbnail =
                            groupMsg.getRecords().get(index).getImgThumbnail().toString()
                        dto.quoteName = groupMsg.getRecords().get(index).getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "image"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.type = MsgType.image.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "square"
                    -> {
                        dto.type = MsgType.square.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgThumbnail =
                            groupMsg.getRecords().get(index).getImgThumbnail().toString()
                        dto.quoteName = groupMsg.getRecords().get(index).getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "club"
                    -> {
                        dto.type = MsgType.club.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "video"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.videoUrl = groupMsg.getRecords().get(index).getVideoUrl()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.type = MsgType.video.toString()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "voice"
                    -> {
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.voiceUrl = groupMsg.getRecords().get(index).getVoiceUrl()
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.type = MsgType.voice.toString()
                        dto.duration = groupMsg.getRecords().get(index).getDuration().toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "clubshop"
                    -> {
                        dto.type = MsgType.clubshop.toString()
                        dto.sentTime =
                            MyUtils.getToLong(groupMsg.getRecords().get(index).getCreateDate())
                        dto.avatar = groupMsg.getRecords().get(index).getCreateUserAvatar()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.imgUrl = groupMsg.getRecords().get(index).getImgUrl().toString()
                        dto.eventId = groupMsg.getRecords().get(index).getEventId()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        /*视频*/
                        dto.videoUrl = groupMsg.getRecords().get(index).getVideoUrl().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "system"
                    -> {
                        dto.text = groupMsg.getRecords().get(index).getText()
                        dto.type = MsgType.system.toString()
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "location"
                    -> {
                        dto.type = MsgType.location.toString()
                        dto.sentTime = System.currentTimeMillis()
                        dto.avatar = mmkv.decodeString("avatarUrl")
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = groupMsg.getRecords().get(index).getCreateUserId()
                        dto.latitude = groupMsg.getRecords().get(index).latitude.toString()
                        dto.longitude = groupMsg.getRecords().get(index).longitude.toString()
                        dto.text = groupMsg.getRecords().get(index).getText().toString()
                        dto.eventTitle =
                            groupMsg.getRecords().get(index).getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                }
                // Same side rule as the group branch: the local user's own records also get
                // measgeRight.
                if (groupMsg.getRecords().get(index).getCreateUserId() == mmkv.decodeInt("id")) dto.measgeRight = commom.RIGHT
                dto.chatuserid = mmkv.decodeInt("id")
                // toUserId is set to id whatever direction the record had, so the row matches
                // initContent's single chat query.
                dto.toUserId = id
                chatlist.add(dto)
                weChatAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * No work once a presenter request completes; the result handlers already end the refresh and
     * the dialog.
     */
    override fun complete(flag: Int) {}


    /**
     * Side markers written to measgeLeft and measgeRight of each dto.
     */
    object commom {
        const val LEFT = "left"
        const val RIGHT = "right"
    }

    /**
     * Fills binder, jWebSClientService and client once the bind succeeds; until then client is
     * null. Disconnect only logs, so the fields keep the old references.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            Log.e(TAG, "服务与活动成功断开")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.e(TAG, "服务与活动成功绑定")
            binder = service as JWebSocketClientService.JWebSocketClientBinder
            jWebSClientService = binder!!.getService()
            client = jWebSClientService!!.client
        }
    }

    /**
     * 聊天消息广播接收者
     */
    private inner class ChatMessageReceiver : BroadcastReceiver() {
        /**
         * Each broadcast carries one message as JSON in the "message" extra. A group chat shows it
         * when its groupId equals id; a single chat when its sender (createUserId) is id and it was
         * sent to the local user.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // Parses the "message" extra into toData with MyUtils.fromJson. A missing extra
            // becomes the text "null" through toString() before parsing.
            val data = MyUtils.fromJson(
                intent.getStringExtra("message").toString(),
                toData::class.java
            )
            // One dto serves both checks below. It is filled and passed to updateMsg from the
            // branch of this chat's type, if it matches.
            val dto: ChatUserMsgDto = ChatUserMsgDto()
            /*群聊信息推送*/
            if(type == 2 && data.getData().getGroupId()== id) {
                // The type string picks the fields copied from the push; timestamps come from
                // getDateTime, apart from location.
                when (data.getData().getType()) {
                    "text"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.text = data.getData().getText()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.type = MsgType.text.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "file"
                    -> {
                        dto.sentTime = data.getDateTime()
                        /*文件大小*/
                        dto.fileSize = data.getData().getFsize()
                        dto.displayName = data.getData().getMediaName()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.type = MsgType.file.toString()
                    }
                    "image"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.imgUrl = data.getData().getImgUrl()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.type = MsgType.image.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "video"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.videoUrl = data.getData().getVideoUrl()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.type = MsgType.video.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "activity"
                    -> {
                        dto.type = MsgType.activity.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.text = data.getData().getText().toString()
                        dto.eventId = data.getData().getEventId()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.imgThumbnail = data.getData().getImgThumbnail().toString()
                        dto.quoteName = data.getData().getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "circle"
                    -> {
                        dto.type = MsgType.circle.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.text = data.getData().getText().toString()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.eventId = data.getData().getEventId()
                        dto.imgThumbnail = data.getData().getImgThumbnail().toString()
                        dto.quoteName = data.getData().getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "square"
                    -> {
                        dto.type = MsgType.square.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.text = data.getData().getText().toString()
                        dto.eventId = data.getData().getEventId()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.imgThumbnail = data.getData().getImgThumbnail().toString()
                        dto.quoteName = data.getData().getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "club"
                    -> {
                        dto.type = MsgType.club.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.eventId = data.getData().getEventId()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "goods"
                    -> {
                        dto.type = MsgType.goods.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventId = data.getData().getEventId()
                        dto.text = data.getData().getText().toString()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "voice"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.voiceUrl = data.getData().getVoiceUrl()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.type = MsgType.voice.toString()
                        dto.duration = data.getData().getDuration().toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "clubshop"
                    -> {
                        // A clubshop push from someone else is shown on the left with the sender's
                        // avatar and time; one from the local user is shown on the right with the
                        // local avatar and the current time.
                        if (data.getData().getCreateUserId()!= mmkv.decodeInt("id")) {
                            /*接收*/
                            dto.type = MsgType.clubshop.toString()
                            dto.sentTime = data.getDateTime()
                            dto.avatar = data.getData().getCreateUserAvatar()
                            dto.createUserId = data.getData().getCreateUserId()
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.imgUrl = data.getData().getImgUrl().toString()
                            dto.eventId = data.getData().getEventId()
                            dto.eventTitle = data.getData().getEventTitle().toString()
                            dto.text = data.getData().getText().toString()/*视频*/
                            dto.videoUrl = data.getData().getVideoUrl().toString()
                            dto.measgeLeft = commom.LEFT
                        } else {
                            /*发送*/
                            dto.type = MsgType.clubshop.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.imgUrl = data.getData().getImgUrl().toString()
                            dto.eventId = data.getData().getEventId()
                            dto.eventTitle = data.getData().getEventTitle().toString()
                            dto.text = data.getData().getText().toString()

                            /*视频*/
                            dto.videoUrl = data.getData().getVideoUrl().toString()
                            dto.measgeRight = commom.RIGHT
                        }
                    }
                    "system"
                    -> {
                        dto.text = data.getData().getText()
                        dto.type = MsgType.system.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "location"
                    -> {
                        // Location pushes are stamped with the time of arrival, not getDateTime.
                        dto.type = MsgType.location.toString()
                        dto.sentTime = System.currentTimeMillis()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.latitude = data.getData().latitude.toString()
                        dto.longitude = data.getData().longitude.toString()
                        dto.text = data.getData().getText().toString()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                }
                // Every group push that passed the check ends in updateMsg, which also saves it,
                // so it is still there after the next initContent.
                dto.chatuserid = mmkv.decodeInt("id")
                dto.groupId = id
                updateMsg(dto)/*更新数据*/
            }
            /*单聊信息推送*/
            if(type == 1 && data.getData().getCreateUserId()== id && data.getData().toUserId == mmkv.decodeInt("id")) {
                // Only pushes from id addressed to the local user reach this point; messages the
                // local user sends to id have another sender and are shown by the send paths
                // instead.
                when (data.getData().getType()) {
                    "text"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.text = data.getData().getText()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.type = MsgType.text.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "file"
                    -> {
                        dto.sentTime = data.getDateTime()
                        /*文件大小*/
                        dto.fileSize = data.getData().getFsize()
                        dto.displayName = data.getData().getMediaName()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.type = MsgType.file.toString()
                    }
                    "image"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.imgUrl = data.getData().getImgUrl()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.type = MsgType.image.toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "video"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.videoUrl = data.getData().getVideoUrl()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.type = MsgType.video.toString()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "activity"
                    -> {
                        dto.type = MsgType.activity.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.text = data.getData().getText().toString()
                        dto.eventId = data.getData().getEventId()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.imgThumbnail = data.getData().getImgThumbnail().toString()
                        dto.quoteName = data.getData().getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "circle"
                    -> {
                        dto.type = MsgType.circle.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.text = data.getData().getText().toString()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.eventId = data.getData().getEventId()
                        dto.imgThumbnail = data.getData().getImgThumbnail().toString()
                        dto.quoteName = data.getData().getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "square"
                    -> {
                        dto.type = MsgType.square.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.text = data.getData().getText().toString()
                        dto.eventId = data.getData().getEventId()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.imgThumbnail = data.getData().getImgThumbnail().toString()
                        dto.quoteName = data.getData().getQuoteName().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "club"
                    -> {
                        dto.type = MsgType.club.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventId = data.getData().getEventId()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "goods"
                    -> {
                        dto.type = MsgType.goods.toString()
                        dto.sentTime = data.getDateTime()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.eventId = data.getData().getEventId()
                        dto.text = data.getData().getText().toString()
                        dto.imgUrl = data.getData().getImgUrl().toString()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                    "voice"
                    -> {
                        dto.sentTime = data.getDateTime()
                        dto.voiceUrl = data.getData().getVoiceUrl()
                        dto.avatar = data.getData().getCreateUserAvatar()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.type = MsgType.voice.toString()
                        dto.duration = data.getData().getDuration().toString()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "clubshop"
                    -> {
                        /*本人发送的商城消息显示在右侧*/
                        if (data.getData().getCreateUserId() != mmkv.decodeInt("id")) {
                            /*接收*/
                            dto.type = MsgType.clubshop.toString()
                            dto.sentTime = data.getDateTime()
                            dto.avatar = data.getData().getCreateUserAvatar()
                            dto.createUserId = data.getData().getCreateUserId()
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.imgUrl = data.getData().getImgUrl().toString()
                            dto.eventId = data.getData().getEventId()
                            dto.eventTitle = data.getData().getEventTitle().toString()
                            dto.text = data.getData().getText().toString()/*视频*/
                            dto.videoUrl = data.getData().getVideoUrl().toString()
                            dto.measgeLeft = commom.LEFT
                        } else {
                            /*发送*/
                            dto.type = MsgType.clubshop.toString()
                            dto.sentTime = System.currentTimeMillis()
                            dto.avatar = mmkv.decodeString("avatarUrl")
                            dto.createUserId = mmkv.decodeInt("id")
                            dto.sentStatus = MsgSendStatus.SENT
                            dto.imgUrl = data.getData().getImgUrl().toString()
                            dto.eventId = data.getData().getEventId()
                            dto.eventTitle = data.getData().getEventTitle().toString()
                            dto.text = data.getData().getText().toString()

                            /*视频*/
                            dto.videoUrl = data.getData().getVideoUrl().toString()
                            dto.measgeRight = commom.RIGHT
                        }
                    }
                    "system"
                    -> {
                        dto.text = data.getData().getText()
                        dto.type = MsgType.system.toString()
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.measgeLeft = commom.LEFT
                    }
                    "location"
                    -> {
                        // The location bubble takes its avatar from the local user's stored
                        // avatarUrl and the current time.
                        dto.type = MsgType.location.toString()
                        dto.sentTime = System.currentTimeMillis()
                        dto.avatar = mmkv.decodeString("avatarUrl")
                        dto.sentStatus = MsgSendStatus.SENT
                        dto.createUserId = data.getData().getCreateUserId()
                        dto.latitude = data.getData().latitude.toString()
                        dto.longitude = data.getData().longitude.toString()
                        dto.text = data.getData().getText().toString()
                        dto.eventTitle = data.getData().getEventTitle().toString()
                        dto.measgeLeft = commom.LEFT
                    }
                }
                // chatuserid and toUserId are set so the saved row matches initContent's single
                // chat query.
                dto.chatuserid = mmkv.decodeInt("id")
                dto.toUserId = id
                updateMsg(dto)/*更新数据*/
            }
        }

    }

    companion object {
        /**
         * Log tag used by serviceConnection.
         */
        private const val TAG = "WeChatActivity"
    }

}
