/*
 * Shows one saved wrong-question record, chosen by the id in the launch intent, and lets the user
 * mark it mastered, add one review, edit, delete or view its photo full screen. initActivity
 * checks the id, then loads the record and wires the buttons. onResume reloads from LitePal each
 * time the screen comes back, so changes made in the edit screen appear. The loaded record sits in
 * a lateinit field that the checkbox handlers change and save, putting the checkbox back when a
 * save fails. Callers open the screen through start, which puts the id extra.
 */
package com.zenvator.aiphotochat.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseActivity
import com.zenvator.aiphotochat.databinding.ActivityWrongQuestionDetailBinding
import com.zenvator.aiphotochat.model.WrongQuestion
import org.litepal.LitePal
import timber.log.Timber
import java.io.File
import java.util.Date

class WrongQuestionDetailActivity : AppBaseActivity<ActivityWrongQuestionDetailBinding>() {

    /**
     * -1 is both the initial value and the default read from the intent, so it means no id was
     * passed.
     */
    private var wrongQuestionId: Long = -1
    private lateinit var wrongQuestion: WrongQuestion
    private var isReviewChecked = false // 用于标记是否已经勾选了复习复选框

    override fun initActivity(savedInstanceState: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        wrongQuestionId = intent.getLongExtra(EXTRA_WRONG_QUESTION_ID, -1)
        if (wrongQuestionId == -1L) {
            Toast.makeText(this, "错题ID无效", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // onResume follows this first setup, so on first open the record is loaded twice.
        loadWrongQuestion()
        setupButtonListeners()

    }

    private fun loadWrongQuestion() {
        // Any failure while reading or binding ends the screen, including a missing row, because
        // find's null result is assigned to a non-null field.
        try {
            // 从数据库获取错题
            wrongQuestion = LitePal.find(WrongQuestion::class.java, wrongQuestionId)

            // 设置星级
            updateStars(wrongQuestion.importance)

            // 设置分类
            binding.tvCategory.text = wrongQuestion.category

            // 设置标签
            setupTags(wrongQuestion.tags)

            // 加载题目图片
            val imgFile = File(wrongQuestion.photoPath)
            // A missing photo only shows a toast; the rest of the record still binds.
            if (imgFile.exists()) {
                Glide.with(this).load(imgFile).into(binding.ivQuestion)
            } else {
                Toast.makeText(this, "题目图片不存在", Toast.LENGTH_SHORT).show()
            }

            // 设置错误点
            binding.tvNote.text = wrongQuestion.note

            // 设置已掌握复选框
            binding.cbMastered.isChecked = wrongQuestion.isMastered
            // The listener is attached after the saved value is set, so showing the stored state
            // on first load does not trigger a save.
            binding.cbMastered.setOnCheckedChangeListener { _, isChecked ->
                updateMasteredStatus(isChecked)
            }

            // 设置复习次数
            binding.tvCurrentReviewCount.text = wrongQuestion.reviewCount.toString()

            // 重置复习复选框状态
            binding.cbReviewLesson.isChecked = false
            // Reset on every load, so each visit to the screen can count one more review.
            isReviewChecked = false

            // 设置复习课程复选框
            binding.cbReviewLesson.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && !isReviewChecked) {
                    isReviewChecked = true
                    updateReviewCount()
                }
            }

        } catch (e: Exception) {
            Timber.e(e, "加载错题详情失败")
            Toast.makeText(this, "加载错题详情失败: ${e.message}", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Colors the first count of the three stars orange and the rest grey. Importance 2 colors
     * star1 and star2; values above 3 color all three, and 0 or less colors none.
     */
    private fun updateStars(count: Int) {
        val stars = listOf(binding.star1, binding.star2, binding.star3)
        stars.forEachIndexed { index, star ->
            if (index < count) {
                star.setColorFilter(Color.parseColor("#FF8C41"))
            } else {
                star.setColorFilter(Color.parseColor("#C4C4C4"))
            }
        }
    }

    private fun setupTags(tagsString: String) {
        // 清除现有标签
        binding.flexboxTags.removeAllViews()

        // 解析标签字符串
        if (tagsString.isEmpty()) return

        // Tags are stored as one comma-separated string. Pieces are not trimmed, so "a, b" shows a
        // second tag with a leading space.
        val tags = tagsString.split(",")

        // 添加标签
        val inflater = LayoutInflater.from(this)
        for (tag in tags) {
            val tagView = inflater.inflate(R.layout.item_tag_readonly, binding.flexboxTags, false) as ShapeTextView
            tagView.text = tag

            // 设置布局参数，添加间距
            val layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            )
            // The right and bottom margins are raw pixels, which spaces the tags as they wrap.
            layoutParams.setMargins(0, 0, 16, 16)
            tagView.layoutParams = layoutParams

            binding.flexboxTags.addView(tagView)
        }
    }

    /**
     * 更新掌握状态
     */
    private fun updateMasteredStatus(isMastered: Boolean) {
        try {
            // The record is changed in memory before saving. On failure, flipping the checkbox
            // back re-enters this method through its listener, which then saves the opposite
            // value.
            wrongQuestion.isMastered = isMastered
            wrongQuestion.updateTime = Date()
            if (wrongQuestion.save()) {
                // 显示提示
                Toast.makeText(
                    this,
                    if (isMastered) "已标记为掌握" else "已取消掌握标记",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(this, "更新掌握状态失败", Toast.LENGTH_SHORT).show()
                // 恢复复选框状态
                binding.cbMastered.isChecked = !isMastered
            }

        } catch (e: Exception) {
            Toast.makeText(this, "更新掌握状态失败: ${e.message}", Toast.LENGTH_SHORT).show()
            // 恢复复选框状态
            binding.cbMastered.isChecked = !isMastered
        }
    }

    /**
     * 更新复习次数
     */
    private fun updateReviewCount() {
        // The old count is kept so that a failed save restores it. For example, 5 is tried as 6
        // and goes back to 5.
        val currentCount = wrongQuestion.reviewCount
        try {
            wrongQuestion.reviewCount = currentCount + 1
            wrongQuestion.updateTime = Date()
            if (wrongQuestion.save()) {
                // 更新UI显示
                binding.tvCurrentReviewCount.text = wrongQuestion.reviewCount.toString()

                // 显示提示
                Toast.makeText(
                    this,
                    "复习次数已增加",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(this, "更新复习次数失败", Toast.LENGTH_SHORT).show()
                wrongQuestion.reviewCount = currentCount
                // 恢复复选框状态
                binding.cbReviewLesson.isChecked = false
                isReviewChecked = false
            }

        } catch (e: Exception) {
            Toast.makeText(this, "更新复习次数失败: ${e.message}", Toast.LENGTH_SHORT).show()
            wrongQuestion.reviewCount = currentCount
            // 恢复复选框状态
            binding.cbReviewLesson.isChecked = false
            isReviewChecked = false
        }
    }

    private fun setupButtonListeners() {
        // 编辑按钮点击监听器
        binding.btnEdit.setOnClickListener {
            // Editing opens the input screen; onResume reloads the record when the user returns
            // here.
            WrongQuestionInputActivity.startForEdit(this, wrongQuestionId)
        }

        // 删除按钮点击监听器
        binding.btnDelete.setOnClickListener {
            showDeleteConfirmDialog()
        }

        // 添加返回按钮点击监听器
        binding.toolbar.setNavigationOnClickListener {
            // 返回主界面
            goBackToMainActivity()
        }

        // 添加图片点击监听器，用于查看大图
        binding.ivQuestion.setOnClickListener {
            // Opens a full-screen viewer on the stored photo path, starting from the thumbnail
            // view, with the logo as the loader's fallback image.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asImageViewer(
                    binding.ivQuestion,
                    wrongQuestion.photoPath,
                    false,
                    Color.parseColor("#f1f1f1"),
                    Color.WHITE,
                    0,
                    false,
                    Color.BLACK,
                    SmartGlideImageLoader(R.drawable.ic_logo)
                ) { _, _ -> }
                .show()
        }

    }

    /**
     * 返回主界面
     */
    private fun goBackToMainActivity() {
        finish()
    }

    private fun showDeleteConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("删除确认")
            .setMessage("确定要删除这个错题吗？此操作不可撤销。")
            .setPositiveButton("删除") { _, _ ->
                deleteWrongQuestion()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun deleteWrongQuestion() {
        try {
            // 从数据库删除错题
            val deleteCount = LitePal.delete(WrongQuestion::class.java, wrongQuestionId)

            // Zero rows means no record had this id, so the screen stays open.
            if (deleteCount > 0) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            Timber.e(e, "删除错题失败")
            Toast.makeText(this, "删除错题失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow goes through the same path as the toolbar's navigation click,
        // so both just finish.
        if (item.itemId == android.R.id.home) {
            // 处理返回按钮点击事件
            goBackToMainActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // 刷新数据，在返回到此页面时调用
    override fun onResume() {
        super.onResume()
        // initActivity 已因无效 ID 或加载失败而关闭页面时不再加载
        if (isFinishing) return
        // 从数据库重新加载最新数据
        loadWrongQuestion()
    }

    companion object {
        private const val EXTRA_WRONG_QUESTION_ID = "extra_wrong_question_id"

        /**
         * Every caller passes the id this way, and initActivity reads it back under the same key.
         */
        fun start(context: Context, wrongQuestionId: Long) {
            val intent = Intent(context, WrongQuestionDetailActivity::class.java).apply {
                putExtra(EXTRA_WRONG_QUESTION_ID, wrongQuestionId)
            }

            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }
}
