/*
 * Shows the saved wrong questions from the LitePal store as a list, filtered by a category tab and
 * ordered by importance, update time or review count. Every tab change, sort change, direction
 * change and resume goes through loadWrongQuestions. That method clears the shared item list,
 * queries the store again and rebuilds items for records whose photo file exists. It then sorts
 * them and refreshes the adapter and the summary counters. The sort state is kept in
 * currentSortField and currentSortDirection, and the highlighted sort label is tracked in
 * lastSelectedSortView.
 */
package com.zenvator.aiphotochat.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.base.AppBaseFragment
import com.zenvator.aiphotochat.databinding.FragmentMistakeBookBinding
import com.zenvator.aiphotochat.event.CorrectionNotebookEvent
import com.zenvator.aiphotochat.model.WrongQuestion
import com.zenvator.aiphotochat.model.WrongQuestionItem
import com.zenvator.aiphotochat.ui.activity.ChatHistoryActivity
import com.zenvator.aiphotochat.ui.activity.WrongQuestionDetailActivity
import com.zenvator.aiphotochat.ui.adapter.WrongQuestionAdapter
import com.zenvator.aiphotochat.utils.CategoryManager
import com.zenvator.aiphotochat.utils.RequestCameraPermissionUtlis
import com.yfoo.androidBaseCofig.util.ThemeUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import timber.log.Timber

class MistakeBookFragment : AppBaseFragment<FragmentMistakeBookBinding>() {


    private lateinit var adapter: WrongQuestionAdapter
    /**
     * This list is handed to the adapter once in setupRecyclerView. Each load clears and refills
     * it in place without replacing it, then calls notifyDataSetChanged.
     */
    private val wrongQuestionItems = mutableListOf<WrongQuestionItem>()
    /**
     * Holds the text of the active tab. The literal "全部" means no category filter, and
     * loadWrongQuestions and setupTabLayout compare against that same literal.
     */
    private var currentCategory = "全部"

    // 排序相关状态
    private var currentSortField = SortField.TIME
    private var currentSortDirection = SortDirection.DESC
    /**
     * Kept so updateSortField can reset the previous label's color and background before
     * highlighting the new one.
     */
    private var lastSelectedSortView: TextView? = null

    private enum class SortField {
        IMPORTANCE, TIME, REVIEW_COUNT
    }

    private enum class SortDirection {
        ASC, DESC
    }

    override fun onInitView(
        savedInstanceState: Bundle?,
        pBinding: FragmentMistakeBookBinding,
        activity: FragmentActivity
    ) {
        // Order matters here: setupRecyclerView must run before loadWrongQuestions, because
        // loading calls notifyDataSetChanged on the lateinit adapter, which throws
        // UninitializedPropertyAccessException if it is not yet assigned.
        initViewClickListener()
        initImmersionBar()
        setupRecyclerView()
        setupTabLayout()
        setupSortViews()
        loadWrongQuestions()
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

    }

    private fun initViewClickListener() {
        binding.cvPhotoInput.setOnClickListener {
            EventBus.getDefault().post(CorrectionNotebookEvent())
            RequestCameraPermissionUtlis.requestCameraPermission(requireContext(),1,true)
        }
        binding.cvHistoryInput.setOnClickListener {
            ChatHistoryActivity.start(requireContext())
        }
    }

    override fun lazyLoad() {
        loadWrongQuestions()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(binding.toolbar)
            .statusBarDarkFont((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .navigationBarColorInt(ThemeUtils.getColorBackground(requireContext()))
            .navigationBarDarkIcon((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            .fitsSystemWindows(false)
            .init()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = true
        adapter = WrongQuestionAdapter(requireContext(), wrongQuestionItems)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener(object : WrongQuestionAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position is resolved through the adapter, and only the question's database
                // id is passed to the detail screen.
                val item = adapter.getItem(position)
                WrongQuestionDetailActivity.start(requireContext(), item.id)
            }
        })
    }

    private fun setupSortViews() {
        // 默认选中按时间排序
        binding.tvSortByTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        binding.tvSortByTime.setBackgroundResource(R.drawable.bg_sort_selected)
        // This highlight must match the initial currentSortField of TIME, because updateSortField
        // ignores a click on the field that is already active.
        lastSelectedSortView = binding.tvSortByTime

        binding.tvSortByImportance.setOnClickListener { updateSortField(SortField.IMPORTANCE, it as TextView) }
        binding.tvSortByTime.setOnClickListener { updateSortField(SortField.TIME, it as TextView) }
        binding.tvSortByReviewCount.setOnClickListener { updateSortField(SortField.REVIEW_COUNT, it as TextView) }
        binding.ivSortDirection.setOnClickListener { toggleSortDirection() }
    }

    private fun updateSortField(sortField: SortField, view: TextView) {
        // Clicking the active field does nothing. Direction changes only come from the arrow icon
        // through toggleSortDirection.
        if (currentSortField != sortField) {
            // 更新样式
            lastSelectedSortView?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                // Resource id 0 removes the background drawable.
                setBackgroundResource(0)
            }
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            view.setBackgroundResource(R.drawable.bg_sort_selected)

            lastSelectedSortView = view
            currentSortField = sortField
            loadWrongQuestions()
        }
    }

    private fun toggleSortDirection() {
        // Flips the direction and swaps the arrow icon, then reloads. For example, starting from
        // the default DESC, one tap sets ASC and shows the expand-less icon.
        when (currentSortDirection) {
            SortDirection.ASC -> {
                binding.ivSortDirection.setImageResource(R.drawable.baseline_arrow_down_24)
                currentSortDirection = SortDirection.DESC
            }
            SortDirection.DESC -> {
                binding.ivSortDirection.setImageResource(R.drawable.baseline_expand_less_24)
                currentSortDirection = SortDirection.ASC
            }
        }
        loadWrongQuestions()
    }

    private fun setupTabLayout() {
        // Tabs are rebuilt from scratch because this also runs on every resume, which picks up the
        // current CategoryManager categories.
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("全部"))
        CategoryManager.getAllCategories().forEach { category ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(category))
        }

        // Clearing before adding keeps a single listener even though this method runs on every
        // resume. Without it, each resume would add another listener, and one tab tap would
        // trigger several reloads.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab text itself is used as the category value in the query, so tab
                    // labels must equal the stored category strings exactly.
                    currentCategory = it.text.toString()
                    loadWrongQuestions()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun loadWrongQuestions() {
        // Cleared first so each load rebuilds the list from scratch.
        wrongQuestionItems.clear()
        try {
            val wrongQuestions = if (currentCategory == "全部") {
                LitePal.findAll(WrongQuestion::class.java)
            } else {
                LitePal.where("category = ?", currentCategory).find(WrongQuestion::class.java)
            }

            // The three counters below cover every stored question regardless of the selected tab.
            // They also include records whose photo is missing, unlike the list.
            val allTotalCount: Int = LitePal.count(WrongQuestion::class.java).toInt()
            binding.tvTotalCount.text = allTotalCount.toString()

            // Sums the reviewCount column over all rows as an Int.
            val allTotalReview = LitePal.sum(WrongQuestion::class.java, "reviewCount", Int::class.javaPrimitiveType)
            binding.tvReviewCount.text = allTotalReview.toString()

            // The mastered flag is matched against the value "1".
            val masterCnt = LitePal.where("isMastered = ?", "1").count(WrongQuestion::class.java)
            binding.tvMasteredCount.text = masterCnt.toString()

            // Records whose photo file no longer exists are skipped and only logged, so the list
            // can be shorter than the stored total.
            wrongQuestions.forEach { question ->
                if (File(question.photoPath).exists()) {
                    // Tags are stored as one comma-joined string, so "a,b" becomes ["a","b"]. An
                    // empty string maps to an empty list, because splitting it would yield a
                    // single empty tag.
                    val tags = if (question.tags.isNotEmpty()) {
                        question.tags.split(",")
                    } else {
                        emptyList()
                    }
                    wrongQuestionItems.add(
                        WrongQuestionItem(
                            id = question.id,
                            photoPath = question.photoPath,
                            category = question.category,
                            importance = question.importance,
                            tags = tags,
                            isMastered = question.isMastered,
                            reviewCount = question.reviewCount,
                            updateTime = question.updateTime
                        )
                    )
                } else {
                    Timber.e("图片不存在: ${question.photoPath}")
                }
            }

            // Sorting is done in memory after filtering, so the order returned by the query does
            // not decide the displayed order.
            sortWrongQuestionItems()
            adapter.notifyDataSetChanged()

            // The empty-state text depends on the tab: "全部" gets the generic message, and any
            // other tab gets a message naming that category.
            if (wrongQuestionItems.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
                binding.tvEmpty.text = if (currentCategory == "全部") {
                    "暂无错题数据"
                } else {
                    "当前分类「$currentCategory」暂无数据"
                }
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e, "加载错题失败")
            // Any exception from the queries or view updates is logged and shown as a short toast
            // with its message, and the fragment keeps running.
            Toast.makeText(requireContext(), "加载错题失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Kotlin's sortBy and sortByDescending are stable, so items with equal keys keep the order the
     * store returned. For example, a descending importance sort turns 3,1,3 into 3,3,1, with the
     * two 3s in their original relative order.
     */
    private fun sortWrongQuestionItems() {
        when (currentSortField) {
            SortField.IMPORTANCE -> {
                if (currentSortDirection == SortDirection.ASC) {
                    wrongQuestionItems.sortBy { it.importance }
                } else {
                    wrongQuestionItems.sortByDescending { it.importance }
                }
            }
            SortField.TIME -> {
                if (currentSortDirection == SortDirection.ASC) {
                    wrongQuestionItems.sortBy { it.updateTime }
                } else {
                    wrongQuestionItems.sortByDescending { it.updateTime }
                }
            }
            SortField.REVIEW_COUNT -> {
                if (currentSortDirection == SortDirection.ASC) {
                    wrongQuestionItems.sortBy { it.reviewCount }
                } else {
                    wrongQuestionItems.sortByDescending { it.reviewCount }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tabs and data are rebuilt on each resume so changes made on other screens appear on
        // return.
        setupTabLayout()
        loadWrongQuestions()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
