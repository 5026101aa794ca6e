package com.zenvono.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zenvono.R
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.datas.QuizResponse
import unnamed.PrefHelper
import unnamed.UserSettingsHolder

/**
 * The choices of a card's quiz, one row per non-empty example (tagged with its number 1..5, for the binding's
 * correctSelection marks). The first tap answers the quiz (with the setting "Answer quizzes by long click" on, the
 * first long click does, and a tap does nothing): the right or wrong animation chosen in FontActivity (CORRECT_ANIM /
 * WRONG_ANIM) plays on the target view, and the response is sent.
 */
class QuizExampleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setQuiz(quizType: Int, model: QuizModel, itemModel: ItemModel, target: View, category: CategoryModel, response: (QuizResponse) -> Unit) {
        removeAllViews()
        val results = model.result.split(",")
        var answered = false
        listOf(model.ex1, model.ex2, model.ex3, model.ex4, model.ex5).forEachIndexed { i, ex ->
            if (ex.isBlank()) return@forEachIndexed
            val row = TextView(context)
            row.text = "${i + 1}. $ex"
            row.tag = i + 1
            row.setBackgroundResource(R.drawable.quiz_example_bg)
            val answer = OnClickListener {
                if (answered) return@OnClickListener
                answered = true
                val correct = model.isCorrect(results, i + 1)
                playAnswerAnim(target, correct)
                response(QuizResponse((i + 1).toString(), correct))
            }
            if (UserSettingsHolder.isQuizLongClick()) row.setOnLongClickListener { answer.onClick(it); true }
            else row.setOnClickListener(answer)
            addView(row)
        }
    }

    private fun playAnswerAnim(target: View, correct: Boolean) {
        val anim = target as? LottieAnimationView ?: return
        val names = resources.getStringArray(if (correct) R.array.quiz_correct_anim_raw else R.array.quiz_wrong_anim_raw)
        val which = PrefHelper.getInt(if (correct) "CORRECT_ANIM" else "WRONG_ANIM", 0)
        anim.setAnimation(resources.getIdentifier(names[which], "raw", context.packageName))
        anim.removeAllAnimatorListeners()
        anim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                anim.visibility = GONE
            }
        })
        anim.visibility = VISIBLE
        anim.playAnimation()
    }
}
