/*
 * Lets the user build a list of at most ten skills, either by tapping rows of a server-provided
 * list or by typing a name and pressing send, and shows each choice as a chip. Every edit of the
 * search field sends a getSkills request answered by SkillsCallback. Picks are prepended to
 * selectedSkills and the list is then reassigned to itself, because only the delegate's setter
 * creates chips and updates the Done state. Done maps the picks through SkillMapper into
 * updateSkills. Back with unsaved picks asks whether to save first.
 */
package com.fenroza.app.features.account

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.drawer.BaseActivity
import app.prefs.AppUtils
import app.prefs.ThemeColors
import app.core.common.dialog.ConfirmDialog
import app.core.common.features.account.ChipRemoveListener
import app.core.common.features.account.ColorUpdateListener
import app.core.common.features.account.SkillMapper
import app.core.common.features.account.SkillsCallback
import app.core.common.features.account.UpdateSkillsCallback
import app.util.SimpleTextWatcher
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import com.ff21.community.R
import com.fenroza.app.network.ServiceManager

import kotlin.reflect.KProperty

import kotlinx.android.synthetic.main.activity_skill_selection.*

import common.config.FeatureFlags

class SkillSelectionActivity : BaseActivity(){

  /**
   * Set to true by every successful add; onBackPressed reads it to decide whether to show the save
   * prompt.
   */
  var hasChanges = false
  /**
   * Gate read by the Done click; only setDoneEnabled writes it, so the button's dimmed alpha and
   * its behaviour stay in step.
   */
  private var doneEnabled = false

  /**
   * Mutating the returned list does nothing visible; callers must assign the list back to trigger
   * the delegate's setter.
   */
  var selectedSkills by SelectedSkillsDelegate()

  // Adds a chip for every skill newly inserted at the front of the list
  class SelectedSkillsDelegate : kotlin.properties.ReadWriteProperty<SkillSelectionActivity, MutableList<JsonElement>> {
    // Size at the last assignment; the growth since then counts new items, which are taken from
    // the front of the list.
    private var previousSize = 0
    private var skillList : MutableList<JsonElement> = mutableListOf()

    override fun getValue(thisRef: SkillSelectionActivity, property: KProperty<*>): MutableList<JsonElement> {
      return skillList
    }

    override fun setValue(thisRef: SkillSelectionActivity, property: KProperty<*>, value: MutableList<JsonElement>) {

      // Any size up to 10 enables Done, including an empty list, so Done is enabled on the first
      // assignment; 11 would disable it.
      thisRef.setDoneEnabled(value.size in 0..10)

      when{
        value.isEmpty() -> {
          thisRef.fl_Background.visibility = View.GONE
        }
        else -> {
          thisRef.fl_Background.visibility = View.VISIBLE
          // Shrinking adds nothing and removes no chip views here.
          if (value.size > previousSize) {
            val addedItems = value.size - previousSize
            // Each new item goes to chip index 0, so a batch ends up reversed: with previousSize 0
            // and items [A, B], A is added first and B is then placed before it, giving B, A. A
            // single add simply appears first.
            for (i in 0 until addedItems) {
              val itemAdded = value[i]
              val skillName = itemAdded.asJsonObject.getAsJsonPrimitive("name").asString
              val inflater = LayoutInflater.from(thisRef)
              val skillItem = inflater.inflate(R.layout.selected_item,
                  thisRef.ll_SelectedSkill, false)
              val tvItemText = skillItem.findViewById<TextView>(R.id.tv_ItemText)
              tvItemText.text = skillName
              // The chip carries its JSON element, which is handed to ChipRemoveListener through
              // the click.
              skillItem.tag = itemAdded
              skillItem.setOnClickListener(ChipRemoveListener(thisRef))

              thisRef.ll_SelectedSkill.addView(skillItem, 0)
            }
          }
        }
      }
      // Stored after the views are built, so the next call measures growth from this size.
      skillList = value
      previousSize = value.size
    }
  }

  lateinit var adapter : SkillAdapter
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_skill_selection)
    // Kind 0 is back and kind 1 is Done in ButtonClickListener.
    header_back_button.setOnClickListener(ButtonClickListener(0, this))
    tfl_DoneButton.setOnClickListener(ButtonClickListener(1, this))
    tfl_DoneButton.visibility = View.VISIBLE
    header_submit_text.text = "Save"
    header_text.text = "Skills"

    adapter = SkillAdapter()
    rv_feed.setHasFixedSize(true)
    rv_feed.layoutManager = LinearLayoutManager(this)
    rv_feed.adapter = adapter
    // Limits typed skill names to 30 characters.
    cfet_SearchSkill.filters = arrayOf(InputFilter.LengthFilter(30))
    cfet_SearchSkill.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    cfet_SearchSkill.requestFocus()
    cfet_SearchSkill.addTextChangedListener(object : SimpleTextWatcher() {
      override fun afterTextChanged(s: Editable?) {
        // Trimmed text is sent as the query, and blank text sends null. Between them these two
        // branches cover every length.
        if (TextUtils.getTrimmedLength(s) >= 1) {
          ServiceManager.api.getSkills(s.toString().trim()).enqueue(SkillsCallback(this@SkillSelectionActivity))
        } else if (TextUtils.getTrimmedLength(s) == 0) {
          ServiceManager.api.getSkills(null).enqueue(SkillsCallback(this@SkillSelectionActivity))
        }
      }
    })

    cfet_SearchSkill.setOnEditorActionListener(object : TextView.OnEditorActionListener{
      override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Send adds the typed text as a new skill that is not in the server list.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          val enteredSkillName = v.text.toString()
          val result = !isSkillLimitReached()

          // The duplicate check is an exact, case-sensitive name match. It runs only when the
          // limit is not reached, and isSkillLimitReached shows its own toast.
          val isDuplicate = result && selectedSkills.any { enteredSkillName == it.asJsonObject.getAsJsonPrimitive("name").asString}
          if (isDuplicate) {
            Toast.makeText(this@SkillSelectionActivity, "Can\u2019t add the same skill twice!", Toast.LENGTH_SHORT).show()
          }

          // Blank input is dropped without a toast, and the action is still consumed by returning
          // true.
          val finalResult = result && !isDuplicate && enteredSkillName.isNotBlank()
          if (finalResult) {
            val newSkill = JsonObject()
            newSkill.addProperty("name", enteredSkillName)
            // Typed skills get id -1 instead of a server id. Because list taps match duplicates by
            // id, a typed skill never blocks a listed one unless that one also has id -1.
            newSkill.addProperty("id", -1)
            selectedSkills.add(0,newSkill)
            // Assigning the same list fires the delegate so the chip is built.
            selectedSkills = selectedSkills
            hasChanges = true

          }
          if(finalResult){
            cfet_SearchSkill.setText(null)
          }
          return true
        }
        return false
      }
    })

    // Starts dimmed. The extras assignment below runs the setter and re-enables Done even when
    // nothing has changed.
    setDoneEnabled(false)
    ServiceManager.api.getSkills(null).enqueue(SkillsCallback(this@SkillSelectionActivity))

    intent.extras?.let {
      // A missing ARG_SKILL key yields "[]", an empty list, which hides fl_Background.
      val skillList: MutableList<JsonElement> = JsonParser.parseString(it.getString("ARG_SKILL", "[]")).asJsonArray.toMutableList()
      selectedSkills = skillList
    }

    // The hint animation runs only when the layout has search_container. After a 1000 ms delay,
    // repeatCount 3 with REVERSE plays four 200 ms passes (forward, back, forward, back). That is
    // 800 ms in all, and it ends on the initial colour.
    search_container?.let {
      val initialColor = Color.parseColor("#FFFFFFFF")
      val finalColor = Color.parseColor("#E6E5F8FB")

      val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(), initialColor, finalColor)
      colorAnim.interpolator = AccelerateDecelerateInterpolator()
      colorAnim.addUpdateListener(ColorUpdateListener(this))
      colorAnim.startDelay = 1000L
      colorAnim.duration = 200L //milliseconds
      colorAnim.repeatCount = 3
      colorAnim.repeatMode = ValueAnimator.REVERSE
      colorAnim.start()
    }
  }

  /**
   * True only when the count is exactly 10, and it shows the limit toast as a side effect of
   * returning true.
   */
  private fun isSkillLimitReached() = if (selectedSkills.size == 10) {
    Toast.makeText(this, "You can add only 10 skills", Toast.LENGTH_SHORT).show()
    true
  } else {
    false
  }

  /**
   * host is typed Any and is cast to the activity on each click.
   */
  class ButtonClickListener(private val kind : Int, private val host : Any) : View.OnClickListener{
    override fun onClick(v: View) {
      when(kind){
        0 -> {
          (host as SkillSelectionActivity).onBackPressed()
        }
        1 -> {
          val host = host as SkillSelectionActivity
          // While doneEnabled is false, Done clicks are ignored. setSubmitting(true) clears it, so
          // repeated taps send only one request.
          if (host.doneEnabled){
            host.setSubmitting(true)
            host.selectedSkills
                .asSequence()
                .map(SkillMapper)
                .toList()
                .let{
                  ServiceManager.api.updateSkills(it).enqueue(UpdateSkillsCallback(host))
                }
          }
        }
      }
    }
  }

  /**
   * Only the alpha changes here; the button stays clickable, and blocking is done through
   * doneEnabled.
   */
  fun setDoneEnabled(enable: Boolean) {
    doneEnabled = enable
    if (enable) {
      tfl_DoneButton.animate().alpha(1.0f)
    } else {
      tfl_DoneButton.animate().alpha(0.5f)
    }
  }

  /**
   * The false branch restores the label but does not re-enable Done; that is left to the caller.
   */
  fun setSubmitting(isSubmitting: Boolean) {
    if (isSubmitting) {
      header_submit_text.visibility = View.GONE
      pb_DoneProgress.visibility = View.VISIBLE
      setDoneEnabled(false)
    } else {
      header_submit_text.visibility = View.VISIBLE
      pb_DoneProgress.visibility = View.GONE
    }
  }

  /**
   * Back with unsaved changes shows a Yes/No prompt instead of leaving.
   */
  override fun onBackPressed() {
    when(hasChanges){
      true -> {
        object : ConfirmDialog(this) {
          override fun onConfirm() {
            // Goes through the Done click path, so Yes saves nothing while doneEnabled is false.
            this@SkillSelectionActivity.findViewById<View>(R.id.tfl_DoneButton).performClick()
          }

          override fun onCancel() {
            // returnToHome comes from BaseActivity. When it is set, Home opens with no transition
            // before this screen finishes.
            if (this@SkillSelectionActivity.returnToHome) {
              this@SkillSelectionActivity.startActivity(FeatureFlags.getHomeIntent(this@SkillSelectionActivity))
              this@SkillSelectionActivity.overridePendingTransition(0, 0)
            }
            dismiss()
            this@SkillSelectionActivity.finish()
          }
        }.apply {
          iconView.setImageResource(R.drawable.save_icon)
          titleView.setText(R.string.c_skills_unsaved_popup_title)
          messageView.setText(R.string.c_skills_unsaved_popup_message)
          negativeButton.text = "No"
          positiveButton.text = "Yes"
          show()
        }
      }

      else -> {
        super.onBackPressed()
      }
    }
  }

  /**
   * Nothing in this class assigns skills; until it is set from outside, getItemCount returns 0 and
   * no rows show.
   */
  inner class SkillAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(this@SkillSelectionActivity)
    var skills: JsonArray? = null

    override fun getItemCount(): Int {
      return skills?.size() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val itemViewHolder = holder as ItemViewHolder
      skills?.let {
        val skill = it.get(position).asJsonObject
        itemViewHolder.skillText.text = skill.getAsJsonPrimitive("name").asString
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
      return ItemViewHolder(inflater.inflate(R.layout.item_add, parent, false))
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val skillText = itemView.findViewById<TextView>(R.id.tv_Skill)!!

      init {
        itemView.setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View) {

            val i: Int = adapterPosition
            skills?.let {
              val skill = it[i]?.asJsonObject ?: return

              // The limit is checked first and the && short-circuits, so at 10 skills only the
              // limit toast appears and no duplicate check runs.
              val result = !isSkillLimitReached() && run {
                val id = skill.getAsJsonPrimitive("id").asLong
                // Listed skills are matched by numeric id, not by name.
                val isDuplicate = selectedSkills.any { id == it.asJsonObject.getAsJsonPrimitive("id").asLong }
                val result = !isDuplicate

                if (isDuplicate) {
                  Toast.makeText(this@SkillSelectionActivity,
                      "Can\u2019t add the same skill twice!", Toast.LENGTH_SHORT).show()
                }
                result
              }

              if (result) {
                selectedSkills.add(0, skill)
                selectedSkills = selectedSkills
                hasChanges = true
              }

              if (result) {
                // A successful pick removes the row at the same index, so the chosen skill leaves
                // the list. The row is not restored when its chip is removed.
                skills?.remove(i)
                notifyItemRemoved(i)
              }
            }

          }
        })
        // Gives each add button a 1 dp gray outline. This needs the button's background to be a
        // GradientDrawable, or the cast throws.
        val colorGray = ThemeColors.color(7)
        val addButton : FrameLayout = itemView.findViewById(R.id.tfl_AddButton)
        (addButton.background as GradientDrawable)
            .setStroke(AppUtils.dpToPx(resources, 1), colorGray)
      }
    }


  }
}
