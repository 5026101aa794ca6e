/*
 * Shows one card in a dialog and lets the user page through two lists. The left and right buttons
 * move through items, while prev and next move through every item that shares the shown card's
 * category, loaded from the realm the dialog opens. Each move binds the card through
 * cardViewModel.getCardDetail, picks one of three content layouts, wires speech, video toggles and
 * a quiz pager, then pushes the item into cardViewModel. An observer on that item applies the
 * saved card mode through setModeVisible. currentPosition and categoryIndex index the two lists,
 * and EventBus string events refresh the card or flash the today record while the view exists.
 */
package com.zenvono.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.R
import com.zenvono.adapters.QuizAdapter
import com.zenvono.databinding.DialogPopupBinding
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.DialogItem
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.model.db.DBUtils
import com.zenvono.viewmodel.SingleCardViewModel
import io.realm.Realm
import io.realm.RealmResults
import java.util.HashMap
import java.util.HashSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLog
import unnamed.GoalNoteHelper
import unnamed.PrefHelper
import unnamed.TextHighlighter
import unnamed.TtsManager
import unnamed.UserSettingsHolder
import unnamed.CardBindingAdapter
import unnamed.ViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * type chooses the title and highlighting: POP_ITEM shows keyword as the title, any other value
 * shows the search-result title, and only POP_SEARCH highlights keyword in showSearchContent.
 * items is the list the left and right buttons page through, and position is the starting index
 * into it. items[position] is already read while the fields below initialise, so position must lie
 * inside items even before the dialog is shown.
 */
class PopupDialog(val type: Int, val keyword: String, val items: List<ItemModel>, val position: Int) : DialogFragment(), View.OnClickListener {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this(POP_ITEM, "", listOf(ItemModel()), 0)

    /**
     * Assigned in onCreateView. Being lateinit, any method that reaches it before then throws
     * instead of doing nothing.
     */
    lateinit var binding : DialogPopupBinding
    /**
     * Recorded by changeWebView. onPageSelection reloads it once and clears it, and
     * clearAllWebView also clears it.
     */
    var lastWebView : WebView? = null

    /**
     * Opened when the dialog is constructed and closed in onDestroyView (in onCreate when the
     * system recreated it). categoryMap and categoryItems below are read from this realm, so they
     * are only usable while it is open.
     */
    var mRealm : Realm = DBUtils.openRealm()
    /**
     * Starts from the saved setting and is overwritten by setModeVisible with the mode actually
     * applied. After random mode it therefore holds the mode the recursive call chose, and after a
     * quiz without a QuizModel it holds 1.
     */
    var mMode : Int = UserSettingsHolder.cardMode
    /**
     * Maps category code to CategoryModel and is read once at construction. setQuizMode looks up
     * the quiz type and the category given to QuizAdapter here.
     */
    var categoryMap  : HashMap<Int, CategoryModel> = DBUtils.getCategoryMap(mRealm)
    /**
     * Index into items of the card shown by showSearchContent. It is set to position in
     * onViewCreated and moved by one by the left and right buttons.
     */
    var currentPosition : Int = 1
    /**
     * Zero-based index of the shown card inside categoryItems. showSearchContent sets it by
     * matching ids, and showCategoryContent steps it by one.
     */
    var categoryIndex  : Int = 1
    /**
     * The WebViews that clearAllWebView destroys and then forgets.
     */
    val webHashSet = HashSet<WebView>()
    /**
     * Items sharing the shown card's category_code. It is first loaded for items[position], then
     * reloaded by showSearchContent for each card it binds.
     */
    var categoryItems : RealmResults<ItemModel> = DBUtils.getItemsByCategory(mRealm, items[position].category_code)
    /**
     * Compared with CategoryModel.sample_questions; a value of 1 selects the previous-question
     * layout.
     */
    val VIEW_TYPE_PREV_QUESTION : Int = 1
    /**
     * Compared with CategoryModel.tts; a value of 1 selects the English-contents layout and
     * enables the speech wiring in setTTS.
     */
    val VIEW_HAVE_TTS : Int = 1
    /**
     * A sample_questions value of 0 selects the normal or English layout. Code outside the class
     * can read it but not set it.
     */
    var VIEW_TYPE_NORMAL : Int = 0
        private set

    /**
     * Supplied by Koin's viewModel delegate. It holds the current-item LiveData observed in
     * onViewCreated, builds card details, and gives the repo bound into the layout.
     */
    val cardViewModel: SingleCardViewModel by viewModel()
    /**
     * Handed to each new QuizAdapter through setNestScrolling. The default ignores the flag, so it
     * must be set before a quiz card is bound for the caller to receive it.
     */
    var onNesScrolling: (Boolean) -> Unit = {}

    /**
     * Runs right after dismiss when the close button is pressed; when null, closing does nothing
     * more.
     */
    var dismissAction : (()->Unit)? = null

    override fun getTheme(): Int {
        return R.style.CustomAlertDialog
    }

    // Modes: 0 quiz, 1 study, 2 slide, 3 random
    private fun setModeVisible(it: Int, isByQuizcard: Boolean, quizModel: QuizModel?, categoryModel: CategoryModel?) {
        // Each call first resets the views it controls to the study layout: card shown, and quiz
        // pager, cover and fab hidden. The mode branch below then only changes what differs from
        // that.
        binding.cardField.mainCard.scrollTo(0,0)
        binding.cardField.btnFab.isChecked =  UserSettingsHolder.userModel.isQuizShowStudy
        binding.cardField.btnFab.visibility  = View.GONE
        binding.cardField.fabHint.visibility = View.GONE
        binding.cardField.bottomView.root.visibility = View.VISIBLE
        binding.cardField.quizPager.visibility = View.GONE
        binding.cardField.coverView.visibility = View.GONE
        binding.cardField.mainCard.visibility = View.VISIBLE
        // Quiz mode needs a quiz. For example, it = 0 with a null quizModel is applied as study
        // mode 1.
        var mode = if(it == 0 && quizModel == null) 1 else it
        mMode = mode
        // Random mode is not counted here. Its recursive call below counts the completion under
        // the mode it draws.
        if(mMode != 3) {
            cardViewModel.getCrrItem().value?.let {
                UserSettingsHolder.countComplete(mMode, it.id)
            }
        }
        when(mMode){
            0 -> {
                if(quizModel != null) {
                    binding.cardField.mainCard.visibility = View.GONE
                    binding.cardField.quizPager.visibility = View.VISIBLE
                    // With the study-panel setting off, the quiz shows without the bottom study
                    // view until btnFab is checked.
                    if(!UserSettingsHolder.userModel.isQuizShowStudy){
                        binding.cardField.bottomView.root.visibility = View.GONE
                    }
                    binding.cardField.btnFab.visibility = View.VISIBLE
                    if(!isByQuizcard)
                        binding.cardField.modeBox.setBackgroundResource(R.drawable.bg_btn_mode_quiz)
                    // The hint bubble teaches the collapse button first, then the expand button,
                    // and stays hidden once both are learned.
                    if(!UserSettingsHolder.userModel.collapseBtnLearned) {
                        binding.cardField.fabHint.visibility = View.VISIBLE
                        binding.cardField.fabHint.setImageResource(R.drawable.ic_quiz_collapse_bubble)
                    }
                    else if(!UserSettingsHolder.userModel.expandBtnLearned) {
                        binding.cardField.fabHint.setImageResource(R.drawable.ic_quiz_expand_bubble)
                        binding.cardField.fabHint.visibility = View.VISIBLE
                    }
                    // Runs after the quiz pager and its views have been made visible.
                    runQuizTimer()
                }
                else{
                    if(!isByQuizcard)
                        binding.cardField.modeBox.setBackgroundResource(R.drawable.bg_btn_mode_study)
                }
            }
            // Slide mode hides the card behind the cover. The callback set in initViewByCardMode
            // swaps them back when the cover animation view changes visibility.
            2 -> {
                binding.cardField.mainCard.visibility = View.GONE
                binding.cardField.coverView.visibility = View.VISIBLE
                binding.cardField.coverAnimView.visibility = View.VISIBLE
                binding.cardField.topDivider.visibility = View.GONE
                if(!isByQuizcard)
                    binding.cardField.modeBox.setBackgroundResource(R.drawable.bg_btn_mode_slide)
            }
            1 -> {
                if(!isByQuizcard)
                    binding.cardField.modeBox.setBackgroundResource(R.drawable.bg_btn_mode_study)
            }
            3 -> {
                // Set before recursing. The recursive call passes isByQuizcard = true, which keeps
                // the drawn mode from replacing this background.
                binding.cardField.modeBox.setBackgroundResource(R.drawable.bg_btn_mode_random)
                val randMode = GoalNoteHelper().randomInt(0,3)
                // A random quiz on a quiz type 0 category falls back to study mode
                setModeVisible(if(randMode == 0 && (categoryModel != null && categoryModel.quiz_type == 0)) 1 else randMode, true, quizModel, categoryModel)
            }
        }
    }

    /**
     * Posted so that it runs after the pager has processed the adapter that setQuizMode just set.
     * Page 0 is rebound with the "Timer" payload, which QuizAdapter receives as a partial-bind
     * payload. Nothing happens if the pager has no adapter.
     */
    fun runQuizTimer(){
        binding.cardField.quizPager.post {
            if (binding.cardField.quizPager.adapter != null) {
                val adapter = (binding.cardField.quizPager.adapter as QuizAdapter)
                adapter.notifyItemChanged(0, "Timer")
            }
        }
    }

    /**
     * fillAfter keeps the view in the animation's end state, and delay becomes the start offset in
     * milliseconds.
     */
    fun animateDisappearTodayRecord(view: View, delay: Long) {
        var animation = AnimationUtils.loadAnimation(context, R.anim.disappear_today_record)
        animation.fillAfter = true
        animation.startOffset = delay
        view.animation = animation
        view.startAnimation(animation)
    }

    /**
     * Set up the same way as animateDisappearTodayRecord, but with the show animation.
     */
    fun animateShowTodayRecord(view: View, delay: Long) {
        var animation = AnimationUtils.loadAnimation(context, R.anim.show_today_record)
        animation.fillAfter = true
        animation.startOffset = delay
        view.animation = animation
        view.startAnimation(animation)
    }

    /**
     * Moves within the current category rather than within items: type 0 steps back one and any
     * other value steps forward one. It copies that realm item out, updates the counters, rebinds
     * the card and pushes it into cardViewModel. It keeps the video toggle listeners already set
     * and always highlights keyword. Bounds are checked by categoryClick before it is called.
     * currentPosition and the main count stay unchanged.
     */
    fun showCategoryContent(type: Int) {
        if (type == 0) {
            categoryIndex -= 1
        } else {
            categoryIndex += 1
        }
        // copyFromRealm returns an unmanaged copy, so the item can be bound and stored in the view
        // model apart from the live results. categoryIndex must be in range after the step.
        val itemModel = mRealm.copyFromRealm(categoryItems[categoryIndex])

        binding.cardField.btnUp.visibility = View.GONE
        binding.cardField.mainCard.scrollTo(0,0)
        // Counters are one-based. At categoryIndex 0 of 5 this shows 1/5, an empty previous count
        // and a next count of 2.
        binding.cardField.categoryCountField.text = (categoryIndex + 1).toString() + "/" + categoryItems.size

        if (categoryIndex < 1) {
            binding.cardField.preCount.text = ""
        } else {
            binding.cardField.preCount.text = (categoryIndex).toString()
        }

        // On the last item, such as index 4 of 5, the next count stays empty.
        if (categoryIndex + 1 == categoryItems.size) {
            binding.cardField.nextCount.text = ""
        } else {
            binding.cardField.nextCount.text = (categoryIndex + 2).toString()
        }

        val cardDetail = cardViewModel.getCardDetail(itemModel)

        binding.itemModel = itemModel
        binding.categoryModel = cardDetail.categoryModel
        binding.quizModel = cardDetail.quizModel
        binding.note = cardDetail.note
        binding.repo = cardViewModel.repo
        binding.cardField.quizPager.setCurrentItem(0, false)
        binding.cardField.btnUp.visibility = View.GONE

        initViewByCardMode()

        // sample_questions 0 with tts 1 shows the English contents, sample_questions 0 otherwise
        // shows the normal contents, and 1 shows the previous-question contents. A null category
        // or any other value leaves the visibilities as they were.
        when (cardDetail.categoryModel?.sample_questions) {
            VIEW_TYPE_NORMAL -> {
                if (cardDetail.categoryModel!!.tts == VIEW_HAVE_TTS) {
                    binding.cardField.englishContents.root.visibility = View.VISIBLE
                    binding.cardField.normalContents.root.visibility = View.GONE
                    binding.cardField.prevQuestionContents.root.visibility = View.GONE
                } else {
                    binding.cardField.normalContents.root.visibility = View.VISIBLE
                    binding.cardField.prevQuestionContents.root.visibility = View.GONE
                    binding.cardField.englishContents.root.visibility = View.GONE
                }
            }
            VIEW_TYPE_PREV_QUESTION -> {
                binding.cardField.prevQuestionContents.root.visibility = View.VISIBLE
                binding.cardField.normalContents.root.visibility = View.GONE
                binding.cardField.englishContents.root.visibility = View.GONE
            }
        }
        cardDetail.categoryModel?.let {
            setTTS(it, itemModel)
        }
        cardDetail.quizModel?.let {
            setQuizMode(itemModel, it)
        }

        // Setting the item fires the getCrrItem observer from onViewCreated, which reapplies the
        // saved card mode to this card.
        cardViewModel.updateCrrItem(itemModel)

        // Keyword marking covers only the normal-content text fields, with this color, bold and no
        // underline. The English and previous-question layouts are left unmarked.
        val keywordManager =  TextHighlighter().setColor(Color.parseColor("#1789fd"))
            .setBold(true)
            .setUnderline(false)
                .attachTo(binding.cardField.normalContents.mainFieldB, itemModel.main_field_big)
                .attachTo(binding.cardField.normalContents.mainFieldM, itemModel.main_field_medium)
                .attachTo(binding.cardField.normalContents.mainFieldS, itemModel.main_field_small)
                .attachTo(binding.cardField.normalContents.descField1, itemModel.desc1)
                .attachTo(binding.cardField.normalContents.descField2, itemModel.desc2)
                .attachTo(binding.cardField.normalContents.descField3, itemModel.desc3)
                .attachTo(binding.cardField.normalContents.descField4, itemModel.desc4)
                .attachTo(binding.cardField.normalContents.descField5, itemModel.desc5)


        keywordManager.highlight(keyword, TextHighlighter.DEFAULT.build())
    }

    /**
     * A new QuizAdapter is built for every card. The last argument is true only when the saved
     * card mode is 0. If the item's category is missing from categoryMap, the pager gets a null
     * adapter and shows nothing. The tag starts at 0 for each card and is set to 10 by the page
     * callback, which also moves to page 1 unless a fake drag is running.
     */
    fun setQuizMode(item : ItemModel, quizModel: QuizModel){
        // A missing category or quiz_type falls back to quiz type 0.
        val quizType = categoryMap[item.category_code]?.quiz_type?: 0
        binding.cardField.quizPager.tag = 0
        binding.cardField.quizPager.adapter = categoryMap[item.category_code]?.let { QuizAdapter(binding.cardField.quizPager, binding.quizAnimView, item, quizModel, quizType, it, UserSettingsHolder.cardMode == 0){
            // The adapter's callback opens a confirmation dialog. QuizRemoveCallback deletes that
            // item's wrong-note record and refreshes the pager only when the user confirms.
            NotiDialog(-1, QuizRemoveCallback(this, it)).show(requireActivity().supportFragmentManager, "NotiDialog")
        }.apply {
            setPageCallback {
                binding.cardField.quizPager.tag = 10
                if(!binding.cardField.quizPager.isFakeDragging)
                    binding.cardField.quizPager.setCurrentItem(1)
            }
            setNestScrolling(onNesScrolling)
        }}
        // With swiping off, the page changes only through setCurrentItem, such as in the page
        // callback above or the reset to page 0 when a card is bound.
        binding.cardField.quizPager.isUserInputEnabled = false
        binding.cardField.quizPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
    }

    /**
     * Only categories whose tts equals VIEW_HAVE_TTS get speech. Of the main fields, only the
     * first non-empty one, checked big then medium then small, is spoken automatically when the
     * IS_AUTO_TTS preference is on and made tappable. Each non-empty example field, ex1 to ex5,
     * speaks its own text when tapped. All listeners go on the englishContents views, the layout
     * these categories show.
     */
    fun setTTS(categoryModel: CategoryModel, itemModel: ItemModel){
        val viewToSpeak = categoryModel.tts
        when(viewToSpeak){
            VIEW_HAVE_TTS -> {
                if(!itemModel.main_field_big.isNullOrEmpty()) {
                    // Auto-speech starts as soon as the card is bound, here and in the two
                    // branches below.
                    if (PrefHelper.getBoolean("IS_AUTO_TTS")) {
                        TtsManager.speak(itemModel.main_field_big, AutoTtsListenerBig())
                    }
                    binding.cardField.englishContents.mainFieldBLayout.setOnClickListener {
                        TtsManager.speak(itemModel.main_field_big, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                else if(!itemModel.main_field_medium.isNullOrEmpty()) {
                    if (PrefHelper.getBoolean("IS_AUTO_TTS")) {
                        TtsManager.speak(itemModel.main_field_medium, AutoTtsListenerMedium())
                    }
                    binding.cardField.englishContents.mainFieldMLayout.setOnClickListener {
                        TtsManager.speak(itemModel.main_field_medium, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                else if(!itemModel.main_field_small.isNullOrEmpty()) {
                    if (PrefHelper.getBoolean("IS_AUTO_TTS")) {
                        TtsManager.speak(itemModel.main_field_small, AutoTtsListenerSmall())
                    }
                    binding.cardField.englishContents.mainFieldSLayout.setOnClickListener {
                        TtsManager.speak(itemModel.main_field_small, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                if(!itemModel.ex1.isNullOrEmpty()){
                    binding.cardField.englishContents.exField1.setOnClickListener {
                        TtsManager.speak(itemModel.ex1, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                if(!itemModel.ex2.isNullOrEmpty()){
                    binding.cardField.englishContents.exField2.setOnClickListener {
                        TtsManager.speak(itemModel.ex2, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                if(!itemModel.ex3.isNullOrEmpty()){
                    binding.cardField.englishContents.exField3.setOnClickListener {
                        TtsManager.speak(itemModel.ex3, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                if(!itemModel.ex4.isNullOrEmpty()){
                    binding.cardField.englishContents.exField4.setOnClickListener {
                        TtsManager.speak(itemModel.ex4, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
                if(!itemModel.ex5.isNullOrEmpty()){
                    binding.cardField.englishContents.exField5.setOnClickListener {
                        TtsManager.speak(itemModel.ex5, object : TtsManager.SpeakCallback {
                            override fun onFinish() {}

                            override fun onStart() {}
                        })
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the cards it was opened with. It closes
        // before it has a view, so its realm is closed here instead of in onDestroyView.
        if (savedInstanceState != null) {
            mRealm.close()
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so stringEvent only runs while the
        // view exists.
        EventBus.getDefault().register(this)
        val dataBinding: DialogPopupBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_popup, container, false)
        dataBinding.vm = cardViewModel
        // With a lifecycle owner, the layout's LiveData expressions on vm update while the view is
        // active.
        dataBinding.lifecycleOwner = this
        binding = dataBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the realm opened at construction; the card-binding methods read
        // categoryItems and must not run after this.
        mRealm.close()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows items[position]: pushes it into cardViewModel, sets the title, wires the buttons and
     * the mode picker, then binds the card through showSearchContent. The observer applies the
     * mode using binding.quizModel and binding.categoryModel, which showSearchContent fills in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Realm results are live, so the item is copied out first; a plain list is used as it is.
        val crrItem = if (items is RealmResults<*>) {
            AppLog.log("It is Realm Result")
            mRealm.copyFromRealm(items[position]) as ItemModel
        } else items[position]
        cardViewModel.updateCrrItem(crrItem)

        if (type == POP_ITEM) {
            binding.cardField.mainTitle.text = keyword
        } else {
            binding.cardField.mainTitle.text =  getString(R.string.dialog_search_result_title)
        }
        binding.leftBtn.setOnClickListener(this)
        binding.rightBtn.setOnClickListener(this)
        binding.closeBtn.setOnClickListener(this)

        cardViewModel.getCrrItem().observe( viewLifecycleOwner, androidx.lifecycle.Observer {
            // Reset from the saved setting for each new item, so a random draw or a study fallback
            // from the previous card does not carry over.
            mMode = UserSettingsHolder.cardMode
            setModeVisible(mMode, false, binding.quizModel, binding.categoryModel)
        })
        currentPosition = position
        showSearchContent(currentPosition)
        categoryClick()
        // Lists the modes with the current one selected. When the category's quiz_type is 0, the
        // quiz entry (index 0) is left out and the list indices shift by one; picking the first
        // entry, study, returns 0 and is stored as mode 1. A current mode of 0 then marks study as
        // selected, matching the study fallback in setModeVisible.
        binding.cardField.modeBox.setOnClickListener {
            val currentMode = mMode
            val dialogItems = arrayListOf<DialogItem>()
            val modeArray = it.resources.getStringArray(R.array.study_mode_array)
            // Quiz type 0 categories hide the quiz entry from the mode list
            val isQuizHidden = binding.categoryModel != null && binding.categoryModel!!.quiz_type == 0
            for(mode in modeArray.indices){
                var isSelected = currentMode == mode
                if(mode != 0 || !isQuizHidden) {
                    if(currentMode == 0 && mode == 1 && isQuizHidden)
                        isSelected = true
                    dialogItems.add(DialogItem(modeArray[mode], isSelected = isSelected))
                }
            }
            // The last entry gets the random-mode note, so random has to stay last in
            // study_mode_array.
            val lastIndex = dialogItems.size - 1
            dialogItems[lastIndex].comment = it.context.getString(R.string.mode_random_comment)
            ListDialog(it.context.getString(R.string.popup_mode), items = dialogItems) { result ->
                val index = result[0].index
                val selectedIndex = if(isQuizHidden) index + 1 else index
                // The choice is saved before it is applied, so the observer also applies it to
                // every later card.
                UserSettingsHolder.cardMode = selectedIndex
                setModeVisible(selectedIndex, false, binding.quizModel, binding.categoryModel)
            }.show(requireActivity().supportFragmentManager, "ListDialog")
        }

        // canScrollVertically(1) is false once the card is at its bottom, so btnUp appears only
        // there and hides again when the user scrolls back up.
        binding.cardField.mainCard.setOnScrollChangeListener(View.OnScrollChangeListener { v, _, _, _, _ ->
            if (v.canScrollVertically(1)) {
                binding.cardField.btnUp.visibility = View.GONE
            } else {
                binding.cardField.btnUp.visibility = View.VISIBLE
            }
        })
        binding.cardField.btnUp.setOnClickListener {
            binding.cardField.mainCard.smoothScrollTo(0,0)
        }

        binding.cardField.btnFab.isChecked =  UserSettingsHolder.userModel.isQuizShowStudy
        // Checked shows the bottom study view during quizzes and marks the expand hint learned,
        // then shows the collapse bubble if that one is not learned yet. Unchecked hides the study
        // view and marks the collapse hint learned. Both update the same userModel flag that
        // setModeVisible and initViewByCardMode read.
        binding.cardField.btnFab.setOnCheckedChangeListener { _, isChecked ->
            val userSettingsHolder = UserSettingsHolder
            userSettingsHolder.userModel.isQuizShowStudy = isChecked
            when(isChecked){
                true -> {
                    if(!userSettingsHolder.userModel.expandBtnLearned){
                        userSettingsHolder.userModel.expandBtnLearned = true
                    }
                    binding.cardField.fabHint.visibility = View.GONE
                    binding.cardField.bottomView.root.visibility = View.VISIBLE
                    if(!userSettingsHolder.userModel.collapseBtnLearned) {
                        binding.cardField.fabHint.setImageResource(R.drawable.ic_quiz_collapse_bubble)
                        binding.cardField.fabHint.visibility = View.VISIBLE
                    }
                }
                false -> {
                    if(!userSettingsHolder.userModel.collapseBtnLearned){
                        userSettingsHolder.userModel.collapseBtnLearned = true
                    }
                    binding.cardField.fabHint.visibility = View.GONE
                    binding.cardField.bottomView.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Prev and next step through the shown card's category. The bounds are checked here because
     * showCategoryContent does not check them: at index 0 prev shows the first-item toast, and at
     * index size - 1 next shows the last-item toast. CardBindingAdapter.clearWebViews runs and the
     * event is logged on every tap, whether or not the card moves.
     */
    fun categoryClick() {
        binding.cardField.prevBtn.setOnClickListener {
            CardBindingAdapter.clearWebViews()
            if (categoryIndex < 1) {
                ViewHelper.showToast(binding.root, getString(R.string.popup_first_item))
            } else {
                showCategoryContent(0)
            }
            UserSettingsHolder.logFirebaseEvent(it.context, "tmtm_search_prev_click")
        }
        binding.cardField.nextBtn.setOnClickListener {
            CardBindingAdapter.clearWebViews()
            if (categoryIndex >= categoryItems.size - 1) {
                ViewHelper.showToast(binding.root, getString(R.string.popup_last_item))
            } else {
                showCategoryContent(1)
            }
            UserSettingsHolder.logFirebaseEvent(it.context, "tmtm_search_next_click")
        }
    }

    fun initViewByCardMode(){
        // The callback receives the cover animation view's new visibility. In mode 2, a visible
        // cover makes the card and divider INVISIBLE, so they keep their layout space, and a
        // hidden cover shows them again. In mode 3 only the non-visible changes are applied, and
        // other modes ignore the callback.
        binding.cardField.coverAnimView.setVisibleNotify {
            if(mMode == 2 || mMode == 3) {
                if (mMode != 3 || it != View.VISIBLE) {
                    binding.cardField.coverView.visibility = it
                    binding.cardField.topDivider.visibility = if (it == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                    binding.cardField.mainCard.visibility = if (it == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                }
            }
        }
        // The bottom view is hidden only when the study panel is off and the saved mode is quiz;
        // for example, cardMode 0 with isQuizShowStudy false gives GONE.
        binding.cardField.bottomView.root.visibility = if(!UserSettingsHolder.userModel.isQuizShowStudy && UserSettingsHolder.cardMode == 0) View.GONE else View.VISIBLE
    }


    /**
     * Runs on the main thread for any String posted to EventBus while registered. "COUNTING_ANIM"
     * flashes the today record, and "NOTE_REFRESH" rebinds items[currentPosition], so a card
     * reached with prev or next in the category is replaced by that search card. Other strings are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stringEvent(eventString: String) {
        if(eventString == "COUNTING_ANIM"){
            showTodayRecord()
        }
        else if(eventString == "NOTE_REFRESH"){
            showSearchContent(currentPosition)
        }
    }

    fun showTodayRecord(){
        // Runs only while todayPlus is hidden, so events that arrive during the flash do not
        // restart it.
        if (binding.todayPlus.visibility == View.GONE) {
            binding.todayPlus.visibility = View.VISIBLE
            animateShowTodayRecord(binding.todayPlus, 0)
            // Launched in the fragment's lifecycleScope, so the pending hide is dropped if the
            // dialog is destroyed during the 250 ms wait.
            this.lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.Default) {
                    delay(250L)
                }
                animateDisappearTodayRecord(binding.todayPlus, 0)
                binding.todayPlus.visibility = View.GONE
            }
        }
    }

    fun setNote() {

    }

    /**
     * Reloads the WebView last recorded by changeWebView, then forgets it; later calls do nothing
     * until changeWebView runs again.
     */
    fun onPageSelection(){
        lastWebView?.reload()
        lastWebView = null
    }

    fun changeWebView(view: WebView){
        lastWebView = view
    }

    /**
     * Destroys every WebView in webHashSet and empties it; destroyed views can't be shown again.
     */
    fun clearAllWebView(){
        val itor = webHashSet.iterator()
        while(itor.hasNext()){
            itor.next().destroy()
        }
        webHashSet.clear()
        lastWebView = null
    }

    /**
     * Left and right move through items, unlike prev and next in categoryClick, which move through
     * the category. At either end a toast appears and the position stays, and the event is logged
     * in both cases. Close dismisses before running dismissAction. Any exception thrown while
     * handling a click is caught and ignored.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.left_btn -> {
                    if (currentPosition < 1) {
                        ViewHelper.showToast(binding.root, getString(R.string.popup_first_item))
                    } else {
                        CardBindingAdapter.clearWebViews()
                        currentPosition -= 1
                        showSearchContent(currentPosition)
                    }
                    UserSettingsHolder.logFirebaseEvent(v.context, "tmtm_search_prev_card_click")
                }
                R.id.right_btn -> {
                    if (currentPosition >= items.size - 1) {
                        ViewHelper.showToast(binding.root, getString(R.string.popup_last_item))
                    } else {
                        CardBindingAdapter.clearWebViews()
                        currentPosition += 1
                        showSearchContent(currentPosition)
                    }
                    UserSettingsHolder.logFirebaseEvent(v.context, "tmtm_search_next_card_click")
                }
                R.id.close_btn -> {
                    this.dismiss()
                    dismissAction?.invoke()
                }
            }
        }
        catch (e : Exception){

        }
    }

    /**
     * Binds items[position] and resyncs the category state: reloads categoryItems for its category
     * and sets categoryIndex to the entry with the same id. It then fills the binding, chooses the
     * layout, wires video toggles, speech and the quiz pager, fills the counters, pushes the item
     * into cardViewModel and, for POP_SEARCH only, highlights keyword.
     */
    fun showSearchContent(position: Int) {
        var itemModel = items[position]
        itemModel = if (items is RealmResults<*>) {
            AppLog.log("It is Realm Result")
            mRealm.copyFromRealm(itemModel)
        } else itemModel

        binding.cardField.mainCard.scrollTo(0,0)
        // One-based; position 0 of 3 items shows 1/3.
        binding.cardField.mainCount.text = "${(position + 1)}/${items.size}"
        categoryItems = DBUtils.getItemsByCategory(mRealm, itemModel.category_code)
        // A linear search by id; if no entry matches, categoryIndex keeps its previous value.
        for(i in 0 until (categoryItems.size)){
            val item = categoryItems[i]
            if(item!!.id == itemModel.id){
                categoryIndex = i
                break
            }
        }
        val cardDetail = cardViewModel.getCardDetail(itemModel)
        binding.itemModel = itemModel
        binding.categoryModel = cardDetail.categoryModel
        binding.quizModel = cardDetail.quizModel
        binding.note = cardDetail.note
        binding.repo = cardViewModel.repo

        binding.cardField.quizPager.setCurrentItem(0, false)
        binding.cardField.btnUp.visibility = View.GONE

        initViewByCardMode()

        when (cardDetail.categoryModel?.sample_questions) {
            VIEW_TYPE_NORMAL -> {
                if (cardDetail.categoryModel?.tts == VIEW_HAVE_TTS) {
                    binding.cardField.englishContents.root.visibility = View.VISIBLE
                    binding.cardField.englishContents.btnVideoToggle.setOnClickListener {
                        onVideoToggle(binding.cardField.englishContents.btnVideoToggle, binding.cardField.englishContents.videoField.root)
                    }

                    binding.cardField.normalContents.root.visibility = View.GONE
                    binding.cardField.prevQuestionContents.root.visibility = View.GONE
                } else {
                    binding.cardField.normalContents.root.visibility = View.VISIBLE
                    binding.cardField.normalContents.btnVideoToggle.setOnClickListener {
                        onVideoToggle(binding.cardField.normalContents.btnVideoToggle, binding.cardField.normalContents.videoField.root)
                    }
                    binding.cardField.prevQuestionContents.root.visibility = View.GONE
                    binding.cardField.englishContents.root.visibility = View.GONE
                }
            }
            VIEW_TYPE_PREV_QUESTION -> {
                binding.cardField.prevQuestionContents.root.visibility = View.VISIBLE
                binding.cardField.prevQuestionContents.btnVideoToggle.setOnClickListener {
                    onVideoToggle(binding.cardField.prevQuestionContents.btnVideoToggle,
                        binding.cardField.prevQuestionContents.videoField.root)
                }
                binding.cardField.normalContents.root.visibility = View.GONE
                binding.cardField.englishContents.root.visibility = View.GONE
            }
        }

        cardDetail.categoryModel?.let {
            setTTS(it, itemModel)
        }
        cardDetail.quizModel?.let {
            setQuizMode(itemModel, it)
        }

        binding.cardField.categoryField.text = cardDetail.categoryModel?.category_name
        // Unlike showCategoryContent, these counters use the item's own item_index as a one-based
        // position. item_index 1 of 4 gives an empty previous count and a next count of 2, and
        // item_index 4 leaves the next count empty.
        binding.cardField.categoryCountField.text = "${itemModel.item_index}/${categoryItems.size}"
        if (itemModel.item_index <= 1) {
            binding.cardField.preCount.text = ""
        } else {
            binding.cardField.preCount.text = "${(itemModel.item_index - 1)}"
        }

        if (itemModel.item_index == categoryItems.size) {
            binding.cardField.nextCount.text = ""
        } else {
            binding.cardField.nextCount.text = "${(itemModel.item_index + 1)}"
        }

        cardViewModel.updateCrrItem(itemModel)

        when(type){
            POP_SEARCH -> {
                val keywordManager = TextHighlighter()
                    .setColor(Color.parseColor("#1789fd"))
                    .setBold(true)
                    .setUnderline(false)
                    .attachTo(binding.cardField.normalContents.mainFieldB, itemModel.main_field_big)
                    .attachTo(binding.cardField.normalContents.mainFieldM, itemModel.main_field_medium)
                    .attachTo(binding.cardField.normalContents.mainFieldS, itemModel.main_field_small)
                    .attachTo(binding.cardField.normalContents.descField1, itemModel.desc1)
                    .attachTo(binding.cardField.normalContents.descField2, itemModel.desc2)
                    .attachTo(binding.cardField.normalContents.descField3, itemModel.desc3)
                    .attachTo(binding.cardField.normalContents.descField4, itemModel.desc4)
                    .attachTo(binding.cardField.normalContents.descField5, itemModel.desc5)
                keywordManager.highlight(keyword, TextHighlighter.DEFAULT.build())
            }
        }
    }

    /**
     * Flips the shared UserSettingsHolder.isVideoVisible flag, so the choice carries over to later
     * cards, and updates the toggle's selected state and its label when the label view exists.
     * Hiding also reloads the WebView that CardBindingAdapter last recorded, if its reference
     * still returns one. Showing does not reload it.
     */
    fun onVideoToggle(view: LinearLayout, videoField: View){
        if(UserSettingsHolder.isVideoVisible) {
            view.isSelected = false
            val tv = view.findViewById<TextView>(R.id.text_video_toggle)
            tv?.let{
                tv.text = view.context.getString(R.string.show_video)
            }
            UserSettingsHolder.isVideoVisible = false
            CardBindingAdapter.getLastWebViewRef().get()?.reload()
        }
        else{
            view.isSelected = true
            val tv = view.findViewById<TextView>(R.id.text_video_toggle)
            tv?.let{
                tv.text = view.context.getString(R.string.hide_video)
            }
            UserSettingsHolder.isVideoVisible = true
        }
        videoField.visibility = if(UserSettingsHolder.isVideoVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * POP_SEARCH highlights keyword and uses the search-result title; POP_ITEM shows keyword
         * as the title.
         */
        const val POP_SEARCH = 0
        const val POP_ITEM = 1
    }

}
