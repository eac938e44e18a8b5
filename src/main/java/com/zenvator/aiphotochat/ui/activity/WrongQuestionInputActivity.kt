/*
 * Lets the user create or edit a mistake record: a photo, an importance of one to three stars, a
 * category, a note and comma-joined tags, persisted through LitePal. The Intent picks the mode: a
 * record id means edit, otherwise a photo path means create. initActivity runs the steps in a
 * fixed order: record loading, tag list, views, listeners. Each later step reads state filled by
 * an earlier one. On submit the form is validated, then a new record is saved or the loaded one is
 * updated in place.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityWrongQuestionInputBinding
import com.zenvator.aiphotochat.model.WrongQuestion
import com.zenvator.aiphotochat.ui.adapter.TagAdapter
import com.zenvator.aiphotochat.ui.dialog.AddTagDialog
import com.zenvator.aiphotochat.ui.dialog.CategorySelectorDialog
import com.zenvator.aiphotochat.utils.TagsManager
import org.litepal.LitePal
import timber.log.Timber
import java.util.Date

class WrongQuestionInputActivity : AppBaseActivity<ActivityWrongQuestionInputBinding>() {

    // 默认标签列表
    private val defaultTags = listOf(
        "压轴题",
        "注意审题",
        "运算较难",
        "思路错误",
        "粗心大意"
    )

    // 当前所有标签列表
    private val tags = mutableListOf<String>()

    private var selectedCategory: String = ""

    /**
     * Defaults to 1, which create mode saves when no star is clicked, because updateStars is only
     * called there on a click.
     */
    private var yellowStarsCount: Int = 1

    private lateinit var tagAdapter: TagAdapter

    /**
     * -1 is the Intent default and means create mode. isEditMode is derived from it once in
     * initActivity.
     */
    private var wrongQuestionId: Long = -1
    private var isEditMode: Boolean = false

    // 保存选中的标签
    private val selectedTags = mutableListOf<String>()

    // 待编辑的错题
    private lateinit var wrongQuestion: WrongQuestion

    companion object {
        private const val EXTRA_WRONG_QUESTION_ID = "extra_wrong_question_id"
        private const val EXTRA_PHOTO_PATH = "extra_photo_path"
        /**
         * Shared by every instance and also passed in the Intent, from which create mode restores it. Create mode reads it in
         * initViews and saveWrongQuestion, and edit mode overwrites it with the stored record's
         * path.
         */
        var photoPath = ""

        fun start(context: Context, photoPath: String) {
            val intent = Intent(context, WrongQuestionInputActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_PATH, photoPath)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Set after startActivity returns, which is still before the new activity's
            // initActivity runs on the main thread.
            this.photoPath =photoPath
        }
        
        fun startForEdit(context: Context, wrongQuestionId: Long) {
            val intent = Intent(context, WrongQuestionInputActivity::class.java)
            intent.putExtra(EXTRA_WRONG_QUESTION_ID, wrongQuestionId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // 检查是否是编辑模式
        wrongQuestionId = intent.getLongExtra(EXTRA_WRONG_QUESTION_ID, -1)
        // Mode must be settled first, because initViews and setupTagsRecyclerView branch on it.
        isEditMode = wrongQuestionId != -1L
        
        // 如果是编辑模式，根据ID加载错题数据
        if (isEditMode) {
            binding.title.text = "编辑错题"
            // Runs before initViews so that photoPath, stars and category already hold the stored
            // values when the views are filled.
            loadWrongQuestion()
        } else {
            binding.title.text = "错题录入"
            photoPath = intent.getStringExtra(EXTRA_PHOTO_PATH) ?: photoPath
        }
        
        loadTags()  // 加载标签
        initViews()
        // Must follow initViews, since setupListeners reads tagAdapter, which is lateinit and
        // assigned in setupTagsRecyclerView.
        setupListeners()
    }
    
    private fun loadWrongQuestion() {
        try {
            // 通过ID加载错题
            wrongQuestion = LitePal.find(WrongQuestion::class.java, wrongQuestionId)
            
            // 初始化表单数据
            photoPath = wrongQuestion.photoPath
            yellowStarsCount = wrongQuestion.importance
            selectedCategory = wrongQuestion.category
            binding.etNote.setText(wrongQuestion.note)
            
            // 加载标签
            val existingTags = if (wrongQuestion.tags.isNotEmpty()) {
                wrongQuestion.tags.split(",")
            } else {
                emptyList()
            }
            selectedTags.addAll(existingTags)
        } catch (e: Exception) {
            Toast.makeText(this, "加载错题数据失败: ${e.message}", Toast.LENGTH_SHORT).show()
            // Any exception from the lookup or the field reads ends up here.
            finish()
        }
    }

    // 加载标签
    private fun loadTags() {
        tags.clear()
        tags.addAll(defaultTags)
        val customTags = TagsManager.loadCustomTags()
        // Default tags always come first, so their indices are 0 to 4 and custom tags follow from
        // index 5.
        tags.addAll(customTags)
    }


    private fun initViews() {
        Timber.d("初始化视图")

        // Uses the companion photoPath, which by this point holds either the Intent value or the
        // stored record's path.
        Glide.with(this)
            .load(photoPath)
            .into(binding.image)

        // 如果是编辑模式，设置当前值
        if (isEditMode) {
            binding.btnSubmit.text = "保存修改"
            updateStars(yellowStarsCount)
            binding.select.setText(selectedCategory)
        }

        // 设置星星点击监听器
        setupStarClickListeners()
        
        // 设置标签RecyclerView
        setupTagsRecyclerView()
    }

    private fun setupTagsRecyclerView() {
        val layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        
        // The lambda handles the adapter's add-tag action by opening the add-tag dialog.
        tagAdapter = TagAdapter(tags, defaultTags) {
            // 显示添加标签对话框
            showAddTagDialog()
        }

        
        binding.group.apply {
            this.layoutManager = layoutManager
            adapter = tagAdapter
        }
        
        // 如果是编辑模式，加载已选中的标签并设置选中状态
        if (isEditMode) {
            // A stored tag no longer present in tags gets indexOf -1 and is not highlighted, but
            // it stays in selectedTags and is written back on save.
            selectedTags.forEach { tag ->
                val index = tags.indexOf(tag)
                if (index != -1) {
                    tagAdapter.setTagSelected(index, true)
                }
            }
        }
    }

    private fun showAddTagDialog() {
        AddTagDialog(this) { newTag ->
            // 先添加到适配器
            tagAdapter.addTag(newTag)
            
            // 然后更新选中状态（列表与适配器的选中集合一起更新）
            if (!selectedTags.contains(newTag)) selectedTags.add(newTag)
            // The index is looked up in this activity's tags list, the same list handed to the
            // adapter, and the duplicate check above keeps selectedTags free of repeats.
            tagAdapter.setTagSelected(tags.indexOf(newTag), true)
            
        }.show()
    }

    private fun setupListeners() {
        binding.btnSubmit.setOnClickListener{
            if (validateForm()) {
                if (isEditMode) {
                    updateWrongQuestion()
                } else {
                    saveWrongQuestion()
                }
            }
        }

        binding.select.setOnClickListener {
            showCategorySelector()
        }
        binding.ivBack.setOnClickListener {
            val intent = Intent(this, CameraActivity::class.java).apply {
                putExtra("openMistakeBook",true);
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
        }

        // 刷新除最后一项外的各标签项
        for (i in 0 until tagAdapter.itemCount - 1) {
            val tag = tags[i]
            tagAdapter.notifyItemChanged(i)
        }
    }

    override fun onBackPressed() {
        // The super call handles back first, and then CameraActivity is started with CLEAR_TOP and
        // the openMistakeBook flag, the same as the toolbar back button.
        super.onBackPressed()
        val intent = Intent(this, CameraActivity::class.java).apply {
            putExtra("openMistakeBook",true);
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }


    /**
     * Checks run in order: category, then trimmed note, then tags. Only the first failure is
     * shown. A note of only spaces counts as empty.
     */
    private fun validateForm(): Boolean {
        // 验证分类
        if (selectedCategory.isEmpty()) {
            Toast.makeText(this, "请选择错题分类", Toast.LENGTH_SHORT).show()
            return false
        }

        if (binding.etNote.text.toString().trim().isEmpty()) {
            Toast.makeText(this, "请填写错题笔记", Toast.LENGTH_SHORT).show()
            return false
        }

        // 验证是否选择了至少一个标签
        if (selectedTags.isEmpty()) {
            Toast.makeText(this, "请至少选择一个标签", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun saveWrongQuestion() {
        val wrongQuestion = WrongQuestion().apply {
            // Reads the shared companion value, not a field of this instance.
            this.photoPath = WrongQuestionInputActivity.photoPath
            this.importance = yellowStarsCount
            this.note = binding.etNote.text.toString().trim()
            this.category = selectedCategory
            // Joined in selection order, e.g. ["注意审题","压轴题"] becomes "注意审题,压轴题". This is the
            // format loadWrongQuestion splits back.
            this.tags = TextUtils.join(",", selectedTags)
            this.createTime = Date()
            this.updateTime = Date()
            this.isMastered = false
            this.reviewCount = 0
        }

        val saved = wrongQuestion.save()
        if (saved) {
            Toast.makeText(this, "错题保存成功", Toast.LENGTH_SHORT).show()
            // This screen is not finished here, so it stays under MistakeBookActivity on the back
            // stack.
            MistakeBookActivity.start(this);

        } else {
            Toast.makeText(this, "错题保存失败，请重试", Toast.LENGTH_SHORT).show()
        }
    }
    
    private fun updateWrongQuestion() {
        // Only the editable fields change. photoPath, createTime, isMastered and reviewCount keep
        // their stored values, and save() updates the existing row.
        try {
            // 更新错题数据
            wrongQuestion.importance = yellowStarsCount
            wrongQuestion.note = binding.etNote.text.toString().trim()
            wrongQuestion.category = selectedCategory
            wrongQuestion.tags = TextUtils.join(",", selectedTags)
            wrongQuestion.updateTime = Date()
            
            // 保存更新
            val updated = wrongQuestion.save()
            if (updated) {
                Toast.makeText(this, "错题更新成功", Toast.LENGTH_SHORT).show()
                // 返回结果给调用者
                setResult(RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, "错题更新失败，请重试", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this, "错题更新失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCategorySelector() {
        CategorySelectorDialog(this) { category ->
            selectedCategory = category
            binding.select.setText(selectedCategory)
        }.show()
    }


    private fun setupStarClickListeners() {
        val stars = listOf(binding.star, binding.star2, binding.star3)
        // The position in the list gives the star value: the first star sets 1, the third sets 3.
        stars.forEachIndexed { clickedIndex, _ ->
            stars[clickedIndex].setOnClickListener {
                updateStars(clickedIndex + 1)
            }
        }
    }

    private fun updateStars(selectedCount: Int) {
        val stars = listOf(binding.star, binding.star2, binding.star3)
        yellowStarsCount = selectedCount

        // Stars whose index is below the count turn orange and the rest turn grey. With 2, star
        // and star2 are orange and star3 is grey.
        stars.forEachIndexed { index, star ->
            if (index < selectedCount) {
                // 黄色星星
                star.setColorFilter(Color.parseColor("#FF8C41")) // 橙色
            } else {
                // 灰色星星
                star.setColorFilter(Color.parseColor("#C4C4C4")) // 灰色
            }
        }
    }

    // 切换标签的选中状态
    fun toggleTagSelection(tag: String) {
        // Adds a missing tag or removes a present one, so toggling the same tag twice leaves
        // selectedTags as it was.
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag)
        } else {
            selectedTags.add(tag)
        }
    }

}
