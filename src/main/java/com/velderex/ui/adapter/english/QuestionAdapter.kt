/*
 * Shows English test questions as numbered cards, each with up to four radio-button answers, and
 * records which answer the user picks. onBindViewHolder has the holder fill the card from the
 * question and the adapter's answersMap, then attaches check listeners. A checked button reports
 * its 1-based number through onQuestionAnswered, which forwards it to the OnQuestionEventListener
 * and stores it in answersMap. Because every bind rebuilds the card from answersMap, a selection
 * survives row recycling.
 */
package com.velderex.ui.adapter.english

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.velderex.R
import com.velderex.model.network.data.response.EnglishTestInfoResponse
import kotlinx.android.synthetic.main.card_test_question.view.*

class QuestionAdapter(
    private val questions: List<EnglishTestInfoResponse.Question>,
    private val onQuestionEventListener: OnQuestionEventListener
):
    RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    class QuestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Looks the four buttons up again on every call, always in the same order, so an array
         * index plus one equals the stored answer number.
         */
        fun getAnswerButtons() = arrayOf(itemView.findViewById<AppCompatRadioButton>(R.id.rbAnswer1),
                                         itemView.findViewById<AppCompatRadioButton>(R.id.rbAnswer2),
                                         itemView.findViewById<AppCompatRadioButton>(R.id.rbAnswer3),
                                         itemView.findViewById<AppCompatRadioButton>(R.id.rbAnswer4))

        fun bind(question: EnglishTestInfoResponse.Question, pos: Int, answersMap: Map<String, Int>) {
            with(itemView) {
                // For position 2 and question text "Q" the heading reads "3.   Q".
                val questionString = String.format("%d.   %s", pos+1, question.q)
                tvQuestion.text = questionString
                // Listeners are removed before the reset, so unchecking here and the checks
                // restored below do not report an answer, possibly for the question a recycled row
                // showed before.
                getAnswerButtons().forEach {
                    it.isChecked = false
                    it.visibility = View.GONE
                    it.setOnCheckedChangeListener(null)
                }
                // Only as many buttons as the question has answers become visible; the rest stay
                // hidden.
                for (i in question.a.indices) {
                    getAnswerButtons()[i].visibility = View.VISIBLE
                    getAnswerButtons()[i].text = Html.fromHtml(question.a[i])
                }
                // Stored answers are 1-based button numbers; 0 means nothing selected
                when (answersMap[question.id]) {
                    // A question with no stored entry matches no branch, and the reset above has
                    // already left its buttons unchecked.
                    0 -> getAnswerButtons().forEach { it.isChecked = false }
                    1 -> rbAnswer1.isChecked = true
                    2 -> rbAnswer2.isChecked = true
                    3 -> rbAnswer3.isChecked = true
                    4 -> rbAnswer4.isChecked = true
                }
            }
        }
    }

    // Question id mapped to the chosen answer number, kept for the adapter's lifetime and read by
    // every bind.
    private val answersMap = mutableMapOf<String, Int>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.card_test_question, viewGroup, false)
        return QuestionViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        with(viewHolder) {
            bind(question, position, answersMap)
            getAnswerButtons().forEach {
                // Attached only after bind has restored the checked state, so restoring never
                // re-sends answers; for rbAnswer2, indexOf gives 1 and the reported number is 2,
                // while unchecking reports nothing.
                it.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) onQuestionAnswered(question.id, getAnswerButtons().indexOf(it)+1)
                }
            }
        }
    }

    override fun getItemCount() = questions.size

    // The answer is kept locally so scrolled-away rows show the same selection when rebound;
    // answerNumber is the 1-based button number.
    internal fun onQuestionAnswered(questionId: String, answerNumber: Int) {
        // The listener is told before the map is updated, and a later answer for the same id
        // replaces the earlier one.
        onQuestionEventListener.onQuestionAnswered(questionId, answerNumber)
        answersMap.put(questionId, answerNumber)
    }


    interface OnQuestionEventListener {
        fun onQuestionAnswered(questionId: String, answerNumber: Int)
    }
}
