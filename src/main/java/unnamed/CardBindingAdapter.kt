/*
 * Binds study-card data (items, quiz answers, notes, goals, image and video URLs) to views through
 * data-binding adapters, and opens dialogs or activities when those views are clicked. Every video
 * goes through loadVideo. It puts a new JavaScript-enabled WebView into its container, records it
 * in a weak set, and remembers the last one tapped. clearWebViews destroys all of these and
 * empties both records. The report and delete flows find the hosting AppCompatActivity's fragment
 * manager from the view's context and do nothing if there is none. Card text is passed through
 * TextFormatter together with the O and X drawables.
 */
package unnamed

import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.zenvono.R
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.DialogItem
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.dialogs.ListDialog
import com.zenvono.dialogs.TwoButtonDialog
import com.zenvono.views.NoteActivity
import com.zenvono.views.PinchZoomActivity
import com.zenvono.widgets.NoteTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

/**
 * Binding adapters for study cards. Keeps a registry of every WebView made by loadVideo so
 * clearWebViews can destroy them later.
 */
object CardBindingAdapter {

    /**
     * Held for the life of the adapter. It holds the WebViews weakly, so one that no card shows
     * any more can still be collected.
     */
    private val webViewSet: MutableSet<WebView> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Set by loadVideo's touch listener when a touch ends within 100 px of where it began on both
     * axes, so a tap counts and a drag does not. It is weak so it never keeps the view alive, and
     * clearWebViews destroys and clears it.
     */
    private var lastWebViewRef: WeakReference<WebView> = WeakReference( null )
    fun getLastWebViewRef() = lastWebViewRef

    // Reports
    @BindingAdapter("reportItem", "reportCategory", "repo")
    @JvmStatic fun setOnReportClickListener(button: ImageButton, itemModel: ItemModel?, categoryModel: CategoryModel?, repo: StudyRepository?) {
        // The listener captures the models bound at this moment, and each rebind replaces it with
        // one holding the new models.
        button.setOnClickListener {
            showReportDialog(button, categoryModel, itemModel, repo, it)
        }
    }

    /**
     * The flow is: find a fragment manager, build a multi-choice list from a string array, then on
     * confirm build the report parameters and send them from a background coroutine.
     */
    private fun showReportDialog(button: ImageButton, categoryModel: CategoryModel?, itemModel: ItemModel?, repo: StudyRepository?, clickView: View) {
        // Props extract
        val fm = when {
            // The direct activity is checked first, then one ContextWrapper level. Anything
            // wrapped deeper yields null, and no dialog is shown.
            button.context is AppCompatActivity -> {
                (button.context as AppCompatActivity).supportFragmentManager
            }
            button.context is ContextWrapper && (button.context as ContextWrapper).baseContext is AppCompatActivity -> {
                ((button.context as ContextWrapper).baseContext as AppCompatActivity).supportFragmentManager
            }
            else -> {
                null
            }
        }

        if (fm == null) {
            return
        }

        // A tts of 1 picks the English array. A null category or any other value picks the default
        // array.
        val rs = if (categoryModel?.tts == 1)
            button.context.resources.getStringArray(R.array.eng_error_report_array)
        else
            button.context.resources.getStringArray(R.array.error_report_array)

        val itemList = ArrayList<DialogItem>()
        for (item in rs) {
            itemList.add(DialogItem(item))
        }

        // The callback receives the chosen items, and ViewHelper.buildItemList turns them into the
        // answer_type string.
        val dialog = ListDialog(button.context.getString(R.string.report), items = itemList, isMultiChoice = true, mode = ListDialog.getDefaultMode()) {
            val param = HashMap<String, String>()

            val selectItemLogStr = ViewHelper.buildItemList(it)
            AppLog.log("answer : $selectItemLogStr")

            param["app_name"]       = AppGlobals.context.getString(R.string.app_name_label)
            // With a null item, Kotlin's toString on null sends the literal text "null" for both
            // ids.
            param["item_id"]        = itemModel?.id.toString()
            param["category_id"]    = itemModel?.category_code.toString()
            param["order"]          = "ABC"
            param["answer_type"]    = selectItemLogStr
            param["package_name"]   = button.context.packageName
            param["version"]        = button.context.packageManager.getPackageInfo(button.context.packageName, 0).versionName
            param["api_level"]      = "2"

            // GlobalScope is not tied to any lifecycle, so the report is still sent after the
            // screen closes. With a null repo, op is null and no toast appears.
            GlobalScope.launch {
                try {
                    val op = repo?.sendReport(param)

                    op?.let {
                        // Only the exact string "true" counts as success. Any other result shows
                        // nothing.
                        if (it.result == "true") {
                            withContext ( Dispatchers.Main ){
                                ViewHelper.showToast(button, "신고되었습니다")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown by sendReport ends here and shows the error toast
                    // instead of the success one.
                    ViewHelper.showToast(button, "오류가 발생하였습니다")
                }
            }
        }

        dialog.show(fm, "Report")
    }

    @BindingAdapter("oxByItem")
    @JvmStatic fun setOxByItem(imageView: ImageView, item: ItemModel?) {
        // A null item leaves the previous image in place.
        if (item != null) {
            imageView.setImageResource(
                OxResourceMapper.getOxResource(item.ox_type)
            )
        }
    }

    @BindingAdapter("correctSelection")
    @JvmStatic fun setCorrectSelection(view: View, model: QuizModel?) {
        // The view's tag must be an Int index; any other tag leaves the selection untouched. For a
        // result of "1,3", isCorrect gets ["1","3"] and the tag. A null model deselects the view.
        val tag = view.tag
        if (tag is Int) {
            val isCorrect = model?.let {
                val tStr = it.result.split(",")
                it.isCorrect( list = tStr, idx = tag)
            } ?: false
            view.isSelected = isCorrect
        }
    }

    @BindingAdapter("subFieldVideo")
    @JvmStatic fun setSubFieldVideo(frameLayout: FrameLayout, url: String?) {
        // A null or empty URL hides the container and leaves its old content as it is.
        if (url != null && url.isNotEmpty()) {
            frameLayout.visibility = View.VISIBLE
            loadVideo(frameLayout, url)
        } else {
            frameLayout.visibility = View.GONE
        }
    }

    // Video
    @BindingAdapter("videovisible", "videoItem")
    @JvmStatic fun bindVideoFields(view: View, resID: Int, item: ItemModel?) {
        // A null item leaves visibility, content and label unchanged.
        if (item == null) {
            return
        }
        AppLog.debug("item id : ${item.id}, ${item.main_field_small}, video :${item.video1}, item_ver : ${item.item_ver}")

        // The toggle shows if any of the five video fields is non-empty.
        if (item.video1.isEmpty() &&
            item.video2.isEmpty() &&
            item.video3.isEmpty() &&
            item.video4.isEmpty() &&
            item.video5.isEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }

        // The five containers are looked up by resID from the toggle's parent, the card section
        // that holds both, so another card's video field is never taken. loadVideo skips blank
        // URLs, so empty fields get no WebView.
        val section = (view.parent as View).findViewById<View>(resID)

        // Each field's inner video_web_container gets its own URL. Fields two to five repeat this
        // same pattern.
        val container1 = section.findViewById<ViewGroup>(R.id.video_field1).findViewById<FrameLayout>(R.id.video_web_container)
        container1?.let {
            loadVideo(container1, item.video1)
        }

        val container2 = section.findViewById<ViewGroup>(R.id.video_field2).findViewById<FrameLayout>(R.id.video_web_container)
        container2?.let {
            loadVideo(container2, item.video2)
        }

        val container3 = section.findViewById<ViewGroup>(R.id.video_field3).findViewById<FrameLayout>(R.id.video_web_container)
        container3?.let {
            loadVideo(container3, item.video3)
        }

        val container4 = section.findViewById<ViewGroup>(R.id.video_field4).findViewById<FrameLayout>(R.id.video_web_container)
        container4?.let {
            loadVideo(container4, item.video4)
        }

        val container5 = section.findViewById<ViewGroup>(R.id.video_field5).findViewById<FrameLayout>(R.id.video_web_container)
        container5?.let {
            loadVideo(container5, item.video5)
        }

        // The selected state and label follow the global setting, not the item, so every card
        // shows the same toggle state.
        if (UserSettingsHolder.isVideoVisible()) {
            view.isSelected = true
            view.findViewById<TextView>(R.id.text_video_toggle).text = view.context.getString(R.string.hide_video)
        } else {
            view.isSelected = false
            view.findViewById<TextView>(R.id.text_video_toggle).text = view.context.getString(R.string.show_video)
        }
    }

    @BindingAdapter("videoVisibility")
    @JvmStatic fun setVideoVisibility(view: View, item: ItemModel?) {
        // Only the global setting decides this; the item is not read.
        view.visibility = if (UserSettingsHolder.isVideoVisible()) View.VISIBLE else View.GONE
    }

    @BindingAdapter("subFieldImage", "signatureVer")
    @JvmStatic fun setSubFieldImage(imageView: ImageView, url: String?, signatureInt: Int?) {
        // A null or empty URL hides the view without clearing its old image or click listener.
        if (url == null || url.isEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            // A bare name becomes a CDN png path, and a full URL is used as it is.
            val urlStr = buildImageUrl(url)
            // Int.MIN_VALUE is Glide's original-size value. The ObjectKey signature makes a new
            // signatureVer skip the cached image for the same URL; a null version counts as 0.
            Glide.with(imageView).load(urlStr).override(
                Int.MIN_VALUE
            ).signature(ObjectKey(signatureInt ?: 0)).into(imageView)
            // A tap opens the image in PinchZoomActivity, as a note's image does.
            imageView.setOnClickListener { openImageZoom(imageView, urlStr, it) }
        }
    }

    @BindingAdapter("fieldVideo")
    @JvmStatic fun setFieldVideo(frameLayout: FrameLayout, url: String?) {
        // Unlike setSubFieldVideo, visibility is never changed here, and an empty URL keeps
        // whatever the container already holds.
        if (url != null && url.isNotEmpty()) {
            loadVideo(frameLayout, url)
        }
    }

    /**
     * Each call replaces the WebView in fl, so a rebind shows the video once.
     */
    fun loadVideo(fl: FrameLayout, url: String?) {

        // A blank URL leaves the container untouched, including any WebView already in it.
        if (url == null || url.isBlank()) {
            return
        }

        val wv = WebView(fl.context)
        // Clearing first keeps only one WebView per container. The removed one stays in webViewSet
        // until it is collected or clearWebViews runs.
        fl.removeAllViews()

        // Change Layout param
        val layoutParams = fl.layoutParams
        // The params are changed in place, and the addView below requests a new layout, so the new
        // height takes effect.
        val videoSize = fl.resources.getDimensionPixelOffset(R.dimen.video_height)

        // For example, a 200 px dimen with a power of 1.5 gives 300 px. toInt truncates, so 1.33
        // gives 266.
        layoutParams.height = (videoSize.toFloat() * UserSettingsHolder.getVideoHeightPower(fl.context)).toInt()

        fl.addView(wv)
        wv.settings.javaScriptEnabled = true

        // The control-type string is appended with no separator. VideoWebViewClient receives this
        // same URL to reload.
        val playerUrl = url + UserSettingsHolder.getVideoControlType()

        try {

            // A failure here is printed and not rethrown, so the WebView is still registered and
            // listened to.
            wv.loadUrl(playerUrl)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Registers the view for clearWebViews.
        webViewSet.add(wv)

        // Each WebView has its own start point, captured by its listener's closure.
        var startPt: Point? = null

        wv.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                startPt = Point(event.getX().toInt(), event.getY().toInt())
            } else if (event.action == MotionEvent.ACTION_UP) {
                // An UP with no earlier DOWN is ignored. Down at (10,10) and up at (90,50) differ
                // by 80 and 40, so it is a tap. Up at (150,10) differs by 140, so nothing is
                // recorded.
                startPt?.let {
                    // Click 처리
                    if (abs(event.getX() - it.x) < 100f && abs(event.getY() - it.y) < 100f) {
                        CardBindingAdapter.lastWebViewRef = WeakReference(wv)
                    }
                }
            }

            // Returning false leaves the event to the WebView, so the player's own controls still
            // get taps.
            false
        }

        // The client keeps http navigation on playerUrl and hands other links to outside apps.
        wv.webViewClient = VideoWebViewClient(playerUrl, fl)
    }

    // Image
    @BindingAdapter("setVideoImageWithStr", "setVideoImageLinkWithStr")
    @JvmStatic fun setVideoImage(imageView: ImageView, imageUrl: String?, linkUrl: String?) {
        // Both URLs must be non-null. An empty link loads the image without making it clickable.
        if (imageUrl != null && linkUrl != null) {
            Glide.with(imageView).load(imageUrl).into(imageView)
            if (linkUrl.isNotEmpty()) {
                imageView.setOnClickListener {
                    openImageLink(linkUrl, imageView, it)
                }
            }
        }
    }

    private fun openImageLink(linkUrl: String, view: ImageView, clickView: View) {
        // No check is made that any activity can handle the link before starting it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
        view.context.startActivity(browserIntent)
    }

    // Text
    @BindingAdapter("mainText")
    @JvmStatic fun setMainText(textView: TextView, item: ItemModel?) {
        // A null item leaves the text and size unchanged.
        if (item != null){
            val dO = ContextCompat.getDrawable(textView.context, R.drawable.ic_study_ox_o)
            val dX = ContextCompat.getDrawable(textView.context, R.drawable.ic_study_ox_x)

            val text: String
            // The first non-empty field wins, in the order big, medium, small, and each has its
            // own pixel size. If all three are empty, the small size is used with empty text.
            if (item.main_field_big.isNotEmpty()) {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.resources.getDimension(R.dimen.main_field_b_text_size)
                )
                text = item.main_field_big
            } else if (item.main_field_medium.isNotEmpty()) {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.resources.getDimension(R.dimen.main_field_m_text_size)
                )
                text = item.main_field_medium
            } else {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.resources.getDimension(R.dimen.main_field_s_text_size)
                )
                text = item.main_field_small
            }

            // TextFormatter gets both drawables, presumably to replace marks in the text with the
            // O and X images.
            val dropped = TextFormatter.format(
                        str = text,
                        xImage = dX,
                        oImage = dO
                    )
            textView.text = dropped

            AppLog.log("textSize ${textView.textSize}")
        }
    }

    @BindingAdapter("recyclerWithNote")
    @JvmStatic fun setRecyclerWithNote(view: LinearLayout, json: String?) {
        // Any non-null JSON shows the layout, even an empty one. removeAllViews stops a rebind
        // from adding duplicate notes.
        if (json != null) {
            view.visibility = View.VISIBLE
            view.removeAllViews()

            val list = GoalNoteHelper().parseNotes( json )

            for (note in list) {
                // Type 0 is inflated as text and type 1 as an image; any other type adds nothing.
                when (note.type) {
                    0 -> {
                        val v = LayoutInflater.from(view.context).inflate(R.layout.item_note_text, view, false)
                        val textView = v.findViewById<NoteTextView>( R.id.note_view )

                        // 텍스트 노트 바인딩
                        textView.text = note.note + "\n"
                        view.addView(v)
                    }
                    1 -> {
                        // An image note without fullUrl is skipped by continue, and the loop goes
                        // on.
                        val imgUrl = note.fullUrl ?: continue
                        val v = LayoutInflater.from(view.context).inflate(R.layout.item_note_image, view, false)
                        val imageView = v.findViewById<ImageView>( R.id.image_view )

                        // 이미지 노트 바인딩
                        AppLog.debug("ImageTypeViewHolder 222")
                        Glide.with(imageView).load(imgUrl).into(imageView)
                        imageView.setOnClickListener {
                            openImageZoom(imageView, imgUrl,it )
                        }
                        view.addView(v)
                    }
                }
            }

        } else {
            view.visibility = View.GONE
        }
    }

    @BindingAdapter("visibleByNote")
    @JvmStatic fun setVisibleByNote(view: View, note: String?) {
        AppLog.debug("note : $note")
        // Blank or whitespace-only notes hide the view.
        view.visibility = if (note == null || note.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    // Goal
    @BindingAdapter("visibleGoal", "visibleGoalWithRepo")
    @JvmStatic fun setGoalReminder(view: View, item: ItemModel?, repo: StudyRepository?) {

        // A null repo returns before the long-click listener is set or visibility is touched.
        if (repo == null) {
            AppLog.debug("repo is Null !!@@@ : ${item?.logStrData()}")
            return
        }

        AppLog.debug("inner setGoalReminder")
        // Returning false does not consume the long click, so the view's default long-click
        // handling still runs.
        view.setOnLongClickListener {
            onGoalLongClick(it)
        }

        // The view shows only when the reminder is on, bottom placement is on and the picked goal
        // has content.
        if (UserSettingsHolder.isGoalReminder()) {

            // Goal reminder binding
            val goalText = view.findViewById<TextView>( R.id.goal_reminder_txt )
            val goalImage = view.findViewById<ImageView>( R.id.goal_reminder_profile_up )
            val goalName = view.findViewById<TextView>( R.id.goal_reminder_name )

            val isBottom = UserSettingsHolder.isGoalReminderBottom()
            if (isBottom) {
                view.visibility = View.VISIBLE
                val goalModel = GoalNoteHelper(repo).pickGoal()
                goalText.text = goalModel?.content
                goalName.text = goalModel?.name

                // Setting a null goal content leaves the TextView empty, so a missing goal hides
                // the view.
                view.visibility = if (goalText.text.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                val imageName = goalModel?.image
                if (!imageName.isNullOrEmpty()) {
                    goalImage.visibility = View.VISIBLE
                    // getIdentifier looks the image name up as a drawable resource and returns 0
                    // if none matches.
                    Glide.with(view.context).load(view.context.resources.getIdentifier(goalModel?.image,"drawable",view.context.packageName))
                        .circleCrop()
                        .into(goalImage)
                } else {
                    AppLog.logTagged("goalLog", " goalModel.image   ${goalModel?.image}")
                    goalImage.visibility = View.GONE
                }
            } else {
                view.visibility = View.GONE
            }
        } else {
            view.visibility = View.GONE
        }
    }

    private fun onGoalLongClick(view: View) : Boolean {
        // Returning false leaves the long click unconsumed after the event is posted.
        EventBus.getDefault().post(GoalLongClickEvent())
        return false
    }

    // Buttons
    @BindingAdapter("visibleByNote", "visibleByRepo", "visibleByItem")
    @JvmStatic fun setNoteButtons(button: View, note: String?, repo: StudyRepository?, item: ItemModel?) {
        AppLog.debug("note22 : $note")
        // Same blank rule as setVisibleByNote.
        button.visibility = if (note == null || note.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Listeners are attached only for btn_modify and btn_delete. A view with any other id only
        // gets its visibility set.
        when (button.id) {
            R.id.btn_modify -> button.setOnClickListener { v ->
                onModifyClick(note, button, item, v)
            }
            R.id.btn_delete -> button.setOnClickListener { v ->
                onDeleteClick(button, item, repo, v)
            }
        }
    }

    fun buildImageUrl(url: String) : String {
        // Any URL containing "http" anywhere is kept as it is. "abc" becomes the CDN path with
        // appCode and a .png suffix.
        return if (url.contains("http")) {
            url
        } else {
            "https://cdn.example/${AppGlobals.appCode}/img/${url}.png"
        }
    }

    private fun openVideoLink(url: String, view: View, clickView: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        view.context.startActivity(intent)
    }

    @BindingAdapter("videolinkClick")
    @JvmStatic fun setVideoLinkClick(view: View, url: String?) {
        // A null URL keeps whatever listener the view already had.
        if (url == null) {
            return
        }

        view.setOnClickListener { v ->
            openVideoLink(url, view, v)
        }
    }

    @BindingAdapter("visibleText")
    @JvmStatic fun setVisibleText(textView: TextView, str: String?) {

        // Formatting and visibility are separate steps, so whitespace-only text is set but then
        // hidden.
        if (str != null) {
            val dO = ContextCompat.getDrawable(textView.context, R.drawable.ic_study_ox_o)
            val dX = ContextCompat.getDrawable(textView.context, R.drawable.ic_study_ox_x)

            val droppedStr = TextFormatter.format(
                str = str,
                oImage = dO,
                xImage = dX
            )
            textView.text = droppedStr
        }
        textView.visibility = if (str == null || str.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun onModifyClick(note: String?, textView: View, itemModel: ItemModel?, clickView: View) {
        // A null note is sent as an empty string, so NoteActivity always receives a String extra.
        val strData = if (note == null || note.isEmpty()) "" else note
        val intent = Intent(textView.context, NoteActivity::class.java)
        intent.putExtra("strData", strData)
        // With a null item, the id extra is null.
        intent.putExtra(ItemModel.FIELD_ID, itemModel?.id)

        ContextCompat.startActivity(textView.context, intent, null)
    }

    private fun onDeleteClick(textView: View, itemModel: ItemModel?, repo: StudyRepository?, clickView: View) {
        // Props extract
        val fm = when {
            textView.context is AppCompatActivity -> {
                (textView.context as AppCompatActivity).supportFragmentManager
            }
            // Here the wrapper checked is ContextThemeWrapper, one level only. Anything else gives
            // null and no dialog.
            textView.context is ContextThemeWrapper && (textView.context as ContextThemeWrapper).baseContext is AppCompatActivity -> {
                ((textView.context as ContextThemeWrapper).baseContext as AppCompatActivity).supportFragmentManager
            }
            else -> {
                null
            }
        }
        if (fm == null) {
            return
        }

        // The dialog has an empty title, and the delete question is its message.
        val dialog = TwoButtonDialog("", textView.context.getString(R.string.delete_note_title)) { result ->
            if (result) {
                itemModel?.let {
                    // Deletion happens only when the repo finds the item's user custom entry. On
                    // confirm, the toast and refresh event are sent whether or not anything was
                    // deleted.
                    repo?.getUserCustomOf(it)?.let { note -> repo.deleteUserCustom(note.index) }
                }
                ViewHelper.showToast(textView, textView.context.getString(R.string.note_remove_msg))
                // The plain string "NOTE_REFRESH" is the event that subscribers receive.
                EventBus.getDefault().post("NOTE_REFRESH")
            }
        }

        dialog.show(fm, "NotiDialog")
    }

    private fun openImageZoom(imageView: ImageView, imgUrl: String, it: View) {
        // The extra key comes from PinchZoomActivity itself, so both sides agree on it.
        val intent = Intent(imageView.context, PinchZoomActivity::class.java)
        intent.putExtra(PinchZoomActivity.getExtraKey(), imgUrl)
        imageView.context.startActivity(intent)
    }

    fun clearWebViews() {
        AppLog.debug("clearWebView")
        // Every WebView still held is destroyed, and then the set is emptied.
        webViewSet.forEach { item ->
            item.destroy()
        }
        webViewSet.clear()

        // The last tapped view is destroyed too, and the reference is cleared so getLastWebViewRef
        // returns an empty reference afterwards.
        lastWebViewRef.get()?.destroy()
        lastWebViewRef.clear()
    }
}
