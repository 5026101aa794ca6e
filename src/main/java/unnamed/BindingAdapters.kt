/*
 * Data-binding adapters that push colour strings, type codes, tag text, a font scale, quiz
 * settings and a remotely configured icon into views. The generated binding code calls each
 * @JvmStatic @BindingAdapter method when its XML attribute is set, and nullable colour or text
 * values that are null are skipped. bindTagText ends by calling bindResizeFont, which uses
 * textSizeCache so that scaling starts from the first size seen for a view id. The remote icon
 * adapter reads a JSON IconConfig and several counters from PrefHelper and stores a target date
 * built by formatDateOffset. It then calls resetIconCount, which reads that stored date.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide

import com.google.gson.Gson
import com.zenvono.R
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.IconConfig
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.datas.QuizResponse
import com.zenvono.views.QuizExampleView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("setTypeImage")
    fun bindTypeImage(imageView: ImageView, type: Int) {
        ViewHelper.instance.setTypeIcon(imageView, type)
    }

    @JvmStatic
    @BindingAdapter("setTypeText")
    fun bindTypeText(textView: TextView, type: Int) {
        ViewHelper.instance.setTypeText(textView, type)
    }

    @JvmStatic
    @BindingAdapter("themeTint")
    fun bindThemeTint(view : ImageView, color : String?){
        if(color != null){
            // SRC_IN keeps the icon's alpha shape and fills it with the parsed colour.
            view.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        }
    }

    @JvmStatic
    @BindingAdapter("themeFont")
    fun bindThemeFont(view : TextView, color: String?){
        if(color != null){
            view.setTextColor(ColorParser.parseColor(color))
        }
    }

    @JvmStatic
    @BindingAdapter("themeFill")
    fun bindThemeFill(view : View, color: String?){
        // Any parse or paint error is printed and swallowed, leaving the background as it was.
        // Backgrounds of other drawable types are not recoloured. The drawable is mutated first,
        // so other views drawn from the same resource keep their colour.
        try {
            if(color != null){
                Log.d("THEME_FILL" , "VIEW TYPE :: ${view.background}")
                if(view.background is ShapeDrawable){
                    Log.d("THEME_FILL" , "ShapeDrawable")
                    (view.background.mutate() as ShapeDrawable).paint.color = ColorParser.parseColor(color)
                }else if(view.background is ColorDrawable){
                    (view.background.mutate() as ColorDrawable).color = ColorParser.parseColor(color)
                    Log.d("THEME_FILL" , "ColorDrawable")
                }else if (view.background is GradientDrawable){
                    (view.background.mutate() as GradientDrawable).setColor(ColorParser.parseColor(color))
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("tagText")
    fun bindTagText(view : TextView, text: String?){
        // Null text leaves the current text in place, but the stored zoom is still applied below.
        if(text != null){
            // Turning off font padding removes the extra space the font adds above and below the
            // glyphs.
            view.includeFontPadding = false

            val oImage = ContextCompat.getDrawable(view.context, R.drawable.ic_study_ox_o)
            val xImage = ContextCompat.getDrawable(view.context, R.drawable.ic_study_ox_x)
            // The O/X images are sized from the text. For example, textSize 40px with 4px top and
            // bottom padding gives 1.3 × 40 + 4 + 4 = 60px.
            val imageSize = 1.3f * view.textSize + view.paddingTop + view.paddingBottom

            view.text  = TextFormatter.format(text,
                false,
                false,
                oImage,
                xImage,
                imageSize)
        }

        // This runs for null text too, passing the KEY_TEXT_ZOOM value, with 1f as the default, as
        // the scale.
        bindResizeFont(view, PrefHelper.getFloat("KEY_TEXT_ZOOM", 1f))
    }


    @JvmStatic
    @BindingAdapter("setSelection")
    fun bindSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    // Scales from the first text size seen for this view id, so repeated calls don't compound.
    @JvmStatic
    @BindingAdapter("resizeFont")
    fun bindResizeFont(view: TextView, fontScale: Float) {
        // A zero or negative scale is ignored and leaves the size unchanged.
        if (fontScale > 0) {
            // The cache is keyed by view id, so views that share an id, including views with no
            // id, share the first size stored. For example, a first size of 40px at scale 1.5
            // gives 60px, and a later call at 1.2 gives 48px, not 72px.
            var originSize = textSizeCache[view.getId()]
            if (originSize == null)
                originSize = view.textSize

            textSizeCache[view.getId()] = originSize
            // COMPLEX_UNIT_PX is used because textSize and the cached value are already in pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, originSize * fontScale)
        }
    }

    /**
     * Maps each view id to its unscaled text size in pixels, held for as long as the object lives.
     */
    val textSizeCache = hashMapOf<Int, Float>()

    @JvmStatic
    @BindingAdapter("bgColor")
    fun bindBgColor(view: View, color: String?) {
        if (color != null)
            view.setBackgroundColor(ColorParser.parseColor(color))
    }




    /**
     * Because of requireAll = true, the binding calls this only when all six attributes are set on
     * the view.
     */
    @JvmStatic
    @BindingAdapter(value = ["setQuizType", "setQuizModel", "setItemModel","setTarget" ,"setCategory", "setResponse"], requireAll = true)
    fun bindQuizSettings(view: QuizExampleView,
                         quizType: Int,
                         model: QuizModel,
                         itemModel: ItemModel,
                         target: View,
                         category: CategoryModel,
                         response : (QuizResponse) -> Unit) {
        view.setQuiz(quizType, model, itemModel, target, category, response)
    }


    @JvmStatic
    @BindingAdapter("clickSpeak")
    fun bindClickSpeak(view:LinearLayout, speak:String?) {
        // A null phrase leaves any click listener already on the view in place.
        speak?.let {
            ViewHelper.instance.setSpeakOnClick(view, it)
        }
    }


    @JvmStatic
    @BindingAdapter("remoteIconBinding")
    fun bindRemoteIcon(view: ConstraintLayout, adapterViewType: Int) {

        // Without stored icon JSON, or if Gson yields null, the view is left as it was.
        var iconJson =    PrefHelper.getStringOrNull("key_icon_config")
        if(iconJson == null) return
        try {
            var iconConfig =  Gson().fromJson(iconJson,IconConfig::class.java) ?: return
            // showCount is read once, before resetIconCount may change the stored count. The
            // visibility check and the click handler both use this earlier value.
            var showCount  = PrefHelper.getInt("key_icon_text_count",0)
            var  maxCount  = PrefHelper.getInt("key_icon_max_day",0)
            var wantDay =  PrefHelper.getInt("key_icon_day_count",0)

            Log.e("ICON_COUNT","wantDayCount : "+wantDay+"   iconConfig.txt_want_day   "+iconConfig.txt_want_day)
            // When the configured day offset changes, or no target date is stored yet, the target
            // date is recomputed from today and stored together with the offset.
            if(wantDay!=iconConfig.txt_want_day || PrefHelper.getStringOrNull("key_icon_day") == null){
                PrefHelper.putString("key_icon_day",formatDateOffset(iconConfig.txt_want_day))
                PrefHelper.putInt("key_icon_day_count",iconConfig.txt_want_day)
            }

            // This must run after the block above, because resetIconCount converts the stored
            // key_icon_day to an Int and needs the date string written there.
            resetIconCount(iconConfig.txt_max_count)


            if(iconConfig.is_show_icon){
                view.visibility  = View.VISIBLE
                Log.e("ICON_IMG","ImgUrl : "+iconConfig.icon_img)
                iconConfig.icon_img?.let { imgUrl -> view.let {
                        view?.findViewById<ImageView>(R.id.remote_img)?.let { img->
                            Glide.with(view)
                                .load(imgUrl)
                                .into(img)
                        }
                    }
                }

                iconConfig.icon_txt?.let { iconText ->
                    view?.findViewById<TextView>(R.id.remote_icon_txt)?.let {
                        it.text  = iconText
                    }
                }

                var textContainer =  view?.findViewById<ConstraintLayout>(R.id.remote_icon_txt_container)


                textContainer?.let {
                    // With the default of true, the text container stays hidden. It is shown only
                    // when key_icon_shown has been stored as false.
                    var iconShown  = PrefHelper.getBoolean("key_icon_shown",true)
                   if(! (iconShown)){

                       Log.e("ICON_COUNT","showCount : "+showCount+"   iconConfig.txt_max_count   "+iconConfig.txt_max_count)
                       // For example, with txt_max_count 3, a count of 3 still shows the text and
                       // a count of 4 hides it.
                       if(showCount>iconConfig.txt_max_count){
                           it.visibility = View.GONE
                       }else{
                           it.visibility = View.VISIBLE
                       }

                       // Hides the icon text again after three seconds.
                       view?.findViewTreeLifecycleOwner()?.lifecycleScope?.let {
                           // This runs only when the view has a lifecycle owner; without one, the
                           // text stays as set above.
                           it.launch {
                               delay(3000)
                               // Marking the text as shown sends later bindings to the else
                               // branch, which keeps the container hidden.
                               PrefHelper.putBoolean("key_icon_shown",true)
                               withContext(Dispatchers.Main){
                                   textContainer.visibility = View.GONE
                               }
                           }
                       }
                   } else{
                       it.visibility = View.GONE
                   }
                   }

                // Each click stores showCount + 1 from the snapshot above, so repeated clicks
                // within one binding write the same value. A null icon_url only updates the count.
                view.setOnClickListener { _ ->
                    PrefHelper.putInt("key_icon_text_count",showCount + 1  )
                    iconConfig.icon_url?.let {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        view.context.startActivity(intent)
                    }
                }
            }else{
                // Hiding the icon also resets the text count to 0.
                view.visibility  = View.GONE
                PrefHelper.putInt("key_icon_text_count",0)
            }

        }catch (e:Exception){
         // Parse, preference and number-format errors are printed and swallowed, leaving the view
         // as far as it got.
         e.printStackTrace()
        }

    }


    // Returns the date `offset` days from today as yyyyMMdd.
    fun formatDateOffset(offset: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, offset)
        val cYear = calendar[Calendar.YEAR]
        // Calendar months are zero-based, hence the + 1. Month and day are zero-padded to two
        // digits, so month 2 and day 5 become 02 and 05.
        var cMonth = calendar[Calendar.MONTH] + 1
        var cDay = calendar[Calendar.DATE]
        return cYear.toString() + (if (cMonth < 10) "0$cMonth" else cMonth.toString()) + if (cDay < 10) "0$cDay" else cDay.toString()
    }

    fun resetIconCount(maxCount:Int): Unit {

        // A yyyyMMdd string read as an integer orders the same way as the date, so a plain >
        // comparison tells whether today is past the stored day.
        val todayInt = SimpleDateFormat("yyyyMMdd").format(Date()).toInt()
        val saveDayInt = PrefHelper.getString("key_icon_day", "").toInt()
        Log.e("ICON_COUNT","todayInt : "+todayInt+"   saveDayInt   "+saveDayInt)
        // An equal or earlier day leaves the count alone. Every call after the stored day sets the
        // count to maxCount again.
        if (todayInt > saveDayInt) {
            PrefHelper.putInt(
                "key_icon_text_count",
                maxCount
            )
        }
    }


}
